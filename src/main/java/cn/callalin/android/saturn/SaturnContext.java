package cn.callalin.android.saturn;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.utils.AppUtils;
import cn.callalin.android.saturn.api.ApiConfig;
import cn.callalin.android.saturn.api.ClubApi;
import cn.callalin.android.saturn.api.TopicApi;
import cn.callalin.android.saturn.api.data.list.ClubListJsonData;

import java.util.List;

/**
 * What the community needs to know about the app that hosts it: which app it is, its name, the API
 * host, the look of the home page's title bar, and whether private chat is on.
 */
public class SaturnContext {

    /**
     * The apps the community runs in.
     */
    public enum App {
        JIA_KAO, MAI_CHE_BAO_DIAN
    }

    /**
     * The host app's name.
     */
    public static class AppInfo {
        public String getFullName() {
            return AppUtils.getAppName();
        }
    }

    private static final SaturnContext instance = new SaturnContext();
    private static App app = App.JIA_KAO;
    private static String apiHost = ApiConfig.DEFAULT_HOST;
    private static boolean chatEnabled = true;

    private SaturnContext() {
    }

    public static SaturnContext getInstance() {
        return instance;
    }

    /**
     * All clubs, as the club pickers offer them.
     */
    public List<ClubListJsonData> getClubList() throws InternalException, ApiException, HttpException {
        return getApi().getClubList();
    }

    public static ClubApi getApi() {
        return new ClubApi();
    }

    /**
     * Where the home page's hot topics come from.
     */
    public static TopicApi getTopicDataProvider() {
        return new TopicApi();
    }

    public static String getApiHost() {
        return apiHost;
    }

    public static App getApp() {
        return app;
    }

    public static App getCurrentApp() {
        return app;
    }

    public static AppInfo getAppInfo() {
        return new AppInfo();
    }

    public static boolean isChatEnabled() {
        return chatEnabled;
    }

    public static String getHomeStatName() {
        return "社区首页";
    }

    /**
     * Put before page names in statistics, e.g. "社区-主页".
     */
    public static String getPagePrefix() {
        return "社区-";
    }

    public static String getHomeTitle() {
        return "驾考社区";
    }

    public static int getNavigationRightIcon() {
        return R.drawable.saturn__selector_generic_edit_icon;
    }

    public static int getTitleTextSize() {
        return R.dimen.saturn__title_text_size;
    }

    public static int getTitleTextColor() {
        return R.color.core__title_bar_text_color;
    }

    public static int getNavigationBarBackground() {
        return R.drawable.saturn__navigation_bar_bg;
    }
}
