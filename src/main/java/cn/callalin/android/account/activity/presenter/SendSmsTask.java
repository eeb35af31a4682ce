/*
 * Sends a verification SMS to the given mobile number and passes the CheckSmsResponse to the host
 * activity's handleCheckSmsResponse. It keeps the send button that MobileValidationPresenter
 * disabled, so that a failure can re-enable it.
 */
package cn.callalin.android.account.activity.presenter;

import android.view.View;

import cn.callalin.android.account.activity.ValidationActivity;
import cn.callalin.android.account.api.data.CheckSmsResponse;
import cn.callalin.android.account.api.task.AccountApiTask;

class SendSmsTask extends AccountApiTask {
    final MobileValidationPresenter presenter;
    final String mobile;
    final View view;

    SendSmsTask(MobileValidationPresenter presenter, ValidationActivity context, String taskName, String mobile, View view) {
        super(context, taskName);
        this.presenter = presenter;
        this.mobile = mobile;
        this.view = view;
    }

    @Override
    public void onApiSuccess(Object data) {
        deliverResult((CheckSmsResponse) data);
    }

    @Override
    public Object request() throws Exception {
        return fetchCheckSms();
    }

    public CheckSmsResponse fetchCheckSms() throws Exception {
        return presenter.smsApi.requestSms(mobile);
    }

    public void deliverResult(CheckSmsResponse data) {
        ValidationActivity activity = (ValidationActivity) getHostActivity();
        activity.handleCheckSmsResponse(data);
    }

    /**
     * The base failure handling runs first, then the button is re-enabled so the user can retry;
     * on success this task leaves it disabled.
     */
    @Override
    public void onApiFailure(Exception exception) {
        super.onApiFailure(exception);
        view.setEnabled(true);
    }
}
