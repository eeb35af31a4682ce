package cn.callalin.android.mars.student.manager.impl;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.core.api.model.PageResult;
import cn.callalin.android.mars.student.api.MarsApi;
import cn.callalin.android.mars.student.api.po.CommentItemData;

/**
 * 详情页的数据：详情和它的第一页点评（点评的 topic 是详情的 id）
 */
class DetailWithComments<D> {
    static final String COMMENT_LIST = "/api/open/comment/list.htm";
    /** 详情页只显示前几条点评 */
    static final int DETAIL_COMMENT_COUNT = 3;

    final D detail;
    final PageResult<CommentItemData> comments;

    private DetailWithComments(D detail, PageResult<CommentItemData> comments) {
        this.detail = detail;
        this.comments = comments;
    }

    static <D> DetailWithComments<D> load(MarsApi api, String detailPath, Class<D> clazz, long topicId)
            throws InternalException, ApiException, HttpException {
        return load(api, detailPath, clazz, topicId, 1, DETAIL_COMMENT_COUNT);
    }

    static <D> DetailWithComments<D> load(MarsApi api, String detailPath, Class<D> clazz, long topicId, int page,
                                          int limit) throws InternalException, ApiException, HttpException {
        D detail = api.getData(detailPath, clazz);
        return new DetailWithComments<D>(detail, comments(api, null, topicId, page, limit));
    }

    static PageResult<CommentItemData> comments(MarsApi api, String placeToken, long topicId, int page, int limit)
            throws InternalException, ApiException, HttpException {
        return api.getPage(MarsApi.path(COMMENT_LIST, "placeToken", placeToken, "topic", String.valueOf(topicId),
                "page", String.valueOf(page), "limit", String.valueOf(limit)), CommentItemData.class);
    }
}
