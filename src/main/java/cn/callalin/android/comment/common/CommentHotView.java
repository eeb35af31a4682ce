/*
 * Inflates a view with a header slot, an item list and a tip area, and fills the list with jinghua
 * comments fetched through the config's CommentApi. loadData resets state, reports loading and
 * runs the request on a background task via ActivityTracker.execute. The outcome is posted back to
 * the UI thread, where updateUI builds one CommentItemView per entry or shows the empty tip. A
 * session counter shared by these callbacks lets only the newest request's result reach the UI.
 * setCommentConfig must be called before loadData.
 */
package cn.callalin.android.comment.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.comment.api.data.CommentListJsonData;
import cn.callalin.android.comment.api.data.JinghuaJsonData;
import cn.callalin.android.comment.view.CommentItemView;
import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.core.utils.MiscUtils;

import comment.android.mucang.cn.comment_core.R;

import java.util.concurrent.atomic.AtomicInteger;

public class CommentHotView extends BaseCommentView {

    private ViewGroup headerContainer;
    private ViewGroup itemContainer;
    private ViewGroup tipContainer;

    /**
     * 配置文件
     */
    CommentConfig commentConfig;

    /**
     * 精华点评内容
     */
    JinghuaJsonData jinghuaJsonData;


    public CommentHotView(Context context) {
        super(context);
        init();
    }

    public CommentHotView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CommentHotView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @Override
    public ViewGroup getTipContainer() {
        return tipContainer;
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.comment__view_hot, this);

        headerContainer = (ViewGroup) findViewById(R.id.header);
        itemContainer = (ViewGroup) findViewById(R.id.container);
        tipContainer = (ViewGroup) findViewById(R.id.tip_container);

        // Hidden at first, so nothing shows in the tip area before loadData runs.
        setTipLayoutVisible(false);
    }

    @Override
    public void reset(CommentConfig config) {
        // Clears the base-view state for the given config and drops the last loaded data, so
        // getJinghuaJsonData returns null until the next load finishes.
        resetCommon(config);
        jinghuaJsonData = null;
    }

    /*****************************************************************************
     *                          接口方法
     *****************************************************************************/

    /**
     * 请求序号，用于丢弃过期请求的结果
     */
    AtomicInteger session = new AtomicInteger(0);

    @Override
    public void loadData() {
        if (commentConfig == null) {
            throw new NullPointerException("config can't be null");
        }
        reset(commentConfig);
        // Each load takes a new id, which the callbacks compare with the counter. When loadData
        // runs twice, the first request holds 1 but the counter is already 2 when it returns, so
        // its result or error is dropped.
        final int requestSessionId = session.addAndGet(1);
        commentAware.notifyLoading(DataType.HOT);
        showLoading();
        ActivityTracker.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final JinghuaJsonData data = commentConfig.getCommentApi().getJinghuaData(
                            commentConfig.getPlaceToken(),
                            commentConfig.getTopic());
                    ActivityTracker.postOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (requestSessionId != session.get()) {
                                return;
                            }
                            jinghuaJsonData = data;
                            updateUI(jinghuaJsonData);
                        }
                    });
                } catch (final Exception e) {
                    e.printStackTrace();
                    ActivityTracker.postOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (requestSessionId != session.get()) {
                                return;
                            }
                            showTipAndSetClick(getLoadFailTipText(), ClickType.RELOAD);
                            commentAware.notifyFail(DataType.HOT, e);
                        }
                    });
                }
            }
        });
    }

    /**
     * 更新UI动作
     */
    final void updateUI(JinghuaJsonData data) {
        // Reports the dianping count and rebuilds the items from scratch. It always ends by
        // signalling the HOT load as finished, even when data is null or the list is empty; for
        // null data the count is set to 0 at the end.
        if (data != null) commentAware.setCommentCount(data.getDianpingCount());
        itemContainer.removeAllViews();
        int count = (data != null && !MiscUtils.isEmptyCollection(data.getJinghuaList())) ?
                data.getJinghuaList().size() : 0;
        // A null data object and a null or empty list both count as zero and show the empty tip.
        if (count == 0) {
            showEmptyTip();
        } else {

            // 渲染精华点评列表
            for (CommentListJsonData comment : data.getJinghuaList()) {
                CommentItemView commentItemView = new CommentItemView(getContext());
                updateCommentView(comment, commentItemView);
                itemContainer.addView(commentItemView);
            }

            setTipLayoutVisible(false);
        }
        commentAware.setCommentCount(data == null ? 0 : data.getDianpingCount());
        commentAware.notifyLoaded(DataType.HOT);
    }



    /*****************************************************************************
     *                          set/get
     *****************************************************************************/

    @Override
    public CommentConfig getCommentConfig() {
        return commentConfig;
    }

    public void setCommentConfig(CommentConfig commentConfig) {
        this.commentConfig = commentConfig;
    }

    public JinghuaJsonData getJinghuaJsonData() {
        return jinghuaJsonData;
    }

    @Override
    public void setHeader(View view) {
        // Clears the slot first, so it holds at most one header view; passing null just empties
        // it.
        headerContainer.removeAllViews();
        if (view != null) {
            // A View can have only one parent, so it is detached from any earlier container before
            // being added here.
            removeFromParent(view);
            headerContainer.addView(view);
        }
    }

}
