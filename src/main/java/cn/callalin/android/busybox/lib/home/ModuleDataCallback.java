/*
 * Forwards load results to a ModuleFragment: cached and fresh lists both go to showModules, and
 * failures are only logged. onStart, which the api layer fires when the network is missing, does
 * nothing.
 */
package cn.callalin.android.busybox.lib.home;

import cn.callalin.android.busybox.lib.callback.ListCallbacks;
import cn.callalin.android.busybox.lib.model.ModuleBundle;
import cn.callalin.android.core.utils.LogUtils;

import java.util.List;

class ModuleDataCallback implements ListCallbacks.LoadListener {

    final ModuleFragment fragment;

    ModuleDataCallback(ModuleFragment fragment) {
        this.fragment = fragment;
    }

    public void onSuccess(List<ModuleBundle> result) {
        fragment.showModules(result);
    }

    public void onCache(List<ModuleBundle> result) {
        fragment.showModules(result);
    }

    public void onStart() {

    }

    public void onFailure(String msg) {
        LogUtils.i("BoxLog", "received error : " + msg);
    }
}
