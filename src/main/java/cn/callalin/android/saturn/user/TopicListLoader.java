/*
 * Loads one user's topics on a worker thread for UserTopicFragment. It passes the "data.itemList"
 * array and the "count" value to onTopicsLoaded. Whatever the outcome, it clears the owner's
 * loading flag so that reload can start again.
 */
package cn.callalin.android.saturn.user;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.saturn.api.TopicApi;
import cn.callalin.android.saturn.api.data.list.TopicListJsonData;

class TopicListLoader implements Runnable {
    final UserTopicFragment owner;

    TopicListLoader(UserTopicFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            // Runs on a worker thread and reads owner.callalinId at run time, not when the loader
            // was queued.
            ApiResponse response = new TopicApi().getUserTopics(owner.callalinId);
            // The list and the count are read separately. The count becomes the section's header
            // number even when the list is empty.
            owner.onTopicsLoaded(response.getDataArray("data.itemList", TopicListJsonData.class), response.getData().getInteger("count"));
        } catch (Exception e) {
            e.printStackTrace();
            owner.listView.showLoadError();
        } finally {
            // Clearing the flag in finally covers both success and failure. Without it, a single
            // failed load would make every later reload return early.
            owner.loading = false;
        }
    }
}
