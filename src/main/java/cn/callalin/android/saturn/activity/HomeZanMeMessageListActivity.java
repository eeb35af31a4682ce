/*
 * Liked-me list screen: a navigation bar with a back button over a FetchMoreFragment configured by
 * ZanMeMessageController.saveState. It shares its layout and fragment class with the other message
 * list screens and differs only in title, controller and statistics name.
 */
package cn.callalin.android.saturn.activity;

import android.os.Bundle;

import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.contact.FetchMoreFragment;
import cn.callalin.android.saturn.controller.message.ZanMeMessageController;
import cn.callalin.android.saturn.ui.NavigationBarLayout;

public class HomeZanMeMessageListActivity extends SaturnBaseActivity {
    private NavigationBarLayout navigationBarLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.saturn__activity_common_message_list);

        // initViews assigns navigationBarLayout, which initOther needs for its title, so this
        // order is required.
        initViews();
        initOther();
    }

    private void initViews() {
        navigationBarLayout = (NavigationBarLayout) findViewById(R.id.navigation_bar);
        navigationBarLayout.setDefaultBackImage(navigationBarLayout.getLeftPanel(), new HomeZanMeFinishClickListener(this));
    }

    private void initOther() {
        navigationBarLayout.setTitle("赞我的");

        FetchMoreFragment fetchMoreFragment = new FetchMoreFragment();
        // The saved controller state is the fragment's sole configuration.
        fetchMoreFragment.setArguments(new ZanMeMessageController().saveState());
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fetchMoreFragment).commit();
    }

    @Override
    public String getStatName() {
        return "赞我的";
    }
}
