/*
 * Click handler that asks the owning fragment to show its sample dialog with 0 as the resource id.
 */
package com.zenranix.jiakao.android.vip;

import android.view.View;

class ResetPhotoListener implements View.OnClickListener {
    final VipStepFourFragment fragment;

    ResetPhotoListener(VipStepFourFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showSampleDialog(0);
    }
}
