/*
 * Checks the name field when it loses focus and shows or hides the fragment's name error view
 * based on the fragment's checkName result.
 */
package com.zenranix.jiakao.android.vip;

import android.view.View;

import cn.callalin.android.core.utils.MiscUtils;

class NameFocusListener implements View.OnFocusChangeListener {
    final VipStepFourFragment fragment;

    NameFocusListener(VipStepFourFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            String text = fragment.nameEdit.getText().toString();
            // An empty field leaves the error view as it was, so clearing the name after an error
            // does not hide the error.
            if (MiscUtils.isNotEmpty(text)) {
                if (fragment.checkName(text)) {
                    fragment.nameError.setVisibility(View.GONE);
                } else {
                    fragment.nameError.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
