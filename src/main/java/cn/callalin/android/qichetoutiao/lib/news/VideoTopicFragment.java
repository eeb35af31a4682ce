/*
 * Shows a video topic inside a video news page. loadArticle fetches topic data through
 * TopicsInfoRequest with this fragment as the callback. showTopics turns the first topic's items
 * into articles, shows them in a child VideoListFragment and selects the first one automatically.
 * Each selection starts an ArticleApiTask whose result goes to VideoDetailCallback. Null or empty
 * data is handled as a failure and shows the no-network view.
 */
package cn.callalin.android.qichetoutiao.lib.news;

import android.os.Bundle;

import cn.callalin.android.core.api.async.ApiExecutor;
import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.qichetoutiao.lib.R;
import cn.callalin.android.qichetoutiao.lib.api.AbstractArticleListApi;
import cn.callalin.android.qichetoutiao.lib.comment.CommentController;
import cn.callalin.android.qichetoutiao.lib.detail.ApiCallback;
import cn.callalin.android.qichetoutiao.lib.detail.ArticleApiTask;
import cn.callalin.android.qichetoutiao.lib.detail.VideoNewsFragment;
import cn.callalin.android.qichetoutiao.lib.entity.AllTopicsEntity;
import cn.callalin.android.qichetoutiao.lib.entity.ArticleEntity;
import cn.callalin.android.qichetoutiao.lib.entity.ArticleListEntity;
import cn.callalin.android.qichetoutiao.lib.util.EventUtils;

import java.util.ArrayList;

public class VideoTopicFragment extends VideoNewsFragment implements ApiCallback,
        VideoListFragment.OnArticleSelectListener {

    private AllTopicsEntity topicsData;
    private VideoListFragment videoListFragment;

    private String title;
    /**
     * One callback instance, built with this fragment, is shared by every article load.
     */
    ApiCallback<ArticleEntity> articleCallback = new VideoDetailCallback(this);
    CommentController commentManager;

    /**
     * Only puts the id into the arguments bundle; loadArticle passes the inherited topicId field
     * to the request.
     */
    public static VideoTopicFragment newInstance(String topicId) {
        VideoTopicFragment instance = new VideoTopicFragment();
        Bundle args = new Bundle();
        args.putString("__key_topic_id", topicId);
        instance.setArguments(args);
        return instance;
    }

    @Override
    protected void loadArticle() {
        // The request forwards its started, success, failure and finished calls to this fragment's
        // ApiCallback methods.
        TopicsInfoRequest request = new TopicsInfoRequest(this, topicId);
        ApiExecutor.execute(request);
    }

    @Override
    public String getStatName() {
        return "页面：新闻－视频专辑";
    }

    @Override
    public String getShareTitle() {
        return "视频专辑";
    }

    @Override
    public void onApiStarted() {
        showLoading();
    }

    @Override
    public void onApiSuccess(Object data) {
        showTopics((AllTopicsEntity) data);
    }

    @Override
    public void onApiFailure(Exception exception) {
        showNoNet();
    }

    @Override
    public void onApiFinished() {

    }

    /**
     * Reports a failure for null data, an empty topic list or an empty first topic. Only
     * topics.get(0) is used, and its items are converted with -1000 as the second argument. title
     * is always set from the same string resource, whatever the topic.
     */
    public void showTopics(AllTopicsEntity allTopics) {
        this.topicsData = allTopics;
        if (this.topicsData == null
                || MiscUtils.isEmptyCollection(topicsData.topics)
                || MiscUtils.isEmptyCollection(this.topicsData.topics.get(0).itemList)) {
            onApiFailure(new Exception("数据获取失败"));
            return;
        }
        title = getString(R.string.toutiao__car_service);
        ArrayList<ArticleListEntity> articleList = AbstractArticleListApi.convert(topicsData.topics.get(0).itemList, -1000L);
        // convert can still give an empty list, which is also handled as a failure.
        if (!MiscUtils.isEmptyCollection(articleList)) {
            videoListFragment = VideoListFragment.newInstance(articleList);
            videoListFragment.setListener(this);
            getChildFragmentManager().beginTransaction().replace(R.id.video_news_middle_container, videoListFragment).commit();

            // Loads the first article's detail at once, as if it had been tapped; this also logs
            // the click event in onArticleSelected.
            onArticleSelected(articleList.get(0).getArticleId());
        } else {
            onApiFailure(new Exception("数据获取失败"));
        }

    }

    @Override
    public boolean isDestroyed() {
        // Reports the inherited isDestroyed field to callers through the ApiCallback contract.
        return isDestroyed;
    }

    @Override
    public void onArticleSelected(long articleDetailId) {
        EventUtils.onEvent("新闻－视频专辑－点击视频");
        // Each selection starts a new task with the shared title and delivers the result to
        // articleCallback; the last argument is null.
        ArticleApiTask articleApiTask = new ArticleApiTask(articleCallback, articleDetailId, title, null);
        ApiExecutor.execute(articleApiTask);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // commentManager may be null, so it is destroyed only when set.
        if (commentManager != null) {
            commentManager.destroy();
        }
    }

}
