/*
 * Verifies the typed SMS code for a phone number and receives a token string. It then records the
 * check type and opens SetPasswordActivity in mobile mode with that token. request() calls
 * fetchVerifyToken, and onApiSuccess passes the string it returns to openSetPassword.
 */
package cn.callalin.android.account.activity.presenter;

import android.content.Intent;

import cn.callalin.android.account.activity.SetPasswordActivity;
import cn.callalin.android.account.activity.ValidationActivity;
import cn.callalin.android.account.api.task.AccountApiTask;

class VerifySmsTask extends AccountApiTask {
    final MobileValidationPresenter presenter;
    final String smsId;
    final String smsCode;

    VerifySmsTask(MobileValidationPresenter presenter, ValidationActivity context, String taskName, String smsId, String smsCode) {
        super(context, taskName);
        this.presenter = presenter;
        this.smsId = smsId;
        this.smsCode = smsCode;
    }

    @Override
    public void onApiSuccess(Object data) {
        openSetPassword((String) data);
    }

    @Override
    public Object request() throws Exception {
        return fetchVerifyToken();
    }

    public String fetchVerifyToken() throws Exception {
        return presenter.smsApi.verifySms(smsId, smsCode);
    }

    public void openSetPassword(String smsToken) {
        presenter.updateCheckType();
        ValidationActivity activity = (ValidationActivity) getHostActivity();
        SetPasswordActivity.Builder builder = new SetPasswordActivity.Builder(activity);
        // The smsId sent for verification travels together with the returned token.
        builder.setSmsId(smsId);
        builder.setSmsToken(smsToken);
        builder.setMode(SetPasswordActivity.MODE_MOBILE);
        Intent intent = builder.build();
        // MobileValidationPresenter.onActivityResult waits for request code 1500 before it closes
        // this screen with RESULT_OK.
        activity.startActivityForResult(intent, 1500);
    }
}
