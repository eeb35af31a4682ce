package com.zenranix.jiakao.android.ui;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 做题页的翻页：下一题压在当前题下面，翻走当前题时露出来（PracticePageTransformer）
 */
public class PracticeViewPager extends ViewPager {

    public PracticeViewPager(Context context) {
        this(context, null);
    }

    public PracticeViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 当前页要画在右边那页的上面，所以倒序绘制
        setPageTransformer(true, new PracticePageTransformer(this));
        setOffscreenPageLimit(1);
    }

    /**
     * 代码翻页（setCurrentItem）之前调用：结束还没完成的假拖动，翻页才会生效
     */
    public void prepareScroll() {
        if (isFakeDragging()) {
            endFakeDrag();
        }
    }
}
