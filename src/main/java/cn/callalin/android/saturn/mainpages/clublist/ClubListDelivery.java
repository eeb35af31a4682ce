/*
 * Runnable that ClubListTask posts to the UI thread to hand the converted club list to the
 * loader's callback through onClubsLoaded.
 */
package cn.callalin.android.saturn.mainpages.clublist;

import java.util.List;

class ClubListDelivery implements Runnable {
    final ClubListTask task;
    final List clubs;

    ClubListDelivery(ClubListTask task, List clubs) {
        this.task = task;
        this.clubs = clubs;
    }

    @Override
    public void run() {
        task.loader.callback.onClubsLoaded(clubs);
    }
}
