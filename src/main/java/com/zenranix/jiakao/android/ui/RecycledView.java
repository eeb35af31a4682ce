package com.zenranix.jiakao.android.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.MiscUtils;

import com.zenranix.jiakao.android.MainMarkList;
import com.zenranix.jiakao.android.data.MyApplication;

/**
 * 图标翻看页里可复用的一页：.html 用网页显示，其余当作图片，下面是标题
 */
public class RecycledView extends LinearLayout {

    private final ImageView imageView;
    private final WebView webView;
    private final TextView titleView;
    private MainMarkList.MarkItem item;

    public RecycledView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        setBackgroundColor(Color.WHITE);
        int padding = MiscUtils.getPxByDip(16);
        setPadding(padding, padding, padding, padding);
        imageView = new ImageView(context);
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, MiscUtils.getPxByDip(200)));
        webView = new WebView(context);
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextColor(0xFF333333);
        titleView.setTextSize(18);
        titleView.setPadding(0, padding, 0, 0);
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setData(MainMarkList.MarkItem item) {
        this.item = item;
        titleView.setText(item.title);
        if (item.path != null && item.path.endsWith(".html")) {
            imageView.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
            titleView.setVisibility(View.GONE);
            webView.loadUrl("file:///android_asset/" + item.path);
        } else {
            webView.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);
            titleView.setVisibility(View.VISIBLE);
            imageView.setImageDrawable(MyApplication.getInstance().getAssetDrawable(item.path, false));
        }
    }

    public MainMarkList.MarkItem getData() {
        return item;
    }
}
