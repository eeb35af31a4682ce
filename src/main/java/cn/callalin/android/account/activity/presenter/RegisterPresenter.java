package cn.callalin.android.account.activity.presenter;

import android.view.View;

import cn.callalin.android.account.activity.ValidationActivity;
import cn.callalin.android.account.api.RegisterApi;
import cn.callalin.android.core.api.async.ApiExecutor;

/**
 * Registration flow: send an SMS code, then submit the mobile number and code.
 */
public class RegisterPresenter extends ValidationPresenter {

    RegisterApi api = new RegisterApi();

    public RegisterPresenter(ValidationActivity activity) {
        super(activity);
    }

    @Override
    public void onSendCode(View view) {
        // The button stays disabled until RegisterSmsSendTask re-enables it on failure.
        view.setEnabled(false);
        ApiExecutor.execute(new RegisterSmsSendTask(this, getActivity(), "请求短信", view));
    }

    @Override
    public void onSubmit(String mobile, String code) {
        ApiExecutor.execute(new RegisterSubmitTask(this, getActivity(), "提交注册", mobile, code));
    }
}
