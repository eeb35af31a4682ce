/*
 * Message center screen: the layout and navigation bar come from annotation-driven injection, and
 * afterViews fills in the back button and title, then installs HomeMessageFragment.
 */
package cn.callalin.android.saturn.activity;

import cn.callalin.android.core.annotation.AfterViews;
import cn.callalin.android.core.annotation.ContentView;
import cn.callalin.android.core.annotation.ViewById;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.contact.HomeMessageFragment;
import cn.callalin.android.saturn.ui.NavigationBarLayout;

@ContentView(resName = "saturn__activity_home_message")
public class HomeMessageActivity extends SaturnBaseActivity {
    @ViewById(resName = "navigation_bar")
    private NavigationBarLayout navigationBarLayout;

    @AfterViews
    public void afterViews() {
        navigationBarLayout.setDefaultBackImage(navigationBarLayout.getLeftPanel(), new HomeMessageFinishClickListener(this));
        navigationBarLayout.setTitle("我的消息");

        HomeMessageFragment messageFragment = new HomeMessageFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.container_message, messageFragment).commit();
    }

    @Override
    public String getStatName() {
        return "消息界面";
    }
}
