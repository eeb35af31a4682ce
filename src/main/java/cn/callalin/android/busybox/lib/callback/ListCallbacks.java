/*
 * Listener for loading module bundles, with separate notifications for the start, cached data, a
 * fresh successful result and a failure message.
 */
package cn.callalin.android.busybox.lib.callback;

import cn.callalin.android.busybox.lib.model.ModuleBundle;

import java.util.List;

public class ListCallbacks {

    public interface LoadListener {
        void onStart();

        void onSuccess(List<ModuleBundle> models);

        void onFailure(String message);

        /**
         * 从缓存中获取到数据
         */
        void onCache(List<ModuleBundle> models);
    }
}
