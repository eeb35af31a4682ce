/*
 * Collects static helpers that many screens call. They map the stored car-type code to car and
 * subject styles and pass marks, check dates and day counts, launch detail, news, home and guide
 * screens, and show confirm, image and splash-ad dialogs. Smaller helpers parse numbers, keep
 * preference flags and pick random values. Several helpers read the current UserSettings from
 * MyApplication, so their results follow the user's latest car-type and subject choice. The splash
 * ad and the confirm dialog hand their work to AdLoadListener and RabbitDialogTask, and the
 * approval refresh runs UserApproveTask through ActivityTracker.
 */
package com.zenranix.jiakao.android.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.core.utils.DisplayUtils;
import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.feedback.FeedbackHelper;
import cn.callalin.android.mars.student.manager.helper.CityManager;
import cn.callalin.android.mars.student.manager.helper.EventTracker;
import cn.callalin.android.qichetoutiao.lib.news.SubjectNewsActivity;
import cn.callalin.android.saturn.activity.HomeActivity;
import cn.callalin.android.saturn.jiakao.SaturnJiakaoConfig;
import cn.callalin.android.saturn.topic.detail.TopicDetailActivity;
import cn.callalin.android.sdk.advert.ad.AdManager;
import cn.callalin.android.sdk.advert.ad.AdOptions;
import cn.callalin.android.sdk.advert.ad.AdView;
import cn.callalin.android.synchronization.style.CarStyle;
import cn.callalin.android.synchronization.style.KemuStyle;

import com.zenranix.jiakao.android.MyWebView;
import com.zenranix.jiakao.android.R;
import com.zenranix.jiakao.android.core.JiakaoUtils;
import com.zenranix.jiakao.android.core.data.SchoolData;
import com.zenranix.jiakao.android.data.MyApplication;
import com.zenranix.jiakao.android.data.UserSettings;
import cn.callalin.android.synchronization.SyncManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Random;

import uk.co.senab.photoview.PhotoView;

public class AppHelper {
    public static String randomShareText() {
        String[] shareText = {"1.5亿人都选择驾考宝典，推荐给朋友吧",
                "坐地铁蹲马桶都能练习的驾考神器，分享一下吧",
                "好软件要与好朋友一起分享",
                "今天也要分享一个好软件给朋友，么么哒",
                "用这么久了，分享给朋友一起用吧"};
        // Math.random() is in [0, 1), so multiplying by the five texts and truncating gives an
        // index from 0 to 4, each equally likely.
        return shareText[(int) (Math.random() * shareText.length)];
    }

    public static void showSplashAd() {
        showAd();
    }

    public static void showConfirmDialog(Activity activity, String title, String text, String okText,
                                         DialogInterface.OnClickListener okListener,
                                         DialogInterface.OnClickListener cancelListener) {
        showConfirmDialogInternal(activity, title, text, okText, okListener, cancelListener, true, true);
    }

    private static void showConfirmDialogInternal(Activity activity, String title, String text, String okText,
                                                  DialogInterface.OnClickListener okListener,
                                                  DialogInterface.OnClickListener cancelListener,
                                                  boolean cancelable,
                                                  boolean canceledOnTouchOutside) {
        // Building and showing are deferred to RabbitDialogTask, which is posted with
        // ActivityTracker.postOnUiThread; the public overload always passes true for both cancel
        // flags.
        ActivityTracker.postOnUiThread(new RabbitDialogTask(activity, null, title, text, okText, cancelable, canceledOnTouchOutside, cancelListener, okListener));
    }


    public static CarStyle currentCarStyle() {
        // Codes 0 to 7 each map to one style; any other stored code falls through the switch and
        // keeps this default, XIAO_CHE.
        CarStyle carStyle = CarStyle.XIAO_CHE;
        switch (MyApplication.getInstance().getUserSettings().getCarType()) {
            case 0:
                carStyle = CarStyle.XIAO_CHE;
                break;
            case 1:
                carStyle = CarStyle.HUO_CHE;
                break;
            case 2:
                carStyle = CarStyle.KE_CHE;
                break;
            case 3:
                carStyle = CarStyle.MOTO;
                break;
            case 4:
                carStyle = CarStyle.KE_YUN;
                break;
            case 5:
                carStyle = CarStyle.HUO_YUN;
                break;
            case 6:
                carStyle = CarStyle.WEI_XIAN;
                break;
            case 7:
                carStyle = CarStyle.JIAO_LIAN;
                break;
        }
        return carStyle;
    }


    public static KemuStyle currentKemuStyle() {
        KemuStyle kemuStyle = KemuStyle.KEMU_NULL;
        UserSettings userSettings = MyApplication.getInstance().getUserSettings();
        // Car types 0 through 3 get subject one or four, chosen by the isKemu1 setting; types 4
        // and up get KEMU_CERTIFICATE, and a negative type leaves KEMU_NULL.
        if ((userSettings.getCarType() >= 0 && userSettings.getCarType() <= 2)
                || (userSettings.getCarType() == 3)) {
            kemuStyle = userSettings.isKemu1() ? KemuStyle.KEMU_1 : KemuStyle.KEMU_4;
        } else if (userSettings.getCarType() >= 4) {
            kemuStyle = KemuStyle.KEMU_CERTIFICATE;
        }
        return kemuStyle;
    }

    public static String currentStyleName() {
        return currentCarStyle().getStyleName() + currentKemuStyle().getKemuName();
    }

    public static Long parseLongOrZero(String value) {
        long result = 0;
        try {
            // Null or malformed text makes the parse throw; the trace is printed and 0 is
            // returned, boxed as Long.
            result = Long.parseLong(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static Float parseFloatOrZero(String value) {
        float result = 0;
        try {
            // Same fallback as parseLongOrZero: any parse failure, null included, yields 0.
            result = Float.parseFloat(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static void gc() {
        for (int i = 0; i < 3; i++) {
            System.gc();
        }
    }

    public static void onEvent(String eventName) {
        JiakaoUtils.onEvent(eventName);
    }

    public static void logEvent(String id, String category) {
        JiakaoUtils.onEventWithCategory(id, category);
    }

    public static void logEventWithValue(String id, String category, long value) {
        JiakaoUtils.onEventDuration(id, category, value);
    }

    public static void openTopicDetail(Activity activity, long topicId) {
        Intent intent = new Intent(activity, TopicDetailActivity.class);
        intent.putExtra("__topic_id__", topicId);
        activity.startActivity(intent);
    }

    public static boolean isPassScore(int score) {
        int tyle = MyApplication.getInstance().getUserSettings().getCarType();
        // Types 4, 5 and 7 pass at 80 and every other type at 90; a score of 85 passes for type 5
        // but fails for type 0.
        switch (tyle) {
            case 4:
            case 5:
            case 7:
                return score >= 80;
        }
        return score >= 90;
    }

    public static boolean isJellyBeanOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
    }

    private static void showAd() {
        // The same AdView goes to the listener, which attaches it to the screen in onAdLoaded and
        // removes it later.
        AdView adView = new AdView(ActivityTracker.getContext());
        AdOptions.Builder builder = new AdOptions.Builder(52);
        builder.setStartUpBottomImageResId(R.drawable.start_up_bottom_image);
        AdOptions adOptions = builder.build();
        AdManager.getInstance().loadAd(adView, adOptions, new AdLoadListener(adView));
    }

    public static int daysBetween(Calendar first, Calendar last) {
        // After this swap, first is the later calendar (or an equal one), so the count below is
        // never negative.
        if (!first.after(last)) {
            Calendar temp = first;
            first = last;
            last = temp;
        }

        int days = first.get(Calendar.DAY_OF_YEAR) - last.get(Calendar.DAY_OF_YEAR);

        int y = first.get(Calendar.YEAR);
        if (last.get(Calendar.YEAR) != y) {
            // Cloned so that stepping the year forward does not change the caller's calendar.
            last = (Calendar) last.clone();
            // Adds the length of each year from last's year up to, but not including, first's
            // year; day 2 against day 365 of a preceding 366-day year gives 2 − 365 + 366 = 3.
            do {
                days += last.getActualMaximum(Calendar.DAY_OF_YEAR); //得到当年的实际天数
                last.add(Calendar.YEAR, 1);
            } while (last.get(Calendar.YEAR) != y);
        }

        return days;
    }

    // False when the timestamp is from today and noon has not been crossed since then.
    public static boolean isCrossNoonSameDay(long timestamp) {
        // A zero or negative timestamp, or one from another day, yields true; stored at hour 10
        // and checked at hour 13 of the same day also yields true.
        if (timestamp > 0) {
            Date nowDate = new Date();
            Date lastDate = new Date(timestamp);
            if (MiscUtils.isSameDay(nowDate, lastDate)) {
                Calendar ca = Calendar.getInstance();
                Calendar lastCa = Calendar.getInstance();
                ca.setTime(nowDate);
                lastCa.setTime(lastDate);
                int hour = ca.get(Calendar.HOUR_OF_DAY);
                int lastHour = lastCa.get(Calendar.HOUR_OF_DAY);
                if (hour < 12 || lastHour >= 12) {
                    return false;
                }
            }

        }
        return true;
    }

    public static boolean isConsecutiveDay(Date d1, Date d2) {
        Calendar c1 = Calendar.getInstance();
        c1.setTime(d1);
        Calendar c2 = Calendar.getInstance();
        c2.setTime(d2);
        // Only day-of-year numbers are compared and the year is not checked, so two dates whose
        // day numbers differ by one return true whatever their years.
        return Math.abs(c1.get(Calendar.DAY_OF_YEAR) - c2.get(Calendar.DAY_OF_YEAR)) == 1;
    }

    public static boolean isWithinDays(int days, Calendar c1, Calendar c2) {
        // Either calendar being null returns false.
        if (c1 != null && c2 != null) {
            int year1 = c1.get(Calendar.YEAR);
            int year2 = c2.get(Calendar.YEAR);
            // Calendars in different years return true whatever the real gap. Within one year the
            // result is true when the day gap is at least days: a gap of 3 with days 3 gives true,
            // and a gap of 2 gives false.
            if (year1 != year2) {
                return true;
            } else {
                int dAY_OF_YEAR1 = c1.get(Calendar.DAY_OF_YEAR);
                int dAY_OF_YEAR2 = c2.get(Calendar.DAY_OF_YEAR);
                int diff = Math.abs(dAY_OF_YEAR1 - dAY_OF_YEAR2);
                if (diff < days) {
                    return false;
                } else {
                    return true;
                }
            }
        }
        return false;
    }

    public static void openHome(Activity activity) {
        // Copies the user's city code into the static SaturnJiakaoConfig.cityCode before
        // HomeActivity is started.
        SaturnJiakaoConfig.cityCode = MyApplication.getInstance().getUserSettings().getCityCode();
        Intent intent = new Intent(activity, HomeActivity.class);
        activity.startActivity(intent);
    }

    public static void showImageDialog(Activity activity, Drawable drawable, boolean grayEffect) {
        showImageDialogInternal(activity, drawable, null, grayEffect);
    }

    private static void showImageDialogInternal(Activity activity, Drawable drawable, String url, boolean grayEffect) {
        Dialog dialog = new Dialog(activity, R.style.jiakao__dialog);
        // Outside touches do not close the dialog; a tap on the photo, handled by
        // PhotoTapDismisser, closes it.
        dialog.setCanceledOnTouchOutside(false);
        FrameLayout frameLayout = new FrameLayout(activity);
        // ARGB black with alpha 0xb3 (179 of 255, about 70%), which dims the screen behind the
        // image.
        frameLayout.setBackgroundColor(0xb3000000);
        int padding = MiscUtils.dipToPx(20);
        frameLayout.setPadding(padding, 0, padding, 0);
        PhotoView photoView = new PhotoView(activity);
        photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // An empty or null url selects the drawable path; otherwise the url is parsed and loaded,
        // and the drawable is ignored.
        if (TextUtils.isEmpty(url)) {
            if (grayEffect) {
                // The filter is set on the caller's drawable object itself and multiplies its
                // colours by gray.
                drawable.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
            }
            photoView.setImageDrawable(drawable);
        } else {
            photoView.setImageURI(Uri.parse(url));
        }
        photoView.setOnViewTapListener(new PhotoTapDismisser(dialog));
        frameLayout.addView(photoView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        DisplayMetrics displayMetrics = DisplayUtils.getCurrentDisplayMetrics();
        dialog.setContentView(frameLayout, new ViewGroup.LayoutParams(displayMetrics.widthPixels,
                displayMetrics.heightPixels - MiscUtils.getStatusBarHeight()));
        dialog.show();
    }

    public static void showImageUrlDialog(Activity activity, String url) {
        showImageDialogInternal(activity, null, url, false);
    }

    public static void openSubjectNews(Activity activity, long categoryId, String title) {
        Intent intent = new Intent(activity, SubjectNewsActivity.class);
        intent.putExtra("__top_extra_category_id__", categoryId);
        intent.putExtra("__top_extra_title__", title);
        intent.putExtra("__top_extra_product_name__", "驾考宝典");
        intent.putExtra("__top_extra_show_uninterest__", false);
        activity.startActivity(intent);
    }

    public static void openTopicDetailFromContext(Context context, long topicId) {
        Intent intent = new Intent(context, TopicDetailActivity.class);
        intent.putExtra("__topic_id__", topicId);
        intent.putExtra("__show_kemu__", true);
        // Starting an activity from a context that is not an Activity requires
        // FLAG_ACTIVITY_NEW_TASK, so the flag is set only in that case.
        if (!(context instanceof Activity))
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static boolean isSparseArrayEmpty(SparseArray sparseArray) {
        return sparseArray == null || sparseArray.size() == 0;
    }

    public static boolean checkFirstEvent(String key, boolean override) {
        // The flag defaults to true when the key was never stored. It is read before any marking,
        // so with override the call returns true once and false on every later call for that key.
        boolean isFirstEvent = MiscUtils.getPreferenceBoolean("first_event_share_name.db", key, true);
        if (override) {
            markFirstEvent(key);
        }
        return isFirstEvent;
    }

    public static void markFirstEvent(String key) {
        MiscUtils.setPreferenceBoolean("first_event_share_name.db", key, false);
    }

    public static void openGuidance(Activity activity, int index, String title) {
        Intent intent = new Intent(ActivityTracker.getContext(), MyWebView.class);
        intent.putExtra("__intent_show_title__", false);
        if (title != null) {
            intent.putExtra("__intent_title__", title);
        }
        intent.putExtra("show_progress_", false);
        intent.putExtra("__intent_url__", "file:///android_asset/data/guidance/jiashizheng/" + currentCarStyle().getCarStyle() + "/ke" + index + "/index.html");
        activity.startActivity(intent);
    }

    public static boolean isDailyRefreshDue() {
        List<Long> timeList = parseLongList(MyApplication.getInstance().getUserSettings().getCarTypeTimestamps());
        // The stored string must hold exactly eight comma-separated timestamps, one per car-type
        // code 0 to 7; any other count means a refresh is due.
        if (timeList.size() != 8) {
            return true;
        } else {
            int type = MyApplication.getInstance().getUserSettings().getCarType();
            long timestamp = System.currentTimeMillis();
            // The entry at the current car type's index is that type's timestamp; more than
            // 86,400,000 ms (24 hours) since then means a refresh is due.
            long firstActiveTimestamp = timeList.get(type);
            return timestamp - firstActiveTimestamp > 24 * 3600 * 1000;
        }
    }

    public static boolean isChineseOnly(String userName) {
        // Null or empty names give false; otherwise the name needs at least one character, and
        // every character must lie between U+4E00 and U+9FA5.
        return MiscUtils.isEmpty(userName) ? false : userName.matches("^[\\u4e00-\\u9fa5]+$");
    }

    public static String randomUserName() {
        // Newlines are dropped before splitting on commas, so the asset must separate every name
        // with a comma, even across lines: a,b, followed by c on the next line yields a, b and c.
        String randomNamesText = DisplayUtils.readAssetText("random_user_names/random_names.txt").replace("\n", "");
        String[] names = randomNamesText.split(",");
        int index = new Random().nextInt(names.length);
        return names[index];
    }

    public static float dpToPx(float valueInDp) {
        DisplayMetrics metrics = DisplayUtils.getCurrentDisplayMetrics();
        // Uses the current display density; for example, 20 dp at density 2.0 returns 40 px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, valueInDp, metrics);
    }

    public static void saveSchoolFromIntent(Intent intent) {
        // A null intent does nothing. Otherwise the school parcel's fields are copied into
        // UserSettings and saved, then the school is stored in CityManager, the change is reported
        // to EventTracker and a sync is started.
        if (intent != null) {
            SchoolData data = intent.getParcelableExtra("school");
            MyApplication.getInstance().getUserSettings().setSchoolName(data.schoolName);
            MyApplication.getInstance().getUserSettings().setProvinceAndCity(data.provinceName, data.cityName);
            MyApplication.getInstance().getUserSettings().setCityCode(data.cityCode);
            MyApplication.getInstance().getUserSettings().setSchoolCode(Integer.valueOf(data.schoolCode));
            MyApplication.getInstance().getUserSettings().setSchoolId(data.schoolId);
            MyApplication.getInstance().getUserSettings().save();
            CityManager.saveSchool(data);
            EventTracker.onSchoolChanged(data.schoolId, false);
            SyncManager.getInstance().sync();
        }
    }

    public static void openFeedback() {
        FeedbackHelper.openFeedback("jiakaobaodian", "yijianfankui", null);
    }

    public static void refreshUserApprove() {
        // Hands a UserApproveTask to ActivityTracker.execute; that task runs the approval query
        // and stores the result on MyApplication.
        ActivityTracker.execute(new UserApproveTask());
    }

    private static List<Long> parseLongList(String blockId) {
        List<Long> numbers = new ArrayList<>();
        // Null or empty text gives an empty list, which isDailyRefreshDue treats as a refresh
        // being due.
        if (MiscUtils.isEmpty(blockId)) {
            return numbers;
        }
        for (String number : blockId.split(",")) {
            // Bad entries become 0 but keep their position, so 1,x,3 gives [1, 0, 3] and lookups
            // by car-type index stay aligned.
            numbers.add(parseLongOrZero(number));
        }
        return numbers;
    }
}
