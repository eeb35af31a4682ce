/*
 * Runs on the UI thread and tells the loading task's adapter that a bitmap has arrived, so the
 * grid redraws.
 */
package cn.callalin.android.mars.student.ui.adapters;

class NotifyDataTask implements Runnable {

    final LoadBitmapTask loadTask;

    NotifyDataTask(LoadBitmapTask loadTask) {
        this.loadTask = loadTask;
    }

    @Override
    public void run() {
        loadTask.adapter.notifyDataSetChanged();
    }
}
