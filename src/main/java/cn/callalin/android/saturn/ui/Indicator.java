package cn.callalin.android.saturn.ui;

import com.nineoldandroids.animation.ValueAnimator;

/**
 * The mark under the selected tab (a View); follows the animation from the old tab to the new one.
 */
public interface Indicator {
    void onBeforeAnimationTo(Tab tab);

    void onAnimationUpdate(ValueAnimator animation, Tab tab);
}
