/*
 * Delayed task from submitExam. It dismisses the judging dialog, which opens the result screen
 * through ExamResultLauncher, unless the exam activity is already finishing.
 */
package com.zenranix.jiakao.android.controller.exam;

import android.app.ProgressDialog;

import com.zenranix.jiakao.android.data.ExamSession;

class ProgressDismissTask implements Runnable {
    final ExamCountdown timer;
    final ExamSession session;
    final ProgressDialog pd;

    ProgressDismissTask(ExamCountdown timer, ExamSession session, ProgressDialog pd) {
        this.timer = timer;
        this.session = session;
        this.pd = pd;
    }

    @Override
    public void run() {
        if (!session.getActivity().isFinishing()) {
            pd.dismiss();
        }
    }
}
