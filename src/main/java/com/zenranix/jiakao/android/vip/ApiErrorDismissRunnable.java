/*
 * Closes the upload task's progress dialog on the UI thread after an API error or any other
 * unexpected exception.
 */
package com.zenranix.jiakao.android.vip;

class ApiErrorDismissRunnable implements Runnable {
    final UploadApproveTask uploadTask;

    ApiErrorDismissRunnable(UploadApproveTask uploadTask) {
        this.uploadTask = uploadTask;
    }

    public void run() {
        uploadTask.progressDialog.dismiss();
    }
}
