/*
 * Runnable that passes the stored title, image list and extra list to ShareHelper.shareWithList
 * with a fixed source id. It uses the URL currently loaded in the holder's web view, or an empty
 * string when there is no web view.
 */
package cn.callalin.android.core.utils;

import java.util.List;

final class ShareWithListTask implements Runnable {

    final ShareHelper.ShareHolder shareHolder;
    final String title;
    final List imageList;
    final List extraList;


    ShareWithListTask(ShareHelper.ShareHolder shareHolder, String title, List imageList, List extraList) {
        this.shareHolder = shareHolder;
        this.title = title;
        this.imageList = imageList;
        this.extraList = extraList;
    }


    @Override
    public void run() {
        String url = "";
        if (this.shareHolder.webView != null) {
            url = this.shareHolder.webView.getUrl();
        }

        ShareHelper.shareWithList(url, this.title,
                "YOUR_SHARE_SOURCE_ID", this.imageList, this.extraList);
    }
}
