/*
 * Runnable that delegates to LocationHelper.refreshLocation.
 */
package cn.callalin.android.core.location;

final class LocationRefreshTask implements Runnable {
    @Override
    public void run() {
        LocationHelper.refreshLocation();
    }
}
