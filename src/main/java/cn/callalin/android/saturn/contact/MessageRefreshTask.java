/*
 * Replaces the message list with the locally stored messages after a sync; clearing first keeps
 * earlier entries from appearing twice.
 */
package cn.callalin.android.saturn.contact;

class MessageRefreshTask implements Runnable {
    final MessageLoadTask loadTask;

    MessageRefreshTask(MessageLoadTask loadTask) {
        this.loadTask = loadTask;
    }

    @Override
    public void run() {
        loadTask.fragment.adapter.getDataList().clear();
        loadTask.fragment.adapter.getDataList().addAll(loadTask.fragment.messageModel.loadLocalMessages());
        loadTask.fragment.adapter.notifyDataSetChanged();
    }
}
