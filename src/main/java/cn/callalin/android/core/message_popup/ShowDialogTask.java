package cn.callalin.android.core.message_popup;

class ShowDialogTask implements Runnable {
    final JsBridgeThread host;

    ShowDialogTask(JsBridgeThread host) {
        this.host = host;
    }

    @Override
    public void run() {
        // Sets slot 0 of the loading flags, which this task shares with the client; a null or
        // empty array is skipped.
        if (host.client.loadingFlags != null && host.client.loadingFlags.length > 0) {
            host.client.loadingFlags[0] = true;
        }
        // A finishing activity gets no dialog, since showing one on it can throw.
        if (!host.client.config.activity.isFinishing()) {
            host.client.dialog.show();
        }
    }
}
