package cn.callalin.android.downloadmanager.gamecenter;

class CheckAppCallbackTask implements Runnable {
    final CheckAppProtocolHandler handler;
    final String statusJson;

    CheckAppCallbackTask(CheckAppProtocolHandler checkAppProtocolHandler, String str) {
        this.handler = checkAppProtocolHandler;
        this.statusJson = str;
    }

    @Override
    public void run() {
        GameDownloadManager.getInstance().notifyWebViewsWithStatus(this.statusJson);
    }
}
