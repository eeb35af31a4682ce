/*
 * One-shot layout listener that sets the content view's top padding to the measured height of the
 * top panel, so the content starts below the panel.
 */
package cn.callalin.android.qichetoutiao.lib.detail;

import android.view.View;
import android.view.ViewTreeObserver;

import cn.callalin.android.qichetoutiao.lib.R;

class PaddingLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final NewsDetailsActivity activity;
    final View contentWithPadding;

    PaddingLayoutListener(NewsDetailsActivity activity, View view) {
        this.activity = activity;
        this.contentWithPadding = view;
    }

    @Override
    public void onGlobalLayout() {
        // Removed first so the padding change, which requests another layout, does not call this
        // listener again.
        this.contentWithPadding.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        this.contentWithPadding.setPadding(this.contentWithPadding.getPaddingLeft(), this.activity.findViewById(R.id.toutiao__jiakao_needs_data).getMeasuredHeight(), this.contentWithPadding.getPaddingRight(), this.contentWithPadding.getPaddingBottom());
    }
}
