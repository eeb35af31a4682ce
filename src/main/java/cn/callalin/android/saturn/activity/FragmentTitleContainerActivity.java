/*
 * Same reflective fragment host as FragmentContainerActivity, with a navigation bar added above
 * the fragment. The bar gets a back button and uses the statistics name as its title. Subclasses
 * can adjust the bar in onNavigationBarReady, which runs after the default setup. The launch
 * helpers write the three Intent extras that onCreate reads back.
 */
package cn.callalin.android.saturn.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.core.ui.DialogHelper;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.ui.NavigationBarLayout;

public class FragmentTitleContainerActivity extends SaturnBaseActivity {
    /**
     * Doubles as the statistics name and the bar title text; it stays null if the launcher passed
     * none.
     */
    private String statName;
    private NavigationBarLayout navigationBarLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.saturn__activity_fragment_title_container);

        Intent intent = getIntent();

        String fragmentStr = intent.getStringExtra("__fragment__");
        statName = intent.getStringExtra("__state_name__");
        // On any reflection or cast failure, the message is toasted and finish is called, but
        // onCreate continues. The navigation bar below is still set up.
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

        // Bar setup follows the fragment transaction, so the fragment is installed before the
        // title view exists.
        navigationBarLayout = (NavigationBarLayout) findViewById(R.id.navigation_bar);
        navigationBarLayout.setDefaultBackImage(navigationBarLayout.getLeftPanel(), new FragmentTitleFinishClickListener(this));
        navigationBarLayout.getCenterPanel().addView(navigationBarLayout.createTextView(statName, getResources().getColor(R.color.core__title_bar_text_color)));
        // Called last so overrides see the back button and title already in place.
        onNavigationBarReady(navigationBarLayout);
    }

    protected void onNavigationBarReady(NavigationBarLayout navigationBarLayout) {
        // Hook for subclasses to customize the navigation bar.
    }

    public static void launchWithBundle(Activity activity, Class<? extends Fragment> clazz, String statName, Bundle bundle) {
        // A null caller falls back to ActivityTracker's current activity. If both are null, the
        // launch is skipped silently.
        if (activity == null) {
            activity = ActivityTracker.getCurrentActivity();
        }
        if (activity != null) {
            Intent intent = new Intent(activity, FragmentTitleContainerActivity.class);
            intent.putExtra("__bundle__", bundle);
            intent.putExtra("__fragment__", clazz.getName());
            intent.putExtra("__state_name__", statName);
            activity.startActivity(intent);
        }
    }

    public static void launch(Activity activity, Class<? extends Fragment> clazz, String statName) {
        launchWithBundle(activity, clazz, statName, null);
    }

    @Override
    public String getStatName() {
        return statName;
    }
}
