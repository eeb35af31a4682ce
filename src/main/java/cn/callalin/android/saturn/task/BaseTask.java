/*
 * Base of the task framework. execute() runs the step on an ActivityTracker thread through
 * StepRunnable, and onError records failures. When a callback is present, dispatchResult then
 * posts one of SuccessRunnable or FailRunnable to the UI thread. Subclasses set step and callback
 * in their constructors.
 */
package cn.callalin.android.saturn.task;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.saturn.helper.ExceptionReporter;

public abstract class BaseTask {
    protected TaskStep  step;
    protected TaskCallback callback;
    protected boolean failed;
    protected String errorMessage;
    protected int    errorCode;

    protected BaseTask() {
    }

    public final void execute() {
        ActivityTracker.execute(new StepRunnable(this));
    }

    protected boolean hasCallback() {
        return callback != null;
    }

    protected void dispatchResult() {
        if (hasCallback()) {
            if (failed) {
                ActivityTracker.postOnUiThread(new FailRunnable(this));
            } else {
                ActivityTracker.postOnUiThread(new SuccessRunnable(this));
            }
        }
    }

    /**
     * Synchronized and guarded by failed, so when parallel steps fail together only the first
     * exception is kept. Types are checked in order, first match wins: InternalException gives
     * 500, ApiException gives its own code, HttpException gives 0, and anything else gives 502.
     */
    protected synchronized void onError(Exception e) {
        if (!failed) {
            failed = true;
            errorMessage = ExceptionReporter.getMessage(e);
            if (MiscUtils.isEmpty(errorMessage)) {
                errorMessage = "网络不给力兮";
            }
            if (e instanceof InternalException) {
                errorCode = 500;
            } else if (e instanceof ApiException) {
                errorCode = ((ApiException) e).getErrorCode();
            } else if (e instanceof HttpException) {
                errorCode = 0;
            } else {
                errorCode = 502;
            }
        }
    }
}
