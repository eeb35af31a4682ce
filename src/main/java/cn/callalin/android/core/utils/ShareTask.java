/*
 * Runnable that calls ShareHelper.share with the stored URL, title and source id, plus the share
 * holder's web view as it is when the task runs.
 */
package cn.callalin.android.core.utils;

final class ShareTask implements Runnable {

    final String url;
    final String title;
    final String sourceId;
    final ShareHelper.ShareHolder shareHolder;


    ShareTask(String url, String title, String sourceId, ShareHelper.ShareHolder shareHolder) {
        this.url = url;
        this.title = title;
        this.sourceId = sourceId;
        this.shareHolder = shareHolder;
    }


    @Override
    public void run() {
        ShareHelper.share(this.url, this.title, this.sourceId, this.shareHolder.webView);
    }
}
