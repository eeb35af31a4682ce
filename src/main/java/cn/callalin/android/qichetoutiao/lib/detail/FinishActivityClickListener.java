/*
 * Finishes the activity that hosts the video fragment when the player's back view is clicked.
 */
package cn.callalin.android.qichetoutiao.lib.detail;

import android.view.View;

class FinishActivityClickListener implements View.OnClickListener {
    final VideoDetailFragment owner;

    FinishActivityClickListener(VideoDetailFragment videoDetailFragment) {
        this.owner = videoDetailFragment;
    }

    public void onClick(View v) {
        // getActivity() is read at click time, so the fragment must still be attached.
        this.owner.getActivity().finish();
    }
}
