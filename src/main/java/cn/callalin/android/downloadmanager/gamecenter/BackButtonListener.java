/*
 * Closes the owning download activity by calling finish on it when the bound view is clicked.
 */
package cn.callalin.android.downloadmanager.gamecenter;

import android.view.View;

class BackButtonListener implements View.OnClickListener {
    final GameDownloadActivity activity;

    BackButtonListener(GameDownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
