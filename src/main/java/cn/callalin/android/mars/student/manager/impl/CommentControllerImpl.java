package cn.callalin.android.mars.student.manager.impl;

import cn.callalin.android.core.api.async.ApiCallback;
import cn.callalin.android.core.api.async.ApiExecutor;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.mars.core.api.model.PageResult;
import cn.callalin.android.mars.student.api.MarsApi;
import cn.callalin.android.mars.student.api.po.CommentItemData;
import cn.callalin.android.mars.student.api.po.CommentItemSendData;
import cn.callalin.android.mars.student.api.po.ScoreEntity;
import cn.callalin.android.mars.student.api.po.TrainFieldItemEntity;
import cn.callalin.android.mars.student.callback.CommentSendCallback;
import cn.callalin.android.mars.student.manager.CommentController;
import cn.callalin.android.mars.student.manager.to.CommentSendPost;
import cn.callalin.android.mars.student.view.CommentDetailView;
import cn.callalin.android.mars.student.view.CommentListView;

import java.util.List;

/**
 * 点评的请求。结果交给构造时给的点评列表、点评详情或发送回调；只点赞时不需要回调
 */
public class CommentControllerImpl implements CommentController {
    /** 点评列表每页条数 */
    static final int PAGE_SIZE = 20;

    private CommentListView listView;
    private CommentDetailView detailView;
    private CommentSendCallback sendCallback;

    public CommentControllerImpl() {
    }

    public CommentControllerImpl(CommentListView listView) {
        this.listView = listView;
    }

    public CommentControllerImpl(CommentDetailView detailView) {
        this.detailView = detailView;
    }

    public CommentControllerImpl(CommentSendCallback sendCallback) {
        this.sendCallback = sendCallback;
    }

    /**
     * 评分汇总（还没有评分时为 null）和第一页点评
     */
    @Override
    public void loadComments(final String placeToken, final long topicId) {
        ApiExecutor.execute(new ApiCallback<CommentListView, ScoredPage>(listView) {
            @Override
            public ScoredPage request() throws Exception {
                MarsApi api = new MarsApi();
                ScoredPage result = new ScoredPage();
                try {
                    result.score = api.getData(MarsApi.path("/api/open/comment/score.htm", "placeToken", placeToken,
                            "topic", String.valueOf(topicId)), ScoreEntity.class);
                } catch (ApiException noScore) {
                    result.score = null;
                }
                result.comments = DetailWithComments.comments(api, placeToken, topicId, 1, PAGE_SIZE);
                return result;
            }

            @Override
            public void onApiSuccess(ScoredPage result) {
                get().showComments(result.score, result.comments);
            }

            @Override
            public void onApiFailure(Exception exception) {
                super.onApiFailure(exception);
                get().refreshData();
            }
        });
    }

    private static class ScoredPage {
        ScoreEntity score;
        PageResult<CommentItemData> comments;
    }

    @Override
    public void loadFirstPage(String placeToken, long topicId) {
        loadComments(placeToken, topicId);
    }

    @Override
    public void loadPage(final String placeToken, final long topicId, final int page) {
        ApiExecutor.execute(new ApiCallback<CommentListView, PageResult<CommentItemData>>(listView) {
            @Override
            public PageResult<CommentItemData> request() throws Exception {
                return DetailWithComments.comments(new MarsApi(), placeToken, topicId, page, PAGE_SIZE);
            }

            @Override
            public void onApiSuccess(PageResult<CommentItemData> result) {
                get().onCommentsLoaded(result);
            }

            @Override
            public void onApiFailure(Exception exception) {
                super.onApiFailure(exception);
                get().onLoadError();
            }
        });
    }

    @Override
    public void loadCommentDetail(final long commentId) {
        ApiExecutor.execute(new ApiCallback<CommentDetailView, CommentItemData>(detailView) {
            @Override
            public CommentItemData request() throws Exception {
                return new MarsApi().getData(MarsApi.path("/api/open/comment/detail.htm",
                        "dianpingId", String.valueOf(commentId)), CommentItemData.class);
            }

            @Override
            public void onApiSuccess(CommentItemData data) {
                get().onCommentLoaded(data);
            }

            @Override
            public void onApiFailure(Exception exception) {
                super.onApiFailure(exception);
                get().onLoadFailed();
            }
        });
    }

    @Override
    public void loadTrainFields(final long topicId) {
        ApiExecutor.execute(new ApiCallback<CommentListView, List<TrainFieldItemEntity>>(listView) {
            @Override
            public List<TrainFieldItemEntity> request() throws Exception {
                return new MarsApi().getPage(MarsApi.path("/api/open/train-field/list.htm",
                        "jiaxiaoId", String.valueOf(topicId), "limit", "100"), TrainFieldItemEntity.class).getData();
            }

            @Override
            public void onApiSuccess(List<TrainFieldItemEntity> trainFields) {
                get().onTrainFieldsLoaded(trainFields);
            }
        });
    }

    /**
     * 提交一条本地保存的点评（图片已上传），结果按本地 id 回调
     */
    @Override
    public void submitComment(final CommentSendPost post) {
        ApiExecutor.execute(new ApiCallback<CommentSendCallback, CommentItemSendData>(sendCallback) {
            @Override
            public CommentItemSendData request() throws Exception {
                return new MarsApi().post("/api/open/comment/create.htm", post.toParams())
                        .getData(CommentItemSendData.class);
            }

            @Override
            public void onApiSuccess(CommentItemSendData data) {
                get().onSendSuccess(post.getId(), data);
            }

            @Override
            public void onApiFailure(Exception exception) {
                super.onApiFailure(exception);
                get().onSendFailure(post.getId(), exception);
            }
        });
    }

    /**
     * 点赞只通知服务器，结果不回调（点赞数已在本地记下）
     */
    @Override
    public void praiseComment(final long commentId) {
        ApiExecutor.execute(new ApiCallback<Object, Void>(this) {
            @Override
            public Void request() throws Exception {
                new MarsApi().post("/api/open/comment/zan.htm", "dianpingId", String.valueOf(commentId));
                return null;
            }

            @Override
            public void onApiFailure(Exception exception) {
                LogUtils.w("CommentController", "zan " + commentId, exception);
            }
        });
    }

    @Override
    public void praise(long commentId) {
        praiseComment(commentId);
    }
}
