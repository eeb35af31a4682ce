/*
 * Serves one asynchronous "invoke" call from a popup page on a background thread, started by
 * PopupChromeClient.onJsPrompt with the URI taken from the prompt's default value. Only
 * callalin-scheme URIs are acted on. The path picks an applet action, a message-store call or a
 * dialog or view action, and anything unmatched goes to ProtocolUtils.handle. Replies reach the
 * page through the client's postJsonResult or postUuidResult. List calls write the client's shared
 * pageIndex, which a later /fetchcontext prompt reads back.
 */
package cn.callalin.android.core.message_popup;

import android.net.Uri;
import android.webkit.WebView;

import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.core.utils.DeviceInfoUtils;
import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.core.utils.ProtocolUtils;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONObject;

class JsBridgeThread extends Thread {
    final PopupWebUtils.PopupChromeClient client;
    final Uri uri;
    final WebView webView;

    JsBridgeThread(PopupWebUtils.PopupChromeClient client, Uri uri, WebView webView) {
        this.client = client;
        this.uri = uri;
        this.webView = webView;
    }

    @Override
    public void run() {
        if ("callalin".equals(uri.getScheme())) {
            // A one-element array so the posted LoadScriptTask can share it; only /applet/check
            // fills it.
            final String[] returnValue = new String[] { "" };
            // Page-supplied script that the result callbacks fill in; null when the parameter is
            // absent.
            final String callback = uri.getQueryParameter("callback");
            if ("/applet/check".equals(uri.getPath())) {
                returnValue[0] = ProtocolUtils.checkApplet(uri, client.installedVersions);
            } else if ("/applet/install".equals(uri.getPath())) {
                ProtocolUtils.installApplet(uri, client.installedVersions, webView);
            } else if ("/applet/start".equals(uri.getPath())) {
                ProtocolUtils.startApplet(uri);
            } else if ("/applet/msgbox/message/list".equals(uri.getPath())) {
                // 1 and 20 are given to MiscUtils.parseInt as the defaults for page index and page
                // size.
                client.pageIndex = MiscUtils.parseInt(uri.getQueryParameter("pageindex"), 1);
                final int pageSize = MiscUtils.parseInt(uri.getQueryParameter("pagesize"), 20);
                final JSONArray arr = PopupMessageStore.listMessages(client.pageIndex, pageSize);
                // The array is not sent directly: it is parked in pendingContexts under this key,
                // only the key goes to the page, and the page pulls the array with a synchronous
                // /fetchcontext prompt that removes it.
                final String uuid = DeviceInfoUtils.getSystemInfo();
                client.pendingContexts.put(uuid, arr);
                client.postUuidResult(webView, uuid, callback);
            } else if ("/applet/msgbox/message/idlist".equals(uri.getPath())) {
                client.pageIndex = MiscUtils.parseInt(uri.getQueryParameter("pageindex"), 1);
                final int pageSize = MiscUtils.parseInt(uri.getQueryParameter("pagesize"), 20);
                final JSONObject obj = PopupMessageStore.listMessageIds(client.pageIndex, pageSize);
                client.postJsonResult(webView, obj,callback);
            } else if ("/applet/msgbox/message/get".equals(uri.getPath())) {
                client.postJsonResult(webView, PopupMessageStore.getMessage(uri.getQueryParameter("code")), callback);
            } else if ("/applet/msgbox/message/delete".equals(uri.getPath())) {
                PopupMessageStore.deleteMessage(uri.getQueryParameter("code"));
            } else if ("/applet/msgbox/message/read".equals(uri.getPath())) {
                PopupMessageStore.markRead(uri.getQueryParameter("code"));
            } else if ("/applet/msgbox/message/detail".equals(uri.getPath())) {
                // Resolves htmlZip/<code>/htmzip/detail.html under the activity's files directory;
                // if that file is missing, nothing loads.
                final File file = PopupWebUtils.getDetailHtmlFile(client.config.activity, uri.getQueryParameter("code"));
                if (file.exists()) {
                    ActivityTracker.postOnUiThread(new LoadDetailRunnable(this,file));
                }
            } else if ("/show".equals(uri.getPath())) {
                if (!client.config.activity.isFinishing() && client.dialog != null) {
                    ActivityTracker.postOnUiThread(new ShowDialogTask(this));
                }
            } else if ("/close".equals(uri.getPath())) {
                if (client.dialog != null) {
                    client.dialog.dismiss();
                }
            } else if ("/destory".equals(uri.getPath())) {
                ActivityTracker.postOnUiThread(new RemoveWebViewTask(this));
            } else {
                // Unlike the synchronous path in onJsPrompt, this context does not copy shareable.
                ProtocolUtils.ProtocolContext context = new ProtocolUtils.ProtocolContext();
                context.webView = webView;
                context.uri = uri;
                context.sourceName = client.config.sourceName;
                context.handled = false;
                context.sourceTag = client.config.sourceTag;
                context.contentView = client.contentView;

                context.allowStatistics = client.config.allowStatistics;
                context.statisticsEventId = client.config.statisticsEventId;
                context.statisticsEventName = client.config.statisticsEventName;
                ProtocolUtils.handle(context);
            }
            // Posted after every callalin path, including those that already replied through a
            // callback.
            ActivityTracker.postOnUiThread(new LoadScriptTask(this,returnValue));
        }
    }
}
