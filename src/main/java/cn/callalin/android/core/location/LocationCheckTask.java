/*
 * Runnable that delegates to LocationHelper.checkLocation.
 */
package cn.callalin.android.core.location;

final class LocationCheckTask implements Runnable {
    @Override
    public void run() {
        LocationHelper.checkLocation();
    }
}
