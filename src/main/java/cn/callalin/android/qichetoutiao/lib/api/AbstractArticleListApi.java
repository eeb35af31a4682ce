package cn.callalin.android.qichetoutiao.lib.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.api.fetchmore.ApiListResponse;
import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.qichetoutiao.lib.api.data.NewsSummary;
import cn.callalin.android.qichetoutiao.lib.api.data.RemoteArticleListEntity;
import cn.callalin.android.qichetoutiao.lib.entity.ArticleListEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the APIs that give article lists: reads a list of RemoteArticleListEntity and converts
 * it into list rows.
 */
public abstract class AbstractArticleListApi extends ToutiaoBaseApi {

    /**
     * Reads the cursor list at path (data.itemList) as list rows of the category.
     */
    protected ApiListResponse<RemoteArticleListEntity> getRemoteList(String path)
            throws InternalException, ApiException, HttpException {
        return httpGet(path).parseFetchMoreResponse(RemoteArticleListEntity.class);
    }

    /**
     * One list row from the API's form: the summary fields, the type and its data (the
     * content), under the given category.
     */
    public static ArticleListEntity convert(RemoteArticleListEntity remote, Long categoryId) {
        ArticleListEntity entity = new ArticleListEntity();
        entity.setArticleId(remote.articleId);
        entity.setCategoryId(categoryId);
        entity.setUpdateTime(remote.updateTime);
        NewsSummary summary = remote.content;
        if (summary != null) {
            entity.setTitle(summary.title);
            entity.setSource(summary.source);
            entity.setAuthor(summary.author);
            entity.setCommentCount(summary.commentCount);
            entity.setHitCount(summary.hitCount);
            entity.setUpCount(summary.upCount);
            entity.setThumbnails(summary.thumbnails);
            entity.setRecommendHot(summary.recommendHot);
            entity.setDisplayType(summary.displayType);
            entity.setPublishTime(summary.publishTime);
        }
        if (remote.action != null) {
            if (MiscUtils.isNotEmpty(remote.action.type)) {
                entity.setType(MiscUtils.parseInt(remote.action.type, 1));
            }
            entity.setLabelType(remote.action.labelType);
            entity.setContent(remote.action.data);
        }
        return entity;
    }

    public static ArrayList<ArticleListEntity> convert(List<RemoteArticleListEntity> remotes, Long categoryId) {
        ArrayList<ArticleListEntity> list = new ArrayList<>();
        if (remotes != null) {
            for (RemoteArticleListEntity remote : remotes) {
                list.add(convert(remote, categoryId));
            }
        }
        return list;
    }
}
