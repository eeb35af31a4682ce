/*
 * Dialog click handler for the font size list, where which is the chosen row index.
 */
package cn.callalin.android.qichetoutiao.lib.detail;

import android.content.DialogInterface;

import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.qichetoutiao.lib.UserConfig;

class FontSizeSelectListener implements DialogInterface.OnClickListener {
    final NewsDetailsActivity activity;

    FontSizeSelectListener(NewsDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Saves the index first so the next dialog highlights it, then passes it to the page
        // script as a quoted string.
        UserConfig.setFontSize(which);
        this.activity.loadJs("setFontSize('" + which + "')");
        // The height is reported again 200 ms later, once the page has had time to reflow at the
        // new size.
        ActivityTracker.postOnUiThreadDelayed(new FontSizeApplyRunnable(this), 200L);
    }
}
