package cn.callalin.android.qichetoutiao.lib.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

/**
 * The editors' tools on the news system's articles (signed-in editors only): an article's id in
 * the editing system, taking an article down, its tags, its thumbnails and its recommend mark.
 */
public class EditToutiaoArticleApi extends EditBaseApi {

    /**
     * The article's id in the editing system.
     */
    public long getSourceArticleId(long articleId) throws InternalException, ApiException, HttpException {
        JSONObject data = get(path("/api/open/edit/article/source-id.htm", "articleId", String.valueOf(articleId))).getData();
        return data == null ? -1 : data.getLongValue("sourceArticleId");
    }

    public boolean takeDown(long articleId) throws InternalException, ApiException, HttpException {
        post("/api/open/edit/article/take-down.htm", "articleId", String.valueOf(articleId));
        return true;
    }

    /**
     * Sets the article's tags, in this order.
     */
    public boolean updateTags(long articleId, List<String> tags) throws InternalException, ApiException, HttpException {
        post("/api/open/edit/article/tags.htm", "articleId", String.valueOf(articleId), "tags", join(tags));
        return true;
    }

    /**
     * Sets the thumbnails that the lists show for the article.
     */
    public boolean updateThumbnails(long articleId, List<String> thumbnails) throws InternalException, ApiException, HttpException {
        post("/api/open/edit/article/thumbnails.htm", "articleId", String.valueOf(articleId), "thumbnails", join(thumbnails));
        return true;
    }

    /**
     * Marks the article as recommended (recommendHot 1) or takes the mark off (0).
     */
    public boolean setRecommend(long articleId, boolean recommend) throws InternalException, ApiException, HttpException {
        post("/api/open/edit/article/recommend.htm", "articleId", String.valueOf(articleId), "recommendHot", recommend ? "1" : "0");
        return true;
    }
}
