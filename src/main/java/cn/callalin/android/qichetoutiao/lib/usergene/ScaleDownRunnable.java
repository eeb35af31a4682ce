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
        if (scaleView.isScalingDown) {
            if (scaleView.currentWidth <= scaleView.minWidth) {
                scaleView.onScaleDownFinished();
            } else {
                // recalculate timePassed
                long now = System.currentTimeMillis();
                // Elapsed time since the last frame. With a heightSpeed of 0.3 and 20 ms elapsed,
                // the height shrinks by 6 px.
                long timePassed = now - scaleView.lastTime;
                scaleView.lastTime = now;

                float px = scaleView.widthSpeed*timePassed;
                float py = scaleView.heightSpeed*timePassed;

                scaleView.currentWidth -= px;
                scaleView.currentHeight -= py;

                // Height snaps to minHeight together with width, because only the width decides
                // when scaling ends.
                if (scaleView.currentWidth <= scaleView.minWidth) {
                    scaleView.currentWidth = scaleView.minWidth;
                    scaleView.currentHeight = scaleView.minHeight;
                }

                scaleView.updateSize((int)scaleView.currentWidth, (int)scaleView.currentHeight);
                // Reposts roughly every 16 ms until the minimum is reached. Clearing isScalingDown
                // ends the loop on the next run.
                scaleView.postDelayed(scaleView.scaleDownRunnable, 1000/60);
            }
        }
    }

}
