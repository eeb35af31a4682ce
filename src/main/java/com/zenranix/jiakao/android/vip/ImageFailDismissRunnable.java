/*
 * Closes the upload task's progress dialog on the UI thread when either image upload returned no
 * result.
 */
package com.zenranix.jiakao.android.vip;

class ImageFailDismissRunnable implements Runnable {
    final UploadApproveTask uploadTask;

    ImageFailDismissRunnable(UploadApproveTask uploadTask) {
        this.uploadTask = uploadTask;
    }

    public void run() {
        uploadTask.progressDialog.dismiss();
    }
}
