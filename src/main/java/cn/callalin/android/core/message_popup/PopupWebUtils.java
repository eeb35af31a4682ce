/*
 * Supports popup pages shown in a WebView: paths for downloaded HTML zips under the app's files
 * directory, a size cap on that cache, small string and byte helpers, and the WebChromeClient that
 * receives page calls. Pages reach native code through prompt(). Message "invoke" starts a
 * JsBridgeThread and returns at once, while "execute" is answered synchronously through the
 * prompt's return text. Both paths share client state: pageIndex and pendingContexts are written
 * by the background list call and read by /fetchcontext, and both paths pass installedVersions to
 * ProtocolUtils.
 */
package cn.callalin.android.core.message_popup;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.widget.ProgressBar;

import cn.callalin.android.core.codec.CodecUtils;
import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.core.utils.DisplayUtils;
import cn.callalin.android.core.utils.IoUtils;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.core.utils.ProtocolUtils;
import cn.callalin.android.core.utils.StringUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONObject;

public class PopupWebUtils {
    /**
     * Parses local time in yyyy-MM-dd HH:mm:ss form into epoch milliseconds; null or malformed
     * text yields -1 because every parse failure is caught.
     */
    static long parseDateTime(String dt) {
        long result = -1;
        try {
            final SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            final Date date = sf.parse(dt);
            result = date.getTime();
        } catch (Exception e) {
            LogUtils.d("", e);
        }
        return result;
    }

    /**
     * Gzip-compresses the UTF-8 bytes of a string.
     *
     * @param str text to compress
     * @return compressed bytes, or null on failure
     */
    static byte[] gzipCompress(String str) {
        byte[] result = null;
        ByteArrayInputStream bais = null;
        GZIPOutputStream gos = null;
        try {
            bais = new ByteArrayInputStream(str.getBytes("utf-8"));
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            gos = new GZIPOutputStream(baos);
            DisplayUtils.copy(bais, gos);
            // finish() writes the gzip trailer into baos, so the bytes must be read only after it.
            gos.finish();
            result = baos.toByteArray();
        } catch (Exception e) {
            LogUtils.d("", e);
        } finally {
            IoUtils.close(gos);
            IoUtils.close(bais);
        }
        return result;
    }

    /**
     * Removes the fragment text from a URL.
     *
     * @param url URL
     * @return the URL without its fragment text
     */
    static String stripFragment(String url) {
        final Uri uri = Uri.parse(url);
        // Only the fragment text is replaced, wherever it appears, and the '#' stays:
        // "page.html#top" becomes "page.html#".
        return StringUtils.isNotEmpty(uri.getFragment()) ? url.replace(uri.getEncodedFragment(), "") : url;
    }

    /**
     * Digests the given bytes and formats the result.
     *
     * @param bytes input bytes
     * @return formatted digest, or an empty string for null input or on failure
     */
    static String computeDigest(byte[] bytes) {
        String result = "";
        try {
            if (bytes == null) {
                return result;
            } else {
                MessageDigest md = MessageDigest.getInstance("");
                md.update(bytes);
                result = formatBytes(md.digest());
            }
        } catch (Exception e) {
            LogUtils.d("", e);
        }
        return result;
    }

    /**
     * Formats each byte and joins the results.
     *
     * @param bytes bytes to format
     * @return joined text
     */
    private static String formatBytes(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("", b));
        }
        return sb.toString();
    }

    /**
     * Decodes the string and XORs the bytes with a fixed key.
     *
     * @param encoded encoded text
     * @return decoded text, an empty string for empty input, or null on failure
     */
    static String decodeXorBase64(String encoded) {
        try {
            // Empty input returns "" but a decode or charset failure returns null, so callers must
            // handle both.
            if (StringUtils.isEmpty(encoded)) {
                return "";
            } else {
                byte[] decode = CodecUtils.decode(encoded);
                byte[] key = "messages.example".getBytes("utf8");
                // The key repeats through i % key.length: with its 16 bytes, index 16 uses key[0]
                // again. The XOR overwrites the decoded array in place.
                for (int i = 0; i < decode.length; i++) {
                    decode[i] ^= key[i % key.length];
                }
                return new String(decode, "utf8");
            }
        } catch (Exception e) {
            LogUtils.d("", e);
        }
        return null;
    }

    /**
     * Requests the given URL on a background thread.
     */
    public static void trackUrl(String url) {
        // Returns at once; the request and its logging run on a new TrackUrlThread.
        new TrackUrlThread(url).start();
    }

    /**
     * Directory the Html zip is extracted to.
     *
     * @param context Context
     * @param url     entry name
     * @return extraction directory
     */
    static File getExtractDir(Context context, String url) {
        // The extraction directory and the zip from getZipFile are siblings in one root, so
        // trimCache sees them as separate entries.
        return new File(getHtmlZipRoot(context), url);
    }

    /**
     * Zip file of an Html entry.
     *
     * @param context Context
     * @param url     entry name
     * @return zip file
     */
    static File getZipFile(Context context, String url) {
        return new File(getHtmlZipRoot(context),  url + ".zip");
    }

    /**
     * Root directory of the Html zips; created if missing.
     */
    static File getHtmlZipRoot(Context context) {
        // mkdirs() runs on each call, so every path helper here creates the root as a side effect.
        final File root = new File(context.getFilesDir(), "htmlZip");
        root.mkdirs();
        return root;
    }

    /**
     * popup.html inside the extracted entry.
     */
    static File getPopupHtmlFile(Context context, String url) {
        final File extractDir = getExtractDir(context, url);
        // The leading slash does not make the path absolute; java.io.File places it under
        // extractDir, giving htmlZip/<url>/htmzip/popup.html.
        return new File(extractDir, "/htmzip/popup.html");
    }

    /**
     * detail.html inside the extracted entry.
     */
    public static File getDetailHtmlFile(Context context, String url) {
        final File extractDir = getExtractDir(context, url);
        return new File(extractDir, "/htmzip/detail.html");
    }


    /**
     * When the cache exceeds 10 MB, removes the least recently modified entry.
     */
    static void trimCache(Context context) {
        try {
            final File root = getHtmlZipRoot(context);
            // Removes only the single oldest direct child per call: a 12 MB cache whose oldest
            // entry is 1 MB stays over the cap until a later call.
            if (sizeOf(root) > 10 * 1024 * 1024) { // over 10 MB
                File fisrtFile = null;
                for (File f : root.listFiles()) {
                    // Zip files and extraction directories are ranked alike by lastModified.
                    if (fisrtFile == null || f.lastModified() < fisrtFile.lastModified()) {
                        fisrtFile = f;
                    }
                }
                if (fisrtFile != null) {
                    // The store gets the entry's file name, which for a zip still ends in .zip.
                    PopupMessageStore.deleteMessage(fisrtFile.getName());
                    DisplayUtils.delete(fisrtFile);
                }
            }
        } catch (Exception e) {
            LogUtils.d("", e);
        }
    }

    /**
     * Total size of the files under dir.
     */
    static long sizeOf(File dir) throws Exception {
        long total = 0;
        // listFiles() returns null for a missing or unreadable directory, and the resulting
        // exception goes to the caller; only file lengths are summed.
        for (File f : dir.listFiles()) {
            if (f.isDirectory()) {
                total += sizeOf(f);
            } else {
                total += f.length();
            }
        }
        return total;
    }

    /**
     * Chrome client handling the page's prompt-based calls.
     */
    public static class PopupChromeClient extends WebChromeClient {

        /**
         * Supplies the activity checked before UI work and the source and statistics fields copied
         * into each ProtocolContext.
         */
        ClientConfig config;
        Dialog dialog;
        private ProgressBar progressBar;
        boolean[] loadingFlags;
        View contentView;

        /**
         * Lists parked by JsBridgeThread under a key; /fetchcontext removes each on first read, so
         * a second fetch of that key finds nothing.
         */
        HashMap<String, JSONArray> pendingContexts = new HashMap<String, JSONArray>();
        /**
         * Passed to ProtocolUtils.checkApplet and installApplet on both prompt paths, so both see
         * the same entries.
         */
        HashMap<String, Integer> installedVersions = new HashMap<String, Integer>();

        /**
         * Last page given to a list or idlist call; a newer call overwrites the page that
         * /fetchcontext reports for an older one.
         */
        int pageIndex;

        public PopupChromeClient(final ClientConfig config) {
            this.config = config;
            dialog = config.dialog;
            progressBar = config.progressBar;
            loadingFlags = config.loadingFlags;
            contentView = config.contentView;
        }

        /**
         * Explicit arguments replace the four view fields, while config still supplies the
         * activity and protocol fields.
         */
        public PopupChromeClient(final ClientConfig config, final Dialog dialog, final ProgressBar progressBar, final boolean[] loadingFlags, final View contentView) {
            this.config = config;
            this.dialog = dialog;
            this.progressBar = progressBar;
            this.loadingFlags = loadingFlags;
            this.contentView = contentView;
        }

        /**
         * WebView.loadUrl must run on the UI thread, so results from the background bridge are
         * posted through ActivityTracker.
         */
        void postJsonResult(WebView webView, JSONObject object, String callback) {
            ActivityTracker.postOnUiThread(new JsValueCallback(this,object,callback,webView));
        }

        void postUuidResult(WebView webView, String uuid, String callback) {
            ActivityTracker.postOnUiThread(new JsUuidCallback(this,uuid,callback,webView));
        }

        @Override
        public boolean onJsPrompt(final WebView webView, final String url, final String message, final String defaultValue, final JsPromptResult result) {
            // The call's URI travels in the prompt's default value, and the message text selects
            // how it is served.
            final Uri uri = Uri.parse(defaultValue);
            LogUtils.i("info", "uri:----" + uri + "---" + message);
            if ("invoke".equals(message)) {
                final Thread thread = new JsBridgeThread(this,uri,webView);
                thread.start();
                // The page receives the text "null" at once; any real result arrives later through
                // a callback script.
                result.confirm("null");
            } else if ("execute".equals(message)) {
                String returnValue = "";
                // Other schemes skip dispatch and confirm "".
                if ("callalin".equals(uri.getScheme())) {
                    if ("/applet/check".equals(uri.getPath())) {
                        returnValue = ProtocolUtils.checkApplet(uri, installedVersions);
                    } else if ("/applet/install".equals(uri.getPath())) {
                        ProtocolUtils.installApplet(uri, installedVersions, webView);
                    } else if ("/applet/start".equals(uri.getPath())) {
                        ProtocolUtils.startApplet(uri);
                    } else if ("/applet/detData".equals(uri.getPath())) {
                        // returns an empty result
                    } else if ("/show".equals(uri.getPath())) {
                        if (!config.activity.isFinishing() && dialog != null) {
                            ActivityTracker.postOnUiThread(new ShowPopupTask(this));
                        }
                    } else if ("/close".equals(uri.getPath())) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    } else if ("/destory".equals(uri.getPath())) {
                        try {
                            // Runs directly here, whereas the invoke path posts a
                            // RemoveWebViewTask instead.
                            if (webView.getParent() != null && webView.getParent() instanceof ViewGroup) {
                                ((ViewGroup) webView.getParent()).removeView(webView);
                            }
                            webView.destroy();
                        } catch (Exception e) {
                            LogUtils.d("", e);
                        }
                    } else if ("/fetchcontext".equals(uri.getPath())) {
                        try {
                            final String uuid = uri.getQueryParameter("uuid");
                            // Gives {"result":true,"data":{"pageindex":n,"list":[...]}}; for an
                            // unknown or already fetched uuid, remove returns null and put drops
                            // "list", leaving only pageindex.
                            JSONArray arr = pendingContexts.remove(uuid);
                            JSONObject ret = new JSONObject();
                            JSONObject data = new JSONObject();
                            data.put("pageindex", pageIndex);
                            data.put("list", arr);
                            ret.put("result", true);
                            ret.put("data", data);
                            returnValue = ret.toString();
                        } catch (Exception e) {
                            LogUtils.d("", e);
                        }
                    } else if ("/applet/msgbox/message/delete".equals(uri.getPath())) {
                        PopupMessageStore.deleteMessage(uri.getQueryParameter("code"));
                    } else if ("/applet/msgbox/message/read".equals(uri.getPath())) {
                        PopupMessageStore.markRead(uri.getQueryParameter("code"));
                    } else {
                        ProtocolUtils.ProtocolContext context = new ProtocolUtils.ProtocolContext();
                        context.webView = webView;
                        context.uri = uri;
                        context.sourceName = config.sourceName;
                        context.handled = false;
                        context.sourceTag = config.sourceTag;
                        context.contentView = contentView;

                        context.allowStatistics = config.allowStatistics;
                        context.statisticsEventId = config.statisticsEventId;
                        context.statisticsEventName = config.statisticsEventName;
                        // Only this synchronous path copies shareable into the context.
                        context.shareable = config.shareable;
                        ProtocolUtils.handle(context);
                    }
                }
                // Every execute call is confirmed, with "" unless /applet/check or /fetchcontext
                // set a value.
                result.confirm(returnValue);
            } else {
                // Other messages go to the default handling, and its return value is passed back.
                return super.onJsPrompt(webView, url, message, defaultValue, result);
            }
            return true;
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            return super.onJsAlert(view, url, message, result);
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
            return super.onJsConfirm(view, url, message, result);
        }

        @Override
        public void onGeolocationPermissionsHidePrompt() {
            super.onGeolocationPermissionsHidePrompt();
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            final Activity activity = config.activity;
            // A finishing activity gets no dialog, and the callback is never invoked.
            if (activity.isFinishing()) {
                return;
            }
            final android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(activity);
            builder.setTitle("位置信息");
            builder.setMessage(origin + "\u60f3\u8981\u4f7f\u7528\u60a8\u7684\u624b\u673a\u7684\u4f4d\u7f6e\u4fe1\u606f");
            // Neither the back key nor an outside touch closes it, so only GeoAllowListener or
            // GeoDenyListener ends it.
            builder.setCancelable(false);
            builder.setIcon(android.R.drawable.ic_dialog_alert);
            builder.setPositiveButton("允许", new GeoAllowListener(this,callback,origin));
            builder.setNegativeButton("拒绝", new GeoDenyListener(this,callback,origin));
            final AlertDialog dialog = builder.create();
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            LogUtils.i("info", "newProgress: " + newProgress);
            if (progressBar != null) {
                progressBar.setProgress(newProgress);
            }
        }

        @Override
        public void onReachedMaxAppCacheSize(final long requiredStorage, final long quota, final WebStorage.QuotaUpdater quotaUpdater) {
            // Grants twice the required size: needing 5 MB gives a 10 MB quota.
            quotaUpdater.updateQuota(requiredStorage * 2);
        }

        @Override
        public void onExceededDatabaseQuota(
                final String url, final String databaseIdentifier, final long currentQuota,
                final long estimatedSize, final long totalUsedQuota,
                final WebStorage.QuotaUpdater quotaUpdater) {
            // Doubles the estimated size instead of adding to currentQuota.
            quotaUpdater.updateQuota(estimatedSize * 2);
        }

        /**
         * Holder filled by the caller; activity must be set, because prompt handling and the
         * geolocation prompt call isFinishing() on it.
         */
        public static class ClientConfig {
            public Activity activity;
            public String sourceName;
            public String sourceTag;
            public Dialog dialog;
            public ProgressBar progressBar;
            public boolean[] loadingFlags;
            public View contentView;
            public boolean allowStatistics;
            public String statisticsEventId;
            public String statisticsEventName;
            public boolean shareable;
        }
    }

    /**
     * Creates a chrome client for the given configuration.
     */
    public static WebChromeClient newChromeClient(PopupChromeClient.ClientConfig config) {
        // Uses the config-only constructor, so the dialog, progress bar, flags and content view
        // all come from config.
        return new PopupChromeClient(config);
    }
}
