/*
 * A unit of work; the runner catches anything it throws and reports it through onError.
 */
package cn.callalin.android.saturn.task;

public interface TaskStep {
    void perform() throws Exception;
}
