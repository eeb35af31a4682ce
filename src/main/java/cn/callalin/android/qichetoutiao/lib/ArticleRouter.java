/*
 * Wires the article module into the app and routes incoming URLs to article screens. init sets up
 * messaging, the Jupiter singleton and push, registers five URL starters on the application's
 * UrlHandler, then initializes comments. Each starter calls back into openArticleDetail or
 * openSubjectNews, which read query parameters and start an activity in a new task, or into the
 * joke navigator. initModules sets up ArticleManager and DetailHelper separately and swallows
 * their failures.
 */
package cn.callalin.android.qichetoutiao.lib;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import cn.callalin.android.core.config.CallalinApplication;
import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.jupiter.JupiterManager;
import cn.callalin.android.message.MessageModule;
import cn.callalin.android.push.PushManager;
import cn.callalin.android.qichetoutiao.lib.comment.CommentManager;
import cn.callalin.android.qichetoutiao.lib.detail.DetailHelper;
import cn.callalin.android.qichetoutiao.lib.detail.NewsDetailsActivity;
import cn.callalin.android.qichetoutiao.lib.news.SubjectNewsActivity;
import cn.callalin.android.qichetoutiao.lib.util.LongParser;

/**
 * 文章页路由跳转
 *
 */
public class ArticleRouter {
    private static String pageSource;

    /**
     * 模块功能注册
     *
     * @param callalinApplication
     */
    public static void init(CallalinApplication callalinApplication) {
        MessageModule.doInit();

        // The return value is discarded; the call runs only for the singleton's creation.
        JupiterManager.getInstance();
        // 推送功能
        initPush();

        // URL响应接口注册
        registerSchemeHandlers(callalinApplication);

        // 评论相关
        CommentManager.init();
    }

    /**
     * Example: for a URL whose query holds id=123, the detail activity gets 123 under
     * qc_extra_article_id. A missing or non-numeric id goes to LongParser and its result is used
     * as is. Returns true whenever url is non-empty, because nothing here catches parse or start
     * failures.
     */
    static boolean openArticleDetail(Context context, String url) {
        boolean succeed = false;
        if (! MiscUtils.isEmpty(url)) {
            // Web地址跳转
            Uri uri = Uri.parse(url);
            String articleId = uri.getQueryParameter("id");

            // 获取页面数据
            long targetArticleId = LongParser.parseLong(articleId);

            //启动页面
            Intent intent = new Intent(context, NewsDetailsActivity.class);
            intent.putExtra("qc_extra_article_id", targetArticleId);
            // FLAG_ACTIVITY_NEW_TASK allows starting from a non-activity Context such as the
            // application.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);

            succeed = true;
        }
        return succeed;
    }

    /**
     * Example: id=42&title=Cars starts the subject list with category 42 and title Cars; title and
     * appName may be null if absent.
     */
    static boolean openSubjectNews(Context context, String url) {
        boolean succeed = false;
        if ((! MiscUtils.isEmpty(url))) {
            // Unlike openArticleDetail, every failure is caught and reported as false, including
            // the NumberFormatException that Long.parseLong throws for a missing or non-numeric
            // id.
            try {
                // Web地址跳转
                Uri uri = Uri.parse(url);
                String categoryId = uri.getQueryParameter("id");
                String title = uri.getQueryParameter("title");
                String productName = uri.getQueryParameter("appName");

                //启动页面
                Intent intent = new Intent(context, SubjectNewsActivity.class);
                intent.putExtra("__top_extra_category_id__", Long.parseLong(categoryId));
                intent.putExtra("__top_extra_title__", title);
                intent.putExtra("__top_extra_product_name__", productName);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);

                succeed = true;
            } catch (Exception e) {
            }
        }
        return succeed;
    }


    /**
     * Registers two custom-scheme and three web addresses, each mapped to its own starter; nothing
     * is registered if application is null.
     */
    private static void registerSchemeHandlers(CallalinApplication application) {
        if (application != null) {
            application.getUrlHandler().register("mc-toutiao://article-detail", new ArticleDetailSchemeHandler());
            application.getUrlHandler().register("mc-toutiao://subject-articles", new SubjectSchemeHandler());
            application.getUrlHandler().register("http://toutiao.nav.callalin.cn/article/detail", new ArticleDetailHttpHandler());
            application.getUrlHandler().register("http://toutiao.nav.callalin.cn/subject-articles/list", new SubjectListHttpHandler());
            application.getUrlHandler().register("http://toutiao.nav.callalin.cn/article/joke", new JokeSchemeHandler());
        }
    }

    /**
     * The tag provider is installed after doInit and gives the push module a fixed one-tag list.
     */
    private static void initPush() {
        PushManager.getInstance().doInit();
        PushTagProvider tagProvider = new PushTagProvider();
        PushManager.getInstance().setTagProvider(tagProvider);
    }

    public static String getPageSource() {
        return pageSource;
    }

    public static void initModules(Context context) {
        // An exception from either call is printed and swallowed, so DetailHelper.initialize is
        // skipped when ArticleManager.init throws.
        try {
            ArticleManager.getInstance().init(context);

            DetailHelper.initialize();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
