package cn.callalin.android.saturn.api;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.api.fetchmore.ApiListResponse;
import cn.callalin.android.core.api.fetchmore.ListRequestParams;
import cn.callalin.android.core.http.ParamPair;
import cn.callalin.android.saturn.api.data.list.CommentListJsonData;
import cn.callalin.android.saturn.api.data.user.CommentGroupJsonData;

import java.util.ArrayList;
import java.util.List;

/**
 * Replies: a topic's replies by page or by cursor (oldest first, or newest first with desc; only
 * the topic author's with onlyAuthor), a user's replies; sending, deleting and reporting a reply.
 */
public class CommentApi extends SaturnBaseApi {

    /**
     * A page of a topic's replies; a page below 1 asks for the first.
     */
    public ApiListResponse<CommentListJsonData> getCommentListByPage(long topicId, boolean desc, boolean onlyAuthor, int page)
            throws InternalException, ApiException, HttpException {
        ListRequestParams params = new ListRequestParams();
        params.setPage(Math.max(page, 1));
        return httpGetList("/api/open/comment/page-list.htm?topicId=" + topicId + "&desc=" + desc
                + "&onlyAuthor=" + onlyAuthor, params, CommentListJsonData.class);
    }

    /**
     * The replies of a topic that follow the cursor (the id of the last reply shown).
     */
    public ApiListResponse<CommentListJsonData> getCommentListByCursor(long topicId, boolean desc, boolean onlyAuthor,
                                                                       ListRequestParams params)
            throws InternalException, ApiException, HttpException {
        return httpGetList("/api/open/comment/list.htm?topicId=" + topicId + "&desc=" + desc
                + "&onlyAuthor=" + onlyAuthor, params, CommentListJsonData.class);
    }

    /**
     * The replies of a topic around the given reply (a link to a reply opens there).
     */
    public ApiListResponse<CommentListJsonData> getCommentListByCommentId(long topicId, long commentId)
            throws InternalException, ApiException, HttpException {
        return httpGetList("/api/open/comment/list.htm?topicId=" + topicId + "&commentId=" + commentId,
                null, CommentListJsonData.class);
    }

    /**
     * The user's latest replies: data.itemList, with the number of all their replies in data.count.
     */
    public ApiResponse getCommentList(String callalinId) throws InternalException, ApiException, HttpException {
        return httpGet("/api/open/comment/user-latest.htm?userId=" + encode(callalinId) + "&pageSize=3");
    }

    /**
     * A page of the user's replies, each with the title of its topic.
     */
    public ApiListResponse<CommentGroupJsonData> fetchComments(String callalinId, ListRequestParams params)
            throws InternalException, ApiException, HttpException {
        return httpGetList("/api/open/comment/user-list.htm?userId=" + encode(callalinId), params,
                CommentGroupJsonData.class);
    }

    /**
     * Sends a reply; returns it as the reply list shows it.
     */
    public CommentListJsonData publishComment(List<ParamPair> params) throws InternalException, ApiException, HttpException {
        return httpPost("/api/open/comment/create.htm", params).getData(CommentListJsonData.class);
    }

    /**
     * Deletes one of the current user's own replies.
     */
    public void deleteComment(long commentId) throws InternalException, ApiException, HttpException {
        List<ParamPair> params = new ArrayList<ParamPair>();
        params.add(new ParamPair("commentId", String.valueOf(commentId)));
        httpPost("/api/open/comment/delete.htm", params);
    }

    public void reportComment(long commentId, String reason) throws InternalException, ApiException, HttpException {
        List<ParamPair> params = new ArrayList<ParamPair>();
        params.add(new ParamPair("commentId", String.valueOf(commentId)));
        params.add(new ParamPair("reason", reason));
        httpPost("/api/open/comment/report.htm", params);
    }
}
