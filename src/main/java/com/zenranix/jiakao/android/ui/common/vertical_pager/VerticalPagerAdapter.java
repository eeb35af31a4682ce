/*
 * Abstract pager adapter whose getPageWidthAt forwards to getPageWidth, which returns the
 * PagerAdapter default unless a subclass overrides it.
 */
package com.zenranix.jiakao.android.ui.common.vertical_pager;

import android.support.v4.view.PagerAdapter;

public abstract class VerticalPagerAdapter extends PagerAdapter {
    @Override
    public float getPageWidth(int position) {
        return super.getPageWidth(position);
    }

    public float getPageWidthAt(int position) {
        return getPageWidth(position);
    }
}
