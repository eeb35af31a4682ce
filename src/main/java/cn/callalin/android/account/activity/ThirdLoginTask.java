package cn.callalin.android.account.activity;

import android.app.Activity;
import android.content.Intent;

import cn.callalin.android.account.api.ThirdPartyApi;
import cn.callalin.android.account.api.data.CheckSmsResponse;
import cn.callalin.android.account.api.data.CheckType;
import cn.callalin.android.account.api.data.ThirdLoginRequest;
import cn.callalin.android.account.api.data.ThirdLoginResponse;
import cn.callalin.android.core.api.async.ApiExecutor;
import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.core.ui.DialogHelper;
import cn.callalin.android.core.utils.LogUtils;

/**
 * Sends the third-party login to the server. A bound account is saved as logged in. An unbound one
 * is sent to the bind-phone validation screen.
 */
final class ThirdLoginTask implements Runnable {

    final ThirdLoginRequest request;
    final CheckType checkType;
    final Activity activity;
    final int requestCode;

    ThirdLoginTask(ThirdLoginRequest request,
                   CheckType checkType,
                   Activity activity,
                   int requestCode) {
        this.request = request;
        this.checkType = checkType;
        this.activity = activity;
        this.requestCode = requestCode;
    }

    @Override
    public void run() {
        try {
            ThirdLoginResponse response = new ThirdPartyApi().login(request);
            if (response.isBind()) {
                LogUtils.i("jdoe", "第三方数据已绑定，登录成功");
                // The save is posted to the UI thread through ActivityTracker.
                ActivityTracker.postOnUiThread(new ThirdLoginResultTask(ThirdLoginTask.this, response));
            } else {
                LogUtils.i("jdoe", "第三方数据未绑定，开始绑定");
                CheckSmsResponse smsResponse = new CheckSmsResponse();
                smsResponse.setCheckType(checkType);
                ValidationActivity.Builder builder = new ValidationActivity.Builder(activity);
                builder.setMode(ValidationActivity.MODE_BIND);
                builder.setResponse(smsResponse);
                builder.setTitle("绑定手机");
                builder.setTip("绑定手机后，你可以使用蓝鲸集团旗下所有产品");
                Intent intent = builder.build();
                // BindPhonePresenter.checkIntent reads these two extra keys and rejects the
                // request if either is empty. The key names must match on both sides.
                intent.putExtra("__open_id__", request.getOpenId());
                intent.putExtra("__third_party__", request.getThirdParty());

                // The result of the binding goes back to the activity that started the login,
                // under its request code.
                activity.startActivityForResult(intent, requestCode);
            }
        } catch (Exception e) {
            e.printStackTrace();
            DialogHelper.showToast("向服务器注册失败:" + ApiExecutor.getMessage(e));
        }
    }
}
