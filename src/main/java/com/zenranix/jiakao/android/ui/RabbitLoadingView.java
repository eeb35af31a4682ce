package com.zenranix.jiakao.android.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 盖住页面的加载中视图：转圈和提示文字，拦下下面内容的点击
 */
public class RabbitLoadingView extends LinearLayout {

    public RabbitLoadingView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.WHITE);
        setClickable(true);
        addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setText("正在加载，请稍候...");
        text.setTextColor(Color.DKGRAY);
        text.setGravity(Gravity.CENTER);
        addView(text);
    }
}
