package cn.callalin.android.account.api.task;

import android.app.Activity;

import cn.callalin.android.account.api.async.ApiTask;

/**
 * {@link ApiTask} under the name that the validation presenters' tasks use.
 */
public abstract class AccountApiTask extends ApiTask {

    public AccountApiTask(Activity activity, String taskName) {
        super(activity, taskName);
    }
}
