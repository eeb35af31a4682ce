/*
 * Tracks the comment count for one place token and topic, and passes load and publish events on to
 * listeners. init registers a receiver with the broadcast manager and release unregisters it. The
 * receiver drops any broadcast whose topic or place token differs from the config. On a success
 * broadcast that carries comment data, it adds one to the count and reports the new total.
 * loadCount fetches the total through the config's comment API and reports loading, then either
 * loaded or failure; listeners are held weakly and every notification is posted to the UI thread.
 */
package cn.callalin.android.comment.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import cn.callalin.android.comment.api.data.CommentListJsonData;
import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.core.utils.MiscUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class CommentAware {
    /**
     * reset sets this to 0, loadCount overwrites it with the API total, and each matching success
     * broadcast adds 1.
     */
    int commentCount;
    /**
     * This flag guards init, so a second call before release does not register the receiver twice.
     */
    private boolean init;
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String topic = intent.getStringExtra("__topic__");
            String placeToken = intent.getStringExtra("__place_token__");
            if (commentConfig == null) {
                log("接收到广播，但是commentConfig是空");
                return;
            }
            // Without both keys set, no broadcast can be matched, so every broadcast is ignored.
            if (MiscUtils.isEmpty(commentConfig.getPlaceToken()) || MiscUtils.isEmpty(commentConfig.getTopic())) {
                log("接收到广播，但是commentConfig getPlaceToken或者getTopic是空");
                return;
            }
            if (!commentConfig.getTopic().equals(topic) || !commentConfig.getPlaceToken().equals(placeToken)) {
                return;
            }
            // The START and END actions are registered too, but they pass the checks above and
            // then do nothing here.
            if ("cn.callalin.android.comment.ACTION_COMMENT_SUCCESS".equals(intent.getAction())) {
                CommentListJsonData commentListJsonData = (CommentListJsonData) intent.getSerializableExtra("__comment_list_jsondata__");
                if (commentListJsonData != null) {
                    // For example, if loadCount set the count to 5, a matching success broadcast
                    // makes it 6. Both the hook and the listeners receive 6: the hook is called
                    // directly, and the listeners are reached through a UI-thread post.
                    commentCount++;
                    CommentHelper.getInstance().onPublishSuccess(getCommentConfig());
                    onPublishSuccess(commentListJsonData, commentCount);
                    notifyPublishSuccess(commentListJsonData, commentCount);
                }
            }
        }
    };
    /**
     * Weak references let a listener be garbage collected without being removed first; cleared
     * entries are skipped when notifying.
     */
    final List<WeakReference<CommentListener>> commentListeners = new ArrayList<WeakReference<CommentListener>>();
    CommentConfig commentConfig;

    public CommentAware(CommentConfig commentConfig) {
        this.commentConfig = commentConfig;
    }

    protected void onPublishSuccess(CommentListJsonData commentListJsonData, int commentTotalCount) {

    }

    //加载评论条数
    public void loadCount() {
        // The API call is handed to ActivityTracker.execute. Listeners first hear onLoading, then
        // onLoaded, or onLoadFail with the exception if anything in the block throws.
        ActivityTracker.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    notifyLoading(DataType.COUNT);
                    int commentTotalCount = commentConfig.getCommentApi().getCommentCount(commentConfig.getPlaceToken(),
                            commentConfig.getTopic());
                    setCommentCount(commentTotalCount);
                    notifyLoaded(DataType.COUNT);
                } catch (Exception e) {
                    e.printStackTrace();
                    notifyFail(DataType.COUNT, e);
                }
            }
        });
    }

    void notifyLoaded(final DataType type) {
        ActivityTracker.postOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The loop iterates over a copy, so a callback may add or remove listeners. The
                // count is read when the post runs, not when it was queued.
                for (WeakReference<CommentListener> weakReference : new ArrayList<WeakReference<CommentListener>>(commentListeners)) {
                    CommentListener commentListener = weakReference.get();
                    if (commentListener != null) {
                        commentListener.onLoaded(type, getCommentCount());
                    }
                }
            }
        });
    }

    void notifyPublishSuccess(final CommentListJsonData commentListJsonData, final int commentTotalCount) {
        ActivityTracker.postOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (WeakReference<CommentListener> weakReference : new ArrayList<WeakReference<CommentListener>>(commentListeners)) {
                    CommentListener commentListener = weakReference.get();
                    if (commentListener != null) {
                        commentListener.onCommentSuccess(commentListJsonData, commentTotalCount);
                    }
                }
            }
        });
    }

    void notifyFail(final DataType type, final Exception e) {
        ActivityTracker.postOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (WeakReference<CommentListener> weakReference : new ArrayList<WeakReference<CommentListener>>(commentListeners)) {
                    CommentListener commentListener = weakReference.get();
                    if (commentListener != null) {
                        commentListener.onLoadFail(type, e);
                    }
                }
            }
        });
    }

    void notifyLoading(final DataType type) {
        ActivityTracker.postOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (WeakReference<CommentListener> weakReference : new ArrayList<WeakReference<CommentListener>>(commentListeners)) {
                    CommentListener commentListener = weakReference.get();
                    if (commentListener != null) {
                        commentListener.onLoading(type);
                    }
                }
            }
        });
    }

    public synchronized void removeCommentListener(CommentListener commentListener) {
        for (WeakReference<CommentListener> ref : commentListeners) {
            // Listeners are matched by identity and only the first match is removed; breaking
            // right after the removal stops iteration over a list that was just changed.
            if (ref.get() == commentListener) {
                commentListeners.remove(ref);
                break;
            }
        }
    }

    public synchronized void addCommentListener(CommentListener commentListener) {
        // A null listener is ignored, and a listener already present by identity is not added
        // again.
        if (commentListener != null) {
            boolean exist = false;
            for (WeakReference<CommentListener> ref : commentListeners) {
                if (ref.get() == commentListener) {
                    exist = true;
                    break;
                }
            }
            if (!exist) {
                commentListeners.add(new WeakReference<CommentListener>(commentListener));
            }
        }
    }

    public void init() {
        if (!init) {
            init = true;
            IntentFilter intentFilter = new IntentFilter("cn.callalin.android.comment.ACTION_COMMENT_SUCCESS");
            intentFilter.addAction("cn.callalin.android.comment.ACTION_COMMENT_END");
            intentFilter.addAction("cn.callalin.android.comment.ACTION_COMMENT_START");
            ActivityTracker.getBroadcastManager().registerReceiver(receiver, intentFilter);

        }
    }

    public void release() {
        // The receiver is unregistered without checking init, and clearing the flag lets a later
        // init register it again.
        ActivityTracker.getBroadcastManager().unregisterReceiver(receiver);
        init = false;
    }

    public void reset() {
        commentCount = 0;
    }

    final void log(String message) {
        LogUtils.w(CommentAware.class.getSimpleName(), message);
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public CommentConfig getCommentConfig() {
        return commentConfig;
    }

    public void setCommentConfig(CommentConfig commentConfig) {
        this.commentConfig = commentConfig;
    }
}
