/*
 * Loads the first page on a background thread and posts the result to LoadResultTask. On failure
 * it shows an error tip and sets a retry listener. Whatever the outcome, the loading flag is
 * cleared and LoadFinishTask is posted to end the refresh.
 */
package cn.callalin.android.saturn.controller;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.fetchmore.ApiListResponse;
import cn.callalin.android.core.config.ActivityTracker;

import java.util.List;

/**
 * 加载任务
 */
class LoadTask implements Runnable {

    final FetchMoreListController controller;

    LoadTask(FetchMoreListController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        try {
            final ApiListResponse<? extends Object> response
                    = controller.fetchData(null);
            final List<? extends Object> list = response.getList();
            ActivityTracker.postOnUiThread(new LoadResultTask(this, list, response));
            // Tips are updated from the fetched list here, while LoadResultTask applies the same
            // list on the UI thread.
            controller.updateTips(list);
        } catch (ApiException e) {
            e.printStackTrace();
            controller.showErrorTips(e);
            controller.setRetryListener();
        } catch (Exception e) {
            e.printStackTrace();
            // Failures that are not ApiException get a generic retry message instead of their own
            // text.
            controller.showErrorTips(new RuntimeException("加载失败，点此重试吧"));
            controller.setRetryListener();
        } finally {
            controller.loading = false;
            ActivityTracker.postOnUiThread(new LoadFinishTask(this));
        }
    }
}
