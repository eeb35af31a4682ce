package cn.callalin.android.core.message_popup;

class ShowListenerTask implements Runnable {
    final MessageCenter center;
    final String type;
    final String code;
    final String title;
    final String image;
    final String content;
    final String action;

    ShowListenerTask(MessageCenter center, String type, String code, String title, String image, String content, String action) {
        this.center = center;
        this.type = type;
        this.code = code;
        this.title = title;
        this.image = image;
        this.content = content;
        this.action = action;
    }

    @Override
    public void run() {
        // The listener is read at run time, so a cleared listener means nothing fires.
        // onCheckFinished always comes before onMessageReceived.
        if (center.listener != null) {
            center.listener.onCheckFinished();
            center.listener.onMessageReceived(type, code, title, image, content, action);
        }
    }
}
