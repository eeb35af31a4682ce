/*
 * Runnable that forwards a share with an action to ShareHelper.shareWithAction. It passes the
 * stored title, URL, action, content and source id, together with the holder's share data, web
 * view and callback. The holder's values are read when the task runs, not when it is built.
 */
package cn.callalin.android.core.utils;

final class ShareWithActionTask implements Runnable {

    final String title;
    final String url;
    final ShareHelper.ShareHolder shareHolder;
    final String action;
    final String content;
    final String sourceId;


    ShareWithActionTask(String title, String url, ShareHelper.ShareHolder shareHolder, String action, String content, String sourceId) {
        this.title = title;
        this.url = url;
        this.shareHolder = shareHolder;
        this.action = action;
        this.content = content;
        this.sourceId = sourceId;
    }


    @Override
    public void run() {
        ShareHelper.shareWithAction(this.title, this.url, shareHolder.shareData, this.action, this.content, this.sourceId,
                this.shareHolder.webView,
                this.shareHolder.shareCallback);
    }
}
