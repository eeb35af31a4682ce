package cn.callalin.android.saturn.mainpages.clublist;

import cn.callalin.android.saturn.helper.ExceptionReporter;

/**
 * Runnable posted to the UI thread when fetching or converting the club list throws, and it passes
 * code 0, the exception and the loader's callback to ExceptionReporter.reportError.
 */
class ClubListErrorDelivery implements Runnable {
    final ClubListTask task;
    final Exception exception;

    ClubListErrorDelivery(ClubListTask task, Exception exception) {
        this.task = task;
        this.exception = exception;
    }

    @Override
    public void run() {
        ExceptionReporter.reportError(0, exception, task.loader.callback);
    }
}
