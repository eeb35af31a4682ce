package cn.callalin.android.account.activity;

import android.app.Activity;
import android.content.Intent;

import cn.callalin.android.account.api.data.CheckType;
import cn.callalin.android.account.api.data.ThirdLoginRequest;
import cn.callalin.android.core.api.async.ApiExecutor;
import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.core.ui.DialogHelper;
import cn.callalin.android.core.utils.LogUtils;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

/**
 * Receives the result of the QZone authorization started by AccountLauncher.loginWithQq.
 */
final class QqLoginListener implements PlatformActionListener {

    final String from;
    final Activity activity;
    final CheckType checkType;
    final int requestCode;

    QqLoginListener(String from,
                    Activity activity,
                    CheckType checkType,
                    int requestCode) {
        this.from = from;
        this.activity = activity;
        this.checkType = checkType;
        this.requestCode = requestCode;
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        LogUtils.i("jdoe", "QQ登录成功");
        // The broadcast goes out before the request is built. Receivers get it even if the
        // processing below then fails.
        ActivityTracker.getContext().sendBroadcast(new Intent("cn.callalin.android.account.ACTION_INNER_THIRD_LOGIN_OK"));
        try {
            ThirdLoginRequest loginRequest = AccountLauncher.buildThirdLoginRequest(platform);
            // A non-null "figureurl_qq_2" in the callback data replaces whatever avatar
            // buildThirdLoginRequest chose.
            if (hashMap != null) {
                Object obj = hashMap.get("figureurl_qq_2");
                if (obj != null) {
                    loginRequest.setAvatar(obj.toString());
                }
            }
            loginRequest.setFrom(from);
            AccountLauncher.submitThirdLogin(activity,
                    loginRequest,
                    checkType,
                    requestCode);
        } catch (Exception e) {
            e.printStackTrace();
            DialogHelper.showToast("登录成功，处理失败");
        }
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        throwable.printStackTrace();
        // The platform's stored account is removed before the error toast is shown.
        platform.removeAccount();
        DialogHelper.showToast(ApiExecutor.getMessage(throwable));
    }

    @Override
    public void onCancel(Platform platform, int i) {
        DialogHelper.showToast("用户取消登录");
    }
}
