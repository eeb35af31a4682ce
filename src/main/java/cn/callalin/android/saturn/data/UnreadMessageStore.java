package cn.callalin.android.saturn.data;

import cn.callalin.android.core.utils.MiscUtils;

/**
 * What the user has not read yet, kept on the device: the unread message count, and for each club
 * in the user's club table when it was last opened.
 */
public class UnreadMessageStore {
    private static final String PREF_NAME = "saturn_unread";
    private static final String KEY_COUNT = "unread_count";
    private static final String KEY_CLUB_IDS = "club_ids";
    private static final String KEY_READ_PREFIX = "read_";

    private UnreadMessageStore() {
    }

    public static int getUnreadCount() {
        return MiscUtils.getPreferenceInt(PREF_NAME, KEY_COUNT, 0);
    }

    public static void saveUnreadCount(int count) {
        MiscUtils.setPreferenceInt(PREF_NAME, KEY_COUNT, count);
    }

    /**
     * Whether any club has been opened (so the club table has been seen before).
     */
    public static boolean isCached() {
        return MiscUtils.isNotEmpty(getClubIds());
    }

    /**
     * The ids of the clubs opened, comma-separated; "" when none.
     */
    public static String getClubIds() {
        return MiscUtils.getPreferenceString(PREF_NAME, KEY_CLUB_IDS, "");
    }

    /**
     * Remembers that the club was opened now.
     */
    public static void markRead(long clubId) {
        MiscUtils.setPreferenceLong(PREF_NAME, KEY_READ_PREFIX + clubId, System.currentTimeMillis());
        String ids = getClubIds();
        if (!("," + ids + ",").contains("," + clubId + ",")) {
            MiscUtils.setPreferenceString(PREF_NAME, KEY_CLUB_IDS, ids.length() == 0 ? String.valueOf(clubId) : ids + "," + clubId);
        }
    }

    /**
     * When the club was last opened, 0 when never.
     */
    public static long getLastReadTime(long clubId) {
        return MiscUtils.getPreferenceLong(PREF_NAME, KEY_READ_PREFIX + clubId, 0L);
    }

    /**
     * Forgets every club's last read time and the unread count.
     */
    public static void clearUnread() {
        for (String id : getClubIds().split(",")) {
            if (id.length() > 0) {
                MiscUtils.setPreferenceLong(PREF_NAME, KEY_READ_PREFIX + id, 0L);
            }
        }
        saveUnreadCount(0);
    }
}
