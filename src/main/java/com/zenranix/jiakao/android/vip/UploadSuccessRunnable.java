/*
 * Applies the submission result on the UI thread. On success it clears the app-wide approve
 * result, marks the application submitted and calls refreshStepView, which switches to the result
 * view; it then closes the dialog and shows a toast. On failure it only closes the progress
 * dialog.
 */
package com.zenranix.jiakao.android.vip;

import cn.callalin.android.core.ui.DialogHelper;

import com.zenranix.jiakao.android.data.ApproveResult;
import com.zenranix.jiakao.android.data.MyApplication;

class UploadSuccessRunnable implements Runnable {
    final UploadApproveTask uploadTask;
    final boolean result;

    UploadSuccessRunnable(UploadApproveTask uploadTask, boolean result) {

        this.uploadTask = uploadTask;
        this.result = result;
    }

    public void run() {
        if (result) {
            MyApplication.getInstance().setApproveResult((ApproveResult) null);
            uploadTask.fragment.userInfo.setApplySubmitted(true);
            uploadTask.fragment.refreshStepView();
            uploadTask.progressDialog.dismiss();
            DialogHelper.showToast("提交成功，请耐心等待审核。");
        } else {
            uploadTask.progressDialog.dismiss();
        }
    }
}
