package cn.callalin.android.account.activity.presenter;

import android.view.View;

import cn.callalin.android.account.activity.ValidationActivity;
import cn.callalin.android.account.api.data.CheckSmsResponse;
import cn.callalin.android.account.api.async.ApiTask;

/**
 * Asks ChangePhoneApi to resend the SMS for the smsId in the activity's current SMS info.
 */
class SmsRequestTask extends ApiTask {
    final SmsCodePresenter presenter;
    final View view;

    SmsRequestTask(SmsCodePresenter presenter,
                   ValidationActivity activity,
                   String title,
                   View view) {
        super(activity, title);
        this.presenter = presenter;
        this.view = view;
    }


    @Override
    public void onApiSuccess(Object response) {
        onSmsSent((CheckSmsResponse) response);
    }

    @Override
    public Object request() throws Exception {
        return fetchSmsCode();
    }

    public CheckSmsResponse fetchSmsCode() throws Exception {
        ValidationActivity activity = (ValidationActivity) getHost();
        return presenter.smsApi.resendSms(activity.getSmsInfo().getSmsId());
    }

    public void onSmsSent(CheckSmsResponse result) {
        ((ValidationActivity) getHost()).handleSmsResponse(result);
    }

    @Override
    public void onApiFailure(Exception exception) {
        // Runs the base failure handling first, then lets the user press send again.
        super.onApiFailure(exception);
        view.setEnabled(true);
    }
}
