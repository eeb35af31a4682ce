package cn.callalin.android.mars.student.ui.adapter;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 选图格子里一格的类型：图片或添加按钮
 */
public final class PictureSelectorGridAdapter {
    public static final int TYPE_PICTURE = 0;
    public static final int TYPE_ADD = 1;

    @IntDef({TYPE_PICTURE, TYPE_ADD})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ItemType {
    }

    private PictureSelectorGridAdapter() {
    }
}
