/*
 * Routes two broadcasts to the owning subject-three fragment. The download-change action rebuilds
 * the video grid through updateAdapter, and the skill-update action refreshes the skill grid, but
 * only once its adapter exists.
 */
package com.zenranix.jiakao.android.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class DownloadReceiver extends BroadcastReceiver {
    final SubjectThreeFragment fragment;

    DownloadReceiver(SubjectThreeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("cn.callalin.android.jiakao.ACTION_DOWNLOAD_CHANGED".equals(action)) {
            fragment.updateAdapter();
        } else if ("com.zenranix.jiakao.android.localpush.update_exam_skill_action".equals(action) && fragment.skillAdapter != null) {
            this.fragment.skillAdapter.notifyDataSetChanged();
        }
    }
}
