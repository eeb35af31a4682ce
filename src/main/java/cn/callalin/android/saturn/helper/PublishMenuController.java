/*
 * Shows a drop-down publish menu under a navigation bar and turns its item clicks into publish
 * launches. The PublishWindow is built on the first show and reused; PublishMenuItemListener calls
 * back into the package-private click methods, which check login, log an analytics event and start
 * publishing with the configured club id, club name and city flag. setClubId, setClubName and
 * setShowCity should be called before a click, since their values are read at publish time.
 */
package cn.callalin.android.saturn.helper;

import android.app.Activity;
import android.view.View;

import cn.callalin.android.saturn.LoginHelper;
import cn.callalin.android.saturn.topic.PublishLauncher;
import cn.callalin.android.saturn.ui.NavigationBarLayout;
import cn.callalin.android.saturn.ui.PublishWindow;

public class PublishMenuController {
    private Activity activity;
    private NavigationBarLayout navigationBarLayout;
    /**
     * Only 1 and 3 are accepted; any other value makes the constructor throw.
     */
    private int from;
    private String pageName;

    private String clubName;
    private long clubId;
    private boolean showCity = true;
    // 发表菜单
    PublishWindow menu;

    public PublishMenuController(Activity activity, NavigationBarLayout navigationBarLayout, int from) {
        this.activity = activity;
        this.navigationBarLayout = navigationBarLayout;
        this.from = from;

        switch (from) {
            case 1:
                pageName = "";
                break;
            case 3:
                pageName = "";
                break;
            default:
                throw new IllegalArgumentException("" + from);
        }
    }

    public void setClubName(String clubName) {
        this.clubName = clubName;
    }

    public void setClubId(long clubId) {
        this.clubId = clubId;
    }

    public void show(View view) {
        if (menu == null) {
            menu = new PublishWindow(activity);
            // Item 3 is hidden, leaving topic, vote and ride help as the clickable items.
            menu.setItemVisibility(3, View.GONE);
            menu.setItemClickListener(new PublishMenuItemListener(this));
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int width = menu.getWidth();
        // Centres on the anchor view and shifts left by the menu width minus 43. Example: a view
        // at x=500 with width 100 and a menu width of 300 gives 500 + 50 - 257 = 293.
        int xOffset = location[0] + view.getWidth() / 2 - (width - 43);
        menu.showAsDropDown(navigationBarLayout, xOffset, 0);
    }

    final void onPublishTopicClick() {
        trackAndPublish(1024, "");
    }

    final void onPublishVoteClick() {
        trackAndPublish(32768, "点击发表车型投票");
    }

    final void onRideHelpClick() {
        trackAndPublish(4096 , "点击发表选车求助");
    }

    private void trackAndPublish(int flag, String trackPrefix) {
        // When login is required the event is still logged, but nothing is launched.
        if (LoginHelper.isLoginRequired(pageName)) {
            Analytics.onEvent(pageName +"-"+trackPrefix+"");
            return;
        }
        Analytics.onEvent(pageName +"-"+trackPrefix+"");
        // flag picks the publish kind; null and -1 fill the remaining launcher arguments.
        PublishLauncher.launchPublishWithCity(flag, clubId, clubName, null, -1, showCity);
    }

    public void setShowCity(boolean showCity) {
        this.showCity = showCity;
    }
}
