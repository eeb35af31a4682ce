/*
 * Applies the first page of a reload on the UI thread. A non-empty page replaces the controller's
 * whole list and resets the cursor from it. The load is reported to analytics either way.
 */
package cn.callalin.android.saturn.controller;

import cn.callalin.android.core.api.fetchmore.ApiListResponse;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.saturn.helper.Analytics;

import java.util.List;

class LoadResultTask implements Runnable {
    final LoadTask parent;
    final List list;
    final ApiListResponse response;

    LoadResultTask(LoadTask parent, List list, ApiListResponse response) {
        this.parent = parent;
        this.list = list;
        this.response = response;
    }

    public void run() {
        // An empty first page leaves the old rows and the old cursor in place.
        if (MiscUtils.isNotEmpty(list)) {
            parent.controller.replaceData(list);
            parent.controller.cursor = parent.controller.getNextCursor(list,
                    response.getCursor());
            LogUtils.e("loadData cursor", String.valueOf(parent.controller.cursor));
        }
        Analytics.onListLoaded(parent.controller.refreshHelper, response);
    }
}
