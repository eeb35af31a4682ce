/*
 * Counts taps on the main content area in non-release builds. On the eleventh tap it resets the
 * count, turns debug mode on and shows a toast asking the user to reopen the app.
 */
package cn.callalin.android.busybox.lib.home;

import android.view.View;

import cn.callalin.android.busybox.lib.util.AppSettings;
import cn.callalin.android.core.ui.DialogHelper;

class DebugTapListener implements View.OnClickListener {
    final MainFragment fragment;

    DebugTapListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (!AppSettings.isReleaseBuild()) {
            fragment.debugTapCount++;
            // The count starts at zero and is incremented before this check, so "> 10" first holds
            // on the eleventh tap.
            if (fragment.debugTapCount > 10) {
                fragment.debugTapCount = 0;
                AppSettings.enableDebugMode();
                DialogHelper.showToast("Please reopen the app , then you can see the red point");
            }
        }
    }
}
