package cn.callalin.android.core.message_popup;

class ShowPopupTask implements Runnable {
    final PopupWebUtils.PopupChromeClient holder;

    ShowPopupTask(PopupWebUtils.PopupChromeClient holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        // Sets the loading flag shared with the chrome client; a null or empty array is skipped.
        if (holder.loadingFlags != null && holder.loadingFlags.length > 0) {
            holder.loadingFlags[0] = true;
        }
        // Skips the dialog once the activity is finishing.
        if (!holder.config.activity.isFinishing()) {
            holder.dialog.show();
        }
    }
}
