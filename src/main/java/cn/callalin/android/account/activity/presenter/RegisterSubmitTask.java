package cn.callalin.android.account.activity.presenter;

import android.app.Activity;

import cn.callalin.android.account.CheckStateManager;
import cn.callalin.android.account.activity.ValidationActivity;
import cn.callalin.android.account.api.data.UserInfoResponse;
import cn.callalin.android.account.api.async.ApiTask;

/**
 * Submits the registration and logs the new user in with the returned user info.
 */
class RegisterSubmitTask extends ApiTask {
    final RegisterPresenter presenter;
    final String mobile;
    final String code;

    RegisterSubmitTask(RegisterPresenter presenter,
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
        return presenter.api.submitRegister(mobile, code);
    }

    public void onUserInfoLoaded(UserInfoResponse result) {
        // The login is saved before RESULT_OK is set and the activity finishes.
        CheckStateManager.saveLogin(result);
        ((ValidationActivity) getHost()).setResult(Activity.RESULT_OK);
        ((ValidationActivity) getHost()).finish();
    }
}
