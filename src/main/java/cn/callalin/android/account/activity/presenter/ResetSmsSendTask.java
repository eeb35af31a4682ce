package cn.callalin.android.account.activity.presenter;

import android.view.View;

import cn.callalin.android.account.activity.ValidationActivity;
import cn.callalin.android.account.api.data.CheckSmsResponse;
import cn.callalin.android.account.api.async.ApiTask;

/**
 * Asks ForgotPasswordApi to resend the SMS for the smsId in the current SMS info.
 */
class ResetSmsSendTask extends ApiTask {
    final ResetPasswordPresenter presenter;
    final View view;

    ResetSmsSendTask(ResetPasswordPresenter presenter,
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
        return presenter.api.resendSms(((ValidationActivity) getHost()).getSmsInfo().getSmsId());
    }

    public void onSmsSent(CheckSmsResponse result) {
        ((ValidationActivity) getHost()).handleSmsResponse(result);
    }

    @Override
    public void onApiFailure(Exception exception) {
        // Base failure handling runs first, then the send button is enabled again.
        super.onApiFailure(exception);
        view.setEnabled(true);
    }
}
