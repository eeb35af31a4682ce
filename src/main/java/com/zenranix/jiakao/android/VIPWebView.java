/*
 * Shows a web page in a WebView and turns it into a share-to-unlock flow for small VIP access.
 * onViewLoad reads the target URL, share id, title and VIP flag from the intent, then loads the
 * page through client and touch-listener helpers that receive this activity. shareFromUri turns a
 * page URI into a share dialog, and a successful share ends in onShareSuccess. There the current
 * subject's VIP flag is saved, the result is submitted in the background for a signed-in user, a
 * broadcast is sent and the screen closes. The receiver registered on load is unregistered in
 * onDestroy.
 */
package com.zenranix.jiakao.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.core.utils.ApiHelper;
import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.share.ShareManager;

import com.zenranix.jiakao.android.data.MyApplication;
import com.zenranix.jiakao.android.vip.VipUtils;

import java.util.HashMap;
import java.util.Map;

public class VIPWebView extends SubjectPageActivity {
    WebView webView;
    int loadProgress;
    boolean receivedError;
    boolean shouldRefreshOnResume;
    StringBuilder pageUrl;
    String shareTitle;
    private DialogClickReceiver dialogReceiver;
    private boolean isVipPage;
    private long pauseTime;
    float downX;
    float downY;

    /**
     * Share targets a page may request by name. Each id is a distinct single bit, so several can
     * be OR-ed into one mask.
     */
    private enum ShareChannel {
        WEIXIN_MOMENT("微信朋友圈", 1),
        WEIXIN_FRIEND("微信好友", 2),
        QQ("QQ好友", 32),
        QQ_WEIBO("腾讯微博", 8),
        Q_ZONE("QQ空间", 16),
        SINA("新浪微博", 4);


        public final String title;
        public final int shareChannelId;

        ShareChannel(String title, int shareChannelId) {
            this.title = title;
            this.shareChannelId = shareChannelId;
        }
    }

    @Override
    protected void onViewLoad(Bundle savedInstanceState, View view) {
        // initData must run before initUI, since initWebView loads pageUrl and initUI reads
        // isVipPage.
        super.onViewLoad(savedInstanceState, view);
        initData();
        initUI();
        registerDialogReceiver();
    }

    private void initData() {
        // The URL extra is expected to be present. It seeds a StringBuilder so the builder can be
        // passed to ApiHelper.buildUrl.
        String url = getIntent().getStringExtra("__intent_url__");
        pageUrl = new StringBuilder(url);
        // Online pages, the default when the extra is absent, go through ApiHelper.buildUrl. Pages
        // flagged otherwise load the URL exactly as passed.
        if (getIntent().getBooleanExtra("jiakao.action.intent_online_page", true)) {
            ApiHelper.buildUrl(pageUrl, "4.7", null, false, null);
        }
        String shareId = getIntent().getStringExtra("__intent_share_id__");
        // An empty share id or title leaves the inherited value untouched.
        if (MiscUtils.isNotEmpty(shareId)) {
            this.shareId = shareId;
        }
        String title = getIntent().getStringExtra("__intent_title__");
        if (MiscUtils.isNotEmpty(title)) {
            setTopTitle(title);
        }
        // Defaults to true. A VIP page hides the top-right panel in initUI.
        this.isVipPage = getIntent().getBooleanExtra("intent_vip_page", true);
    }

    private void registerDialogReceiver() {
        dialogReceiver = new DialogClickReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("__dialog_click__");
        // Registered on the tracker's context rather than on this activity, so onDestroy must
        // unregister it on that same context.
        ActivityTracker.getContext().registerReceiver(dialogReceiver, intentFilter);
    }

    @Override
    protected int getLayoutId() {
        // There is no layout resource; the content is the WebView built in getLayoutView.
        return 0;
    }

    @Override
    protected View getLayoutView() {
        webView = new WebView(this);
        MiscUtils.configureWebView(webView, true);
        return webView;
    }

    private class DialogClickReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A pending refresh is handled as a successful share. The flag is cleared afterwards
        // either way, so one requested refresh fires at most once.
        if (shouldRefreshVip()) {
            onShareSuccess();
        }
        this.shouldRefreshOnResume = false;
    }

    private void initUI() {
        initWebView();
        if (isVipPage) {
            findViewById(R.id.top_right_panel).setVisibility(View.GONE);
        }
    }

    private void initWebView() {
        webView.setWebViewClient(new VipWebViewClient(this));
        webView.setOnTouchListener(new VipWebViewTouchListener(this));
        webView.loadUrl(pageUrl.toString());
    }

    // Builds the share channel mask from the comma separated "placeChannel" parameter
    final void shareFromUri(Uri uri) {
        String shareKey = uri.getQueryParameter("shareKey");
        String placeChannel = uri.getQueryParameter("placeChannel");
        int channels = 0;
        if (MiscUtils.isNotEmpty(placeChannel)) {
            // Names are upper-cased to match the constants, so "weixin_friend,qq" yields 2 | 32 =
            // 34. An unknown name, or one with surrounding spaces such as " qq", makes valueOf
            // throw; its trace is printed and the name is skipped.
            String[] channelNames = placeChannel.split(",");
            for (String channelName : channelNames) {
                try {
                    channels |= ShareChannel.valueOf(channelName.toUpperCase()).shareChannelId;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        Map<String, String> contextMap = null;
        // With no recognized channel the context map stays null, so the dialog gets no item mask.
        if (channels != 0) {
            contextMap = new HashMap<>();
            contextMap.put("__dialog_items__", String.valueOf(channels));
        }
        ShareManager.getInstance().showShareDialog(shareKey, contextMap, new VipShareActionListener(this));
    }

    private boolean shouldRefreshVip() {
        // True only when a refresh was requested and more than 5000 ms have passed since
        // pauseTime. For example, returning after 4 seconds gives false.
        return shouldRefreshOnResume && (System.currentTimeMillis() - pauseTime) > 5000;
    }

    final void onShareSuccess() {
        boolean kemu1;
        boolean kemu4;
        // Exactly one of kemu1 and kemu4 ends up true, matching the subject currently selected in
        // user settings.
        if (MyApplication.getInstance().getUserSettings().isKemu1()) {
            VipUtils.saveSmallKemu1Vip(this, true);
            kemu1 = true;
            kemu4 = false;
        } else {
            VipUtils.saveSmallKemu4Vip(this, true);
            kemu1 = false;
            kemu4 = true;
        }
        AuthUser user = AccountManager.getInstance().getCurrentUser();
        // The local VIP flag is saved even when no one is signed in; only the server submission
        // needs the auth token.
        if (user != null) {
            submitShareResult(user.getAuthToken(), kemu1, kemu4);
        }
        ActivityTracker.getContext().sendBroadcast(new Intent("action_get_vip_successful"));
        MiscUtils.logMessage("分享成功");
        finish();
    }

    final void onShareCancelled() {
    }

    private void submitShareResult(final String authToken, final boolean kemu1, final boolean kemu4) {
        ActivityTracker.execute(new VipCheckRunnable(this, authToken, kemu1, kemu4));
    }

    final void checkVipStatus(final String authToken, final boolean wait) {
        // Without a network connection only a message is logged and no query is made.
        if (!MiscUtils.isNetworkConnected()) {
            MiscUtils.logMessage("网络连接失败！");
        } else {
            AuthUser user = AccountManager.getInstance().getCurrentUser();
            // The one-element array gives the callback a mutable slot it can fill with the query
            // result.
            final String[] queryResult = new String[]{null};
            VipUtils.queryVipStatus(user.getAuthToken(), new VipCheckCallback(this, authToken, queryResult, wait));
        }
    }

    @Override
    protected void onDestroy() {
        ViewParent parent = webView.getParent();
        // The WebView is detached from its parent before being destroyed, and it is destroyed only
        // when it has a ViewGroup parent.
        if (parent != null && parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(webView);
            webView.destroy();
        }
        if (dialogReceiver != null) {
            ActivityTracker.getContext().unregisterReceiver(dialogReceiver);
        }
        super.onDestroy();
    }

    @Override
    protected void doButtonLeft() {
        // Back steps through the WebView's history. It closes the screen instead after a load
        // error or when there is no earlier page.
        if (receivedError || !webView.canGoBack()) {
            finish();
        } else {
            webView.goBack();
        }
    }
}
