package cn.callalin.android.saturn.ui;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.saturn.LoginHelper;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.api.data.user.FollowUserJsonData;
import cn.callalin.android.saturn.helper.Analytics;
import cn.callalin.android.saturn.helper.ImageLoaderHelper;
import cn.callalin.android.saturn.manager.FollowingManager;
import cn.callalin.android.saturn.user.UserDetailOpener;

/**
 * A user in a follow or fans list: avatar, name, description and a follow button; a tap opens the
 * user's page.
 */
public class FollowUserItemView extends FrameLayout {
    private final ImageView avatarView;
    private final TextView nameView;
    private final TextView descView;
    private final TextView followButton;

    public FollowUserItemView(Context context) {
        super(context);
        View view = inflate(context, R.layout.saturn__row_follow_user, this);
        avatarView = (ImageView) view.findViewById(R.id.avatar);
        nameView = (TextView) view.findViewById(R.id.name);
        descView = (TextView) view.findViewById(R.id.desc);
        followButton = (TextView) view.findViewById(R.id.followButton);
    }

    public void update(final FollowUserJsonData data, final String pageName) {
        ImageLoaderHelper.displayRoundImage(avatarView, data.getAvatar(), MiscUtils.dipToPx(44));
        nameView.setText(data.getName());
        descView.setText(data.getDescription());
        descView.setVisibility(MiscUtils.isEmpty(data.getDescription()) ? GONE : VISIBLE);
        final boolean following = data.getFollowStatus() == 1;
        followButton.setText(following ? "已关注" : "+ 关注");
        followButton.setSelected(following);
        followButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LoginHelper.needLogin(pageName)) {
                    return;
                }
                Analytics.onEvent(pageName + "-" + (following ? "取消关注" : "关注"));
                data.setFollowStatus(following ? 0 : 1);
                update(data, pageName);
                FollowingManager.changeFollow(data.getUserId(), !following);
            }
        });
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                UserDetailOpener.openUserDetail(data.getUserId());
            }
        });
    }
}
