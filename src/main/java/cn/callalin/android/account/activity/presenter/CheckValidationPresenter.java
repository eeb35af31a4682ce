package cn.callalin.android.account.activity.presenter;

import android.view.View;

import cn.callalin.android.account.activity.ValidationActivity;
import cn.callalin.android.account.api.CheckTypeApi;
import cn.callalin.android.core.api.async.ApiExecutor;

/**
 * Presenter that re-checks the current account by SMS. No number is entered, so onSendCode
 * ignores its view.
 */
public class CheckValidationPresenter extends ValidationPresenter {
    CheckTypeApi checkApi = new CheckTypeApi();

    public CheckValidationPresenter(ValidationActivity context) {
        super(context);
    }

    @Override
    public void onSendCode(final View v) {
        // Unlike the mobile flow, the button is not disabled before the request.
        ApiExecutor.execute(new CheckTypeTask(this, getActivity(), "请求短信"));
    }

    @Override
    public void onSubmit(String smsId, String smsCode) {
        ApiExecutor.execute(new CheckVerifyTask(this, getActivity(), "验证短信", smsId, smsCode));
    }
}
