/*
 * Registers every navigation route at startup. Custom mc-saturn links are bound on the
 * application's UrlHandler, with each starter holding the application to launch from, while http
 * links go to the static UrlDispatcher. Starters parse their own parameters and return false to
 * reject a URL; the scheme starters share parseLongOrDefault.
 */
package cn.callalin.android.saturn.helper;

import cn.callalin.android.core.activity.UrlDispatcher;
import cn.callalin.android.core.config.CallalinApplication;

public class SchemeRouter {


    public static void registerAll(CallalinApplication application) {
        // Http routes go first, then the four scheme routes; each register call maps one URL to
        // one starter.
        registerHttpRoutes();
        registerTopicDetailScheme(application);
        registerClubDetailScheme(application);
        registerTopicListByTagScheme(application);
        registerPublishTopicScheme(application);
    }

    private static void registerClubDetailScheme(CallalinApplication application) {
        application.getUrlHandler().register("mc-saturn://club-detail", new ClubDetailStarter(application));
    }

    private static void registerTopicDetailScheme(CallalinApplication application) {
        application.getUrlHandler().register("mc-saturn://topic-detail", new TopicDetailStarter(application));
    }

    private static void registerTopicListByTagScheme(CallalinApplication application) {
        application.getUrlHandler().register("mc-saturn://topic-list-by-tag", new TopicTagListStarter(application));
    }

    private static void registerPublishTopicScheme(CallalinApplication application) {
        application.getUrlHandler().register("mc-saturn://publish-topic", new PublishTopicStarter());
    }

    private static void registerHttpRoutes() {
        UrlDispatcher.register("http://saturn.nav.example/club/detail", new ClubDetailHttpStarter());
        UrlDispatcher.register("http://saturn.nav.example/topic/list-by-tag", new TopicTagListHttpStarter());
        UrlDispatcher.register("http://saturn.nav.example/topic/publish", new PublishTopicHttpStarter());
        UrlDispatcher.register("http://saturn.nav.example/topic/detail", new TopicDetailHttpStarter());
        // Web topic pages open the native detail screen for their topicId.
        UrlDispatcher.register("http://forum.web.example/web/topic.htm", new WebTopicStarter());
        UrlDispatcher.register("http://saturn.nav.example/topic/reply", new TopicReplyStarter());
    }

    /**
     * Returns defaultValue for null, empty, non-numeric or out-of-range input, after printing the
     * stack trace. Example: "42" gives 42, while "4x" or null gives defaultValue.
     */
    static long parseLongOrDefault(String value, long defaultValue) {
        try {
            return Long.parseLong(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defaultValue;
    }

}
