/*
 * Reads HTML through DetailHelper.readHtml from the given directory path, with a separator
 * appended, and passes the result to the activity's loadWebContent.
 */
package cn.callalin.android.qichetoutiao.lib.detail;

import java.io.File;

class LoadFileRunnable implements Runnable {
    final NewsDetailsActivity activity;
    final String path;

    LoadFileRunnable(NewsDetailsActivity activity, String path) {
        this.activity = activity;
        this.path = path;
    }

    @Override
    public void run() {
        this.activity.loadWebContent(DetailHelper.readHtml(this.path + File.separator));
    }
}
