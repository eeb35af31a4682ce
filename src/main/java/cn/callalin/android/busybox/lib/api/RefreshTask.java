/*
 * Clears expired items, then refetches products 3, 4 and 5 with no listener, updating only the
 * database.
 */
package cn.callalin.android.busybox.lib.api;

import cn.callalin.android.busybox.lib.cache.ModuleDatabase;

final class RefreshTask implements Runnable {

    public void run() {
        ModuleDatabase.getInstance().removeExpiredItems();
        ModuleApi.fetchDefaultModules(null);
        ModuleApi.fetchModulesByIds(null, 4L, 5L);
    }
}
