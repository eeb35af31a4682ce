/*
 * Posted to the UI thread by CheckAppProtocolHandler; run hands the stored check-result JSON to
 * GameDownloadManager.notifyWebViewsWithStatus.
 */
package cn.callalin.android.downloadmanager.gamecenter;

class CheckAppCallbackTask implements Runnable {
    final CheckAppProtocolHandler handler;
    final String statusJson;

    CheckAppCallbackTask(CheckAppProtocolHandler checkAppProtocolHandler, String statusJson) {
        this.handler = checkAppProtocolHandler;
        this.statusJson = statusJson;
    }

    @Override
    public void run() {
        GameDownloadManager.getInstance().notifyWebViewsWithStatus(this.statusJson);
    }
}
