package cn.callalin.android.core.message_popup;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.callalin.android.core.R;
import cn.callalin.android.core.activity.UrlDispatcher;
import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.core.http.HttpApiClient;
import cn.callalin.android.core.utils.IoUtils;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.core.utils.StringUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.InputStream;

/**
 * 弹窗消息。checkMessageDelayed在后台取服务器上的消息（存进消息盒子），把第一条可显示的
 * （没显示过、在startTime到endTime之间）在activity上弹出，设置了listener时交给listener。
 * <p>
 * 消息：{"code":消息的编号, "type":类型, "title", "image":图片网址, "content", "extra",
 * "action":{"ok":{"url":点确定打开的网址, "trackurl":显示时请求的统计网址}, "cancel":{"url", "trackurl"},
 * "show":{"trackurl"}}, "startTime", "endTime":"yyyy-MM-dd HH:mm:ss"}。
 * 类型：template1到template8 图文模板；webview content是HTML；html content是网页的网址，弹窗在页面加载完
 * 时显示（extra可以给出[{"url":页面,"script":"javascript:...","onload":"show"}]来决定执行的脚本和显示时机）；
 * track 在后台加载content网址并执行extra里的脚本，不弹窗；其它 文字对话框。
 */
public class MessageCenter {

    /** 取弹窗消息的接口：data是消息列表 */
    public static final String MESSAGE_LIST_URL = "http://popup.api.example/api/open/popup/message-list.htm";

    private static final String TAG = "MessageCenter";
    private static final int[] TEMPLATE_LAYOUTS = {
            R.layout.core__rich_media_template_1, R.layout.core__rich_media_template_2,
            R.layout.core__rich_media_template_3, R.layout.core__rich_media_template_4,
            R.layout.core__rich_media_template_5, R.layout.core__rich_media_template_6,
            R.layout.core__rich_media_template_7, R.layout.core__rich_media_template_8};

    public interface MessageListener {
        /** 检查完了，有没有消息都会调用 */
        void onCheckFinished();

        void onMessageReceived(String type, String code, String title, String image, String content, String action);
    }

    private static MessageCenter instance;

    MessageListener listener;

    public static synchronized MessageCenter getInstance() {
        if (instance == null) {
            instance = new MessageCenter();
        }
        return instance;
    }

    public void setListener(MessageListener listener) {
        this.listener = listener;
    }

    /**
     * 5秒后在后台检查消息
     */
    public void checkMessageDelayed(Activity activity) {
        new CheckMessageThread(this, activity).start();
    }

    /**
     * 取消息并显示第一条可显示的，在后台线程调用
     */
    void checkMessage(Activity activity) {
        JSONObject message = null;
        try {
            JSONObject response = new JSONObject(HttpApiClient.getDefault().httpGet(MESSAGE_LIST_URL));
            JSONArray list = response.optBoolean("success") ? response.optJSONArray("data") : null;
            long now = System.currentTimeMillis();
            for (int i = 0; list != null && i < list.length(); i++) {
                JSONObject item = list.optJSONObject(i);
                if (item == null || StringUtils.isEmpty(item.optString("code"))) {
                    continue;
                }
                PopupMessageStore.saveMessage(item);
                if (message == null && isShowable(item, now)) {
                    message = item;
                }
            }
        } catch (Exception e) {
            LogUtils.d(TAG, e);
        }
        if (message == null) {
            ActivityTracker.postOnUiThread(new NotifyListenerTask(this));
            return;
        }
        String type = message.optString("type");
        String code = message.optString("code");
        String title = message.optString("title");
        String image = message.optString("image");
        String content = message.optString("content");
        Object actionValue = message.opt("action");
        String action = actionValue == null ? "" : actionValue.toString();
        if (listener != null) {
            ActivityTracker.postOnUiThread(new ShowListenerTask(this, type, code, title, image, content, action));
        } else {
            ActivityTracker.postOnUiThread(new ShowNormalMessageTask(this, activity, type, code, title, image,
                    content, action, message.optString("extra")));
        }
    }

    private static boolean isShowable(JSONObject message, long now) {
        if (PopupStats.isShown(message.optString("code"))) {
            return false;
        }
        long start = PopupWebUtils.parseDateTime(message.optString("startTime"));
        long end = PopupWebUtils.parseDateTime(message.optString("endTime"));
        return (start < 0 || start <= now) && (end < 0 || now <= end);
    }

    /**
     * 在activity上弹出一条消息，在UI线程调用
     */
    public void showMsgByNormal(Activity activity, String type, String code, String title, String image,
                                String content, String action, String extra) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        JSONObject actions = parseObject(action);
        JSONObject ok = actions.optJSONObject("ok");
        JSONObject cancel = actions.optJSONObject("cancel");
        int template = templateNumber(type);
        if (template > 0) {
            showTemplate(activity, template, type, code, title, image, content, action, ok, cancel);
        } else if ("webview".equals(type)) {
            showWebView(activity, type, code, title, content, action, ok, cancel);
        } else if ("html".equals(type)) {
            showHtml(activity, code, title, content, action, extra);
        } else if ("track".equals(type)) {
            loadSilently(activity, code, content, extra);
        } else {
            showText(activity, type, code, title, content, action, ok, cancel);
        }
    }

    private static int templateNumber(String type) {
        if (type != null && type.startsWith("template")) {
            try {
                int number = Integer.parseInt(type.substring("template".length()));
                return number >= 1 && number <= TEMPLATE_LAYOUTS.length ? number : 0;
            } catch (NumberFormatException e) {
                return 0;
            }
        }
        return 0;
    }

    private void showTemplate(Activity activity, int template, String type, String code, String title, String image,
                              String content, String action, JSONObject ok, JSONObject cancel) {
        Dialog dialog = new Dialog(activity, R.style.core__dialog);
        View view = View.inflate(activity, TEMPLATE_LAYOUTS[template - 1], null);
        dialog.setContentView(view);
        ((TextView) view.findViewById(R.id.title)).setText(title);
        ((TextView) view.findViewById(R.id.content)).setText(content);
        if (StringUtils.isNotEmpty(image)) {
            loadImage(image, (ImageView) view.findViewById(R.id.top_image));
        }
        view.findViewById(R.id.btn_detail).setOnClickListener(new OkClickListener(this, activity, type, ok, title, dialog));
        view.findViewById(R.id.btn_close).setOnClickListener(new CancelClickListener(this, activity, type, cancel, title, dialog));
        dialog.setOnShowListener(new ShowListener(this, code, action));
        dialog.show();
    }

    private void showWebView(Activity activity, String type, String code, String title, String content, String action,
                             JSONObject ok, JSONObject cancel) {
        Dialog dialog = new Dialog(activity, R.style.core__dialog);
        View view = View.inflate(activity, R.layout.core__message_webview, null);
        dialog.setContentView(view);
        ((TextView) view.findViewById(R.id.title)).setText(title);
        final WebView webView = (WebView) view.findViewById(R.id.webview);
        webView.setWebViewClient(new UrlOpenWebViewClient(this, activity));
        webView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
        view.findViewById(R.id.ok).setOnClickListener(new OkClickListener(this, activity, type, ok, title, dialog));
        view.findViewById(R.id.cancel).setOnClickListener(new CancelClickListener(this, activity, type, cancel, title, dialog));
        dialog.setOnShowListener(new ShowListener(this, code, action));
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                ActivityTracker.postOnUiThread(new DestroyWebViewRunnable(MessageCenter.this, webView));
            }
        });
        dialog.show();
    }

    private void showHtml(Activity activity, String code, String title, String url, String action, String extra) {
        Dialog dialog = new Dialog(activity, R.style.core__full_screen_dialog);
        View view = View.inflate(activity, R.layout.core__message_html_dialog, null);
        dialog.setContentView(view);
        WebView webView = (WebView) view.findViewById(R.id.gift_webview);
        webView.getSettings().setJavaScriptEnabled(true);
        ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.webview_progress);
        JSONArray[] scripts = {parseScripts(extra)};
        boolean[] shown = {false};
        boolean[] openExternal = {true};
        webView.setWebViewClient(new PopupWebViewClient(this, scripts, dialog, webView, url, title, shown, openExternal, activity));
        PopupWebUtils.PopupChromeClient.ClientConfig config = new PopupWebUtils.PopupChromeClient.ClientConfig();
        config.activity = activity;
        config.sourceName = "message_popup";
        config.sourceTag = code;
        config.dialog = dialog;
        config.progressBar = progressBar;
        config.loadingFlags = shown;
        config.contentView = view;
        config.allowStatistics = true;
        webView.setWebChromeClient(new MessagePopupChromeClient(this, config, dialog, progressBar, shown, view));
        dialog.setOnShowListener(new ShowListener(this, code, action));
        dialog.setOnDismissListener(new DestroyOnDismissListener(this, webView));
        webView.loadUrl(url);
    }

    private void loadSilently(Activity activity, String code, String url, String extra) {
        WebView webView = new WebView(activity);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new PageFinishedClient(this, new JSONArray[]{parseScripts(extra)}, webView));
        PopupStats.recordShow(code);
        PopupStats.recordShowCount(code);
        PopupStats.recordShowTime(code);
        webView.loadUrl(url);
    }

    private void showText(Activity activity, String type, String code, String title, String content, String action,
                          JSONObject ok, JSONObject cancel) {
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(content)
                .setPositiveButton(buttonText(ok, "查看"), new DialogOkListener(this, activity, type, ok, title))
                .setNegativeButton(buttonText(cancel, "取消"), new DialogCancelListener(this, activity, type, cancel, title))
                .create();
        dialog.setOnShowListener(new ShowListener(this, code, action));
        dialog.show();
    }

    private static String buttonText(JSONObject button, String defaultText) {
        String text = button == null ? null : button.optString("text");
        return StringUtils.isNotEmpty(text) ? text : defaultText;
    }

    /**
     * 确定：打开ok.url（应用的URL交给它的页面，网页在应用内打开）
     */
    void doActionOk(Context context, String type, JSONObject ok, String title) {
        LogUtils.i(TAG, "ok: " + type + " " + title);
        if (ok != null) {
            openUrl(ok.optString("url"));
        }
    }

    /**
     * 取消：请求cancel.trackurl，有cancel.url时打开它
     */
    void doActionCancel(Context context, String type, JSONObject cancel, String title) {
        LogUtils.i(TAG, "cancel: " + type + " " + title);
        if (cancel != null) {
            PopupWebUtils.trackUrl(cancel.optString("trackurl"));
            openUrl(cancel.optString("url"));
        }
    }

    /**
     * 显示了：请求show.trackurl
     */
    void doActionShow(JSONObject show) {
        if (show != null) {
            PopupWebUtils.trackUrl(show.optString("trackurl"));
        }
    }

    private static void openUrl(String url) {
        if (StringUtils.isNotEmpty(url)) {
            UrlDispatcher.handle(url);
        }
    }

    private static JSONObject parseObject(String text) {
        try {
            return new JSONObject(text);
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    /**
     * extra里的脚本表；没有时是一条在任何页面加载完时显示弹窗的
     */
    private static JSONArray parseScripts(String extra) {
        try {
            return new JSONArray(extra);
        } catch (Exception e) {
            JSONArray scripts = new JSONArray();
            try {
                scripts.put(new JSONObject().put("url", "").put("script", "").put("onload", "show"));
            } catch (JSONException ignored) {
            }
            return scripts;
        }
    }

    private static void loadImage(final String url, final ImageView imageView) {
        ActivityTracker.execute(new Runnable() {
            @Override
            public void run() {
                InputStream in = null;
                try {
                    in = HttpApiClient.getDefault().httpGetRawStream(url);
                    final Bitmap bitmap = BitmapFactory.decodeStream(in);
                    if (bitmap != null) {
                        ActivityTracker.postOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                imageView.setImageBitmap(bitmap);
                            }
                        });
                    }
                } catch (Exception e) {
                    LogUtils.d(TAG, e);
                } finally {
                    IoUtils.close(in);
                }
            }
        });
    }
}
