/*
 * Submits the SMS code for an account re-check and, on success, records the check type and closes
 * the ValidationActivity with RESULT_OK. request() calls submitVerify, and its Boolean travels
 * through onApiSuccess to onVerified.
 */
package cn.callalin.android.account.activity.presenter;

import android.app.Activity;

import cn.callalin.android.account.activity.ValidationActivity;
import cn.callalin.android.account.api.task.AccountApiTask;

class CheckVerifyTask extends AccountApiTask {
    final CheckValidationPresenter presenter;
    final String smsId;
    final String smsCode;

    CheckVerifyTask(CheckValidationPresenter presenter, ValidationActivity context, String taskName, String smsId, String smsCode) {
        super(context, taskName);
        this.presenter = presenter;
        this.smsId = smsId;
        this.smsCode = smsCode;
    }

    @Override
    public void onApiSuccess(Object data) {
        onVerified((Boolean) data);
    }

    @Override
    public Object request() throws Exception {
        return submitVerify();
    }

    /**
     * Returns true whenever submitCheckSms returns normally; a rejected submission leaves as an
     * exception rather than as false.
     */
    public Boolean submitVerify() throws Exception {
        presenter.checkApi.submitCheckSms(smsId, smsCode);
        return true;
    }

    public void onVerified(Boolean data) {
        if (data != null && data) {
            // updateCheckType saves TRUE only if the activity's current check result already
            // reports TRUE.
            presenter.updateCheckType();
            ValidationActivity activity = (ValidationActivity) getHostActivity();
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
    }
}
