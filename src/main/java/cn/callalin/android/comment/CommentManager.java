/*
 * Singleton that routes three comment action URLs from UrlDispatcher to registered
 * CommentListeners. The first getInstance call registers the three URL handlers, and each handler
 * calls dispatchAction with its own code. dispatchAction parses placeToken, topic and dianpingId
 * from the URL and offers them to the listeners in the order they were added, stopping at the
 * first one that accepts.
 */
package cn.callalin.android.comment;

import cn.callalin.android.core.activity.UrlDispatcher;
import cn.callalin.android.core.utils.UrlParams;
import cn.callalin.android.user.UserSdk;

import java.util.ArrayList;
import java.util.List;

public class CommentManager {
    private static CommentManager instance;
    private List<CommentListener> listeners = new ArrayList<>();
    /**
     * Guards init so the URL handlers and UserSdk are set up once per instance.
     */
    private boolean init;

    private CommentManager() {
        init();
    }

    private void init() {
        if (!init) {
            init = true;
            UrlDispatcher.register("http://dianping.nav.callalin.cn/reply", new ReplyOpenListener(this));
            UrlDispatcher.register("http://dianping.nav.callalin.cn/zan", new ZanOpenListener(this));
            UrlDispatcher.register("http://dianping.nav.callalin.cn/jinghua", new JinghuaOpenListener(this));

            UserSdk.init();
        }
    }

    // code: 0 = reply, 1 = zan, 2 = jinghua; returns true once a listener handled it
    final boolean dispatchAction(int code, String paramStr) {
        // Missing parameters come back as null, so listeners must accept null values.
        UrlParams param = UrlParams.parse(paramStr);
        String placeToken = param.getString("placeToken", null);
        String topic = param.getString("topic", null);
        String dianpingId = param.getString("dianpingId", null);
        // Listeners are tried in insertion order, and a later one is never asked once an earlier
        // one returns true. An unknown code gives false for every listener.
        for (CommentListener listener2 : listeners) {
            boolean ret;
            switch (code) {
                case 0:
                    ret = listener2.handleReply(placeToken, topic, dianpingId);
                    break;
                case 1:
                    ret = listener2.handleZan(placeToken, topic, dianpingId);
                    break;
                case 2:
                    ret = listener2.handleJinghua(placeToken, topic, dianpingId);
                    break;
                default:
                    ret = false;
            }
            if (ret) {
                return true;
            }
        }
        return false;
    }

    public static synchronized CommentManager getInstance() {
        if (instance == null) {
            instance = new CommentManager();
        }
        return instance;
    }

    public void addListener(CommentListener listener2) {
        // Null and already added listeners are ignored, so adding a listener twice does not make
        // it run twice.
        if ((listener2 != null) && (!listeners.contains(listener2))) {
            listeners.add(listener2);
        }
    }

    public static abstract interface CommentListener {
        public abstract boolean handleReply(String placeToken, String topic, String dianpingId);

        public abstract boolean handleZan(String placeToken, String topic, String dianpingId);

        public abstract boolean handleJinghua(String placeToken, String topic, String dianpingId);
    }
}
