package cn.callalin.android.qichetoutiao.lib.comment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.callalin.android.comment.api.data.CommentListJsonData;
import cn.callalin.android.comment.common.CommentListView;
import cn.callalin.android.comment.common.CommentListener;
import cn.callalin.android.comment.common.DataType;
import cn.callalin.android.qichetoutiao.lib.BaseTitleActivity;
import cn.callalin.android.qichetoutiao.lib.R;
import cn.callalin.android.qichetoutiao.lib.news.BaseArticleListFragment;

/**
 * All the comments of an article (extra qc_extra_article_id), with the editor below. The comment
 * count it learns is handed to the lists (and in the result, extra qc_extra_comment_count).
 */
public class CommentActivity extends BaseTitleActivity implements CommentListener {
    private long articleId;
    private int commentCount = -1;
    private CommentListView commentListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.toutiao__activity_comment);
    }

    @Override
    public void initData() {
        articleId = getIntent().getLongExtra("qc_extra_article_id", 0);
    }

    @Override
    public void initView() {
        setTitleText("评论");
        commentListView = (CommentListView) findViewById(R.id.toutiao__comment_list);
        commentListView.setCommentConfig(CommentHelper.createConfig(articleId,
                getResources().getColor(R.color.toutiao__detail_status_bar_bg)));
        commentListView.addCommentListener(this);
        commentListView.loadData();
        findViewById(R.id.toutiao__comment_write).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.toutiao__comment_write) {
            CommentHelper.writeComment(articleId);
        } else {
            super.onClick(v);
        }
    }

    @Override
    public void finish() {
        if (commentCount >= 0) {
            setResult(RESULT_OK, new Intent().putExtra("qc_extra_comment_count", commentCount));
        }
        super.finish();
    }

    @Override
    public void releaseResources() {
        commentListView.removeCommentListener(this);
    }

    private void updateCount(int count) {
        commentCount = count;
        BaseArticleListFragment.pendingCommentArticleId = articleId;
        BaseArticleListFragment.pendingCommentCount = count;
    }

    @Override
    public void onLoading(DataType dataType) {
    }

    @Override
    public void onLoaded(DataType dataType, int count) {
        if (dataType != DataType.HOT) {
            updateCount(count);
        }
    }

    @Override
    public void onLoadFail(DataType dataType, Exception e) {
    }

    @Override
    public void onCommentSuccess(CommentListJsonData commentListJsonData, int count) {
        updateCount(count);
    }

    @Override
    public String getStatName() {
        return "页面：新闻－评论";
    }
}
