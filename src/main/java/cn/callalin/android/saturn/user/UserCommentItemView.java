/*
 * One row in the latest-replies section. bind sets the comment text, shows the quoted reply only
 * when it is non-empty, and appends one image marker per attached image. CommentListUpdater
 * creates one row per comment and calls hideDivider on the last one.
 */
package cn.callalin.android.saturn.user;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.api.data.list.CommentListJsonData;

/**
 * 用户最新回复
 */
public class UserCommentItemView extends FrameLayout {

    private TextView reply;
    private TextView contentText;
    private View divider;

    public UserCommentItemView(Context context) {
        super(context);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.saturn__user_latest_reply, this);
        contentText = (TextView) findViewById(R.id.content);
        reply = (TextView) findViewById(R.id.reply);
        divider = findViewById(R.id.divider);
    }

    public void bind(CommentListJsonData data) {
        contentText.setText(data.getContent());
        // An empty quote hides the reply line entirely instead of leaving a blank line.
        if (MiscUtils.isEmpty(data.getQuote())) {
            reply.setVisibility(GONE);
        } else {
            reply.setVisibility(VISIBLE);
            reply.setText(data.getQuote());
        }
        // Markers go after the content already set above. For example, content "hi" with 2 images
        // becomes "hi[图片][图片]". A null or empty image list adds nothing.
        if (!MiscUtils.isEmptyCollection(data.getImageList())) {
            int count = data.getImageList().size();
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < count; i++) {
                sb.append("[图片]");
            }
            contentText.setText(contentText.getText() + sb.toString());
        }
    }

    public void hideDivider() {
        divider.setVisibility(GONE);
    }

}
