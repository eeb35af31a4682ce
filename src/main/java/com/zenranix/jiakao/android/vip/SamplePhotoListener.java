/*
 * Click handler that asks the owning fragment to show its sample dialog with the sample photo
 * drawable.
 */
package com.zenranix.jiakao.android.vip;

import android.view.View;

import com.zenranix.jiakao.android.R;

class SamplePhotoListener implements View.OnClickListener {
    final VipStepFourFragment fragment;

    SamplePhotoListener(VipStepFourFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showSampleDialog(R.drawable.jiakao_vip_photo_slpz);
    }
}
