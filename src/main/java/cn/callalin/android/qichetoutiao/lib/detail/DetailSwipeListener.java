/*
 * Maps swipe gestures on the detail screen: a right swipe acts as back, and a left swipe opens
 * comments and logs an event. On joke pages the left swipe is ignored.
 */
package cn.callalin.android.qichetoutiao.lib.detail;

import cn.callalin.android.qichetoutiao.lib.SwipeGestureListener;
import cn.callalin.android.qichetoutiao.lib.util.EventUtils;

class DetailSwipeListener extends SwipeGestureListener {
    final NewsDetailsActivity activity;

    DetailSwipeListener(NewsDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSwipeRight() {
        activity.onBackPressed();
    }

    @Override
    public void onSwipeLeft() {
        if (!activity.isJoke) {
            activity.openComment();
            EventUtils.onEvent("文章详情页-左滑调出评论");
        }
    }
}
