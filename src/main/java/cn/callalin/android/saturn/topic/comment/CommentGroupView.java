package cn.callalin.android.saturn.topic.comment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.api.data.user.CommentGroupJsonData;
import cn.callalin.android.saturn.helper.ContentFormatter;
import cn.callalin.android.saturn.topic.data.TopicTimeline;
import cn.callalin.android.saturn.topic.detail.TopicDetailActivity;

import java.util.Map;

/**
 * A row of a user's reply list: on the time line, the reply and the title of its topic; a tap opens
 * the topic at the reply.
 */
public class CommentGroupView extends FrameLayout {
    private final TextView contentView;
    private final TextView topicView;
    private final TopicTimeline timeline;

    public CommentGroupView(Context context) {
        super(context);
        View view = View.inflate(context, R.layout.saturn__row_comment_group, this);
        contentView = (TextView) view.findViewById(R.id.content);
        topicView = (TextView) view.findViewById(R.id.title);
        timeline = new TopicTimeline(view.findViewById(R.id.line_full), view.findViewById(R.id.line_short),
                (TextView) view.findViewById(R.id.day_name), (TextView) view.findViewById(R.id.month_name));
    }

    public void setDayNameMap(Map<String, Integer> dayNameMap) {
        timeline.setDayNameMap(dayNameMap);
    }

    public void fillView(final CommentGroupJsonData data, int position) {
        String content = data.getContent() == null ? "" : data.getContent();
        if (MiscUtils.isNotEmptyCollection(data.getImageList())) {
            content = content + "[图片]";
        }
        contentView.setText(ContentFormatter.format(content, 0));
        topicView.setText(MiscUtils.isEmpty(data.getTopicTitle()) ? "原话题" : "原话题：" + data.getTopicTitle());
        timeline.bindTime(data.getCreateTime(), position);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), TopicDetailActivity.class);
                intent.putExtra("__topic_id__", data.getTopicId());
                intent.putExtra("_comment_id__", data.getCommentId());
                if (!(getContext() instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                getContext().startActivity(intent);
            }
        });
    }
}
