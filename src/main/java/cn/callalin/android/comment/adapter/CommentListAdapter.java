package cn.callalin.android.comment.adapter;

import android.content.Context;

import cn.callalin.android.comment.api.data.CommentListJsonData;
import cn.callalin.android.comment.common.CommentConfig;
import cn.callalin.android.comment.config.UIConfig;
import cn.callalin.android.comment.fetchMore.impl.FetchMoreAdapter;
import cn.callalin.android.comment.view.CommentItemView;

/**
 * Comment rows as CommentItemView, themed with the last UIConfig given and with zan shown or not.
 */
public class CommentListAdapter extends FetchMoreAdapter<CommentListJsonData, CommentItemView> {
    private UIConfig uiConfig;
    private boolean zanVisible = true;
    /**
     * On a low-memory device (shouldOptimize) the content text is filled only while fillContent is
     * true, which the list turns off while it scrolls; rows bound meanwhile show no text.
     */
    private static final CommentListJsonData NO_CONTENT = new CommentListJsonData();
    private boolean fillContent = true;
    private boolean shouldOptimize;

    public CommentListAdapter(Context context) {
        super(context);
    }

    @Override
    protected CommentItemView createItemView(Context context) {
        return new CommentItemView(context);
    }

    /**
     * Binds one comment; the first row has the top divider. Replies and zans of the row go to the
     * comment's own place token and topic.
     */
    @Override
    protected void fillView(int pos, CommentListJsonData comment, CommentItemView commentItemView) {
        commentItemView.setCommentConfig(new CommentConfig(comment.getPlaceToken(), comment.getTopic()));
        commentItemView.fillView(pos == 0, zanVisible, comment, commentItemView, uiConfig);
        commentItemView.fillContent(commentItemView, !shouldOptimize || fillContent ? comment : NO_CONTENT);
    }

    public void setUIConfig(UIConfig uiConfig) {
        this.uiConfig = uiConfig;
    }

    public void setZanVisible(boolean zanVisible) {
        this.zanVisible = zanVisible;
    }

    /**
     * Turning it back on redraws, so the rows left blank get their text.
     */
    public void setFillContent(boolean fillContent) {
        boolean refill = fillContent && !this.fillContent && shouldOptimize;
        this.fillContent = fillContent;
        if (refill) {
            notifyDataSetChanged();
        }
    }

    public void setShouldOptimize(boolean shouldOptimize) {
        this.shouldOptimize = shouldOptimize;
    }
}
