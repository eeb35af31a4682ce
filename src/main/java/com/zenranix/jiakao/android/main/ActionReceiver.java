/*
 * Relays two broadcast actions to its SubjectTwoFragment: a download change reloads the video
 * grid, and an exam-skill update redraws the skill grid.
 */
package com.zenranix.jiakao.android.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ActionReceiver extends BroadcastReceiver {
    final SubjectTwoFragment fragment;

    ActionReceiver(SubjectTwoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String act = intent.getAction();
        if ("cn.callalin.android.jiakao.ACTION_DOWNLOAD_CHANGED".equals(act)) {
            fragment.updateAdapter();
        } else if ("com.zenranix.jiakao.android.localpush.update_exam_skill_action".equals(act)) {
            // The receiver is registered in onCreate, before setAdapters creates skillAdapter, so
            // the adapter may still be null here.
            if (fragment.skillAdapter != null)
                fragment.skillAdapter.notifyDataSetChanged();
        }
    }
}
