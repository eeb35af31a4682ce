package cn.callalin.android.saturn.topic.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.helper.Analytics;
import cn.callalin.android.saturn.helper.ImageLoaderHelper;
import cn.callalin.android.saturn.user.UserDetailOpener;

/**
 * A user's round avatar, with a mark for a special identity; a tap opens the user's page.
 */
public class AvatarView extends FrameLayout {
    private ImageView avatar;
    private ImageView identityMark;

    public AvatarView(Context context) {
        super(context);
        init();
    }

    public AvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        int size = MiscUtils.dipToPx(40);
        avatar = new ImageView(getContext());
        avatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
        avatar.setImageResource(R.drawable.saturn__generic_avatar_default);
        addView(avatar, new LayoutParams(size, size));
        identityMark = new ImageView(getContext());
        identityMark.setImageResource(R.drawable.saturn__identity_mark);
        identityMark.setVisibility(GONE);
        addView(identityMark, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.RIGHT | Gravity.BOTTOM));
    }

    /**
     * Shows the avatar; identity above 0 shows the mark.
     */
    public void updateAvatar(String avatarUrl, final String userId, String userName, final String pageName, int identity) {
        ImageLoaderHelper.displayRoundImage(avatar, avatarUrl, MiscUtils.dipToPx(40));
        avatar.setContentDescription(userName);
        identityMark.setVisibility(identity > 0 ? VISIBLE : GONE);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.onEvent(pageName + "-点击头像进入个人中心");
                if (MiscUtils.isNotEmpty(userId)) {
                    UserDetailOpener.openUserDetail(userId);
                }
            }
        });
    }
}
