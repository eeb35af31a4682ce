/*
 * Shows the outcome of a sync on SyncActivity. The spinner is hidden first in every case. On
 * success it marks the activity synced, switches the texts and button to the done state and
 * refreshes the stats. On failure it shows the error and turns the button into a retry.
 */
package com.zenranix.jiakao.android;

import android.graphics.Color;
import android.view.View;

import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.synchronization.data.SyncResult;

class SyncResultRunnable implements Runnable {
    final SyncActivity activity;
    final SyncResult result;

    SyncResultRunnable(SyncActivity activity, SyncResult result) {
        this.activity = activity;
        this.result = result;
    }

    @Override
    public void run() {
        activity.findViewById(R.id.progressBar1).setVisibility(View.GONE);
        // A null result only hides the spinner; the texts and button keep their in-progress state.
        if (result == null) {
            return;
        }
        if (result.isSuccess()) {
            activity.isSynced = true;
            activity.progressTipsText.setText("同步已完成，快去学习吧");
            activity.syncTitleText.setText("本次同步已完成");
            activity.syncButton.setBackgroundResource(R.drawable.jiakao_sync_btn_done);
            activity.syncButton.setText("完成");
            activity.syncButton.setTextColor(Color.WHITE);
            activity.refreshSyncStats();
            activity.setSyncButtonState(true);
        } else {
            // Falls back to a general failure text when the result carries no message.
            if (MiscUtils.isNotEmpty(result.getErrorMessage())) {
                activity.progressTipsText.setText(result.getErrorMessage());
            } else {
                activity.progressTipsText.setText("同步失败，请稍候重试！");
            }
            activity.setSyncButtonState(true);
            // The button is enabled and made clickable again so the user can start another sync.
            activity.syncButton.setClickable(true);
            activity.syncButton.setText("再次同步");
        }
    }
};
