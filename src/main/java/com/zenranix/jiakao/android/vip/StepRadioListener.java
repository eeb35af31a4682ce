/*
 * Keeps the apply type in sync with the two radio buttons. The checked side's underline is shown
 * and the other side's is hidden. The fragment's type and the stored user info both get "0" for
 * left or "1" for right. UploadApproveTask later sends this type, and buildResultView picks its
 * texts by it.
 */
package com.zenranix.jiakao.android.vip;

import android.view.View;
import android.widget.RadioGroup;

import com.zenranix.jiakao.android.R;

class StepRadioListener implements RadioGroup.OnCheckedChangeListener {
    final VipStepFourFragment fragment;

    StepRadioListener(VipStepFourFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.step4_rb_left) {
            fragment.findViewById(R.id.line_left).setVisibility(View.VISIBLE);
            fragment.findViewById(R.id.line_right).setVisibility(View.INVISIBLE);
            fragment.type = "0";
            fragment.userInfo.setApplyType(fragment.type);
        } else if (checkedId == R.id.step4_rb_right) {
            fragment.findViewById(R.id.line_right).setVisibility(View.VISIBLE);
            fragment.findViewById(R.id.line_left).setVisibility(View.INVISIBLE);
            fragment.type = "1";
            fragment.userInfo.setApplyType(fragment.type);
        }
    }
}
