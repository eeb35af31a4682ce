/*
 * Avatar widget: updateAvatar loads the picture and sets the tap action, and a cover view on top
 * can be shown or hidden. Both depend on the views that initView finds, so initView must run
 * first.
 */
package cn.callalin.android.comment.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.callalin.android.comment.util.CommentEnvUtils;
import cn.callalin.android.comment.util.CommentImageLoader;
import cn.callalin.android.core.utils.MiscUtils;

import comment.android.mucang.cn.comment_core.R;

public class AvatarView extends FrameLayout {
    private View root;
    private ImageView avatarImageView;
    private View coverNight;

    public AvatarView(Context context) {
        super(context);
        this.initView();
    }

    public AvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initView();
    }

    private void initView() {
        // Inflated with no parent and then added, so it takes FrameLayout's default parameters,
        // which fill this view.
        this.root = LayoutInflater.from(this.getContext()).inflate(R.layout.comment__widget_avatar, (ViewGroup)null);
        this.addView(this.root);
        this.avatarImageView = (ImageView)this.root.findViewById(R.id.comment__topic_view_frame_iv_avatar);
        // Searched from this view, which already contains root, so the cover is found inside the
        // inflated layout.
        this.coverNight = this.findViewById(R.id.comment__topic_view_frame_avatar_convert);
    }

    public void updateAvatar(String url, final String userId, String nickname, String sex) {
        if (MiscUtils.isEmpty(url)) {
            // An empty URL clears the image so that a picture from an earlier call does not
            // remain.
            this.avatarImageView.setImageBitmap(null);
        } else {
            CommentImageLoader.displayImage(this.avatarImageView, url);
        }

        // Each call replaces the click listener, which captures this call's userId.
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an id that is exactly 40 characters after trimming opens a profile; with
                // any other id, including an empty or null one, the tap does nothing.
                if (!MiscUtils.isEmpty(userId) && userId.trim().length() == 40) {
                    CommentEnvUtils.openUserProfile(userId);
                }

            }
        });
    }

    public void setCovertNight(boolean needCovert) {
        if(needCovert) {
            this.coverNight.setVisibility(View.VISIBLE);
        } else {
            this.coverNight.setVisibility(View.GONE);
        }
    }

    /**
     * Has the same effect as setCovertNight(false).
     */
    public void setAllCoverGone() {
        this.coverNight.setVisibility(View.GONE);
    }
}
