package cn.callalin.android.saturn.ui;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Tabs side by side, each an equal share of the width.
 */
public class DefaultTabContainer extends LinearLayout implements TabContainer {

    public DefaultTabContainer(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    @Override
    public void onAddTab(Tab tab) {
        View view = (View) tab;
        if (view.getParent() instanceof LinearLayout) {
            ((LinearLayout) view.getParent()).removeView(view);
        }
        addView(view, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    @Override
    public void onClearTabs() {
        removeAllViews();
    }
}
