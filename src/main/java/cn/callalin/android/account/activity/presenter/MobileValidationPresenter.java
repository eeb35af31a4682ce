/*
 * Drives SMS validation of a phone number typed into the ValidationActivity. onSendCode checks the
 * number and starts SendSmsTask, and onSubmit starts VerifySmsTask, which opens the set-password
 * screen. onActivityResult closes the validation screen once that screen reports success. Both
 * tasks use this presenter's smsApi.
 */
package cn.callalin.android.account.activity.presenter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import cn.callalin.android.account.activity.ValidationActivity;
import cn.callalin.android.account.api.SmsCheckApi;
import cn.callalin.android.core.api.async.ApiExecutor;
import cn.callalin.android.core.ui.DialogHelper;
import cn.callalin.android.core.utils.MiscUtils;

public class MobileValidationPresenter extends ValidationPresenter {
    SmsCheckApi smsApi = new SmsCheckApi();

    public MobileValidationPresenter(ValidationActivity context) {
        super(context);
    }

    @Override
    public void onSendCode(final View v) {
        String mobile = getActivity().getMobile();
        // The check is local and by length only: an empty number gets the enter-number toast, and
        // any length other than 11 characters, such as "12345", gets the format-error toast
        // without sending a request.
        if (MiscUtils.isEmpty(mobile)) {
            DialogHelper.showToast("请输入手机号码");
        } else if (mobile.length() != 11) {
            DialogHelper.showToast("手机号格式错误，请重新输入");
        } else {
            // Disabled once the number passes, so repeated taps cannot queue duplicate send
            // requests. SendSmsTask re-enables it when the API call fails.
            v.setEnabled(false);
            ApiExecutor.execute(new SendSmsTask(this, getActivity(), "请求短信", mobile, v));
        }
    }

    @Override
    public void onSubmit(String smsId, String smsCode) {
        ApiExecutor.execute(new VerifySmsTask(this, getActivity(), "请求验证", smsId, smsCode));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 1500 is the request code VerifySmsTask uses to start SetPasswordActivity, so the two
        // values must stay equal; any other code or result leaves this screen open.
        if (requestCode == 1500
                && resultCode == Activity.RESULT_OK) {
            ValidationActivity activity = getActivity();
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
    }
}
