/*
 * Hosts any support Fragment in a plain container screen. The static launch helpers pack the
 * fragment class name, an optional argument Bundle and a statistics name into Intent extras, and
 * onCreate reads them back, builds the fragment reflectively and installs it. The extra keys
 * written in launchWithBundle must match those read in onCreate.
 */
package cn.callalin.android.saturn.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.core.ui.DialogHelper;
import cn.callalin.android.saturn.R;

public class FragmentContainerActivity extends SaturnBaseActivity {
    /**
     * Statistics name read from the launching Intent and returned by getStatName; it is null when
     * the extra is absent.
     */
    private String statName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.saturn__activity_fragment_container);

        Intent intent = getIntent();

        String fragmentStr = intent.getStringExtra("__fragment__");
        statName = intent.getStringExtra("__state_name__");
        // A null or unknown class name, a missing public no-arg constructor or a non-Fragment
        // class all land in the catch, which toasts the message and closes the screen.
        try {
            Class<?> fragmentClass = Class.forName(fragmentStr);
            Fragment fragment = (Fragment) fragmentClass.newInstance();
            fragment.setArguments(getIntent().getBundleExtra("__bundle__"));
            getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
        } catch (Exception e) {
            e.printStackTrace();
            DialogHelper.showToast(e.getMessage());
            finish();
        }
    }

    public static void launchWithBundle(Activity activity, Class<? extends Fragment> clazz, String statName, Bundle bundle) {
        // Without a caller, the activity reported by ActivityTracker starts the screen; if that is
        // null too, nothing is launched.
        if (activity == null) {
            activity = ActivityTracker.getCurrentActivity();
        }
        if (activity != null) {
            Intent intent = new Intent(activity, FragmentContainerActivity.class);
            intent.putExtra("__bundle__", bundle);
            intent.putExtra("__fragment__", clazz.getName());
            intent.putExtra("__state_name__", statName);
            activity.startActivity(intent);
        }
    }

    public static void launch(Class<? extends Fragment> clazz, String statName) {
        launchWithBundle(null, clazz, statName, null);
    }

    @Override
    public String getStatName() {
        return statName;
    }
}
