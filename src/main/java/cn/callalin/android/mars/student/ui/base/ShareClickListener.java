/*
 * Handles the share control in BaseShareActivity's top bar. It opens the share dialog with the
 * activity's page key and parameters, then logs a click event named after the activity's stat
 * name.
 */
package cn.callalin.android.mars.student.ui.base;

import android.view.View;

import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.mars.student.manager.helper.EventTracker;
import cn.callalin.android.mars.uicore.util.ToastUtils;
import cn.callalin.android.share.ShareManager;

class ShareClickListener implements View.OnClickListener {
    final BaseShareActivity activity;

    ShareClickListener(BaseShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // With the default isShareNetworkRequired of false this test always goes on to sharing,
        // even offline.
        if (activity.isShareNetworkRequired() && !MiscUtils.isNetworkAvailable()) {
            ToastUtils.showToast("网络错误，无法分享");
        } else {
            ShareManager.getInstance().showShareDialog(
                    activity.getSharePageKey(),
                    activity.getShareParams(),
                    null);
            EventTracker.onEvent(activity.getStatName() + "-顶部-分享按钮");
        }
    }
}
