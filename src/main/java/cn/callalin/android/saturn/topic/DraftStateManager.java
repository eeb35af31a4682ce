/*
 * Singleton that turns draft-related local broadcasts into callbacks for registered listeners and
 * pairs each one with the session's unread draft count from DraftDb. Its constructor registers
 * DraftActionReceiver for five actions, and each matching broadcast calls notifyDraftStateChange.
 * That method queries the count once and passes it to every listener still reachable. Listeners
 * are held weakly and pruned during notification, so they need no removal call, but each must be
 * strongly referenced elsewhere to keep receiving.
 */
package cn.callalin.android.saturn.topic;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.saturn.db.DraftDb;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class DraftStateManager {
    /**
     * As a field initialiser this runs before the constructor body, so the receiver already exists
     * when the constructor registers it.
     */
    private BroadcastReceiver broadcastReceiver = new DraftActionReceiver(DraftStateManager.this);
    private List<WeakReference<DraftStateListener>> listeners;
    private static DraftStateManager instance;

    private DraftStateManager() {
        listeners = new ArrayList<WeakReference<DraftStateListener>>();
        IntentFilter filter = new IntentFilter();
        filter.addAction("cn.callalin.android.saturn.ACTION_SEND_REPLY_SUCCESS");
        filter.addAction("cn.callalin.android.saturn.ACTION_SEND_TOPIC_SUCCESS");
        filter.addAction("cn.callalin.android.saturn.ACTION_SEND_REPLY_FAILURE");
        filter.addAction("cn.callalin.android.saturn.ACTION_SEND_TOPIC_FAILURE");
        filter.addAction("cn.callalin.android.saturn.ACTION_DRAFT_DELETED");
        LocalBroadcastManager.getInstance(ActivityTracker.getContext()).registerReceiver(broadcastReceiver, filter);
    }

    final void notifyDraftStateChange(String state) {
        int unreadCount = getUnreadCount();
        LogUtils.i("saturn_tag", "draft action:" + state + ",unread:" + unreadCount);
        // An index loop is used because cleared references are removed mid-loop, and i is stepped
        // back after each removal so the entry that shifts into slot i is not skipped. Example:
        // with three entries where the second is cleared, removing at i=1 moves the third to index
        // 1, and i-- followed by i++ visits it.
        for (int i = 0; i < listeners.size(); i++) {
            WeakReference<DraftStateListener> listenerRef = listeners.get(i);
            DraftStateListener listener = listenerRef.get();
            if (listener != null) {
                listener.onDraftStateChange(state, unreadCount);
            } else {
                listeners.remove(listenerRef);
                i--;
            }
        }
    }

    /**
     * Creates the single instance on first call. ActivityTracker must already supply a context,
     * because the constructor registers the receiver with it.
     */
    public static DraftStateManager getInstance() {
        if (instance == null) {
            instance = new DraftStateManager();
        }
        return instance;
    }

    public void refreshUnreadCount() {
        DraftDb.getInstance().querySessionUnreadCount();
    }

    public int getUnreadCount() {
        return DraftDb.getInstance().querySessionUnreadCount();
    }

    /**
     * Marks the session unread in DraftDb, then queries the count again.
     */
    public void markSessionUnread() {
        DraftDb.getInstance().setSessionUnread();
        refreshUnreadCount();
    }

    /**
     * There is no duplicate check, so adding the same listener twice means it is notified twice
     * for each broadcast.
     */
    public void addListener(DraftStateListener listener) {
        listeners.add(new WeakReference<DraftStateListener>(listener));
    }

    public interface DraftStateListener {

        void onDraftStateChange(String state, int unreadCount);
    }
}
