/*
 * Requests the SMS re-check for the current account and hands the parsed CheckSmsResponse to the
 * hosting ValidationActivity. request() runs fetchCheckResult through the presenter's shared
 * checkApi, and the value it returns reaches onApiSuccess and then deliverResult.
 */
package cn.callalin.android.account.activity.presenter;

import android.app.Activity;

import cn.callalin.android.account.CheckStateManager;
import cn.callalin.android.account.activity.ValidationActivity;
import cn.callalin.android.account.api.data.CheckSmsResponse;
import cn.callalin.android.account.api.data.CheckType;
import cn.callalin.android.account.api.task.AccountApiTask;
import cn.callalin.android.core.api.exception.ApiException;

class CheckTypeTask extends AccountApiTask {
    final CheckValidationPresenter presenter;

    CheckTypeTask(CheckValidationPresenter presenter, ValidationActivity context, String taskName) {
        super(context, taskName);
        this.presenter = presenter;
    }

    @Override
    public void onApiSuccess(Object data) {
        deliverResult((CheckSmsResponse) data);
    }

    @Override
    public Object request() throws Exception {
        return fetchCheckResult();
    }

    public CheckSmsResponse fetchCheckResult() throws Exception {
        CheckSmsResponse response;
        // Only an ApiException with error code 20023 is absorbed; any other code, and every other
        // exception type, propagates so the task's normal failure handling runs.
        try {
            response = presenter.checkApi.requestCheckSms();
        } catch (ApiException apiException) {
            // 返回码 20023：直接记为已检测并退出
            if (apiException.getErrorCode() == 20023) {
                CheckStateManager.saveCheckType(CheckType.TRUE);
                ValidationActivity activity = (ValidationActivity) getHostActivity();
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
                // A mock TRUE response is still returned because the method must produce a value,
                // so onApiSuccess passes it on to deliverResult after the activity has been asked
                // to finish.
                response = CheckSmsResponse.getMockResponse(CheckType.TRUE);
            } else {
                throw apiException;
            }
        }

        return response;
    }

    public void deliverResult(CheckSmsResponse data) {
        ValidationActivity activity = (ValidationActivity) getHostActivity();
        activity.handleCheckSmsResponse(data);
    }
}
