/*
 * Parses card JSON out of list entries and builds in-app navigation URLs for the application's
 * UrlHandler. Each parse method returns null, or 0 for parseSectionType, unless the entry is
 * non-null, has type 64 and has non-empty content. The open methods build a route with query
 * parameters. openTopicDetail goes through ArticleOpenTask so the article is recorded first, while
 * the others hand the URL straight to the handler.
 */
package cn.callalin.android.qichetoutiao.lib.card;

import cn.callalin.android.core.activity.UrlHandler;
import cn.callalin.android.core.config.CallalinApplication;
import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.qichetoutiao.lib.api.data.CommunityInfo;
import cn.callalin.android.qichetoutiao.lib.entity.ArticleEntity;
import cn.callalin.android.qichetoutiao.lib.entity.ArticleListEntity;

import android.net.Uri;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

public class CardNewsUtils {

    public static ToutiaoCardNews parseToutiaoCard(ArticleListEntity articleListEntity) {
        if (articleListEntity != null
                && articleListEntity.getType() == 64
                && !MiscUtils.isEmpty(articleListEntity.getContent())) {
            // fastjson maps the content's JSON keys onto ToutiaoCardNews fields; a JSONException
            // from malformed content propagates to the caller.
            return JSON.parseObject(articleListEntity.getContent(), ToutiaoCardNews.class);
        }
        return null;
    }

    public static VideoCardNews parseVideoCard(ArticleListEntity articleListEntity) {
        if (articleListEntity != null
                && articleListEntity.getType() == 64
                && !MiscUtils.isEmpty(articleListEntity.getContent())) {
            // The gate is identical to parseToutiaoCard, so type 64 alone does not decide which
            // card class is parsed; the caller chooses.
            return JSON.parseObject(articleListEntity.getContent(), VideoCardNews.class);
        }
        return null;
    }

    public static CommunityCardNews parseCommunityCard(ArticleListEntity articleListEntity) {
        if (articleListEntity != null
                && articleListEntity.getType() == 64
                && !MiscUtils.isEmpty(articleListEntity.getContent())) {
            CommunityCardNews communityCardNews = JSON.parseObject(articleListEntity.getContent(), CommunityCardNews.class);
            // extraData is itself JSON text holding an array, so it needs a second parse into
            // CommunityInfo objects after the outer object is read.
            communityCardNews.communityInfos = JSON.parseArray(communityCardNews.extraData, CommunityInfo.class);
            return communityCardNews;
        }
        return null;
    }

    /**
     *
     * @param articleListEntity 资讯对象
     * @return 返回卡片的sectionType，否则返回0
     */
    public static Integer parseSectionType(ArticleListEntity articleListEntity) {
        if (articleListEntity != null
                && articleListEntity.getType() == 64
                && !MiscUtils.isEmpty(articleListEntity.getContent())) {
            try {
                JSONObject jsonObject = JSON.parseObject(articleListEntity.getContent());
                // The value of the sectionType key is read as an Integer; a JSONException is
                // printed and falls through to the default.
                return jsonObject.getInteger("sectionType");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // 0 also covers entries that fail the type or content check.
        return 0;
    }

    public static void openClubDetail(int clubId) {
        StringBuilder sb = new StringBuilder();
        sb.append("http://app-nav.example/club/detail")
                .append("?id=" + clubId);
        openUrl(sb.toString());
    }

    public static void openTagTopicList(int clubId, int tagId, String tagName) {
        StringBuilder sb = new StringBuilder();
        sb.append("http://app-nav.example/topic/list-by-tag")
                .append("?clubId=" + clubId)
                .append("&tagId=" + tagId)
                .append("&tagName=" + Uri.encode(tagName));
        openUrl(sb.toString());
    }

    public static void openTopicDetail(int topicId, ArticleEntity articleEntity) {
        StringBuilder sb = new StringBuilder();
        sb.append("http://app-nav.example/topic/detail")
                .append("?topicId=" + topicId);
        // Routed through openUrlWithEntity so the article is recorded before the topic opens.
        openUrlWithEntity(sb.toString(), articleEntity);
    }

    private static void openUrlWithEntity(String url, ArticleEntity articleEntity) {
        // The handler comes from the application of whichever activity ActivityTracker reports as
        // current, so a current activity must exist when this runs.
        CallalinApplication callalinApplication = (CallalinApplication) ActivityTracker.getCurrentActivity().getApplication();
        UrlHandler urlHandler = callalinApplication.getUrlHandler();
        if (MiscUtils.isNotEmpty(url)
                && urlHandler != null
                && articleEntity != null) {
            // Rather than opening directly, an ArticleOpenTask is handed to
            // ActivityTracker.execute. Nothing happens when the url is empty, no handler is
            // registered or the article is null.
            ActivityTracker.execute(new ArticleOpenTask(articleEntity, urlHandler, url));
        }
    }

    private static void openUrl(String url) {
        CallalinApplication callalinApplication = (CallalinApplication) ActivityTracker.getCurrentActivity().getApplication();
        UrlHandler urlHandler = callalinApplication.getUrlHandler();
        if (MiscUtils.isNotEmpty(url)
                && urlHandler != null) {
            // Called directly on the current thread, with no article recording.
            urlHandler.handleUrl(url);
        }
    }

}
