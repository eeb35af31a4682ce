package cn.callalin.android.saturn.ui;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.nineoldandroids.animation.ValueAnimator;

import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.saturn.R;

/**
 * A bar as wide as the selected tab, sliding from tab to tab.
 */
public class DefaultIndicator extends View implements Indicator {

    public DefaultIndicator(Context context) {
        super(context);
        setBackgroundResource(R.color.saturn__common_blue);
        setLayoutParams(new FrameLayout.LayoutParams(0, MiscUtils.dipToPx(2)));
        setVisibility(INVISIBLE);
    }

    @Override
    public void onBeforeAnimationTo(Tab tab) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
        params.width = ((View) tab).getWidth();
        setLayoutParams(params);
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation, Tab tab) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
        params.leftMargin = (Integer) animation.getAnimatedValue();
        setLayoutParams(params);
    }
}
