/*
 * Reports an image upload exception through the service's onSendFailure, so the post is marked
 * failed without ever being submitted.
 */
package cn.callalin.android.mars.student.manager.service;

class UploadFailTask implements Runnable {
    final ImageUploadTask task;
    final Exception e;

    UploadFailTask(ImageUploadTask task, Exception e) {
        this.task = task;
        this.e = e;
    }

    @Override
    public void run() {
        task.service.onSendFailure(task.id, e);
    }
}
