package cn.callalin.android.account.activity.presenter;

import android.content.Intent;

import cn.callalin.android.account.activity.SetPasswordActivity;
import cn.callalin.android.account.activity.ValidationActivity;
import cn.callalin.android.account.api.async.ApiTask;

/**
 * Checks the SMS code, then opens SetPasswordActivity with the returned token and the current
 * smsId.
 */
class ResetSmsVerifyTask extends ApiTask {
    final ResetPasswordPresenter presenter;
    final String mobile;
    final String code;

    ResetSmsVerifyTask(ResetPasswordPresenter presenter,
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
        onTokenReceived((String) response);
    }

    @Override
    public Object request() throws Exception {
        return verifySms();
    }

    public String verifySms() throws Exception {
        return presenter.api.verifySmsToken(mobile, code);
    }

    public void onTokenReceived(String token) {
        ValidationActivity activity = (ValidationActivity) getHost();
        SetPasswordActivity.Builder builder = new SetPasswordActivity.Builder(activity);
        builder.setToken(token);
        builder.setSmsId(activity.getSmsInfo().getSmsId());
        builder.setMode(SetPasswordActivity.MODE_RESET);
        Intent intent = builder.build();
        // ResetPasswordPresenter.onActivityResult listens for this request code, 1316.
        activity.startActivityForResult(intent, 1316);
    }
}
