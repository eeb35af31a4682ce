package cn.callalin.android.optimus.lib.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * A row of tab titles, one TextView each (its children, in order); the current tab's title is
 * highlighted. A tap on a tab selects it and tells the OnTabChangeListener.
 */
public class TabView extends LinearLayout {

    public interface OnTabChangeListener {
        void onTabChange(TabView tabView, int index, String title);
    }

    private static final int COLOR_NORMAL = Color.parseColor("#FF666666");
    private static final int COLOR_SELECTED = Color.parseColor("#FF1DACF9");

    private OnTabChangeListener onTabChangeListener;
    private int currentTab = -1;

    public TabView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public TabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /** Replaces the tabs by these titles; none is current until one is selected. */
    public void setTabs(List<String> titles) {
        removeAllViews();
        currentTab = -1;
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        for (int i = 0; i < titles.size(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(titles.get(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, 0, padding, 0);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tab.setTextColor(COLOR_NORMAL);
            final int index = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setCurrentTab(index);
                }
            });
            addView(tab, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
    }

    public void setOnTabChangeListener(OnTabChangeListener listener) {
        this.onTabChangeListener = listener;
    }

    /** The index of the current tab; -1 when none is. */
    public int getCurrentTab() {
        return currentTab;
    }

    /** Selects the tab and tells the listener. */
    public void setCurrentTab(int index) {
        selectTab(index, true);
    }

    /**
     * Highlights the tab (an index out of range changes nothing); with notify the listener is told
     * the tab and its title.
     */
    public void selectTab(int index, boolean notify) {
        if (index < 0 || index >= getChildCount()) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setSelected(i == index);
            if (child instanceof TextView) {
                ((TextView) child).setTextColor(i == index ? COLOR_SELECTED : COLOR_NORMAL);
            }
        }
        currentTab = index;
        if (notify && onTabChangeListener != null) {
            View child = getChildAt(index);
            String title = child instanceof TextView ? ((TextView) child).getText().toString() : null;
            onTabChangeListener.onTabChange(this, index, title);
        }
    }
}
