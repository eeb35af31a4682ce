package cn.callalin.android.saturn.topic.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.api.data.list.CommentListJsonData;
import cn.callalin.android.saturn.helper.TimeFormatter;

/**
 * The head line of a topic or a reply: the author's name, how long ago, the location, a text on the
 * right (e.g. the floor or the reply count) and, when sharing is offered, a share button.
 */
public class TopicTitleView extends LinearLayout {

    public interface ShareCallback {
        void doShare();
    }

    /**
     * What the head line shows, from a topic or a reply.
     */
    public static class TopicTitleData {
        private final String userName;
        private final int identity;
        private final long time;
        private final String location;
        private boolean finishAfterDeleted;

        public TopicTitleData(TopicViewFrame.TopicDataFrame topic) {
            this.userName = topic.getUserName();
            this.identity = topic.getIdentity();
            this.time = topic.getFromNowTime();
            this.location = topic.getLocation();
        }

        public TopicTitleData(CommentListJsonData comment) {
            this.userName = comment.getAuthor() == null ? null : comment.getAuthor().getName();
            this.identity = comment.getAuthor() == null ? 0 : comment.getAuthor().getIdentity();
            this.time = comment.getCreateTime();
            this.location = comment.getLocation();
        }

        public boolean isFinishAfterDeleted() {
            return finishAfterDeleted;
        }

        public void setFinishAfterDeleted(boolean finishAfterDeleted) {
            this.finishAfterDeleted = finishAfterDeleted;
        }
    }

    private TextView nameView;
    private TextView timeView;
    private TextView locationView;
    private TextView rightView;
    private ImageView shareView;

    public TopicTitleView(Context context) {
        super(context);
        init();
    }

    public TopicTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout left = new LinearLayout(getContext());
        left.setOrientation(VERTICAL);
        nameView = createText(15, R.color.saturn__user_name_text);
        left.addView(nameView);
        LinearLayout second = new LinearLayout(getContext());
        second.setOrientation(HORIZONTAL);
        timeView = createText(12, R.color.saturn__secondary_text);
        second.addView(timeView);
        locationView = createText(12, R.color.saturn__secondary_text);
        locationView.setPadding(MiscUtils.dipToPx(8), 0, 0, 0);
        second.addView(locationView);
        left.addView(second);
        addView(left, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        rightView = createText(12, R.color.saturn__secondary_text);
        rightView.setCompoundDrawablePadding(MiscUtils.dipToPx(4));
        rightView.setVisibility(GONE);
        addView(rightView);
        shareView = new ImageView(getContext());
        shareView.setImageResource(R.drawable.saturn__topic_share_icon);
        shareView.setPadding(MiscUtils.dipToPx(10), 0, 0, 0);
        shareView.setVisibility(GONE);
        addView(shareView);
    }

    private TextView createText(int sp, int colorRes) {
        TextView textView = new TextView(getContext());
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        textView.setTextColor(getResources().getColor(colorRes));
        textView.setSingleLine(true);
        return textView;
    }

    /**
     * Shows the data; with a share callback the share button shows and calls it.
     */
    public void update(TopicTitleData data, final ShareCallback shareCallback, boolean clickClubNameFinish) {
        nameView.setText(MiscUtils.isEmpty(data.userName) ? "匿名用户" : data.userName);
        nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, data.identity > 0 ? R.drawable.saturn__identity_mark : 0, 0);
        updateFromNow(data.time);
        setLocation(data.location);
        if (shareCallback != null) {
            shareView.setVisibility(VISIBLE);
            shareView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    shareCallback.doShare();
                }
            });
        } else {
            shareView.setVisibility(GONE);
            shareView.setOnClickListener(null);
        }
    }

    public void setLocation(String location) {
        locationView.setText(location);
        locationView.setVisibility(MiscUtils.isEmpty(location) ? GONE : VISIBLE);
    }

    /**
     * Shows how long ago the time was, e.g. "5分钟前".
     */
    public void updateFromNow(long time) {
        timeView.setText(time > 0 ? TimeFormatter.formatPostTime(time) : "");
    }

    public TextView getTimeFromTextView() {
        return timeView;
    }

    public TextView getRightTextView() {
        return rightView;
    }
}
