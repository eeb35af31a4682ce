package cn.callalin.android.account.activity.presenter;

import cn.callalin.android.account.activity.ValidationActivity;
import cn.callalin.android.account.api.data.CheckSmsResponse;
import cn.callalin.android.account.api.async.ApiTask;

/**
 * Requests the bind SMS for a mobile number, using the presenter's open id and third party.
 */
class BindSmsTask extends ApiTask {
    final BindPhonePresenter presenter;
    final String mobile;

    BindSmsTask(BindPhonePresenter presenter,
                ValidationActivity activity,
                String title,
                String mobile) {
        super(activity, title);
        this.presenter = presenter;
        this.mobile = mobile;
    }


    @Override
    public void onApiSuccess(Object response) {
        onSmsChecked((CheckSmsResponse) response);
    }

    @Override
    public Object request() throws Exception {
        return fetchSmsCheck();
    }

    public CheckSmsResponse fetchSmsCheck() throws Exception {
        // The check type comes from the activity's current SMS info, so that info must be set
        // before this runs.
        return presenter.api.checkBindSms(presenter.openId,
                presenter.thirdParty,
                mobile,
                ((ValidationActivity) getHost()).getSmsInfo().getCheckType());
    }

    public void onSmsChecked(CheckSmsResponse result) {
        ((ValidationActivity) getHost()).handleSmsResponse(result);
    }
}
