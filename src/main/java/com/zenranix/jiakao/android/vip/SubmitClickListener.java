/*
 * Forwards taps on the upload form's submit button to VipStepFourFragment.submit, which validates
 * the input before uploading.
 */
package com.zenranix.jiakao.android.vip;

import android.view.View;

class SubmitClickListener implements View.OnClickListener {
    final VipStepFourFragment fragment;

    SubmitClickListener(VipStepFourFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.submit();
    }
}
