/*
 * Carries a message from showErrorMessage. On the UI thread it passes the message to
 * showFailureOnUi, which posts once more to show it as a loading-dialog failure.
 */
package cn.callalin.android.saturn.controller;

class ShowErrorRunnable implements Runnable {
    final FetchMoreListController controller;
    final String message;

    ShowErrorRunnable(FetchMoreListController controller, String message) {
        this.controller = controller;
        this.message = message;
    }

    @Override
    public void run() {
        controller.showFailureOnUi(message);
    }
}
