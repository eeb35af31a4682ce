package cn.callalin.android.user.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Enables the save button of the nickname screen only while the field has text.
 */
class NicknameTextWatcher implements TextWatcher {

    final EditNicknameActivity activity;

    NicknameTextWatcher(EditNicknameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.updateSaveButton(s.toString());
    }
}
