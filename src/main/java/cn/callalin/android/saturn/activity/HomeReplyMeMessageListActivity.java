/*
 * Reply list screen: a back-enabled navigation bar above a FetchMoreFragment. The fragment is
 * configured solely by the Bundle from ReplyMeController.saveState. The layout and fragment class
 * are shared with the other message list screens; only the title, controller and statistics name
 * differ.
 */
package cn.callalin.android.saturn.activity;

import android.os.Bundle;

import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.contact.FetchMoreFragment;
import cn.callalin.android.saturn.controller.message.ReplyMeController;
import cn.callalin.android.saturn.ui.NavigationBarLayout;

public class HomeReplyMeMessageListActivity extends SaturnBaseActivity {
    private NavigationBarLayout navigationBarLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.saturn__activity_common_message_list);

        // Order matters: initOther calls setTitle on navigationBarLayout, which initViews assigns.
        initViews();
        initOther();
    }

    private void initViews() {
        navigationBarLayout = (NavigationBarLayout) findViewById(R.id.navigation_bar);
        navigationBarLayout.setDefaultBackImage(navigationBarLayout.getLeftPanel(), new HomeReplyMeFinishClickListener(this));
    }

    private void initOther() {
        navigationBarLayout.setTitle("回复我的");

        FetchMoreFragment fetchMoreFragment = new FetchMoreFragment();
        // The fragment's only input is this saved controller state.
        fetchMoreFragment.setArguments(new ReplyMeController().saveState());
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fetchMoreFragment).commit();
    }

    @Override
    public String getStatName() {
        return "回复我的";
    }
}
