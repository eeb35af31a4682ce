package cn.callalin.android.account.activity.presenter;

import android.view.View;

import cn.callalin.android.account.activity.ValidationActivity;
import cn.callalin.android.account.api.ChangePhoneApi;
import cn.callalin.android.core.api.async.ApiExecutor;

/**
 * Validation flow backed by ChangePhoneApi.
 */
public class SmsCodePresenter extends ValidationPresenter {

    ChangePhoneApi smsApi = new ChangePhoneApi();

    public SmsCodePresenter(ValidationActivity activity) {
        super(activity);
    }

    @Override
    public void onSendCode(View view) {
        // The send button stays disabled while the request runs. SmsRequestTask re-enables it only
        // when the request fails.
        view.setEnabled(false);
        ApiExecutor.execute(new SmsRequestTask(this, getActivity(), "请求短信", view));
    }

    @Override
    public void onSubmit(String mobile, String code) {
        ApiExecutor.execute(new SmsVerifyTask(this, getActivity(), "提交数据", mobile, code));
    }

}
