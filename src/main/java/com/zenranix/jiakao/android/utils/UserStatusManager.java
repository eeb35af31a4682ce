/*
 * Caches two daily user flags, super user and real user, in shared preferences, together with the
 * time they were last computed. isSuperUser and isRealUser return the stored flag if it was
 * computed today; otherwise they return false and queue an update. refreshUserStatus is
 * synchronized, so concurrent refreshes run one after another. It recomputes both flags from
 * practice statistics checked against JSON thresholds in the Kemu config, then stamps the update
 * time.
 */
package com.zenranix.jiakao.android.utils;

import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.core.utils.MiscUtils;

import com.zenranix.jiakao.android.logic.KemuLogic;
import com.zenranix.jiakao.android.stat.PracticeDao;

import java.util.Calendar;
import java.util.Date;

import org.json.JSONObject;

public class UserStatusManager {
    private final static String USER_STATUS_SHARE_NAME = "user_status_share_name";
    private final static String USER_STATUS_LAST_UPDATE_TIME_KEY = "user_status_last_update_time_key";
    private final static String USER_STATUS_SUPER_USER_KEY = "user_status_super_user_key";
    private final static String USER_STATUS_REAL_USER_KEY = "user_status_real_user_key";

    public static void refreshUserStatusAsync() {
        ActivityTracker.execute(new RefreshUserStatusTask());
    }

    public static void updateUserStatusAsync(boolean forceRefresh) {
        ActivityTracker.execute(new UpdateUserStatusTask(forceRefresh));
    }

    public static boolean isSuperUser() {
        boolean superUser = false;
        // A stale status returns false for this call; once the queued update finishes, later calls
        // on the same day read the stored flag.
        if (isStatusExpired()) {
            updateUserStatusAsync(false);
        } else {
            superUser = readSuperUserFlag();
        }
        return superUser;
    }

    public static boolean readSuperUserFlag() {
        return MiscUtils.getPreferenceBoolean(USER_STATUS_SHARE_NAME, USER_STATUS_SUPER_USER_KEY, false);
    }

    public static void saveSuperUserFlag(boolean superUser) {
        MiscUtils.setPreferenceBoolean(USER_STATUS_SHARE_NAME, USER_STATUS_SUPER_USER_KEY, superUser);
    }

    public static boolean isRealUser() {
        boolean realUser = false;
        if (isStatusExpired()) {
            updateUserStatusAsync(false);
        } else {
            realUser = readRealUserFlag();
        }
        return realUser;
    }

    public static boolean readRealUserFlag() {
        return MiscUtils.getPreferenceBoolean(USER_STATUS_SHARE_NAME, USER_STATUS_REAL_USER_KEY, false);
    }

    public static void saveRealUserFlag(boolean realUser) {
        MiscUtils.setPreferenceBoolean(USER_STATUS_SHARE_NAME, USER_STATUS_REAL_USER_KEY, realUser);
    }

    static synchronized void refreshUserStatus(boolean forceRefresh) {
        if (isStatusExpired() || forceRefresh) {
            // Both flags are cleared before the checks run; the next two saves overwrite them with
            // the computed results.
            saveRealUserFlag(false);
            saveSuperUserFlag(false);
            saveSuperUserFlag(isConfigQualified("super_user_config", 200));
            saveRealUserFlag(isConfigQualified("real_user_config", 100));
            // Stamping the time last makes the status count as fresh for the rest of the current
            // day.
            saveLastUpdateTime();
        }
    }

    private static void saveLastUpdateTime() {
        MiscUtils.setPreferenceLong(USER_STATUS_SHARE_NAME, USER_STATUS_LAST_UPDATE_TIME_KEY, System.currentTimeMillis());
    }

    private static long getLastUpdateTime() {
        return MiscUtils.getPreferenceLong(USER_STATUS_SHARE_NAME, USER_STATUS_LAST_UPDATE_TIME_KEY, 0);
    }

    private static boolean isStatusExpired() {
        // A missing timestamp reads as 0, the epoch, so a status never saved counts as expired;
        // otherwise the status expires when the calendar day changes.
        return !MiscUtils.isSameDay(new Date(), new Date(getLastUpdateTime()));
    }

    /**
     * Returns true only when the config exists and parses, the practice count since the window
     * start reaches practiceCount, and the right rate reaches rightRate. Missing keys fall back to
     * the given count, 7 days and 0.8.
     */
    private static boolean isConfigQualified(String configKey, int defaultPracticeCount) {
        boolean qualified = false;
        try {
            String data = KemuLogic.getInstance().getConfig(configKey);
            if (data != null) {
                LogUtils.i("xiaoming", "data: " + data);
                JSONObject js = new JSONObject(data);
                int minPracticeCount = js.optInt("practiceCount", defaultPracticeCount);
                int minActiveDays = js.optInt("activeDays", 7);
                double minRightRate = js.optDouble("rightRate", 0.8);
                LogUtils.i("xiaoming", js.toString());
                // An activeDays of 7 starts the window at midnight six days ago, so today and the
                // six days before it are counted.
                long startTimeMillis = getDayStartMillis(minActiveDays - 1);
                int currentPracticeCount = PracticeDao.countPracticedSince(startTimeMillis);
                LogUtils.i("xiaoming", "currentCount: " + currentPracticeCount);
                // A positive minimum also guarantees a non-zero divisor below. Example: a minimum
                // of 200, with 250 practised and 210 right, gives a rate of 0.84, which passes a
                // 0.8 threshold.
                if (minPracticeCount > 0 && currentPracticeCount >= minPracticeCount) {
                    int currentRightCount = PracticeDao.countRightSince(startTimeMillis);
                    double currentRightRate = currentRightCount * 1.0 / currentPracticeCount;
                    if (currentRightRate >= minRightRate) {
                        qualified = true;
                    }
                }
            }
        } catch (Exception e) {
            // Any lookup or parse failure leaves the result false.
            e.printStackTrace();
        }

        return qualified;
    }

    /**
     * Returns local midnight of the day previousDays before today, in the default time zone.
     */
    private static long getDayStartMillis(int previousDays) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR, -previousDays);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
}
