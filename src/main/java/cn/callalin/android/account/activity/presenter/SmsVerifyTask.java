package cn.callalin.android.account.activity.presenter;

import android.app.Activity;

import cn.callalin.android.account.CheckStateManager;
import cn.callalin.android.account.activity.ValidationActivity;
import cn.callalin.android.account.api.async.ApiTask;
import cn.callalin.android.core.utils.MiscUtils;

/**
 * Submits the phone change, then stores the returned phone number.
 */
class SmsVerifyTask extends ApiTask {
    final SmsCodePresenter presenter;
    final String mobile;
    final String code;

    SmsVerifyTask(SmsCodePresenter presenter,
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
        onSmsVerified((String) response);
    }

    @Override
    public Object request() throws Exception {
        return verifySms();
    }

    public String verifySms() throws Exception {
        return presenter.smsApi.submitPhoneChange(mobile, code);
    }

    public void onSmsVerified(String token) {
        // A null or empty token does nothing, and the activity stays open.
        if (token != null && MiscUtils.isNotEmpty(token)) {
            // Runs in this order: update the check type, save the new phone number, then close the
            // activity with RESULT_OK.
            presenter.updateCheckType();
            CheckStateManager.savePhoneNumber(token);
            ValidationActivity activity = (ValidationActivity) getHost();
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
    }
}
