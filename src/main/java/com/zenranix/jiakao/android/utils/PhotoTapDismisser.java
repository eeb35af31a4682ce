/*
 * Tap listener for the image dialog's PhotoView; it dismisses the dialog it was given on any tap,
 * whatever the tap position.
 */
package com.zenranix.jiakao.android.utils;

import android.app.Dialog;
import android.view.View;

import uk.co.senab.photoview.PhotoViewAttacher;

final class PhotoTapDismisser implements PhotoViewAttacher.OnViewTapListener {
    final Dialog dialog;

    PhotoTapDismisser(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onViewTap(View view, float x, float y) {
        dialog.dismiss();
    }
}
