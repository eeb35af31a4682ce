/*
 * Runs the wrapped task only if the owner's host activity still exists and is not finishing;
 * BaseLifecycleActivity.postOnUiThread creates it.
 */
package cn.callalin.android.qichetoutiao.lib;

class ActivityGuardRunnable implements Runnable {
    final BaseLifecycleActivity owner;
    final Runnable task;

    ActivityGuardRunnable(BaseLifecycleActivity activity, Runnable runnable) {
        this.owner = activity;
        this.task = runnable;
    }

    @Override
    public void run() {
        // The check happens when the task runs, not when it is posted, so a task queued before the
        // activity began finishing is dropped.
        if (owner.getActivity() != null
                && !owner.getActivity().isFinishing()) {
            task.run();
        }
    }
}
