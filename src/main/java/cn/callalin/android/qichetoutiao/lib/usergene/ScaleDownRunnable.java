package cn.callalin.android.qichetoutiao.lib.usergene;

/**
 * 缩小任务
 */
class ScaleDownRunnable implements Runnable {

    final ScaleTextView scaleView;

    ScaleDownRunnable(ScaleTextView scaleView) {
        this.scaleView = scaleView;
    }

    @Override
    public void run() {
        if (scaleView.released) {
            if (scaleView.startWidth <= scaleView.originalWidth) {
                scaleView.restoreOriginalSize();
            } else {
                // recalculate timePassed
                long now = System.currentTimeMillis();
                // Elapsed time since the last frame. With a heightStep of 0.3 and 20 ms elapsed,
                // the height shrinks by 6 px.
                long timePassed = now - scaleView.lastTouchTime;
                scaleView.lastTouchTime = now;

                float px = scaleView.widthStep*timePassed;
                float py = scaleView.heightStep*timePassed;

                scaleView.startWidth -= px;
                scaleView.startHeight -= py;

                // Height snaps to originalHeight together with width, because only the width decides
                // when scaling ends.
                if (scaleView.startWidth <= scaleView.originalWidth) {
                    scaleView.startWidth = scaleView.originalWidth;
                    scaleView.startHeight = scaleView.originalHeight;
                }

                scaleView.applySize((int)scaleView.startWidth, (int)scaleView.startHeight);
                // Reposts roughly every 16 ms until the minimum is reached. Clearing released
                // ends the loop on the next run.
                scaleView.postDelayed(scaleView.shrinkRunnable, 1000/60);
            }
        }
    }

}
