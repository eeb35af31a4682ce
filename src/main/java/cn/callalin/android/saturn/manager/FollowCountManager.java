package cn.callalin.android.saturn.manager;

import cn.callalin.android.core.utils.MiscUtils;

/**
 * How many new friends (found in the address book) and new fans the user has not looked at yet.
 */
public class FollowCountManager {
    private static final String PREF_NAME = "saturn_follow_count";
    private static FollowCountManager instance;

    private FollowCountManager() {
    }

    public static synchronized FollowCountManager getInstance() {
        if (instance == null) {
            instance = new FollowCountManager();
        }
        return instance;
    }

    public int getUnReadFriend() {
        return MiscUtils.getPreferenceInt(PREF_NAME, "friend", 0);
    }

    public int getUnReadFans() {
        return MiscUtils.getPreferenceInt(PREF_NAME, "fans", 0);
    }

    /**
     * Stores the count of new friends and tells the follow pages whether there are any.
     */
    public void setUnReadFriendAndNotify(int count) {
        MiscUtils.setPreferenceInt(PREF_NAME, "friend", count);
        if (count > 0) {
            SaturnNewsManager.notifyNewsReceived(SaturnNewsManager.NewsType.ADD_FRIEND);
        } else {
            SaturnNewsManager.notifyNewsDismiss(SaturnNewsManager.NewsType.ADD_FRIEND);
        }
    }
}
