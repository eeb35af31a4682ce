package cn.callalin.android.saturn.user;

/**
 * On the UI thread, shows whatever follow counts a loader last stored on the bar.
 */
class FollowCountUpdater implements Runnable {
    final FollowCountLoader owner;

    FollowCountUpdater(FollowCountLoader owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.bar.showCounts(owner.bar.followCountData);
    }
}
