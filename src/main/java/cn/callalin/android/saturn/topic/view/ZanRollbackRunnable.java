package cn.callalin.android.saturn.topic.view;

import android.view.animation.Animation;

class ZanRollbackRunnable implements Runnable {
    final ZanRequestRunnable task;

    ZanRollbackRunnable(ZanRequestRunnable task) {
        this.task = task;
    }

    @Override
    public void run() {
        // A failed zan puts back the state from before the click; while the click animation still
        // runs, its end does that instead of saving the new state.
        ZanAnimationListener rollback = new ZanAnimationListener(task.zanClick, !task.resultZanable, task.zanCount);
        Animation animation = task.zanClick.frame.zan.getAnimation();
        if (animation != null && !animation.hasEnded()) {
            animation.setAnimationListener(rollback);
        } else {
            rollback.onAnimationStart(animation);
            rollback.onAnimationEnd(animation);
        }
    }
}
