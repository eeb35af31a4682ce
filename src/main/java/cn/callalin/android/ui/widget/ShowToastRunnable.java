package cn.callalin.android.ui.widget;

import android.widget.Toast;

import cn.callalin.android.core.config.ActivityTracker;

import java.lang.ref.WeakReference;

/**
 * Shows one ToastView message on the main thread. A COMMON message replaces the common toast on
 * show (the earlier one is cancelled); an UPDATE message rewrites the text of the update toast while
 * that toast is still on show, so a run of progress messages shows as one toast.
 */
class ShowToastRunnable implements Runnable {
    final ToastView.Type type;
    final String msg;

    ShowToastRunnable(ToastView.Type type, String msg) {
        this.type = type;
        this.msg = msg;
    }

    @Override
    public void run() {
        if (type == ToastView.Type.UPDATE) {
            Toast toast = ToastView.updateToast == null ? null : ToastView.updateToast.get();
            if (toast != null && toast.getView() != null && toast.getView().isShown()) {
                toast.setText(msg);
                return;
            }
            toast = Toast.makeText(ActivityTracker.getContext(), msg, Toast.LENGTH_SHORT);
            ToastView.updateToast = new WeakReference<Toast>(toast);
            toast.show();
        } else {
            Toast old = ToastView.commonToast == null ? null : ToastView.commonToast.get();
            if (old != null) {
                old.cancel();
            }
            Toast toast = Toast.makeText(ActivityTracker.getContext(), msg, Toast.LENGTH_SHORT);
            ToastView.commonToast = new WeakReference<Toast>(toast);
            toast.show();
        }
    }
}
