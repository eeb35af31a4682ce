/*
 * Applies one fetched page on the UI thread. A non-empty page is appended to the controller's list
 * and advances its cursor. The load is then reported to analytics whether or not the page had
 * rows.
 */
package cn.callalin.android.saturn.controller;

import cn.callalin.android.core.api.fetchmore.ApiListResponse;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.saturn.helper.Analytics;

import java.util.List;

class FetchMoreResultTask implements Runnable {
    final FetchMoreTask parent;
    final List list;
    final ApiListResponse response;

    FetchMoreResultTask(FetchMoreTask parent, List list, ApiListResponse response) {
        this.parent = parent;
        this.list = list;
        this.response = response;
    }

    public void run() {
        // An empty page leaves the data and cursor untouched, so the next fetch repeats the same
        // cursor.
        if (MiscUtils.isNotEmpty(list)) {
            parent.controller.appendData(list);
            parent.controller.cursor = parent.controller.getNextCursor(list, response.getCursor());
            LogUtils.e("fetchMore cursor", String.valueOf(parent.controller.cursor));
        }
        Analytics.onListLoaded(parent.controller.refreshHelper, response);
    }
}
