/*
 * Rewrites the shared notification's text with a one-based image counter, so idx 0 of 4 shows 1/4,
 * and reposts it under the same notifyId.
 */
package cn.callalin.android.mars.student.manager.service;

class UploadProgressTask implements Runnable {
    final ImageUploadTask task;
    final int idx;
    final int imageCount;

    UploadProgressTask(ImageUploadTask task, int idx, int imageCount) {
        this.task = task;
        this.idx = idx;
        this.imageCount = imageCount;
    }

    @Override
    public void run() {
        task.service.notificationBuilder.setContentText("正在发送点评..." + "图片" + (idx + 1) + "/" + imageCount);
        task.service.notificationManager.notify(task.service.notifyId, task.service.notificationBuilder.build());
    }
}
