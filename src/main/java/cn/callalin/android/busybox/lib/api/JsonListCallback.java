/*
 * Adapts an ApiCallback to a LoadListener when the response data is one product object. It parses
 * the modules with parseModule, hands them to the listener, then stores them in ModuleDatabase.
 */
package cn.callalin.android.busybox.lib.api;

import cn.callalin.android.busybox.lib.callback.ListCallbacks;
import cn.callalin.android.busybox.lib.cache.ModuleDatabase;
import cn.callalin.android.busybox.lib.model.ModuleBundle;

import java.util.ArrayList;
import java.util.List;

final class JsonListCallback implements ModuleApi.ApiCallback {

    final ListCallbacks.LoadListener userCallback;

    JsonListCallback(ListCallbacks.LoadListener client) {
        userCallback = client;
    }

    /**
     * A parse failure leaves the list empty or partial, and that list still goes to the listener
     * and to the database; a null listener only skips the notification.
     */
    public void onSuccess(String result) {
        List<ModuleBundle> modules = new ArrayList<ModuleBundle>();
        ModuleApi.parseModule(result, modules);
        if (userCallback != null) {
            userCallback.onSuccess(modules);
        }
        ModuleDatabase.getInstance().syncModules(modules);
    }

    public void onError(String msg) {
        if (userCallback != null) {
            userCallback.onFailure(msg);
        }
    }

    public void onNetworkUnavailable() {
        if (userCallback != null) {
            userCallback.onStart();
        }
    }
}
