package cn.callalin.android.saturn.manager;

import cn.callalin.android.core.config.ActivityTracker;

import java.util.ArrayList;
import java.util.List;

/**
 * News for the user's follow pages (new friends found in the address book, new fans), told to the
 * pages that listen while they show.
 */
public class SaturnNewsManager {

    public enum NewsType {
        ADD_FRIEND(1), FOLLOWED(2);

        private final int id;

        NewsType(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }
    }

    public interface NewsListener {
        void onNewsReceive(NewsType newsType);

        void onNewsDismiss(NewsType newsType);
    }

    private static final List<NewsListener> listeners = new ArrayList<NewsListener>();

    private SaturnNewsManager() {
    }

    public static synchronized void addListener(NewsListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public static synchronized void removeListener(NewsListener listener) {
        listeners.remove(listener);
    }

    public static void notifyNewsReceived(final NewsType newsType) {
        ActivityTracker.postOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (NewsListener listener : snapshot()) {
                    listener.onNewsReceive(newsType);
                }
            }
        });
    }

    public static void notifyNewsDismiss(final NewsType newsType) {
        ActivityTracker.postOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (NewsListener listener : snapshot()) {
                    listener.onNewsDismiss(newsType);
                }
            }
        });
    }

    /**
     * Tells the listeners whether there is news of the types in the mask (NewsType ids or-ed).
     */
    public static void checkNews(int typeMask) {
        if ((typeMask & NewsType.ADD_FRIEND.getId()) != 0) {
            ScanManager.getInstance().hadNews(true);
        }
        if ((typeMask & NewsType.FOLLOWED.getId()) != 0) {
            if (FollowCountManager.getInstance().getUnReadFans() > 0) {
                notifyNewsReceived(NewsType.FOLLOWED);
            } else {
                notifyNewsDismiss(NewsType.FOLLOWED);
            }
        }
    }

    private static synchronized List<NewsListener> snapshot() {
        return new ArrayList<NewsListener>(listeners);
    }
}
