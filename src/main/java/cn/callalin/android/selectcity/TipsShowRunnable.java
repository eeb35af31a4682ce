/*
 * Delayed task, posted when the letter bar is released, that starts the tip view's dismiss
 * animation.
 */
package cn.callalin.android.selectcity;

class TipsShowRunnable implements Runnable {
    final SectionLetterListener owner;
    TipsShowRunnable(SectionLetterListener owner){
        this.owner = owner;
    }
    @Override
    public void run() {
        owner.activity.tipsView.startAnimation(owner.animation);
    }
}
