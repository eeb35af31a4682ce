package com.zenranix.jiakao.android.main;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioButton;

/**
 * The main screen's two tabs over the busybox Tab2View: left is the question bank (the subject
 * pages), right is the coach page. Checking the right tab selects the coach tab, checking the left
 * one unselects it.
 */
public class Tab2View extends cn.callalin.android.busybox.lib.view.Tab2View {

    /**
     * Told when the coach tab is selected or left.
     */
    public interface TabSwitchCallback {
        void onTabSelected();

        void onTabUnselected();
    }

    TabCheckListener listener;

    public Tab2View(Context context) {
        this(context, null);
    }

    public Tab2View(Context context, AttributeSet attrs) {
        super(context, attrs);
        ((RadioButton) getChildAt(0)).setText("题库");
        ((RadioButton) getChildAt(1)).setText("教练");
        setOnCheckedChangeListener(new TabCheckedChangeListener(this));
    }

    public void setOnTabClickListener(final TabSwitchCallback callback) {
        listener = new TabCheckListener() {
            @Override
            public void onLeftChecked() {
                callback.onTabUnselected();
            }

            @Override
            public void onRightChecked() {
                callback.onTabSelected();
            }
        };
    }
}
