/*
 * Shows, on one's own profile, how many users the current user follows and how many follow them,
 * and taps open those two lists. reload runs on attach, whenever the bar or an ancestor becomes
 * VISIBLE, and on login or logout events received while attached. It hides the bar when nobody is
 * logged in. Otherwise it runs FollowCountLoader on a background executor, which stores
 * followCountData and posts FollowCountUpdater to call showCounts on the UI thread. Hiding is the
 * only visibility change reload itself makes.
 */
package cn.callalin.android.saturn.user;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.api.data.user.FollowCountJsonData;
import cn.callalin.android.saturn.event.EventBusHelper;
import cn.callalin.android.saturn.event.LoginEvent;
import cn.callalin.android.saturn.event.LogoutEvent;

/**
 * 本人模式：在自己的个人中心，展示内容与其他人有一些不同
 */
public class UserHostModeBar extends FrameLayout {
    private TextView followCountView;
    private TextView followMeCountView;

    /**
     * Package-private so the loader can write it on a worker thread and the updater can read it on
     * the UI thread.
     */
    FollowCountJsonData followCountData;

    public UserHostModeBar(Context context) {
        super(context);
        init();
    }

    public UserHostModeBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public UserHostModeBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void onEvent(LoginEvent loginEvent) {
        reload();
    }

    public void onEvent(LogoutEvent loginEvent) {
        reload();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == VISIBLE) {
            reload();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registering before reload means events are handled only while the bar is attached.
        EventBusHelper.register(this);
        reload();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBusHelper.unregister(this);
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.saturn__user_host_mode_bar, this);
        followCountView = (TextView) findViewById(R.id.followCount);
        followMeCountView = (TextView) findViewById(R.id.followMeCount);
        findViewById(R.id.my_follow_layout).setOnClickListener(new FollowingClickListener(this));
        findViewById(R.id.follow_me_layout).setOnClickListener(new FansClickListener(this));
    }

    public void reload() {
        AuthUser authUser = AccountManager.getInstance().getCurrentUser();
        if (authUser == null) {
            // This GONE change reaches onVisibilityChanged with GONE, which does not reload, so
            // hiding does not loop.
            setVisibility(GONE);
            return;
        }
        // Each call queues a separate request, so attach and visibility changes can overlap. The
        // last result stored on the bar is the one shown.
        ActivityTracker.execute(new FollowCountLoader(this, authUser));
    }

    /**
     * Called only by FollowCountUpdater on the UI thread. A count of 12 is shown as the text "12".
     */
    final void showCounts(FollowCountJsonData followCount) {
        followCountView.setText(String.valueOf(followCount.getMyFollowCount()));
        followMeCountView.setText(String.valueOf(followCount.getFollowMeCount()));
    }
}
