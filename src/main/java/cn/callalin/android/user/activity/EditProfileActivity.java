/*
 * Hosts EditProfileFragment and passes the launching intent's extras on as the fragment's
 * arguments. A saved-state flag makes sure the fragment is added only on first creation, because
 * after recreation the fragment manager restores it itself.
 */
package cn.callalin.android.user.activity;

import android.os.Bundle;

import cn.callalin.android.core.config.BaseActivity;
import cn.callalin.android.user.R;
import cn.callalin.android.user.center.EditProfileFragment;

/**
 * 编辑用户个人信息
 */
public class EditProfileActivity extends BaseActivity {

    private boolean fragmentAdded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user__activity_edit_profile);
        // onSaveInstanceState always stores true, so a recreated activity skips the replace
        // transaction and avoids a second fragment.
        if (savedInstanceState != null) {
            fragmentAdded = savedInstanceState.getBoolean("replace");
        }
        initOther();
    }

    private void initOther() {
        if (!fragmentAdded) {
            EditProfileFragment fragment = new EditProfileFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.user__edit_base_info, fragment)
                    .commit();
            fragmentAdded = true;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("replace", true);
    }

    @Override
    public String getStatName() {
        return "编辑个人资料";
    }
}
