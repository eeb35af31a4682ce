/*
 * Base for follow-user lists that stay in sync while on screen. Between onShow and onHide it
 * listens for login and logout broadcasts, which restart the list, and for follow-change
 * broadcasts, which update matching rows. The two receivers use different registries, and onHide
 * unregisters each one from the registry it joined.
 */
package cn.callalin.android.saturn.controller;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.view.View;

import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.saturn.api.data.user.FollowUserJsonData;

public abstract class BaseFollowListController<T extends FollowUserJsonData, V extends View> extends FetchMoreListController<T, V> {

    private BroadcastReceiver loginOutReceiver = new LoginStateReceiver(this);
    private BroadcastReceiver followReceiver = new FollowStatusReceiver(this);

    /**
     * Clears the rows, refreshes the view and drops the cursor before loading, so the next fetch
     * starts without a cursor instead of continuing from the old one.
     */
    final void reload() {
        adapter.getDataList().clear();
        adapter.notifyDataSetChanged();
        this.cursor = null;
        onLoadMore();
    }

    @Override
    public void onShow() {
        super.onShow();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("cn.callalin.android.account.ACTION_LOGINED");
        intentFilter.addAction("cn.callalin.android.account.ACTION_LOGOUT");
        ActivityTracker.getLocalBroadcastManager().registerReceiver(loginOutReceiver, intentFilter);
        ActivityTracker.getContext().registerReceiver(this.followReceiver, new IntentFilter("cn.callalin.android.saturn.ACTION_ACTION_CHANGE"));
    }

    @Override
    public void onHide() {
        super.onHide();
        ActivityTracker.getLocalBroadcastManager().unregisterReceiver(loginOutReceiver);
        ActivityTracker.getContext().unregisterReceiver(this.followReceiver);
    }
}
