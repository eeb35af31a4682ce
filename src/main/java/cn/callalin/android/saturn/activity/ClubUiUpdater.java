/*
 * Hands the activity's club data to its apply method, reading the field when it runs rather than
 * when it was posted.
 */
package cn.callalin.android.saturn.activity;

class ClubUiUpdater implements Runnable {
    final ClubInfoLoader loader;

    ClubUiUpdater(ClubInfoLoader loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        loader.activity.applyClubData(loader.activity.clubData);
    }
}
