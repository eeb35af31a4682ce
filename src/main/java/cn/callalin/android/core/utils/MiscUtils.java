/*
 * A static collection of helpers. Most methods forward directly to narrower utility classes for
 * preferences, dates, strings, collections, networking, device info and web views. The logic
 * written here covers parsing that falls back to a default, null-aware equality, JSON string
 * lookup, DIP to pixel conversion, reading a parameter from a URL fragment, comparing dotted
 * versions, app market intents, and a web view added invisibly to the current activity's window.
 * Many methods are aliases that call the same target under another name.
 */
package cn.callalin.android.core.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import cn.callalin.android.core.R;
import cn.callalin.android.core.config.ActivityTracker;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 通用函数工具类
 */
public class MiscUtils {

    private static final String TAG = MiscUtils.class.getSimpleName();

	/**
	 * 根据类型与名字 获取资源id
     *
     * Use R.class directly, don't use this method!
	 */
    @Deprecated
	public static int getResourceId(Context context, String drawableName) {
		// Builds a "package:type/name" string and passes null type and package arguments, so
		// drawableName must include the type, for example "drawable/icon". getIdentifier returns 0
		// when nothing matches.
		return context.getResources().getIdentifier(context.getPackageName() + ":" + drawableName, null, null);
	}


    /**
     * Get value from the json object, will not return null!
     *
     * @param jsonKey Key to be returned
     * @return empty String ("") if the value is not presented.
     */
    public static String getJsonString(JSONObject jsonObject, String jsonKey) {
        // A missing key or a JSON-null key gives an empty string, never null.
        return MiscUtils.getJsonStringOrDefault(jsonObject, jsonKey, "");
    }

    /**
     * Get value from the json object, will not return null!
     *
     * @param jsonKey Key to be returned
     * @param defaultValue Default value to be returned.
     * @return The default value if the value is not presented.
     */
    public static String getJsonStringOrDefault(JSONObject jsonObject, String jsonKey, String defaultValue) {
        // isNull is true both for an absent key and for an explicit JSON null, so both return
        // defaultValue. Otherwise optString turns a non-string value such as 5 into "5".
        if (!jsonObject.isNull(jsonKey)) {
            return jsonObject.optString(jsonKey, defaultValue);
        }
        return defaultValue;
    }


    public static boolean isInteger(String intStr) {
        boolean isInteger;
        try {
            // Accepts only what Integer.parseInt accepts, an optional sign followed by decimal
            // digits within int range. So "2147483648", " 5" and null all give false.
            Integer.parseInt(intStr);
            isInteger = true;
        } catch (Exception e) {
            LogUtils.d("默认替换", e);
            isInteger = false;
        }

        return isInteger;
    }

    /**
     * These preference getters and setters, and the aliases further down, only forward to
     * PreferenceUtils with the same arguments.
     */
    public static String getPreferenceString(String prefName, String key, String defaultValue) {
        return PreferenceUtils.getString(prefName, key, defaultValue);
    }

    public static boolean getPreferenceBoolean(String prefName, String key, boolean defaultValue) {
        return PreferenceUtils.getBoolean(prefName, key, defaultValue);
    }

    public static int getPreferenceInt(String prefName, String key, int defaultValue) {
        return PreferenceUtils.getInt(prefName, key, defaultValue);
    }

    public static long getPreferenceLong(String prefName, String key, long defaultValue) {
        return PreferenceUtils.getLong(prefName, key, defaultValue);
    }

    public static void setPreferenceString(String prefName, String key, String value) {
        PreferenceUtils.putString(prefName, key, value);
    }

    public static void setPreferenceBoolean(String prefName, String key, boolean value) {
        PreferenceUtils.putBoolean(prefName, key, value);
    }

    public static void setPreferenceInt(String prefName, String key, int value) {
        PreferenceUtils.putInt(prefName, key, value);
    }

    public static void setPreferenceLong(String prefName, String key, long value) {
        PreferenceUtils.putLong(prefName, key, value);
    }


    public static String getSystemInfo() {
        return DeviceInfoUtils.getSystemInfo();
    }

    public static boolean isLegalString(String string) {
        return TextHelper.isLegalString(string);
    }

    public static void logMessage(String text) {
        MessageUtils.logMessage(text);
    }

    public static void postToast(Activity activity, String text) {
        // Posts a ToastTask to the main looper, so a toast can be requested from any thread.
        new Handler(Looper.getMainLooper()).post(new ToastTask(activity, text));
    }

    public static boolean isAppForeground(Context context) {
        return AppStateUtils.isAppForeground();
    }

    public static void setAppForeground(Context context) {
        AppStateUtils.setAppForeground();
    }

    public static void sleep(long millis) {
        try {
            // If the sleep is interrupted, the exception is only logged and the method may return
            // before millis have passed.
            Thread.sleep(millis);
        } catch (Exception e) {
            LogUtils.d("默认替换", e);
        }
    }

    public static int daysBetween(Date d1, Date d2) {
        return DateUtils.daysBetween(d1, d2);
    }

    public static String formatTimeDiff(long ts1, long ts2) {
        return DateUtils.formatTimeDiff(ts1, ts2);
    }

    /**
     * 使用系统自带浏览器打开一个网页
     */
    public static void openUrl(Context ctx, String url) {
        ctx.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

	/*
     * 拷贝到剪贴板
	 */

    public static void copyToClipboard(Context ctx, String text) {
        TextHelper.copyToClipboard(text);
    }

    /**
     * 解析日期字符串
     *
     * @param format 日期格式
     */
    public static Date parseDate(String dateStr, String format) {
        return DateUtils.parseDate(dateStr, format);
    }

    public static boolean isSameDay(Date day1, Date day2) {
        return DateUtils.isSameDay(day1, day2);
    }

    public static String formatDate(Date date, String pattern) {
        return DateUtils.formatDate(date, pattern);
    }


    public static String formatNumber(long number, String pattern) {
        // The pattern uses DecimalFormat syntax; for example "#,##0" formats 1234567 as 1,234,567
        // in a locale that groups with commas.
        DecimalFormat format = new DecimalFormat(pattern);
        return format.format(number);
    }

    public static String formatDouble(double number, String pattern) {
        double newNumber = 0;
        // NaN and both infinities are formatted as 0, so formatDouble(Double.NaN, "0.00") gives
        // "0.00" in a locale that uses a dot.
        if (Double.isNaN(number) || Double.isInfinite(number)) {
            newNumber = 0;
        } else {
            newNumber = number;
        }

        DecimalFormat format = new DecimalFormat(pattern);
        return format.format(newNumber);
    }

    /**
     * URL encode
     */
    public static String urlEncode(String str, String charsetName) {
        return UrlUtils.urlEncode(str, charsetName);
    }

    /**
     * URL decode
     */
    public static String urlDecode(String str, String charsetName) {
        return UrlUtils.urlDecode(str, charsetName);
    }

    public static <T> T getListItem(List<T> list, int index) {
        return CollectionUtils.getListItem(list, index);
    }

    /**
     * 解析Int, 默认为0
     */
    public static int parseInt(String intStr) {
        return parseInt(intStr, 0);
    }

    /**
     * 解析Int, 自定义默认值
     */
    public static int parseInt(String intStr, int defValue) {
        int val = defValue;
        // Input that StringUtils treats as empty skips parsing and returns defValue. Text such as
        // "12a", or a number outside int range, is logged and also yields defValue.
        if (!StringUtils.isEmpty(intStr)) {
            try {
                val = Integer.parseInt(intStr);
            } catch (Exception e) {
                LogUtils.d("默认替换", e);
            }

        }
        return val;
    }


    /**
     * 解析boolean, 自定义默认值
     */
    public static boolean parseBoolean(String booleanStr, boolean defValue) {
        boolean val = defValue;
        if (!StringUtils.isEmpty(booleanStr)) {
            try {
                // Boolean.parseBoolean never throws and returns true only for "true", ignoring
                // case. Any other non-empty text, such as "yes", gives false rather than defValue.
                val = Boolean.parseBoolean(booleanStr);
            } catch (Exception e) {
                LogUtils.d("默认替换", e);
            }

        }
        return val;
    }

    /**
     * 解析double, 自定义默认值
     */
    public static double parseDouble(String doubleStr, double defValue) {
        double val = defValue;
        try {
            // There is no empty check here: null or "" makes parseDouble throw, and the caught,
            // logged exception leaves defValue as the result.
            val = Double.parseDouble(doubleStr);
        } catch (Exception e) {
            LogUtils.d("默认替换", e);
        }
        return val;
    }

	/*
     * DP转换像素
	 */

    public static int getPxByDip(int dip) {
        // Zero and negative dip values map to 0 instead of being converted.
        if (dip > 0) {
            return dipToPx(dip);
        }

        return 0;
    }

    public static int dipToPx(int dip) {
        Context context = ActivityTracker.getContext();
        // Reads the screen density from the resources of the context that ActivityTracker returns.
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        float density = metrics.density;
        // Adding 0.5 before truncating rounds to the nearest pixel. For example, 3 dip at density
        // 1.5 gives 4.5 + 0.5 = 5.0, which becomes 5 px.
        return (int) (density * dip + 0.5f);
    }

    public static <T> List<T> copyList(List<T> list) {
        return CollectionUtils.copyList(list);
    }

    public static String getScreenInfo() {
        return DeviceInfoUtils.getScreenInfo();
    }

    public static String getNetworkType() {
        return NetworkUtils.getNetworkTypeName();
    }

    /**
     * 判断是否已连接网络, 此方法不是确保连接, 只是判断网络是可用状态
     */
    public static boolean isNetworkConnected() {
        return NetworkUtils.isNetworkConnected();
    }

    /**
     * 判断两个对象是否相等
     */
    public static boolean isEqual(Object a, Object b) {
        // Uses equals on whichever side is non-null. Two nulls count as equal. With one null, the
        // result is b.equals(null), which is false under the equals contract.
        if (a != null) {
            return a.equals(b);
        } else if (b != null) {
            return b.equals(a);
        } else {
            // a, b 均为null
            return true;
        }
    }

    /**
     * 判断两个对象是否不相等
     */
    public static boolean isNotEqual(Object a, Object b) {
        return !isEqual(a, b);
    }

    /**
     * 判断字符串不为空
     */
    public static boolean isNotEmpty(String str) {
        return StringUtils.isNotEmpty(str);
    }

    /**
     * 判断集合为空
     */
    public static boolean isEmptyCollection(Collection<?> collection) {
        return CollectionUtils.isEmptyCollection(collection);
    }

    /**
     * 判断Map为空
     */
    public static boolean isEmptyMap(Map<?, ?> map) {
        return CollectionUtils.isEmptyMap(map);
    }

    /**
     * 判断字符串为空
     */
    public static boolean isEmpty(String str) {
        return StringUtils.isEmpty(str);
    }

    /**
     * 判断集合不为空
     */
    public static boolean isNotEmptyCollection(Collection<?> collection) {
        return CollectionUtils.isNotEmptyCollection(collection);
    }

    /**
     * 判断Map不为空
     */
    public static boolean isNotEmptyMap(Map<?, ?> map) {
        return CollectionUtils.isNotEmptyMap(map);
    }


    /**
     * 将WebPage的 JS 进行设置
     */
    @SuppressLint("SetJavaScriptEnabled")
    public static void configureWebView(WebView webPage, boolean callalinUrl) {
        WebViewUtils.configureWebView(webPage, callalinUrl);
    }

    /**
     * 打开一个网页
     */
    public static void openWebPage(Context context, String url, String title) {
        WebViewUtils.openWebPage(context, url, title);
    }

    /**
     * 打开一个网页
     */
    public static void showWebPage(Context mActivity, String url) {
        WebViewUtils.showWebPage(mActivity, url);
    }

    /**
     * 打开一个网页， 并传送自定义参数
     */
    public static void openWebPageWithParams(Context context, String url, String title, String params) {
        WebViewUtils.openWebPageWithParams(context, url, title, params);
    }

    /**
     * 获取状态栏高度（单位：像素）
     */
    public static int getStatusBarHeight() {
        return DeviceInfoUtils.getStatusBarHeight();
    }

    /**
     * 获取URL Hash 中的某个参数的值
     */
    public static String getUrlParam(String url, String paramName) {
        String param = "";
        try {
            Uri uri = Uri.parse(url);

            String fgt = uri.getEncodedFragment();
            // The contains check only filters early. It can also match a longer name, as "ab="
            // does for "b", which the exact comparison of the name below then rejects.
            if (StringUtils.isNotEmpty(fgt) && fgt.contains(paramName + "=")) {
                String[] tmpStrs = fgt.split("&");
                for (String s : tmpStrs) {
                    String[] tmpStrs2 = s.split("=");
                    // A pair must split into exactly two parts, so "b=" (which splits into a
                    // single part) and "b=1=2" are both skipped.
                    if (tmpStrs2.length == 2 && tmpStrs2[0].equals(paramName)) {
                        param = tmpStrs2[1];
                        break;
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.d("默认替换", e);
        }

        return MiscUtils.urlDecode(param, "UTF-8");
    }

    /**
     * 比较两个版本号, 如1.8.0.2、1.8.0.10
     */
    public static int compareVersion(String version1, String version2) {
        int res = 0;
        // An empty side sorts before a non-empty one. Every path yields only -1, 0 or 1.
        if (StringUtils.isEmpty(version1) && StringUtils.isNotEmpty(version2)) {
            res = -1;
        } else if (StringUtils.isNotEmpty(version1) && StringUtils.isEmpty(version2)) {
            res = 1;
        } else {
            // The lists are copied into ArrayLists because Arrays.asList is fixed-size, and the
            // shorter one is about to be padded.
            List<String> version1Array = new ArrayList<String>(Arrays.asList(version1.split("\\.")));
            List<String> version2Array = new ArrayList<String>(Arrays.asList(version2.split("\\.")));
            int extraCount = Math.abs(version1Array.size() - version2Array.size());
            int maxCount = version1Array.size() > version2Array.size() ? version1Array.size() : version2Array.size();
            for (int i = 0; i < extraCount; i++) {
                if (version1Array.size() < version2Array.size()) {
                    version1Array.add("0");
                } else if (version1Array.size() > version2Array.size()) {
                    version2Array.add("0");
                }
            }
            for (int i = 0; i < maxCount; i++) {
                try {
                    int version1Temp = Integer.parseInt(version1Array.get(i));
                    int version2Temp = Integer.parseInt(version2Array.get(i));
                    if (version1Temp > version2Temp) {
                        res = 1;
                        break;
                    } else if (version1Temp < version2Temp) {
                        res = -1;
                        break;
                    }
                } catch (NumberFormatException e) {
                    LogUtils.w("rroe", null, e);
                }
            }
        }
        return res;
    }


    /**
     * 重新启动应用， 如果启动失败，finish当前activity
     */
    public static void restartApp(Activity activity) {
        ActivityUtils.restartOrFinish(activity);
    }

    /////////////////////////////////////////////////////////////////////////////////////
    // WebView Performance
    /////////////////////////////////////////////////////////////////////////////////////

    public static WebView getOrCreateWebView() {
        LogUtils.d(TAG, "MiscUtils.a");
        WebView webView = null;

        try {
            // The web view is attached only when a current activity exists and is not finishing.
            // Otherwise, or after an exception thrown before the view is created, a detached web
            // view from WebViewUtils is returned instead.
            Activity visibleActivity = ActivityTracker.getCurrentActivity();
            if (visibleActivity != null && !visibleActivity.isFinishing()) {
                ViewGroup rootLayout = (ViewGroup) visibleActivity.getWindow().getDecorView();
                webView = WebViewUtils.createWebView();

                // The height is the screen height minus the status bar and the title bar
                // dimension, all in pixels; for example 1920 - 72 - 144 = 1704.
                int webViewHeight = (int) (DeviceInfoUtils.getScreenHeight(visibleActivity.getWindowManager()) - DeviceInfoUtils.getStatusBarHeight() - ActivityTracker.getContext().getResources().getDimension(R.dimen.core__title_bar_height));
                // A zero or negative height falls back to MATCH_PARENT.
                if (webViewHeight <= 0) {
                    webViewHeight = ViewGroup.LayoutParams.MATCH_PARENT;
                }

                webView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, webViewHeight));
                // The view is added to the window's decor view and then made INVISIBLE, so it
                // stays in the view tree but is not drawn.
                rootLayout.addView(webView);
                webView.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            LogUtils.d("a()", "a() error ", e);
        }

        return webView == null ? WebViewUtils.createWebView() : webView;
    }

    public static void loadWebViewUrl(WebView webView, String url) {
        LogUtils.d(TAG, "MiscUtils.b");
        WebViewUtils.loadUrl(webView, url);
    }

    public static void releaseWebView(WebView webView) {
        LogUtils.d(TAG, "MiscUtils.c");
        WebViewUtils.releaseWebView(webView);
    }


    public static String getAppName() {
        return DeviceInfoUtils.getAppName();
    }


    /**
     * 选择沉浸式
     */
    public static void setStatusBarMode(boolean translucent, Activity activity) {
        DeviceInfoUtils.setStatusBarMode(translucent, activity);
    }

    /**
     * Several methods from here on are aliases. isEmptyText, isTextEmpty and isEmpty(String) all
     * call StringUtils.isEmpty. isEmptyList, isNullOrEmpty, isCollectionEmpty and
     * isEmpty(Collection) all call CollectionUtils.isEmpty.
     */
    public static boolean isEmpty(Collection<?> collection) {
        return CollectionUtils.isEmpty(collection);
    }

    public static boolean isNotEmpty(Collection<?> collection) {
        return CollectionUtils.isNotEmpty(collection);
    }

    public static boolean isBlank(String str) {
        return StringUtils.isBlank(str);
    }

    public static boolean isNotBlank(String str) {
        return StringUtils.isNotBlank(str);
    }

    public static boolean isEmptyText(String str) {
        return StringUtils.isEmpty(str);
    }

    public static boolean isTextEmpty(String str) {
        return StringUtils.isEmpty(str);
    }

    public static boolean isNotEmptyText(String str) {
        return StringUtils.isNotEmpty(str);
    }

    public static boolean isEmptyList(List<?> list) {
        return CollectionUtils.isEmpty(list);
    }

    public static boolean isNotEmptyList(List<?> list) {
        return CollectionUtils.isNotEmpty(list);
    }

    public static boolean isNullOrEmpty(Collection<?> collection) {
        return CollectionUtils.isEmpty(collection);
    }

    public static boolean isCollectionEmpty(Collection<?> collection) {
        return CollectionUtils.isEmpty(collection);
    }

    public static boolean isNetworkAvailable() {
        return NetworkUtils.isNetworkConnected();
    }

    /**
     * 相对时间描述，如 刚刚、5分钟前
     */
    public static String formatRelativeTime(long time, long now) {
        // Makes the same call as formatTimeDiff, with the arguments in the same order.
        return DateUtils.formatTimeDiff(time, now);
    }

    public static String getPreference(String prefName, String key, String defaultValue) {
        return PreferenceUtils.getString(prefName, key, defaultValue);
    }

    public static void putPreference(String prefName, String key, String value) {
        PreferenceUtils.putString(prefName, key, value);
    }

    public static long getPrefLong(String prefName, String key, long defaultValue) {
        return PreferenceUtils.getLong(prefName, key, defaultValue);
    }

    public static void putPrefLong(String prefName, String key, long value) {
        PreferenceUtils.putLong(prefName, key, value);
    }

    public static int getSharedPrefInt(String prefName, String key, int defaultValue) {
        return PreferenceUtils.getInt(prefName, key, defaultValue);
    }

    public static void setupWebView(WebView webView, boolean callalinUrl) {
        // Makes the same call as configureWebView, but without the SuppressLint annotation.
        WebViewUtils.configureWebView(webView, callalinUrl);
    }

    public static void showToast(String text) {
        // Forwards to MessageUtils.logMessage, the same call that logMessage makes.
        MessageUtils.logMessage(text);
    }

    /**
     * 当前有未结束的Activity可显示对话框时，对话框延迟关闭
     */
    public static boolean shouldDelayDismiss() {
        Activity activity = ActivityTracker.getCurrentActivity();
        // A null current activity gives false without checking whether anything is finishing.
        return activity != null && !activity.isFinishing();
    }

    /**
     * 手机号（11位，1开头）
     */
    public static boolean isPhoneNumber(String phone) {
        return PhoneUtils.isMobileNumber(phone);
    }

    private static Intent createMarketIntent(Context context) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
    }

    /**
     * 是否装有能打开本应用详情页的应用市场
     */
    public static boolean canOpenMarket(Context context) {
        // resolveActivity returns null when no installed app can handle the intent, which gives
        // false.
        return createMarketIntent(context).resolveActivity(context.getPackageManager()) != null;
    }

    /**
     * 在应用市场打开本应用详情页，没有市场时提示
     */
    public static void openMarket(Context context) {
        Intent intent = createMarketIntent(context);
        // Starting an activity from a context that is not an Activity requires
        // FLAG_ACTIVITY_NEW_TASK; without it, startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            // Any failure to start, such as no market app being installed, is logged and reported
            // through MessageUtils instead of propagating.
            LogUtils.d(TAG, e);
            MessageUtils.logMessage("未找到应用市场");
        }
    }

}
