/*
 * Runs on the UI thread and shows the message as a failure on the controller's loading dialog,
 * which getLoadingDialog creates on first use.
 */
package cn.callalin.android.saturn.controller;

class ShowFailureRunnable implements Runnable {
    final FetchMoreListController controller;
    final String message;

    ShowFailureRunnable(FetchMoreListController controller, String message) {
        this.controller = controller;
        this.message = message;
    }

    @Override
    public void run() {
        controller.getLoadingDialog().showFailure(message);
    }
}
