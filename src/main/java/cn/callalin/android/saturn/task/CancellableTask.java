/*
 * cancel() only hides the result: steps keep running, but hasCallback turns false, so
 * dispatchResult posts nothing afterwards.
 */
package cn.callalin.android.saturn.task;

public class CancellableTask extends ParallelTask {
    protected boolean cancelled;

    protected CancellableTask() {

    }

    public void cancel() {
        this.cancelled = true;
    }

    @Override
    protected boolean hasCallback() {
        return super.hasCallback() && !cancelled;
    }
}
