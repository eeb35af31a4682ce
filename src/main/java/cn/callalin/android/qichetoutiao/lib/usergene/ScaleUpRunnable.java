package cn.callalin.android.qichetoutiao.lib.usergene;

/**
 * 扩大任务
 */
class ScaleUpRunnable implements Runnable {

    final ScaleTextView scaleView;

    ScaleUpRunnable(ScaleTextView scaleView) {
        this.scaleView = scaleView;
    }

    @Override
    public void run() {
        if (scaleView.isScalingUp) {
            if (scaleView.currentWidth >= scaleView.maxWidth) {
                scaleView.onScaleUpFinished();
            } else {
                // recalculate timePassed
                long now = System.currentTimeMillis();
                // The step is based on elapsed wall-clock time, so a late frame grows further. For
                // example, a widthSpeed of 0.5 and 20 ms elapsed adds 10 px.
                long timePassed = now - scaleView.lastTime;
                scaleView.lastTime = now;

                float px = scaleView.widthSpeed*timePassed;
                float py = scaleView.heightSpeed*timePassed;

                scaleView.currentWidth += px;
                scaleView.currentHeight += py;

                // Height snaps to maxHeight together with width, because only the width decides
                // when scaling ends.
                if (scaleView.currentWidth >= scaleView.maxWidth) {
                    scaleView.currentWidth = scaleView.maxWidth;
                    scaleView.currentHeight = scaleView.maxHeight;
                }

                scaleView.updateSize((int)scaleView.currentWidth, (int)scaleView.currentHeight);
                // Reposts roughly every 16 ms (1000/60 in integer maths). Clearing isScalingUp
                // stops the loop on the next run.
                scaleView.postDelayed(scaleView.scaleUpRunnable, 1000/60);
            }
        }
    }

}
