package cn.callalin.android.core.utils;

import android.view.View;

/**
 * View 工具
 */
public class ViewUtils {

    /** 图片未加载时的占位底色 */
    public static final int PLACEHOLDER_COLOR = 0xffe9e9e9;

    /**
     * 图片类 View 的通用设置：浅灰占位底色
     */
    public static void configureView(View view) {
        view.setBackgroundColor(PLACEHOLDER_COLOR);
    }
}
