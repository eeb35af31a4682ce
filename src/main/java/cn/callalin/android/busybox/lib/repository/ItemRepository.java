package cn.callalin.android.busybox.lib.repository;

import cn.callalin.android.busybox.lib.api.ModuleApi;
import cn.callalin.android.busybox.lib.cache.ModuleDatabase;
import cn.callalin.android.busybox.lib.callback.ListCallbacks;
import cn.callalin.android.busybox.lib.entity.ItemEntity;
import cn.callalin.android.core.config.ActivityTracker;

import java.util.List;

/**
 * What the toolbox screens read and record: modules (from the cache, else the server, loaded off
 * the UI thread; the listener is called on that thread), the "more" items, and item clicks.
 */
public class ItemRepository {

    /**
     * The toolbox home (product 3).
     */
    public void loadData(final ListCallbacks.LoadListener listener) {
        ActivityTracker.execute(new Runnable() {
            @Override
            public void run() {
                ModuleApi.loadDefaultModules(listener);
            }
        });
    }

    /**
     * The modules of one product.
     */
    public void requestModules(final long productId, final ListCallbacks.LoadListener listener) {
        ActivityTracker.execute(new Runnable() {
            @Override
            public void run() {
                ModuleApi.loadModules(productId, listener);
            }
        });
    }

    /**
     * Whether the "more" page has items, for a home whose first item is pinned or not.
     */
    public boolean hasMoreItems(boolean adFirstPosition) {
        return ModuleDatabase.getInstance().hasMoreItems(adFirstPosition);
    }

    /**
     * The items of the "more" page.
     */
    public List<ItemEntity> getCenterItems(boolean adFirstPosition) {
        return ModuleDatabase.getInstance().getMoreItems(adFirstPosition);
    }

    /**
     * An item was opened in the app: the server is told (off the UI thread).
     */
    public void trackItemOpen(final long itemId) {
        ActivityTracker.execute(new Runnable() {
            @Override
            public void run() {
                ModuleApi.fetchItemDetail(itemId);
            }
        });
    }

    /**
     * An item was clicked: it is marked watched, so it no longer counts as new.
     */
    public void trackItemClick(final long itemId) {
        ModuleDatabase.getInstance().markItemWatched(itemId);
    }
}
