/*
 * For a view event, records event code 4 with value 0 for the toolbar's article, then asks the
 * toolbar to report its comment event. With isViewEvent false, run does nothing.
 */
package cn.callalin.android.qichetoutiao.lib.detail;

import cn.callalin.android.qichetoutiao.lib.util.EventUtils;

class ArticleStatRunnable implements Runnable {
    final NewsDetailsToolBar toolBar;
    final boolean isViewEvent;

    ArticleStatRunnable(NewsDetailsToolBar newsDetailsToolBar, boolean isViewEvent) {
        this.toolBar = newsDetailsToolBar;
        this.isViewEvent = isViewEvent;
    }

    public void run() {
        if (this.isViewEvent) {
            EventUtils.recordEvent(this.toolBar.articleId, 4, 0L);
            this.toolBar.reportCommentEvent();
        }
    }
}
