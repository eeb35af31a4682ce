/*
 * Screen for editing the nickname. It prefills the field from the __nickname__ extra and keeps the
 * save button disabled and greyed while the text is empty. Save returns the text in the same extra
 * as RESULT_OK. The left panel closes the screen without setting a result.
 */
package cn.callalin.android.user.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.callalin.android.core.annotation.AfterViews;
import cn.callalin.android.core.annotation.Click;
import cn.callalin.android.core.annotation.ContentView;
import cn.callalin.android.core.annotation.ViewById;
import cn.callalin.android.core.config.BaseActivity;
import cn.callalin.android.core.ui.DialogHelper;
import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.user.R;
import cn.callalin.android.user.view.ClearableEditText;

/**
 * 修改用户昵称
 */
@ContentView(resName = "user__activity_edit_nickname")
public class EditNicknameActivity extends BaseActivity {

    @ViewById(resName = "edit_nickname")
    private ClearableEditText editText;

    @ViewById(resName = "user__right_tv")
    private TextView viewSave;

    @Override
    public String getStatName() {
        return "修改昵称";
    }

    @Click(resName = {"user__left_panel", "user__right_tv"})
    public void onClicked(View v) {
        int id = v.getId();
        if (id == R.id.user__left_panel) {
            finish();
        } else if (id == R.id.user__right_tv) {
            // The button is disabled for empty text, but the text is checked again here before it
            // is returned; empty text shows a toast and keeps the screen open.
            String nickname = editText.getEditText().getText().toString();
            if (MiscUtils.isEmpty(nickname)) {
                DialogHelper.showToast("昵称应由1-12个字符组成，且不可全为空格");
            } else {
                Intent data = new Intent();
                data.putExtra("__nickname__", nickname);
                setResult(Activity.RESULT_OK, data);
                finish();
            }
        }
    }

    @AfterViews
    public void afterViews() {
        String nickname = getIntent().getStringExtra("__nickname__");
        // The text is set before setupTextWatcher attaches the watcher, so the prefill does not go
        // through it.
        editText.getEditText().setText(nickname);
        editText.getEditText().requestFocus();
        setupTextWatcher();
    }

    private void setupTextWatcher() {
        editText.getEditText().addTextChangedListener(new NicknameTextWatcher(this));
        // Sets the button state once for the prefilled text, because the watcher only sees later
        // edits; a null or empty prefill starts disabled.
        updateSaveButton(editText.getEditText().getText().toString());
    }

    // 如果昵称为空，保存按钮不允许点击
    final void updateSaveButton(String s) {
        if (MiscUtils.isEmpty(s)) {
            viewSave.setEnabled(false);
            viewSave.setTextColor(getResources().getColor(R.color.user__save_btn_disable));
        } else {
            viewSave.setEnabled(true);
            viewSave.setTextColor(getResources().getColor(R.color.core__title_bar_text_color));
        }
    }
}
