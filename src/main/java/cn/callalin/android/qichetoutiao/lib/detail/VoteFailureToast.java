/*
 * A Runnable that shows a short vote-failed toast, using the context of the VoteTask's web view.
 */
package cn.callalin.android.qichetoutiao.lib.detail;

import android.widget.Toast;

class VoteFailureToast implements Runnable {
    final VoteTask voteTask;

    VoteFailureToast(VoteTask voteTask) {
        this.voteTask = voteTask;
    }

    @Override
    public void run() {
        Toast.makeText(voteTask.webView.getContext(), "投票失败~", Toast.LENGTH_SHORT).show();
    }
}
