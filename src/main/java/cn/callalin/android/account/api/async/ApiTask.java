package cn.callalin.android.account.api.async;

import android.app.Activity;
import android.app.ProgressDialog;

import cn.callalin.android.core.api.async.ApiCallback;
import cn.callalin.android.core.api.async.ApiExecutor;
import cn.callalin.android.core.ui.DialogHelper;

/**
 * An account step run by {@link ApiExecutor} for a screen: while the request runs, a progress dialog
 * shows the step's title; a failure is shown as a toast with the server's message.
 */
public abstract class ApiTask extends ApiCallback<Activity, Object> {

    private final String title;
    private ProgressDialog progressDialog;

    public ApiTask(Activity activity, String title) {
        super(activity);
        this.title = title;
    }

    /**
     * 发起任务的界面
     */
    public Activity getHost() {
        return get();
    }

    public Activity getHostActivity() {
        return get();
    }

    @Override
    public void onApiStarted() {
        progressDialog = DialogHelper.showProgressDialog(get(), title + "中...");
    }

    @Override
    public void onApiFailure(Exception exception) {
        super.onApiFailure(exception);
        DialogHelper.showToast(ApiExecutor.getMessage(exception));
    }

    @Override
    public void onApiFinished() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @Override
    public boolean isDestroyed() {
        // The dialog is dismissed even when the screen is finishing, so it never outlives it.
        if (super.isDestroyed()) {
            onApiFinished();
            return true;
        }
        return false;
    }
}
