package cn.callalin.android.saturn.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.provider.Settings;
import android.view.WindowManager;

import cn.callalin.android.core.StatHelper;
import cn.callalin.android.core.api.fetchmore.ApiListResponse;
import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.core.ui.DialogHelper;
import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.saturn.api.data.list.ClubTagListJsonData;
import cn.callalin.android.saturn.db.ClubDb;

import java.util.List;

/**
 * Shared helpers of the community pages: statistics events, the load-more footer after a page of a
 * list has loaded, dialog builders, the tags kept for a club, and the screen brightness chosen in
 * the settings.
 */
public class Analytics {

    private static final String EVENT_ID = "saturn";
    private static final String PREF_NAME = "saturn_settings";
    private static final String KEY_BRIGHTNESS = "brightness";
    private static final String KEY_AUTO_BRIGHTNESS = "auto_brightness";

    /**
     * A list's load-more footer, shown while more pages remain.
     */
    public interface FooterVisibilityListener {
        void hideFooter();

        void showFooter();
    }

    private Analytics() {
    }

    public static void onEvent(String eventName) {
        StatHelper.logCustom(EVENT_ID, eventName);
    }

    /**
     * Shows the footer when the page says more remain, else hides it.
     */
    public static void onListLoaded(FooterVisibilityListener footer, ApiListResponse response) {
        updateFooter(footer, response != null && response.hasMore());
    }

    public static void onListLoaded(FooterVisibilityListener footer, List list, boolean hasMore) {
        updateFooter(footer, hasMore);
    }

    public static void trackLoad(FooterVisibilityListener footer, List list, boolean hasMore) {
        updateFooter(footer, hasMore);
    }

    private static void updateFooter(FooterVisibilityListener footer, boolean hasMore) {
        if (footer == null) {
            return;
        }
        if (hasMore) {
            footer.showFooter();
        } else {
            footer.hideFooter();
        }
    }

    public static AlertDialog.Builder createDialogBuilder(Activity activity) {
        return DialogHelper.createBuilder(activity);
    }

    public static AlertDialog.Builder createBuilder(Activity activity) {
        return DialogHelper.createBuilder(activity);
    }

    /**
     * The tags kept on the device for the club, none selected.
     */
    public static List<ClubTagListJsonData> getTagList(long clubId) {
        return ClubDb.getInstance().getClubTagList(clubId);
    }

    /**
     * The brightness chosen in the settings (0-255), else the system's.
     */
    public static int getScreenBrightness() {
        int system;
        try {
            system = Settings.System.getInt(ActivityTracker.getContext().getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
            system = 128;
        }
        return MiscUtils.getPreferenceInt(PREF_NAME, KEY_BRIGHTNESS, system);
    }

    public static void saveBrightness(int brightness) {
        MiscUtils.setPreferenceInt(PREF_NAME, KEY_BRIGHTNESS, brightness);
    }

    public static void setAutoBrightness(boolean auto) {
        MiscUtils.setPreferenceBoolean(PREF_NAME, KEY_AUTO_BRIGHTNESS, auto);
    }

    /**
     * Sets the activity's window brightness (0-255); a negative value applies the saved one, or the
     * system's while automatic brightness is on.
     */
    public static void applyBrightness(Activity activity, int brightness) {
        if (brightness < 0) {
            brightness = MiscUtils.getPreferenceBoolean(PREF_NAME, KEY_AUTO_BRIGHTNESS, true) ? -1 : getScreenBrightness();
        }
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.screenBrightness = brightness < 0 ? WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE
                : Math.min(255, brightness) / 255f;
        activity.getWindow().setAttributes(params);
    }
}
