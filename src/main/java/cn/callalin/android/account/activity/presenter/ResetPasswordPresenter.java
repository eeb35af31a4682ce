package cn.callalin.android.account.activity.presenter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import cn.callalin.android.account.activity.ValidationActivity;
import cn.callalin.android.account.api.ForgotPasswordApi;
import cn.callalin.android.core.api.async.ApiExecutor;

/**
 * Password reset flow. A verified SMS opens SetPasswordActivity, and this screen closes when that
 * one reports success.
 */
public class ResetPasswordPresenter extends ValidationPresenter {

    ForgotPasswordApi api = new ForgotPasswordApi();

    public ResetPasswordPresenter(ValidationActivity activity) {
        super(activity);
    }

    @Override
    public void onSendCode(View view) {
        view.setEnabled(false);
        ApiExecutor.execute(new ResetSmsSendTask(this, getActivity(), "发送短信", view));
    }

    @Override
    public void onSubmit(String mobile, String code) {
        ApiExecutor.execute(new ResetSmsVerifyTask(this, getActivity(), "验证短信", mobile, code));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 1316 must match the request code used in ResetSmsVerifyTask. Any other result keeps this
        // screen open.
        if (requestCode == 1316 && resultCode == Activity.RESULT_OK) {
            Activity activity = getActivity();
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
    }
}
