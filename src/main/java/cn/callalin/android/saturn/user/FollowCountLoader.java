/*
 * Fetches follow counts for the given logged-in user on a worker thread and stores them on the
 * bar. It then posts a FollowCountUpdater to the UI thread to display them. On failure it only
 * prints the stack trace, so the count views keep their previous text.
 */
package cn.callalin.android.saturn.user;

import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.saturn.api.FollowUserApi;

class FollowCountLoader implements Runnable {
    final UserHostModeBar bar;
    final AuthUser authUser;

    FollowCountLoader(UserHostModeBar bar, AuthUser authUser) {
        this.bar = bar;
        this.authUser = authUser;
    }

    @Override
    public void run() {
        try {
            // The result goes into the bar's shared field before the post. If a later loader
            // overwrites it first, the updater shows the newer value.
            bar.followCountData = new FollowUserApi().getFollowCount(authUser.getCallalinId());
            ActivityTracker.postOnUiThread(new FollowCountUpdater(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
