/*
 * Closes the upload task's progress dialog on the UI thread after the upload fails with an
 * internal exception.
 */
package com.zenranix.jiakao.android.vip;

class InternalErrorDismissRunnable implements Runnable {
    final UploadApproveTask uploadTask;

    InternalErrorDismissRunnable(UploadApproveTask uploadTask) {
        this.uploadTask = uploadTask;
    }

    public void run() {
        uploadTask.progressDialog.dismiss();
    }
}
