/*
 * Runnable that dismisses the controller's dialog when it runs.
 */
package cn.callalin.android.comment.fetchMore;

class HideDialogTask implements Runnable {
    final FetchMoreController controller;

    HideDialogTask(FetchMoreController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        this.controller.dialogDisplay.hide();
    }
}
