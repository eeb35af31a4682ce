/*
 * System message list: the same shared layout and FetchMoreFragment as the other message lists.
 * The fragment is configured by SystemMessageController.saveState. initViews binds the navigation
 * bar with its back button, and initOther then titles it and installs the fragment.
 */
package cn.callalin.android.saturn.activity;

import android.os.Bundle;

import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.contact.FetchMoreFragment;
import cn.callalin.android.saturn.controller.message.SystemMessageController;
import cn.callalin.android.saturn.ui.NavigationBarLayout;

public class HomeSystemMessageListActivity extends SaturnBaseActivity {
    private NavigationBarLayout navigationBarLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.saturn__activity_common_message_list);

        // initViews must run first; initOther would otherwise call setTitle on a null navigation
        // bar.
        initViews();
        initOther();
    }

    private void initViews() {
        navigationBarLayout = (NavigationBarLayout) findViewById(R.id.navigation_bar);
        navigationBarLayout.setDefaultBackImage(navigationBarLayout.getLeftPanel(), new HomeSystemMessageFinishClickListener(this));
    }

    private void initOther() {
        navigationBarLayout.setTitle("系统消息");

        FetchMoreFragment fetchMoreFragment = new FetchMoreFragment();
        // The fragment receives nothing but this Bundle, so this controller decides which messages
        // the shared fragment lists.
        fetchMoreFragment.setArguments(new SystemMessageController().saveState());
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fetchMoreFragment).commit();
    }

    @Override
    public String getStatName() {
        return "系统消息";
    }
}
