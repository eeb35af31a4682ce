package cn.callalin.android.saturn.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.MotionEvent;
import android.view.View;

import cn.callalin.android.core.annotation.ContentView;
import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.contact.DiscoverFragment;
import cn.callalin.android.saturn.contact.HomeMainFragment;
import cn.callalin.android.saturn.contact.MessageFragment;
import cn.callalin.android.saturn.contact.MyClubFragment;
import cn.callalin.android.saturn.contact.UserCenterFragment;
import cn.callalin.android.saturn.controller.message.HomeMessageHelper;
import cn.callalin.android.saturn.ui.MainToolbarButton;

/**
 * 首页界面
 */
@ContentView(resName = "saturn__main")
public class MainActivity extends SaturnBaseActivity implements View.OnClickListener {
    /**
     * Holds one button per tab, with indexes 0–4 matching main_tool_bar_btn1–5. Once a tab's
     * fragment exists, that button's tag holds it.
     */
    MainToolbarButton[] toolbarButtons;
    private HomeMessageHelper messageController;
    private Fragment currentFragment;
    private int currentTabIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        messageController = new HomeMessageHelper();
        toolbarButtons = new MainToolbarButton[5];
        toolbarButtons[0] = (MainToolbarButton) findViewById(R.id.main_tool_bar_btn1);
        toolbarButtons[1] = (MainToolbarButton) findViewById(R.id.main_tool_bar_btn2);
        toolbarButtons[2] = (MainToolbarButton) findViewById(R.id.main_tool_bar_btn3);
        toolbarButtons[3] = (MainToolbarButton) findViewById(R.id.main_tool_bar_btn4);
        toolbarButtons[4] = (MainToolbarButton) findViewById(R.id.main_tool_bar_btn5);
        for (MainToolbarButton button : toolbarButtons) {
            button.setOnClickListener(this);
        }
        // Selects the first tab through onClick, which creates and shows HomeMainFragment so the
        // screen never opens empty.
        toolbarButtons[0].performClick();

        initDataInBackground();
    }

    private void initDataInBackground() {
        ActivityTracker.execute(new MainRefreshRunnable(this));
    }

    /**
     * 刷新消息数
     */
    final void updateMessageCount() {
        int count = new HomeMessageHelper().getUnreadCount();
        ActivityTracker.postOnUiThread(new MainBadgeRunnable(this, count));
    }

    @Override
    public String getStatName() {
        return "主界面";
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (currentTabIndex == 1) {
            // Tab 1's fragment, taken from the button tag, receives the touch events in place of
            // the activity.
            MyClubFragment myClubFragment = (MyClubFragment) toolbarButtons[1].getTag();
            return myClubFragment.onTouchEvent(event);
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onClick(View v) {
        if (v instanceof MainToolbarButton) {
            // Clears every button first so only one tab is selected at a time.
            for (MainToolbarButton button : toolbarButtons) {
                button.setSelected(false);
            }
            MainToolbarButton button = (MainToolbarButton) v;
            button.setSelected(true);
            Fragment fragment = (Fragment) button.getTag();
            // A fragment is added to main_content only the first time its tab is chosen. Later
            // clicks just show it again, keeping its state.
            boolean needToAdd = false;
            if (fragment == null) {
                needToAdd = true;
                int id = v.getId();
                if (id == R.id.main_tool_bar_btn1) {
                    currentTabIndex = 0;
                    fragment = new HomeMainFragment();
                } else if (id == R.id.main_tool_bar_btn2) {
                    currentTabIndex = 1;
                    fragment = new MyClubFragment();
                } else if (id == R.id.main_tool_bar_btn3) {
                    currentTabIndex = 2;
                    fragment = new DiscoverFragment();
                } else if (id == R.id.main_tool_bar_btn4) {
                    currentTabIndex = 3;
                    fragment = new MessageFragment();
                } else if (id == R.id.main_tool_bar_btn5) {
                    currentTabIndex = 4;
                    fragment = new UserCenterFragment();
                }
                // An unknown button id leaves fragment null, so nothing is tagged.
                if (fragment != null) {
                    button.setTag(fragment);
                }
            }

            final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // Hiding instead of removing keeps every visited tab alive. Clicking the current tab
            // again hides and shows it in one transaction, so it stays visible.
            if (currentFragment != null) {
                transaction.hide(currentFragment);
            }
            if (needToAdd) {
                transaction.add(R.id.main_content, fragment);
            }
            currentFragment = fragment;
            transaction.show(currentFragment);
            transaction.commit();
        }
    }
}
