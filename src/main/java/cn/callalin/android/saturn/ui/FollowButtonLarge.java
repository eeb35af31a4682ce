package cn.callalin.android.saturn.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.saturn.LoginHelper;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.api.FollowUserApi;
import cn.callalin.android.saturn.manager.FollowingManager;

/**
 * The follow button of a user's page: shows whether the signed-in user follows the user and
 * follows or unfollows on a tap.
 */
public class FollowButtonLarge extends TextView {
    private String userId;
    private boolean following;

    private final BroadcastReceiver followReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            FollowingManager.ActionInfo info = (FollowingManager.ActionInfo) intent.getSerializableExtra(FollowingManager.EXTRA_ACTION_INFO);
            if (info != null && info.getUserId() != null && info.getUserId().equalsIgnoreCase(userId)) {
                setFollowing(info.getOperationStatus() == -1 ? !info.isFollow() : info.isFollow());
                setEnabled(true);
            }
        }
    };

    public FollowButtonLarge(Context context) {
        super(context);
        init();
    }

    public FollowButtonLarge(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setGravity(Gravity.CENTER);
        int padding = MiscUtils.dipToPx(8);
        setPadding(padding * 2, padding, padding * 2, padding);
        setFollowing(false);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MiscUtils.isEmpty(userId) || LoginHelper.needLogin("用户中心-关注")) {
                    return;
                }
                setEnabled(false);
                setFollowing(!following);
                FollowingManager.changeFollow(userId, following);
            }
        });
    }

    /**
     * The user the button is for; their follow state is loaded.
     */
    public void setUserId(final String userId) {
        this.userId = userId;
        if (MiscUtils.isEmpty(userId)) {
            return;
        }
        ActivityTracker.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final boolean result = new FollowUserApi().isFollowing(userId);
                    ActivityTracker.postOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (MiscUtils.isEqual(userId, FollowButtonLarge.this.userId)) {
                                setFollowing(result);
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void setFollowing(boolean following) {
        this.following = following;
        setText(following ? "已关注" : "+ 关注");
        setSelected(following);
        setTextColor(getResources().getColor(following ? R.color.saturn__secondary_text : R.color.saturn__white));
        setBackgroundResource(following ? R.drawable.saturn__white_btn_bg_normal : R.drawable.saturn__shape_corner_blue);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ActivityTracker.getContext().registerReceiver(followReceiver, new IntentFilter(FollowingManager.ACTION_CHANGE));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        ActivityTracker.getContext().unregisterReceiver(followReceiver);
    }
}
