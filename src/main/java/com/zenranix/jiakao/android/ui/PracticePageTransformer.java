/*
 * Cancels the slide of pages to the right of the current one, so an incoming page stays still
 * while the current page moves.
 */
package com.zenranix.jiakao.android.ui;

import android.support.v4.view.ViewPager;
import android.view.View;

class PracticePageTransformer implements ViewPager.PageTransformer {

    final PracticeViewPager pager;

    PracticePageTransformer(PracticeViewPager pager) {
        this.pager = pager;
    }

    @Override
    public void transformPage(View view, float position) {
        // For example, with width 1000 and position 0.25, the translation is -250, which offsets
        // the page's displacement.
        if (position > 0 && position <= 1) {
            view.setTranslationX((int) (-view.getWidth() * position));
        } else {
            view.setTranslationX(0);
        }
    }
}
