package com.zenranix.jiakao.android.core;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import cn.callalin.android.share.ShareManager;

import com.zenranix.jiakao.android.R;

/**
 * 驾考页面的基类。getLayoutId 不为 0（或 getLayoutView 不为 null）时，页面由顶部标题栏（返回、标题、右侧按钮）
 * 和该内容组成，建好后调用 onViewLoad；否则由子类自己 setContentView。
 */
public abstract class BaseActivity extends cn.callalin.android.core.config.BaseActivity {

    /** 统计用的页面名，为空时子类用 getPageName 或标题补上 */
    protected String pageName;
    /** 页面内容：有标题栏时是 getLayoutId 的根视图，否则是 setContentView 设置的视图 */
    public View contentView;
    protected TextView titleView;
    protected View btnBack;
    protected Button btnRight;
    /** 标题栏右侧按钮分享用的 id，为空时不分享 */
    protected String shareId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int layoutId = getLayoutId();
        View layoutView = layoutId == 0 ? getLayoutView() : null;
        if (layoutId != 0 || layoutView != null) {
            setContentView(R.layout.jiakao__title_page);
            titleView = (TextView) findViewById(R.id.top_title);
            btnBack = findViewById(R.id.btn_back);
            btnRight = (Button) findViewById(R.id.btn_right);
            TitleButtonListener listener = new TitleButtonListener(this);
            btnBack.setOnClickListener(listener);
            btnRight.setOnClickListener(listener);
            ViewGroup container = (ViewGroup) findViewById(R.id.page_content);
            contentView = layoutView != null ? layoutView : getLayoutInflater().inflate(layoutId, container, false);
            container.addView(contentView);
            onViewLoad(savedInstanceState, contentView);
        }
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        if (getLayoutId() == 0) {
            ViewGroup root = (ViewGroup) findViewById(android.R.id.content);
            contentView = root.getChildCount() > 0 ? root.getChildAt(0) : root;
        }
    }

    /**
     * 页面内容的布局，0 表示子类自己 setContentView
     */
    protected int getLayoutId() {
        return 0;
    }

    /**
     * getLayoutId 为 0 时，由代码建好的页面内容；不为 null 时同样放在标题栏下面
     */
    protected View getLayoutView() {
        return null;
    }

    /**
     * 标题栏和内容建好后调用，parentView 是内容的根视图
     */
    protected void onViewLoad(Bundle savedInstanceState, View parentView) {
    }

    /**
     * 统计用的页面名，默认没有，由标题代替
     */
    protected String getPageName() {
        return null;
    }

    /**
     * 标题过长时末尾显示省略号
     */
    public void setTopTitle(String title) {
        if (titleView != null) {
            titleView.setEllipsize(TextUtils.TruncateAt.END);
            titleView.setText(title);
        }
    }

    /**
     * 标题完整显示，不加省略号
     */
    protected void setTopTitleWithoutTrail(String title) {
        if (titleView != null) {
            titleView.setEllipsize(null);
            titleView.setText(title);
        }
    }

    protected void hideLeftButton() {
        if (btnBack != null) {
            btnBack.setVisibility(View.INVISIBLE);
        }
    }

    protected void hideRightButton() {
        if (btnRight != null) {
            btnRight.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 标题栏返回按钮：关闭页面
     */
    protected void doButtonLeft() {
        finish();
    }

    /**
     * 标题栏右侧按钮：有 shareId 时分享它，其他由子类决定做什么
     */
    protected void doButtonRight() {
        if (!TextUtils.isEmpty(shareId)) {
            ShareManager.getInstance().showShareDialog(shareId, null, null);
        }
    }
}
