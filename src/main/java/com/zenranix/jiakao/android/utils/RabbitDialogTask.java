/*
 * Carries the settings for a RabbitDialog and, when run, builds and shows the dialog through its
 * builder. AppHelper posts it to the UI thread with ActivityTracker.postOnUiThread. Button clicks
 * reach the stored listeners through DialogButtonListener, which finds the dialog in a one-element
 * array shared with run.
 */
package com.zenranix.jiakao.android.utils;

import android.app.Activity;
import android.content.DialogInterface;

import com.zenranix.jiakao.android.core.ui.dialog.RabbitDialog;

final class RabbitDialogTask implements Runnable {
    final boolean canceledOnTouchOutside;
    final DialogInterface.OnClickListener negativeListener;
    final DialogInterface.OnClickListener positiveListener;
    final String buttonText;
    final String negativeText;
    final String title;
    final String message;
    final Activity activity;
    final boolean cancelable;

    RabbitDialogTask(Activity activity, String title, String message, String buttonText, String negativeText, boolean cancelable, boolean canceledOnTouchOutside, DialogInterface.OnClickListener negativeListener, DialogInterface.OnClickListener positiveListener) {
        this.activity = activity;
        this.title = title;
        this.message = message;
        this.buttonText = buttonText;
        this.negativeText = negativeText;
        this.cancelable = cancelable;
        this.canceledOnTouchOutside = canceledOnTouchOutside;
        this.negativeListener = negativeListener;
        this.positiveListener = positiveListener;
    }

    @Override
    public void run() {
        // The one-slot array lets the callback, which is created before the dialog exists, reach
        // the built dialog once slot 0 is set below.
        final RabbitDialog[] dialog = new RabbitDialog[1];
        RabbitDialog.RabbitDialogBuilder rabbitDialogBuilder = new RabbitDialog.RabbitDialogBuilder(activity);
        rabbitDialogBuilder.setTitle(title).setMessage(message);
        rabbitDialogBuilder.setButtonText(buttonText).setNegativeText(negativeText);
        rabbitDialogBuilder.setCancelable(cancelable);
        rabbitDialogBuilder.setCanceledOnTouchOutside(canceledOnTouchOutside);
        rabbitDialogBuilder.setCallback(new DialogButtonListener(this, dialog));
        // Slot 0 is filled before show, so a click already finds the dialog there.
        dialog[0] = rabbitDialogBuilder.build();
        dialog[0].show();
    }
}
