/*
 * Sends the like or unlike to the server for the frame's topic, through ActivityTracker.execute.
 */
package cn.callalin.android.saturn.topic.view;

import android.content.Intent;

import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.core.ui.DialogHelper;
import cn.callalin.android.saturn.api.data.list.TopicZanListJsonData;
import cn.callalin.android.saturn.api.TopicApi;

class ZanRequestRunnable implements Runnable {
    final ZanClickListener zanClick;
    final boolean resultZanable;
    final int resultZanCount;
    final int zanCount;

    ZanRequestRunnable(ZanClickListener zanClick, boolean resultZanable, int resultZanCount) {
        this.zanClick = zanClick;
        this.resultZanable = resultZanable;
        this.resultZanCount = resultZanCount;
        this.zanCount = zanClick.frame.data.getZanCount();
    }

    @Override
    public void run() {
        try {
            // Raised for the whole request and lowered in finally, so taps stay blocked until the
            // call returns or fails.
            zanClick.frame.zanTask.incrementAndGet();
            TopicApi topicApi = new TopicApi();
            // resultZanable false means a like: the server's returned entry becomes the user's
            // head entry in the list. An unlike only removes the user's entry.
            if (!resultZanable) {
                TopicZanListJsonData zanListJsonData = topicApi.zan(zanClick.frame.data.getTopicId());
                zanClick.frame.updateLocaleZanData(zanListJsonData);
            } else {
                topicApi.cancelZan(zanClick.frame.data.getTopicId());
                zanClick.frame.updateLocaleZanData(null);
            }
            // The same state and count the animation applies are stored again, so the result holds
            // whichever finishes first.
            zanClick.frame.data.setZanable(resultZanable);
            zanClick.frame.data.setZanCount(resultZanCount);
            Intent intent = new Intent(TopicViewFrame.ACTION_ZAN_CLICK_SUCCESS);
            intent.putExtra(TopicViewFrame.EXTRA_ZANABLE, resultZanable);
            intent.putExtra(TopicViewFrame.EXTRA_ACTION_VIEW_FRAME_ID, zanClick.frame.viewId);
            ActivityTracker.getLocalBroadcastManager().sendBroadcast(intent);
            // The avatar strip is rebuilt on the UI thread, since this runs through
            // ActivityTracker.execute.
            ActivityTracker.postOnUiThread(new ZanRefreshRunnable(ZanRequestRunnable.this));
        } catch (Exception e) {
            // On any exception, a rollback is posted to the UI thread and a failure broadcast is
            // sent.
            ActivityTracker.postOnUiThread(new ZanRollbackRunnable(ZanRequestRunnable.this));
            Intent intent = new Intent(TopicViewFrame.ACTION_ZAN_CLICK_FAIL);
            // The failure broadcast carries the state from before the tap, the opposite of the
            // attempted one.
            intent.putExtra(TopicViewFrame.EXTRA_ZANABLE, !resultZanable);
            intent.putExtra(TopicViewFrame.EXTRA_ACTION_VIEW_FRAME_ID, zanClick.frame.viewId);
            ActivityTracker.getLocalBroadcastManager().sendBroadcast(intent);
            e.printStackTrace();
            DialogHelper.showToast("");
        } finally {
            zanClick.frame.zanTask.decrementAndGet();
        }
    }
}
