/*
 * Relays the repository's load events to MainFragment. Cached data sets dataLoaded before
 * rendering, so later onStart calls no longer switch to the error view. Fresh data renders without
 * setting that flag, and failures are only logged.
 */
package cn.callalin.android.busybox.lib.home;

import cn.callalin.android.busybox.lib.callback.ListCallbacks;
import cn.callalin.android.busybox.lib.model.ModuleBundle;
import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.core.utils.LogUtils;

import java.util.List;

class MainDataCallback implements ListCallbacks.LoadListener {
    final MainFragment fragment;

    MainDataCallback(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(List<ModuleBundle> data) {
        fragment.onDataLoaded(data);
    }

    @Override
    public void onCache(List<ModuleBundle> data) {
        fragment.dataLoaded = true;
        fragment.onDataLoaded(data);
    }

    @Override
    public void onFailure(String error) {
        LogUtils.i("Sevn", "received error : " + error);
    }

    @Override
    public void onStart() {
        if (!fragment.dataLoaded) {
            // Posted to the UI thread because repository callbacks may not arrive on it.
            ActivityTracker.postOnUiThread(new ShowErrorTask(this));
        }
    }
}
