package cn.callalin.android.saturn.topic.reply;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.api.data.message.ReplyMeJsonData;
import cn.callalin.android.saturn.helper.ContentFormatter;
import cn.callalin.android.saturn.helper.TimeFormatter;
import cn.callalin.android.saturn.topic.detail.TopicDetailActivity;
import cn.callalin.android.saturn.topic.view.AvatarView;

/**
 * A reply made to the user: who, when, what, and what it answers (the user's reply or topic); a tap
 * opens the topic at the reply, the reply button answers it.
 */
public class ReplyMeItemView extends FrameLayout {
    private final AvatarView avatarView;
    private final TextView nameView;
    private final TextView timeView;
    private final TextView contentView;
    private final TextView quoteView;
    private final View replyButton;

    public ReplyMeItemView(Context context) {
        super(context);
        View view = inflate(context, R.layout.saturn__row_reply_me, this);
        avatarView = (AvatarView) view.findViewById(R.id.avatar);
        nameView = (TextView) view.findViewById(R.id.name);
        timeView = (TextView) view.findViewById(R.id.time);
        contentView = (TextView) view.findViewById(R.id.content);
        quoteView = (TextView) view.findViewById(R.id.reply_other);
        replyButton = view.findViewById(R.id.reply);
    }

    public void update(final ReplyMeJsonData data) {
        if (data.getAuthor() != null) {
            avatarView.updateAvatar(data.getAuthor().getAvatar(), data.getAuthor().getUserId(),
                    data.getAuthor().getName(), "回复我的", data.getAuthor().getIdentity());
            nameView.setText(data.getAuthor().getName());
            avatarView.setVisibility(View.VISIBLE);
        } else {
            nameView.setText("");
            avatarView.setVisibility(View.INVISIBLE);
        }
        timeView.setText(TimeFormatter.formatPostTime(data.getCreateTime()));
        contentView.setText(ContentFormatter.format(data.getContent(), 0));
        String quote = MiscUtils.isNotEmpty(data.getQuote()) ? "回复我的：" + data.getQuote()
                : "回复我的话题：" + (data.getTopicTitle() == null ? "" : data.getTopicTitle());
        quoteView.setText(quote);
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
        replyButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = data.getAuthor() == null ? "" : data.getAuthor().getName();
                ReplyLauncher.launch("回复" + name, data.getTopicId(), data.getTopicType(), data.getCommentId());
            }
        });
    }
}
