/*
 * Checks the phone field when it loses focus and shows or hides the fragment's phone tip to match.
 */
package com.zenranix.jiakao.android.vip;

import android.view.View;

import cn.callalin.android.core.utils.MiscUtils;

class PhoneFocusChangeListener implements View.OnFocusChangeListener {
    final VipStepFourFragment fragment;

    PhoneFocusChangeListener(VipStepFourFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Gaining focus leaves the tip as it was, so only the blur event re-checks the number.
        if (!hasFocus) {
            String phoneStr = fragment.phoneEdit.getText().toString();
            // An empty field leaves the tip in whatever state it had; submit's checkInput
            // re-checks the phone.
            if (MiscUtils.isNotEmpty(phoneStr)) {
                if (fragment.isPhoneValid(phoneStr)) {
                    fragment.phoneTips.setVisibility(View.GONE);
                } else {
                    fragment.phoneTips.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
