/*
 * Hosts UserCenterFragment to show a profile. launch merges the ProfileParams and ProfileExtras
 * bundles into one set of intent extras, and the activity hands those to the fragment as its
 * arguments. As in the edit screen, a saved-state flag stops the fragment from being added again
 * after recreation.
 */
package cn.callalin.android.user.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.callalin.android.core.config.BaseActivity;
import cn.callalin.android.user.R;
import cn.callalin.android.user.center.UserCenterFragment;
import cn.callalin.android.user.config.ProfileExtras;
import cn.callalin.android.user.config.ProfileParams;

/**
 * 显示用户个人资料
 */
public class UserProfileActivity extends BaseActivity {

    private boolean fragmentAdded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user__activity_profile);
        if (savedInstanceState != null) {
            fragmentAdded = savedInstanceState.getBoolean("replace");
        }
        initOther();
    }

    public static void launch(Activity activity, ProfileParams params, ProfileExtras extras) {
        Bundle data = new Bundle();
        if (params != null) {
            // Extras are merged after params, so a key present in both takes the extras value;
            // either argument may be null and is then skipped.
            data.putAll(params.toBundle());
        }
        if (extras != null) {
            data.putAll(extras.toBundle());
        }

        Intent intent = new Intent(activity, UserProfileActivity.class);
        intent.putExtras(data);
        activity.startActivity(intent);
    }

    @Override
    protected boolean isFitsSystemWindow() {
        return false;
    }

    private void initOther() {
        if (!fragmentAdded) {
            UserCenterFragment fragment = new UserCenterFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.user__container, fragment)
                    .commit();
            fragmentAdded = true;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Always saved as true, so any restored instance skips the transaction in initOther.
        outState.putBoolean("replace", true);
    }

    @Override
    public String getStatName() {
        return "个人中心";
    }
}
