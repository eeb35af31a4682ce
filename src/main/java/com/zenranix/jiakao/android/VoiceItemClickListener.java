/*
 * Handles taps in the voice list: an item whose voice is -1 is ignored, tapping the playing item
 * resets playback through resetPlayState, and tapping another item marks it playing, plays its
 * file and logs an event.
 */
package com.zenranix.jiakao.android;

import android.view.View;
import android.widget.AdapterView;

import com.zenranix.jiakao.android.utils.AppHelper;

class VoiceItemClickListener implements AdapterView.OnItemClickListener {
    final VoiceFragment fragment;

    VoiceItemClickListener(VoiceFragment voiceFragment) {
        fragment = voiceFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

        if (fragment.voiceAdapter.getItem(i).voice != -1) {
            if (i != fragment.playingIndex) {
                // Only the tapped row gets status 1 and every other row 0, so the list shows a
                // single playing row.
                for (int j = 0; j < fragment.voiceAdapter.getCount(); j++) {
                    if (j == i) {
                        fragment.voiceAdapter.getItem(j).status = 1;
                    } else {
                        fragment.voiceAdapter.getItem(j).status = 0;

                    }
                }
                fragment.playingIndex = i;
                // The file name comes from the row index, so row 3 plays voiceDir/voice3.mp3.
                String path = fragment.voiceDir + "/voice" + fragment.playingIndex + ".mp3";
                fragment.voiceController.playVoice(path);

                fragment.voiceAdapter.notifyDataSetChanged();

                AppHelper.onEvent("驾考首页-科目三-语音模拟-"
                        + fragment.voiceAdapter.getItem(i).text);

            } else {
                fragment.resetPlayState();

            }
        }
    }
}
