/*
 * Screen that lists the people the user follows, under a navigation bar with a back button and an
 * add-friend button. onCreateView inflates the layout, registers as a SaturnNewsManager listener
 * and builds the bar. onViewCreated then puts the controller's fetch-more fragment into the list
 * container, asks ScanManager to scan, zeroes the unread friend count and checks for news. The red
 * dot on the add button follows ADD_FRIEND news, and the listener is removed in onDestroyView.
 */
package cn.callalin.android.saturn.contact;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.core.config.BaseFragment;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.activity.FragmentTitleContainerActivity;
import cn.callalin.android.saturn.controller.FollowListController;
import cn.callalin.android.saturn.manager.FollowCountManager;
import cn.callalin.android.saturn.manager.SaturnNewsManager;
import cn.callalin.android.saturn.manager.ScanManager;
import cn.callalin.android.saturn.ui.ImageRedDotView;
import cn.callalin.android.saturn.ui.NavigationBarLayout;

public class MyFollowFragment extends BaseFragment implements SaturnNewsManager.NewsListener {
    /**
     * Package-visible so that FollowTitleController can put the loaded count into the title.
     */
    NavigationBarLayout navigationBar;
    private FollowListController followListController;
    private ImageRedDotView redDotView;

    private View root;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.saturn__fragment_my_follow, null);
        SaturnNewsManager.addListener(this);
        initNavigationBar();
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        SaturnNewsManager.removeListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A new controller is made on every view creation, and its helper fragment replaces
        // whatever list_container holds, so a recreated view does not stack two lists.
        followListController = new FollowTitleController(this);
        FetchMoreFragment fetchMoreFragment = followListController.getHelper();
        getChildFragmentManager().beginTransaction()
                .replace(R.id.list_container, fetchMoreFragment)
                .commit();

        // These steps run on each view creation, so coming back to this screen scans or prompts
        // again, clears the unread friend count and checks news again.
        ScanManager.getInstance().manualScanOrShowDialog();
        FollowCountManager.getInstance().setUnReadFriendAndNotify(0);
        // The two news type ids are combined into one mask with bitwise OR, so a single check
        // covers both types.
        SaturnNewsManager.checkNews(SaturnNewsManager.NewsType.ADD_FRIEND.getId() | SaturnNewsManager.NewsType.FOLLOWED.getId());
    }

    private void initNavigationBar() {
        navigationBar = (NavigationBarLayout) root.findViewById(R.id.navigation_bar);
        navigationBar.setDefaultBackImage(navigationBar.getLeftPanel(), new BackClickListener(this));
        navigationBar.getCenterPanel().addView(navigationBar.createTextView(getStatName(), getResources().getColor(R.color.core__title_bar_text_color)));
        redDotView = new ImageRedDotView(getActivity());
        redDotView.setImage(R.drawable.saturn__friend_add);
        // The right panel is emptied first so that only the red-dot add button sits there.
        navigationBar.getRightPanel().removeAllViews();
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Converts 12 dp to pixels at the current density; at density 2.0 this gives 24 px, used
        // as the right margin.
        int dp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getActivity().getResources().getDisplayMetrics());
        layoutParams.setMargins(0, 0, dp, 0);
        navigationBar.getRightPanel().addView(redDotView, layoutParams);
        redDotView.setOnClickListener(new AddFriendClickListener(this));
        // The long-press cache clear is attached only when ActivityTracker reports debug mode.
        if (ActivityTracker.isDebug()) {
            redDotView.setOnLongClickListener(new ClearCacheLongClickListener(this));
        }
    }

    final void openAddFriendPage() {
        FragmentTitleContainerActivity.launch(getActivity(), AddFriendFragment.class, "添加通讯录好友");
    }

    @Override
    public String getStatName() {
        return "我关注的人";
    }

    @Override
    public void onNewsReceive(SaturnNewsManager.NewsType newsType) {
        // Only ADD_FRIEND news toggles the dot, and other types such as FOLLOWED are ignored here.
        if (newsType == SaturnNewsManager.NewsType.ADD_FRIEND) {
            redDotView.setRedDotVisible(true);
        }
    }

    @Override
    public void onNewsDismiss(SaturnNewsManager.NewsType newsType) {
        if (newsType == SaturnNewsManager.NewsType.ADD_FRIEND) {
            redDotView.setRedDotVisible(false);
        }
    }
}
