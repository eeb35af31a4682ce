package cn.callalin.android.share;

import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.share.data.ShareCallback;
import cn.callalin.android.share.data.ShareContent;
import cn.callalin.android.share.data.ShareType;
import cn.callalin.android.share.request.ShareRequester;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Loads the share data of one share place (type) with its params from the share server, before any
 * channel is picked. Runnables given to runWhenLoaded run on the UI thread once the load ends,
 * loaded or failed.
 */
public class ShareDataManager {

    private enum State {
        IDLE, LOADING, LOADED, FAILED
    }

    private final String type;
    private final Map<String, String> params;
    private final ShareDataSnapshot shareData = new ShareDataSnapshot();
    private final List<Runnable> pending = new ArrayList<Runnable>();
    private State state = State.IDLE;

    public ShareDataManager(String type, Map<String, String> params) {
        this.type = type;
        this.params = params;
    }

    public void load() {
        synchronized (this) {
            if (state == State.LOADING) {
                return;
            }
            state = State.LOADING;
        }
        ShareRequester.requestShare(type, null, shareData, params, new ShareCallback() {
            @Override
            public void onSuccess(ShareDataSnapshot snapshot) {
                finish(State.LOADED);
            }

            @Override
            public void onError(String message, int errorCode) {
                finish(State.FAILED);
            }
        });
    }

    public synchronized boolean isLoading() {
        return state == State.LOADING;
    }

    public synchronized boolean isFailed() {
        return state == State.FAILED;
    }

    public ShareDataSnapshot getShareData() {
        return shareData;
    }

    /**
     * Runs the task once loading has ended: at once (on the UI thread) when it already has.
     */
    public void runWhenLoaded(Runnable task) {
        synchronized (this) {
            if (state == State.LOADING) {
                pending.add(task);
                return;
            }
        }
        ActivityTracker.postOnUiThread(task);
    }

    private void finish(State end) {
        List<Runnable> tasks;
        synchronized (this) {
            state = end;
            tasks = new ArrayList<Runnable>(pending);
            pending.clear();
        }
        for (Runnable task : tasks) {
            ActivityTracker.postOnUiThread(task);
        }
    }

    /**
     * The share data: the default content and each channel's own content.
     */
    public static class ShareDataSnapshot {
        private volatile ShareContent content;
        private volatile Map<ShareType, ShareContent> channelContents;

        public ShareContent getContent() {
            return content;
        }

        public void setContent(ShareContent content) {
            this.content = content;
        }

        public Map<ShareType, ShareContent> getChannelContents() {
            return channelContents;
        }

        public void setChannelContents(Map<ShareType, ShareContent> channelContents) {
            this.channelContents = channelContents;
        }

        /**
         * The content shared on a channel that has none of its own.
         */
        public ShareContent getDefaultContent() {
            return content;
        }

        /**
         * Each channel's own content (the same map as getChannelContents).
         */
        public Map<ShareType, ShareContent> getContentMap() {
            return channelContents;
        }
    }
}
