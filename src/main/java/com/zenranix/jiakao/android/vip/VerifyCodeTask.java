/*
 * Checks the typed privilege code against the server in the background, using the logged-in user's
 * token and the device id. An accepted code is stored in the fragment's user info, and then the
 * steps are refreshed and the keyboard is hidden. A rejected code only shows a toast. With no
 * logged-in user, no request is made and the steps are simply refreshed.
 */
package com.zenranix.jiakao.android.vip;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.core.ui.DialogHelper;
import cn.callalin.android.core.utils.DeviceUtils;

import com.zenranix.jiakao.android.api.PledgePassApi;

class VerifyCodeTask implements Runnable {
    final PrivilegeCodeClickListener listener;

    VerifyCodeTask(PrivilegeCodeClickListener listener) {
        this.listener = listener;
    }

    public void run() {
        AuthUser user = AccountManager.getInstance().getCurrentUser();
        if (user == null) {
            ActivityTracker.postOnUiThread(new RefreshStepRunnable(this));
        } else {
            PledgePassApi requester = new PledgePassApi();
            String codeStr = listener.codeEdit.getText().toString();
            boolean result = requester.checkPrivilegeCode(user.getAuthToken(), codeStr, DeviceUtils.getDeviceId());
            if (result) {
                // Both fields are set before the UI runnable is posted, so refreshSteps sees the
                // verified state.
                listener.fragment.userInfo.setPrivilegeVerified(true);
                listener.fragment.userInfo.setPrivilegeCode(codeStr);
                ActivityTracker.postOnUiThread(new HideKeyboardRunnable(this));
            } else {
                DialogHelper.showToast("无效的特权码");
            }
        }
    }
}
