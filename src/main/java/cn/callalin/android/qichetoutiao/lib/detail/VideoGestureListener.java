package cn.callalin.android.qichetoutiao.lib.detail;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * A fast swipe to the right closes the video page, as on the article page: mostly horizontal
 * (over 2.5 times the vertical speed) and over 1000 px/s.
 */
class VideoGestureListener extends GestureDetector.SimpleOnGestureListener {
    final VideoNewsActivity activity;

    VideoGestureListener(VideoNewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if (velocityX > 1000 && velocityX > Math.abs(velocityY) * 2.5f
                && activity.getRequestedOrientation() != android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            activity.finish();
            return true;
        }
        return super.onFling(e1, e2, velocityX, velocityY);
    }
}
