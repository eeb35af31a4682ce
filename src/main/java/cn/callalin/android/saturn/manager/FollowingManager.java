package cn.callalin.android.saturn.manager;

import android.content.Intent;

import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.saturn.api.FollowUserApi;

import java.io.Serializable;

/**
 * Following and unfollowing users. Each change is announced by ACTION_ACTION_CHANGE with an
 * ActionInfo: operation status 1 when done, -1 when it failed (the lists then undo what they showed).
 */
public class FollowingManager {
    public static final String ACTION_CHANGE = "cn.callalin.android.saturn.ACTION_ACTION_CHANGE";
    public static final String EXTRA_ACTION_INFO = "__attention_info__";

    /**
     * A follow change: the user, whether it was to follow, and how it went.
     */
    public static class ActionInfo implements Serializable {
        private String userId;
        private boolean follow;
        private int operationStatus;

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public boolean isFollow() {
            return follow;
        }

        public void setFollow(boolean follow) {
            this.follow = follow;
        }

        public int getOperationStatus() {
            return operationStatus;
        }

        public void setOperationStatus(int operationStatus) {
            this.operationStatus = operationStatus;
        }
    }

    private FollowingManager() {
    }

    /**
     * Follows (or unfollows) the user in the background and announces the outcome.
     */
    public static void changeFollow(final String userId, final boolean follow) {
        ActivityTracker.execute(new Runnable() {
            @Override
            public void run() {
                int status;
                try {
                    if (follow) {
                        new FollowUserApi().follow(userId);
                    } else {
                        new FollowUserApi().unfollow(userId);
                    }
                    status = 1;
                } catch (Exception e) {
                    e.printStackTrace();
                    status = -1;
                }
                ActionInfo info = new ActionInfo();
                info.setUserId(userId);
                info.setFollow(follow);
                info.setOperationStatus(status);
                Intent intent = new Intent(ACTION_CHANGE);
                intent.putExtra(EXTRA_ACTION_INFO, info);
                ActivityTracker.getContext().sendBroadcast(intent);
            }
        });
    }
}
