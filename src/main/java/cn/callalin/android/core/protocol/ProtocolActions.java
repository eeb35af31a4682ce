/*
 * Static handlers for protocol calls from a web page. Each handler reads query parameters from the
 * request's uri, then opens screens, sends broadcasts, dials, shows dialogs, uses the clipboard or
 * performs HTTP requests. Results go back to the page through the request's webView
 * handleCallback, as a JSON object filled by putResult. sendHttpRequest blocks its caller until a
 * background task finishes or the timeout passes. It shares the abortedHttpIds map with abortHttp,
 * which marks ids so that a waiting request reports abort. App info is handed only to pages whose
 * host matches the hostWhiteList patterns, and debug builds add more patterns.
 */
package cn.callalin.android.core.protocol;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.R;
import cn.callalin.android.core.StatHelper;
import cn.callalin.android.core.activity.HTML5WebView2;
import cn.callalin.android.core.api.common.SystemInfoHelper;
import cn.callalin.android.core.callphone.CallPhoneManager;
import cn.callalin.android.core.callphone.PhoneCallRequest;
import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.core.http.HttpParam;
import cn.callalin.android.core.protocol.request.ProtocolPair;
import cn.callalin.android.core.protocol.request.ProtocolRequest;
import cn.callalin.android.core.ui.DialogHelper;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.DisplayUtils.Pair2;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.core.utils.SignUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.UrlUtils;

import com.alibaba.fastjson.JSON;
import com.squareup.okhttp.HttpUrl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class ProtocolActions {

    /**
     * Decides for openHtml5Page whether a url may skip being opened there: when it returns true
     * for a url, this class does not start the web activity for it.
     */
    public static interface UrlChecker {
        boolean isAllowed(String str);
    }

    /**
     * Checker returned by getFilter; while it is null, openHtml5Page opens every url without
     * asking.
     */
    private static UrlChecker filter;
    // http ids aborted by the page, mapped to the time their entry expires
    private static Map<String, Long> abortedHttpIds = new HashMap<String, Long>();
    // host patterns whose pages may read the app info
    private static List<String> hostWhiteList = new ArrayList<String>();

    static {
        // Entries are regular expressions tested with matches() against the whole host in
        // isHostAllowed; clear runs first so the list holds just the entries added here.
        hostWhiteList.clear();
        hostWhiteList.add("^((.{1,}\\.)?)site-one\\.example$");
        hostWhiteList.add("");
        hostWhiteList.add("^((.{1,}\\.)?)site-two\\.example$");
        hostWhiteList.add("");
        hostWhiteList.add("^((.{1,}\\.)?)site-three\\.example$");
        hostWhiteList.add("");
        hostWhiteList.add("");
        hostWhiteList.add("");
        hostWhiteList.add("");
        hostWhiteList.add("");
        hostWhiteList.add("^((.{1,}\\.)?)site-four\\.example$");
        hostWhiteList.add("^((.{1,}\\.)?)site-five\\.example$");
        hostWhiteList.add("^((.{1,}\\.)?)site-six\\.example$");
    }

    /**
     * Starts the web activity with extras read from the uri. titleBar, menu and async default to
     * true when absent; a present value is read with Boolean.valueOf, so any text other than true,
     * ignoring case, gives false.
     */
    public static void openHtml5Page(ProtocolRequest request) {
        if (request == null) {
            return;
        }
        Uri uri = request.imageUri;
        String baseUrl = uri.getQueryParameter("url");
        // needCheck is true only for requests that need login while a filter is set; otherwise the
        // page opens without asking anything.
        boolean needCheck = request.needLogin && getFilter() != null;
        // the page is only opened here when the filter does not accept the url itself
        if (!needCheck || !getFilter().isAllowed(baseUrl)) {
            String orientation = uri.getQueryParameter("orientation");
            String showTitleBarStr = uri.getQueryParameter("titleBar");
            boolean showTitleBar = StringUtils.isEmpty(showTitleBarStr) ? true : Boolean.valueOf(showTitleBarStr);
            String title = uri.getQueryParameter("title");
            String showMenuStr = uri.getQueryParameter("menu");
            boolean showMenu = StringUtils.isEmpty(showMenuStr) ? true : Boolean.valueOf(showMenuStr);
            String channel = uri.getQueryParameter("button");
            String open_async = uri.getQueryParameter("async");

            Intent intent = new Intent(ActivityTracker.getContext(), HTML5WebView2.class);
            intent.putExtra("baseURL", baseUrl);
            intent.putExtra("defaultTitle", title);
            intent.putExtra("showOrientation", orientation);
            intent.putExtra("showProgress", true);
            intent.putExtra("showTopPanelNew", showTitleBar);
            intent.putExtra("statisticsId", request.statisticsEventId);
            intent.putExtra("statisticsName", request.statisticsEventName);
            // The menu flag is inverted because the activity receives it as a hide flag.
            intent.putExtra("hideRightButton", !showMenu);
            intent.putExtra("browser_option_button", channel);
            intent.putExtra("open_async", StringUtils.isEmpty(open_async) ? true : Boolean.valueOf(open_async));
            ActivityTracker.getCurrentActivity().startActivity(intent);
        }
    }

    /**
     * Moves the request's WebView back one page only when it has history; with no history nothing
     * happens.
     */
    public static void goBack(ProtocolRequest request) {
        WebView mView = request.webView;
        if (mView.canGoBack()) {
            mView.goBack();
        }
    }

    public static void close() {
        ActivityTracker.getCurrentActivity().finish();
    }

    /**
     * Only sends the broadcast action; no dialog is built in this method.
     */
    public static void showSettingDialog() {
        ActivityTracker.getContext().sendBroadcast(new Intent("__action_show_setting_dialog__"));
    }

    public static void showToast(String message) {
        DialogHelper.showToast(message);
    }

    /**
     * Dials directly or offers a choice. With no title, the first parsed number is called at once;
     * with a title, a dialog listing every number is posted to the UI thread. An empty or
     * unparseable phone parameter ends in a toast and no call.
     */
    public static void callPhone(ProtocolRequest request) {
        if (request == null) {
            return;
        }
        Uri imageUri = request.imageUri;
        String title = imageUri.getQueryParameter("title");
        String group = imageUri.getQueryParameter("group");
        String order = imageUri.getQueryParameter("label");
        String source = imageUri.getQueryParameter("source");
        String phoneStr = imageUri.getQueryParameter("phone");
        List<Pair2<String, String>> phoneList = parsePhoneList(phoneStr);
        if (CollectionUtils.isEmpty(phoneList)) {
            DialogHelper.showToast("当前电话为空");
            return;
        }

        if (StringUtils.isEmpty(title)) {
            // The first pair is whichever key the JSON key iterator returned first, and dashes are
            // removed, so 010-1234 becomes 0101234.
            Pair2<String, String> phone = phoneList.get(0);
            PhoneCallRequest phoneCallRequest = new PhoneCallRequest(phone.second.replace("-", ""), group, source, order);
            CallPhoneManager.getInstance().callPhone(phoneCallRequest);
        } else {
            // The dialog is skipped when the current activity is already finishing, so it is never
            // attached to an activity on its way out.
            if (!ActivityTracker.getCurrentActivity().isFinishing()) {
                ActivityTracker.postOnUiThread(new ShowCallDialogTask(
                        request,
                        title,
                        group,
                        source,
                        order,
                        phoneList));
            }
        }
    }

    /**
     * Logs a custom event only when both eventId and eventName are non-empty. Any exception is
     * logged and swallowed, and nothing is sent back to the page.
     */
    public static void reportStatistics(ProtocolRequest request) {
        if (request == null || request.imageUri == null) {
            return;
        }
        try {
            Uri imageUri = request.imageUri;
            String eventId = imageUri.getQueryParameter("eventId");
            String eventName = imageUri.getQueryParameter("eventName");
            if (!TextUtils.isEmpty(eventId) && !TextUtils.isEmpty(eventName)) {
                StatHelper.logCustom(eventId, eventName);
            }
        } catch (Exception e) {
            LogUtils.d("", e);
        }

    }

    /**
     * Turns a JSON object mapping display names to numbers into name/number pairs, e.g.
     * {"home":"010-1234"} gives one pair (home, 010-1234). Malformed or missing input is logged,
     * and the list is returned as far as it was filled, usually empty.
     */
    private static List<Pair2<String, String>> parsePhoneList(String phoneStr) {
        List<Pair2<String, String>> phoneList = new ArrayList<Pair2<String, String>>();
        JSONObject json = null;
        try {
            json = new JSONObject(phoneStr);
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String telName = keys.next();
                // optString gives the text form of non-string values, so numbers written as JSON
                // numbers are accepted too.
                String phone = json.optString(telName);
                phoneList.add(new Pair2<String, String>(telName, phone));
            }
        } catch (Exception e) {
            LogUtils.d("", e);
        }
        return phoneList;
    }

    /**
     * Builds a dialog with one inflated button per phone pair, followed by a cancel button. Each
     * phone button dials its own pair and closes the shared dialog; url is passed along for the
     * tel statistic. Returns early when no activity is current.
     */
    static void showCallPhoneDialog(final String url, final String title, final String group, final String source, final String order, List<Pair2<String, String>> phoneList) {
        if (ActivityTracker.getCurrentActivity() == null) {
            return;
        }
        final Dialog dailog = new Dialog(ActivityTracker.getCurrentActivity(), R.style.core__dialog);
        View viewDailog = View.inflate(ActivityTracker.getContext(), R.layout.core__call_phone_dialog, null);
        dailog.setContentView(viewDailog);
        final LinearLayout viewTop = (LinearLayout) viewDailog.findViewById(R.id.call_phone_main);
        for (Pair2<String, String> pair : phoneList) {
            View btnView = View.inflate(ActivityTracker.getContext(), R.layout.core__green_button, null);
            TextView dialogDriver = (TextView) btnView.findViewById(R.id.daijia_dialog_driver);
            TextView dialogTelt = (TextView) btnView.findViewById(R.id.daijia_dialog_tv);
            dialogDriver.setText(title);
            // Every row repeats the same title and shows its entry as name:number.
            dialogTelt.setText(pair.first + ":" + pair.second);
            btnView.setOnClickListener(new CallPhoneClickListener(pair, group, source, order, url, dailog));
            viewTop.addView(btnView);
        }

        Button map = new Button(ActivityTracker.getCurrentActivity());
        // Sizes are given in dip and converted to pixels: a 240 by 40 button with 20 above it, and
        // 20-dip text set in pixel units so the conversion is not applied a second time.
        LinearLayout.LayoutParams mapLp = new LinearLayout.LayoutParams(MiscUtils.getPxByDip(240), MiscUtils.getPxByDip(40));
        mapLp.topMargin = MiscUtils.getPxByDip(20);
        map.setLayoutParams(mapLp);
        map.setBackgroundResource(R.drawable.core__white_btn);
        map.setTextColor(-7434610);//0x8e8e8e
        map.setText("取消");
        map.setTextSize(TypedValue.COMPLEX_UNIT_PX, MiscUtils.getPxByDip(20));

        map.setOnClickListener(new DismissClickListener(dailog));
        viewTop.addView(map);
        dailog.show();
    }

    /**
     * Starts another installed app by package name, with the pack parameter URL-decoded as UTF-8
     * first. When no launch intent exists, for example when the package is not installed or has no
     * launcher activity, nothing happens.
     */
    public static void launchApp(Uri uri) {
        if (ActivityTracker.getCurrentActivity() == null) {
            return;
        }
        // 要启动的APP包名
        String pack = UrlUtils.decode(uri.getQueryParameter("pack"), "UTF-8");
        if (StringUtils.isNotEmpty(pack)) {
            PackageManager packageManager = ActivityTracker.getContext()
                    .getPackageManager();
            Intent startIntent = packageManager.getLaunchIntentForPackage(pack);
            if (startIntent != null)
                ActivityTracker.getCurrentActivity().startActivity(startIntent);
        }
    }

    /**
     * Fills the four result keys shared by the callbacks built in this package; callers add status
     * themselves where they need it. data may be a string, JSON text or null.
     */
    public static void putResult(JSONObject json, Object data, boolean success, int errorCode, String msg)
            throws JSONException {
        json.put("data", data);
        json.put("errorCode", errorCode);
        json.put("success", success);
        json.put("message", msg);
    }

    /**
     * Shows a modal alert titled tip, showing the uri's message. The positive button reports data
     * true and the negative data false, through the page callback.
     */
    public static void showConfirmDialog(String tip, ProtocolRequest request) {
        if (ActivityTracker.getCurrentActivity() == null) {
            return;
        }
        String message = request.imageUri.getQueryParameter("message");
        AlertDialog.Builder builder = new AlertDialog.Builder(ActivityTracker.getCurrentActivity());
        builder.setIcon(android.R.drawable.ic_dialog_alert);
        builder.setMessage(message);
        builder.setTitle(tip);
        builder.setPositiveButton("确定", new ConfirmClickListener(request));
        builder.setNegativeButton("取消", new CancelClickListener(request));
        AlertDialog dialog = builder.create();
        // Not cancelable, so pressing back cannot close it without one of the two callbacks
        // firing.
        dialog.setCancelable(false);
        dialog.show();
    }

    public static void logMessage(ProtocolRequest request) {
        Uri uri = request.imageUri;
        String tag = uri.getQueryParameter("tag");
        String message = uri.getQueryParameter("message");
        LogUtils.i(tag, message);
    }

    /**
     * Broadcasts a single-channel share. share_data comes from request.extra, so setShareData must
     * run on the same request first, or an empty string is sent. An empty channel only logs an
     * error and sends nothing.
     */
    public static void shareToChannel(ProtocolRequest request) {
        final String channel = request.imageUri.getQueryParameter("channel");
        if (StringUtils.isEmpty(channel)) {
            LogUtils.e("Protocol", "channel is null , are you ok?");
            return;
        }
        if (StringUtils.isNotEmpty(request.shareUrl)) {
            StatHelper.logShareClick(request.shareUrl);
        }
        Intent intent = new Intent("cn.callalin.android.share.DO_SHARE_SINGLE_CHANNEL");
        intent.putExtra("share_from_package", ActivityTracker.getContext().getPackageName());
        intent.putExtra("share_id", request.shareUrl);
        intent.putExtra("shareType", channel.toLowerCase());
        intent.putExtra("share_data", request.extra == null ? "" : request.extra.getMessage());
        ActivityTracker.getContext().sendBroadcast(intent);
    }

    /**
     * Stores the decoded channel and share data on the request as a ProtocolPair; shareToChannel
     * later reads it through extra.getMessage().
     */
    public static void setShareData(ProtocolRequest request) {
        Uri imageUri = request.imageUri;
        String channel = imageUri.getQueryParameter("channel");
        String shareData = imageUri.getQueryParameter("shareData");
        request.extra = new ProtocolPair(UrlUtils.decode(channel, "UTF-8"), UrlUtils.decode(shareData, "UTF-8"));
    }

    /**
     * Broadcasts the web settings request. showTopPanelNew is put only when boolbar is present, so
     * an absent value leaves the receiver's default, and any text but true gives false.
     */
    public static void openWebSetting(ProtocolRequest request) {
        if (request == null) {
            return;
        }
        Uri imageUri = request.imageUri;
        String title = imageUri.getQueryParameter("title");
        String orientation = imageUri.getQueryParameter("orientation");
        String showTopPanelNew = imageUri.getQueryParameter("boolbar");
        Intent intent = new Intent("cn.callalin.android.web.WEB_SETTING");
        if (StringUtils.isNotEmpty(showTopPanelNew)) {
            intent.putExtra("showTopPanelNew", Boolean.valueOf(showTopPanelNew).booleanValue());
        }
        intent.putExtra("defaultTitle", title);
        intent.putExtra("showOrientation", orientation);
        ActivityTracker.getContext().sendBroadcast(intent);
    }

    /**
     * Runs an HTTP request for the page and blocks the calling thread until the background task
     * ends or the timeout passes. It then reports one of the statuses abort, success, error or
     * timeout through the page callback.
     */
    public static void sendHttpRequest(Uri uri, ProtocolRequest request, CallalinProtocolHttpClient.ProtocolHttpMethod method) {
        String url = uri.getQueryParameter("url");
        String header = uri.getQueryParameter("header");
        String params = uri.getQueryParameter("params");
        String extra = uri.getQueryParameter("sign");
        boolean addSystemInfo = uri.getBooleanQueryParameter("systemInfo", false);
        boolean needBase64 = uri.getBooleanQueryParameter("base64", false);
        String finalUrl = url;

        // For GET, each parsed form param is added to the url as a query parameter; other methods
        // hand params to the task unchanged.
        if (method.equals(CallalinProtocolHttpClient.ProtocolHttpMethod.Get)) {
            List<HttpParam> paramlist = CallalinProtocolHttpClient.parseFormParams(params);
            HttpUrl httpUrl = HttpUrl.parse(url);
            // a url that doesn't parse stays as it is, so the request fails and the page gets the error
            if (CollectionUtils.isNotEmpty(paramlist) && httpUrl != null) {
                HttpUrl.Builder httpUrlBuilder = httpUrl.newBuilder();
                for (HttpParam item : paramlist) {
                    httpUrlBuilder.addQueryParameter(item.getName(), item.getValue());
                }
                finalUrl = httpUrlBuilder.build().toString();
            }
        }

        StringBuilder urlBuilder = new StringBuilder(finalUrl);
        // System info is appended before signing, so the url passed to signUrl already carries it.
        if (addSystemInfo) {
            SystemInfoHelper.appendSystemInfo(urlBuilder, "", null, true, null);
        }
        LogUtils.d("Protocol", "url with system info : " + urlBuilder.toString());
        // With a non-empty sign parameter, the built url and that value go to signUrl; without
        // one, the built url is used as is.
        finalUrl = StringUtils.isNotEmpty(extra) ? SignUtils.signUrl(urlBuilder.toString(), extra) : urlBuilder.toString();
        String timeoutStr = uri.getQueryParameter("timeout");
        // Default wait is 10 seconds: timeout=30 gives 30, while a non-numeric value such as abc
        // is logged and leaves 10.
        int timeoutInSecond = 10;
        if (StringUtils.isNotEmpty(timeoutStr)) {
            try {
                timeoutInSecond = Integer.parseInt(timeoutStr);
            } catch (NumberFormatException e) {
                LogUtils.d("", e);
            }
        }
        // The latch and the one-slot arrays go to the task, so it can publish content, headers and
        // an error message back to this waiting thread.
        final CountDownLatch latch = new CountDownLatch(1);
        final String[] errorMessage = new String[]{""};
        final CallalinProtocolHttpClient.HttpResult[] result = new CallalinProtocolHttpClient.HttpResult[] { new CallalinProtocolHttpClient.HttpResult() };

        // the request runs in the background; wait here for it at most the timeout
        ActivityTracker.execute(new ProtocolRequestTask(
                method,
                result,
                request,
                finalUrl,
                header,
                needBase64,
                params,
                errorMessage,
                latch));

        try {
            // await returns at the timeout even while the task still runs. An interrupt is logged
            // and counts as a timeout unless the count has already reached zero.
            latch.await(timeoutInSecond, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            LogUtils.d("", e);
        }

        try {
            JSONObject json = new JSONObject();
            LogUtils.i("", "result content: " + result[0].content);
            // Abort is checked first, so a request the page aborted reports abort even if a
            // response arrived in time.
            if (abortedHttpIds.containsKey(request.requestId)) {
                json.put("status", "abort");
                putResult(json, null, false, 0, "");
            } else if (latch.getCount() == 0) {
                if (StringUtils.isEmpty(errorMessage[0])) {
                    json.put("status", "success");
                    putResult(json, result[0].content, true, 0, "");
                } else {
                    json.put("status", "error");
                    putResult(json, result[0].content, false, 0, errorMessage[0]);
                }
                // Headers are sent as a JSON string, and only when the map has entries.
                String headers = headerToJson(result[0].headers);
                if (StringUtils.isNotEmpty(headers)) {
                    json.put("header", headers);
                }
            } else {
                json.put("status", "timeout");
                putResult(json, null, false, 0, "");
            }

            // This request's own abort mark is removed here together with every expired one, so
            // the same id is not reported as aborted later.
            cleanupAborted(request.requestId);
            String resultStr = json.toString();
            request.webView.handleCallback(request.callbackName, resultStr);
        } catch (Exception e) {
            LogUtils.d("", e);
        }
    }

    private static String headerToJson(Map<String, String> headers) {
        return CollectionUtils.isEmpty(headers) ? null : JSON.toJSONString(headers);
    }

    /**
     * Marks an http id as aborted for one minute and cancels it in the shared client; a missing id
     * or the literal text undefined is ignored. A sendHttpRequest waiting on that id then reports
     * abort.
     */
    public static void abortHttp(Uri uri) {
        uri.getQueryParameter("url");
        String httpId = uri.getQueryParameter("httpId");
        if (StringUtils.isEmpty(httpId) || "undefined".equals(httpId)) {
            return;
        }
        cleanupAborted(null);
        LogUtils.d("", "httpIdsAbort size: " + abortedHttpIds.size());
        if (!abortedHttpIds.containsKey(httpId)) {
            // Expiry is now plus 60000 ms; an id that is already marked keeps its first expiry.
            abortedHttpIds.put(httpId, System.currentTimeMillis() + 1000 * 60);
        }
        CallalinProtocolHttpClient.getInstance().getHttpClient().cancel(httpId);
    }

    /**
     * Removes requestId, when given, plus every entry whose expiry has passed; e.g. an id aborted
     * at time t is dropped by any cleanup after t + 60000. Ids are collected first and removed
     * afterwards, so the map is not changed while it is iterated.
     */
    private static synchronized void cleanupAborted(String requestId) {
        List<String> cleanupIds = new ArrayList<String>();
        if (StringUtils.isNotEmpty(requestId)) {
            cleanupIds.add(requestId);
        }
        Set<Map.Entry<String, Long>> entrys = abortedHttpIds.entrySet();
        for (Iterator<Map.Entry<String, Long>> iterator = entrys.iterator(); iterator.hasNext(); ) {
            Map.Entry<String, Long> entry = iterator.next();
            if (entry.getValue() < System.currentTimeMillis() && !cleanupIds.contains(entry.getKey())) {
                cleanupIds.add(entry.getKey());
            }
        }
        for (String id : cleanupIds) {
            abortedHttpIds.remove(id);
        }

    }

    /**
     * Uses the ClipData clipboard above API level 10 and the plain text clipboard call otherwise.
     */
    public static void copyToClipboard(String text) {
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.GINGERBREAD_MR1) {
            ClipboardManager cmb = (ClipboardManager) ActivityTracker.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setPrimaryClip(ClipData.newPlainText(null, text));
        } else {
            android.text.ClipboardManager cmb = (ClipboardManager) ActivityTracker.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setText(text);
        }
    }

    /**
     * Returns the first clip item's text, or an empty string when there is no clip, no item or no
     * text, so the result is never null.
     */
    public static String readClipboard() {
        String value;
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.GINGERBREAD_MR1) {
            ClipboardManager cmb = (ClipboardManager) ActivityTracker.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = cmb.getPrimaryClip();
            if (clip == null || clip.getItemCount() <= 0) {
                value = "";
            } else {
                CharSequence clipText = cmb.getPrimaryClip().getItemAt(0).getText();
                value = clipText != null ? clipText.toString() : "";
            }
        } else {
            android.text.ClipboardManager cmb = (ClipboardManager) ActivityTracker.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            if (cmb.getText() != null) {
                value = cmb.getText().toString();
            } else {
                value = "";
            }
        }

        return value;
    }

    /**
     * Returns the checker consulted by openHtml5Page, which may be null.
     */
    public static UrlChecker getFilter() {
        return filter;
    }

    /**
     * Returns system info as JSON text only when the calling page's source url passes
     * isHostAllowed; any other page gets an empty string.
     */
    public static String getAppInfo(ProtocolRequest request) {
        boolean isAllowed = isHostAllowed(request.sourceUrl);

        return isAllowed ? new JSONObject(SystemInfoHelper.getSystemInfo("4.3")).toString() : "";
    }

    /**
     * Accepts file urls at once; otherwise the host must fully match one pattern, and debug builds
     * try the resource list before the built-in entries. A null url or a url without a host throws
     * inside the try, which is logged and ends in false.
     */
    public static boolean isHostAllowed(String sourceUrl) {
        List<String> list = new ArrayList<String>(hostWhiteList);
        if (ActivityTracker.isDebug()) {
            list.addAll(0, Arrays.asList(
                    ActivityTracker.getContext().getResources().getStringArray(R.array.core__host_white_list)
            ));
        }

        try {
            Uri parsedUri = Uri.parse(sourceUrl);
            String scheme = parsedUri.getScheme();
            if ("file".equals(scheme)) {
                return true;
            }
            String host = parsedUri.getHost();
            for (String item : list) {
                // Patterns are compiled on every call; an optional leading group in a pattern lets
                // it accept a domain and any of its subdomains.
                Pattern pattern = Pattern.compile(item);
                if (pattern.matcher(host).matches()) {
                    return true;
                }
            }
        } catch (Exception e) {
            LogUtils.w("", null, e);
        }
        return false;
    }
}
