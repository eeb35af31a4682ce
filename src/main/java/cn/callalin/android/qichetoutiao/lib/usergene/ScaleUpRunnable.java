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
        if (scaleView.pressed) {
            if (scaleView.startWidth >= scaleView.maxWidth) {
                scaleView.applyMaxSize();
            } else {
                // recalculate timePassed
                long now = System.currentTimeMillis();
                // The step is based on elapsed wall-clock time, so a late frame grows further. For
                // example, a widthStep of 0.5 and 20 ms elapsed adds 10 px.
                long timePassed = now - scaleView.lastTouchTime;
                scaleView.lastTouchTime = now;

                float px = scaleView.widthStep*timePassed;
                float py = scaleView.heightStep*timePassed;

                scaleView.startWidth += px;
                scaleView.startHeight += py;

                // Height snaps to maxHeight together with width, because only the width decides
                // when scaling ends.
                if (scaleView.startWidth >= scaleView.maxWidth) {
                    scaleView.startWidth = scaleView.maxWidth;
                    scaleView.startHeight = scaleView.maxHeight;
                }

                scaleView.applySize((int)scaleView.startWidth, (int)scaleView.startHeight);
                // Reposts roughly every 16 ms (1000/60 in integer maths). Clearing pressed
                // stops the loop on the next run.
                scaleView.postDelayed(scaleView.growRunnable, 1000/60);
            }
        }
    }

}
