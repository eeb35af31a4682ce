package cn.callalin.android.saturn.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.api.data.user.ScanResult;
import cn.callalin.android.saturn.helper.ImageLoaderHelper;
import cn.callalin.android.saturn.manager.FollowingManager;
import cn.callalin.android.saturn.user.UserDetailOpener;

/**
 * A row of the address book matches: the section title (first row of a section), the contact, and
 * by its state (0 not followed, -1 not a user, 1 followed) a follow, invite or followed button.
 */
public class ContactUserViewHolder {
    private final Activity activity;
    private final View root;
    private final TextView titleView;
    private final ImageView avatarView;
    private final TextView nameView;
    private final TextView contactView;
    private final TextView actionView;

    public ContactUserViewHolder(Activity activity) {
        this.activity = activity;
        root = View.inflate(activity, R.layout.saturn__row_contact_user, null);
        titleView = (TextView) root.findViewById(R.id.title);
        avatarView = (ImageView) root.findViewById(R.id.avatar);
        nameView = (TextView) root.findViewById(R.id.name);
        contactView = (TextView) root.findViewById(R.id.desc);
        actionView = (TextView) root.findViewById(R.id.followButton);
    }

    public View getRoot() {
        return root;
    }

    public void setTitleVisible(boolean visible) {
        titleView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void update(String title, final ScanResult.ScanResultItem item, int followStatus) {
        titleView.setText(title);
        ImageLoaderHelper.displayRoundImage(avatarView, item.getAvatar(), MiscUtils.dipToPx(40));
        nameView.setText(MiscUtils.isNotEmpty(item.getName()) ? item.getName() : item.getContactName());
        contactView.setText("通讯录：" + (item.getContactName() == null ? "" : item.getContactName()));
        actionView.setEnabled(followStatus != 1);
        if (followStatus == 1) {
            actionView.setText("已关注");
            actionView.setOnClickListener(null);
        } else if (followStatus == -1) {
            actionView.setText("邀请");
            actionView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + item.getPhone()));
                    intent.putExtra("sms_body", "我在用驾考社区，一起来交流学车吧！");
                    try {
                        activity.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            actionView.setText("+ 关注");
            actionView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    actionView.setEnabled(false);
                    FollowingManager.changeFollow(item.getUserId(), true);
                }
            });
        }
        root.setOnClickListener(MiscUtils.isEmpty(item.getUserId()) ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserDetailOpener.openUserDetail(item.getUserId());
            }
        });
    }
}
