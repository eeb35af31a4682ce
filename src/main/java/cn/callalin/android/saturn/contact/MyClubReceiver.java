/*
 * Routes four broadcast actions to the matching callbacks on the club fragment; any other action
 * is ignored.
 */
package cn.callalin.android.saturn.contact;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class MyClubReceiver extends BroadcastReceiver {
    final MyClubFragment fragment;

    MyClubReceiver(MyClubFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts that arrive while the fragment has no activity are dropped, so the callbacks
        // never run while it is detached.
        if (fragment.getActivity() == null) {
            return;
        }
        String action = intent.getAction();
        // The constant is compared with equals, so a null action matches no branch.
        if ("join_chelunhui".equals(action)) {
            fragment.onJoinChelunhui();
        } else if ("quit_chelunhui".equals(action)) {
            fragment.onQuitChelunhui();
        } else if ("action_creating_chelunhui_refresh".equals(action)) {
            fragment.onCreatingRefresh();
        } else if ("action_tab_current_click".equals(action)) {
            fragment.onTabCurrentClick();
        }
    }
}
