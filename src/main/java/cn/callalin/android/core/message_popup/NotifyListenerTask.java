package cn.callalin.android.core.message_popup;

class NotifyListenerTask implements Runnable {
    final MessageCenter center;

    NotifyListenerTask(MessageCenter center) {
        this.center = center;
    }

    @Override
    public void run() {
        // Only the finish callback fires here; a null listener makes this a no-op.
        if (center.listener != null) {
            center.listener.onCheckFinished();
        }
    }
}
