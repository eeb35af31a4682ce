/*
 * Starts or stops the voice clip for a tapped light level. Tapping a new level marks only that
 * item as playing, plays its mp3, refreshes the grid, logs an event and loads its detail list.
 * Tapping the level already playing stops playback.
 */
package com.zenranix.jiakao.android;

import android.view.View;
import android.widget.AdapterView;

import com.zenranix.jiakao.android.data.LightLevel;
import com.zenranix.jiakao.android.utils.AppHelper;

class LightItemClickListener implements AdapterView.OnItemClickListener {
    final LightVoiceFragment owner;

    LightItemClickListener(LightVoiceFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int index, long id) {
        // The grid index is 0-based while selectedIndex and playingIndex are 1-based;
        // selectedIndex is set first because loadDetailList reads it. For example, tapping index 2
        // sets both to 3 and plays basePath/light3/light3.mp3.
        owner.selectedIndex = index + 1;
        if (index + 1 != owner.playingIndex) {
            for (int i = 0, size = owner.lightAdapter.getCount(); i < size; ++i) {
                if (i == index) {
                    LightLevel level = owner.lightAdapter.getItem(i);
                    level.status = 1;
                } else {
                    LightLevel level = owner.lightAdapter.getItem(i);
                    level.status = 0;
                }
            }
            owner.playingIndex = index + 1;
            String mp3Path = owner.basePath + "/light" + owner.playingIndex + "/light" + owner.playingIndex + ".mp3";
            owner.player.go(mp3Path);
            owner.lightAdapter.notifyDataSetChanged();
            AppHelper.onEvent("驾考首页-科目三-灯光操作-" + owner.lightAdapter.getItem(index).getText());
            owner.loadDetailList();
        } else {
            owner.stopPlayback();
        }
    }
}
