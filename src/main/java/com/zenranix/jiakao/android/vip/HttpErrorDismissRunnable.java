/*
 * Closes the upload task's progress dialog on the UI thread after the upload fails with an HTTP
 * error.
 */
package com.zenranix.jiakao.android.vip;

class HttpErrorDismissRunnable implements Runnable {
    final UploadApproveTask uploadTask;

    HttpErrorDismissRunnable(UploadApproveTask uploadTask) {
        this.uploadTask = uploadTask;
    }

    public void run() {
        uploadTask.progressDialog.dismiss();
    }
}
