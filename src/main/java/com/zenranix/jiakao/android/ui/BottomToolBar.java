package com.zenranix.jiakao.android.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.MiscUtils;

import com.zenranix.jiakao.android.R;

/**
 * 主页面底部的四个标签：宝典（itemId 3）、百宝箱（2）、发现（1）、买车（0）。
 * 没点过的标签右上角有小红点，点过一次后不再显示（记在偏好里）
 */
public class BottomToolBar extends LinearLayout implements View.OnClickListener {

    public interface OnBottomToolBarClickListener {
        void onTabSelected(int itemId);
    }

    private static final String PREF_NAME = "jiakao_bottom_tool_bar";
    private static final int[] VIEW_IDS = {R.id.real_main_baodian, R.id.real_main_club, R.id.real_main_discovery, R.id.real_main_car};
    private static final int[] ITEM_IDS = {3, 2, 1, 0};
    private static final String[] TITLES = {"宝典", "百宝箱", "发现", "买车"};
    private static final int COLOR_NORMAL = 0xFF888888;
    private static final int COLOR_SELECTED = 0xFF1E9BE8;

    private final TextView[] titleViews = new TextView[VIEW_IDS.length];
    private final View[] badgeViews = new View[VIEW_IDS.length];
    private OnBottomToolBarClickListener listener;
    private int selectedItemId = 3;

    public BottomToolBar(Context context) {
        this(context, null);
    }

    public BottomToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setBackgroundColor(Color.WHITE);
    }

    public void setOnBottomToolBarClickListener(OnBottomToolBarClickListener listener) {
        this.listener = listener;
    }

    /**
     * 建四个标签，默认选中宝典
     */
    public void initItems() {
        removeAllViews();
        int dot = MiscUtils.dipToPx(8);
        for (int i = 0; i < VIEW_IDS.length; i++) {
            FrameLayout item = new FrameLayout(getContext());
            item.setId(VIEW_IDS[i]);
            item.setTag(ITEM_IDS[i]);
            item.setOnClickListener(this);
            TextView title = new TextView(getContext());
            title.setText(TITLES[i]);
            title.setTextSize(14);
            title.setGravity(Gravity.CENTER);
            item.addView(title, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            View badge = new View(getContext());
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            shape.setColor(Color.RED);
            badge.setBackgroundDrawable(shape);
            FrameLayout.LayoutParams badgeParams = new FrameLayout.LayoutParams(dot, dot, Gravity.TOP | Gravity.RIGHT);
            badgeParams.setMargins(0, dot, dot * 2, 0);
            item.addView(badge, badgeParams);
            addView(item, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            titleViews[i] = title;
            badgeViews[i] = badge;
        }
        refresh();
    }

    /**
     * 按偏好显示小红点：宝典不显示，其余标签点过之前显示
     */
    public void initBadges() {
        for (int i = 0; i < VIEW_IDS.length; i++) {
            if (badgeViews[i] != null) {
                boolean seen = ITEM_IDS[i] == 3 || MiscUtils.getPreferenceBoolean(PREF_NAME, badgeKey(ITEM_IDS[i]), false);
                badgeViews[i].setVisibility(seen ? GONE : VISIBLE);
            }
        }
    }

    /**
     * 刷新选中状态和小红点
     */
    public void refresh() {
        for (int i = 0; i < VIEW_IDS.length; i++) {
            if (titleViews[i] != null) {
                titleViews[i].setTextColor(ITEM_IDS[i] == selectedItemId ? COLOR_SELECTED : COLOR_NORMAL);
            }
        }
        initBadges();
    }

    public int getSelectedItemId() {
        return selectedItemId;
    }

    @Override
    public void onClick(View v) {
        int itemId = (Integer) v.getTag();
        selectedItemId = itemId;
        MiscUtils.setPreferenceBoolean(PREF_NAME, badgeKey(itemId), true);
        refresh();
        if (listener != null) {
            listener.onTabSelected(itemId);
        }
    }

    private static String badgeKey(int itemId) {
        return "seen_" + itemId;
    }
}
