/*
 * Submits the post unchanged through the service's controller; used on the no-image path.
 */
package cn.callalin.android.mars.student.manager.service;

class SubmitAfterDelayTask implements Runnable {
    final ImageUploadTask task;

    SubmitAfterDelayTask(ImageUploadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.service.poster.submitComment(task.post);
    }
}
