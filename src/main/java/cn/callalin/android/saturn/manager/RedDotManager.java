package cn.callalin.android.saturn.manager;

import cn.callalin.android.core.api.fetchmore.ApiListResponse;
import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.saturn.api.TopicApi;
import cn.callalin.android.saturn.api.data.list.TopicListJsonData;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Red dots on the host app's community entry: a check counts the hot topics posted since the dot was
 * last cleared and tells the listeners (held weakly) on the UI thread.
 */
public class RedDotManager {
    private static final String PREF_NAME = "saturn_red_dot";

    public interface RedDotListener {
        void onReceiveRedDot(RedDot redDot);
    }

    private static final List<WeakReference<RedDotListener>> listeners = new ArrayList<WeakReference<RedDotListener>>();

    private RedDotManager() {
    }

    public static synchronized void addListener(RedDotListener listener) {
        listeners.add(new WeakReference<RedDotListener>(listener));
    }

    /**
     * Counts in the background and tells the listeners.
     */
    public static void check(final RedDotType type) {
        ActivityTracker.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    long seen = MiscUtils.getPreferenceLong(PREF_NAME, type.name(), 0L);
                    ApiListResponse<TopicListJsonData> hot = new TopicApi().getHotTopicList(null);
                    int count = 0;
                    for (TopicListJsonData topic : hot.getList()) {
                        if (topic.getCreateTime() > seen) {
                            count++;
                        }
                    }
                    notifyListeners(new RedDot(type, count));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The user has looked: later checks count from now, and the dot goes away.
     */
    public static void clearRedDot(RedDotType type) {
        MiscUtils.setPreferenceLong(PREF_NAME, type.name(), System.currentTimeMillis());
        notifyListeners(new RedDot(type, 0));
    }

    private static void notifyListeners(final RedDot redDot) {
        ActivityTracker.postOnUiThread(new Runnable() {
            @Override
            public void run() {
                List<RedDotListener> alive = new ArrayList<RedDotListener>();
                synchronized (RedDotManager.class) {
                    for (int i = listeners.size() - 1; i >= 0; i--) {
                        RedDotListener listener = listeners.get(i).get();
                        if (listener == null) {
                            listeners.remove(i);
                        } else {
                            alive.add(listener);
                        }
                    }
                }
                for (RedDotListener listener : alive) {
                    listener.onReceiveRedDot(redDot);
                }
            }
        });
    }
}
