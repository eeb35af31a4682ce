package cn.callalin.android.saturn.helper;

import cn.callalin.android.core.ui.DialogHelper;

/**
 * Toasts from any thread.
 */
public class ToastHelper {

    private ToastHelper() {
    }

    public static void showToast(String message) {
        DialogHelper.showToast(message);
    }

    public static void showSuccessToast(String message) {
        DialogHelper.showToast(message);
    }
}
