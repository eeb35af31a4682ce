/*
 * Progress-dialog implementation that shows on the current activity; showMessage does nothing.
 */
package cn.callalin.android.comment.fetchMore.impl;

import android.app.Dialog;

import cn.callalin.android.comment.fetchMore.FetchMoreDialog;
import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.core.ui.DialogHelper;

public class DefaultFetchMoreDialog implements FetchMoreDialog {
    /**
     * Holds only the dialog from the latest showLoading call, so hide dismisses that one. It stays
     * null until the first showLoading call and is not cleared after a dismiss.
     */
    private Dialog dialog;

    public DefaultFetchMoreDialog() {
    }

    @Override
    public void showLoading(String hint) {
        dialog = DialogHelper.showProgressDialog(ActivityTracker.getCurrentActivity(), hint);
    }

    @Override
    public void showMessage(String message) {
    }

    @Override
    public void hide() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
