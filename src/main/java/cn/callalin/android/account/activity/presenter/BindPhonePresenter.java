package cn.callalin.android.account.activity.presenter;

import android.content.Intent;
import android.view.View;

import cn.callalin.android.account.activity.ValidationActivity;
import cn.callalin.android.account.api.BindApi;
import cn.callalin.android.core.api.async.ApiExecutor;
import cn.callalin.android.core.ui.DialogHelper;
import cn.callalin.android.core.utils.MiscUtils;

/**
 * Validation flow that binds a phone number to a third-party account. The open id and third party
 * come from the intent.
 */
public class BindPhonePresenter extends ValidationPresenter {

    BindApi api = new BindApi();

    String openId;
    String thirdParty;

    public BindPhonePresenter(ValidationActivity activity) {
        super(activity);
    }

    @Override
    public void onSendCode(View view) {
        String mobile = getActivity().getMobile();
        // Only emptiness and a length of exactly 11 characters are checked before the request is
        // sent.
        if (MiscUtils.isEmpty(mobile)) {
            DialogHelper.showToast("请输入手机号码");
            return;
        }
        if (mobile.length() != 11) {
            DialogHelper.showToast("手机号码格式不正确");
            return;
        }
        ApiExecutor.execute(new BindSmsTask(this, getActivity(), "请求验证", mobile));
    }

    @Override
    public void onSubmit(String mobile, String code) {
        ApiExecutor.execute(new BindUserInfoTask(this, getActivity(), "提交验证", mobile, code));
    }

    /**
     * Stores the open id and third party that BindSmsTask later sends. Returns false if either
     * extra is missing or empty.
     */
    @Override
    public boolean checkIntent(Intent intent) {
        openId = intent.getStringExtra("__open_id__");
        thirdParty = intent.getStringExtra("__third_party__");
        if (MiscUtils.isEmpty(openId) || MiscUtils.isEmpty(thirdParty)) {
            DialogHelper.showToast("非法的绑定请求");
            return false;
        }
        return true;
    }
}
