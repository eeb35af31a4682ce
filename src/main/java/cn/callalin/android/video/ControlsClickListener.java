/*
 * Click handler that closes the activity's playlist view if it is showing. If the playlist is
 * already hidden, a click does nothing.
 */
package cn.callalin.android.video;

import android.view.View;

class ControlsClickListener implements View.OnClickListener {

    final NormalVideoActivity activity;

    ControlsClickListener(NormalVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.playlistView.getVisibility() == View.VISIBLE) {
            activity.playlistView.setVisibility(View.GONE);
        }
    }
}
