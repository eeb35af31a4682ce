/*
 * Builds the fans screen: a navigation bar with a back button and a title, plus a child fragment
 * holding the list. onCreateView inflates the layout and sets up the bar, then onViewCreated
 * starts the scan manager and places the list controller's helper fragment in the list container.
 */
package cn.callalin.android.saturn.contact;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.core.config.BaseFragment;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.controller.OwnFansListController;
import cn.callalin.android.saturn.manager.ScanManager;
import cn.callalin.android.saturn.ui.NavigationBarLayout;

public class FollowMeFragment extends BaseFragment {
    /**
     * Package-private so FollowMeListController can put the fan count in the title; it is set in
     * onCreateView, before the list is attached.
     */
    NavigationBarLayout navigationBar;
    private View root;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.saturn__fragment_follow_me, null);
        initNavigationBar();
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ScanManager.getInstance().manualScanOrShowDialog();

        // The controller keeps a reference to this fragment, so its count updates reach the
        // navigation bar.
        OwnFansListController controller = new FollowMeListController(this);
        getChildFragmentManager()
                .beginTransaction()
                .replace(R.id.list_container, controller.getHelper())
                .commit();
    }

    private void initNavigationBar() {
        navigationBar = (NavigationBarLayout) root.findViewById(R.id.navigation_bar);
        navigationBar.setDefaultBackImage(navigationBar.getLeftPanel(), new FollowMeBackListener(this));
        navigationBar.getCenterPanel().addView(
                navigationBar.createTextView(getStatName(), getResources().getColor(R.color.core__title_bar_text_color)));
    }

    @Override
    public String getStatName() {
        return "我的粉丝";
    }

}
