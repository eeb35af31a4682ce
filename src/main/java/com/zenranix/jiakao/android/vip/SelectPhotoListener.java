/*
 * Opens the album image picker for a single image under the fragment's REQUEST_CODE_CHENGJI, so
 * the result can be told apart from the receipt pick.
 */
package com.zenranix.jiakao.android.vip;

import android.content.Intent;
import android.view.View;

import cn.callalin.android.album.library.activity.SelectImageActivity;

class SelectPhotoListener implements View.OnClickListener {
    final VipStepFourFragment fragment;

    SelectPhotoListener(VipStepFourFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.getActivity(), SelectImageActivity.class);
        intent.putExtra("image_select_count", 1);
        // Routed through the fragment, so the fragment's onActivityResult receives the result.
        fragment.startActivityForResult(intent, VipStepFourFragment.REQUEST_CODE_CHENGJI);
    }
}
