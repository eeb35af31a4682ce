package cn.callalin.android.account.activity.presenter;

import android.app.Activity;

import cn.callalin.android.account.CheckStateManager;
import cn.callalin.android.account.activity.ValidationActivity;
import cn.callalin.android.account.api.data.UserInfoResponse;
import cn.callalin.android.account.api.async.ApiTask;

/**
 * Submits the mobile number and SMS code to finish binding, then logs the user in.
 */
class BindUserInfoTask extends ApiTask {
    final BindPhonePresenter presenter;
    final String mobile;
    final String code;

    BindUserInfoTask(BindPhonePresenter presenter,
                     ValidationActivity activity,
                     String title,
                     String mobile,
                     String code) {
        super(activity, title);
        this.presenter = presenter;
        this.mobile = mobile;
        this.code = code;
    }


    @Override
    public void onApiSuccess(Object response) {
        onUserInfoLoaded((UserInfoResponse) response);
    }

    @Override
    public Object request() throws Exception {
        return fetchUserInfo();
    }

    public UserInfoResponse fetchUserInfo() throws Exception {
        return presenter.api.submitBindSms(mobile, code);
    }

    public void onUserInfoLoaded(UserInfoResponse result) {
        // The login is saved before the activity finishes with RESULT_OK, so the caller sees the
        // stored login.
        CheckStateManager.saveLogin(result);
        ValidationActivity activity = (ValidationActivity) getHost();
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
