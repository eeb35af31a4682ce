/*
 * Closes the full-screen sample-photo dialog built by showSampleDialog when the user taps anywhere
 * on its content view.
 */
package com.zenranix.jiakao.android.vip;

import android.app.Dialog;
import android.view.View;

class SampleDismissClickListener implements View.OnClickListener {
    final VipStepFourFragment fragment;
    final Dialog dialog;

    SampleDismissClickListener(VipStepFourFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
