/*
 * Singleton that shows the share dialog and sends content to WeChat, WeChat Moments, QQ, QZone or
 * Sina Weibo through ShareSDK. Dialog item clicks and direct callers both go through dispatchShare
 * or shareFromActivity. These check the network, then take data from a ShareDataManager (the
 * dialog root's tag, or the current HTML5WebView2's), or request it through ShareRequester when
 * there is none. Data that is still loading defers the share by queueing a task that repeats the
 * call. The chosen content goes to performShare, which runs the optional BeforeShareCallback and
 * then the platform method that fills the ShareSDK parameters.
 */
package cn.callalin.android.share;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.core.activity.HTML5WebView2;
import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.core.location.LocationHelper;
import cn.callalin.android.core.location.LocationResult;
import cn.callalin.android.core.utils.AppUtils;
import cn.callalin.android.core.utils.DisplayUtils;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.share.data.ShareContent;
import cn.callalin.android.share.data.ShareType;
import cn.callalin.android.share.request.ShareRequester;
import cn.callalin.android.share.request.ShareStats;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import java.util.Map;

/**
 * 分享管理器
 */
public class ShareManager {
    static boolean IS_DEBUG = false;
    private static ShareManager sInstance = null;

    /**
     * Creates the single instance on first use; synchronized so that concurrent first calls cannot
     * create two.
     */
    public static synchronized ShareManager getInstance() {
        if (sInstance == null) {
            sInstance = new ShareManager();
        }
        return sInstance;
    }

    private static final String TAG = ShareManager.class.getSimpleName();

    private ShareManager() {
    }

    /**
     * Reads the "__dialog_items__" bit mask that selects which dialog items are enabled. -1, with
     * every bit set, enables all items and is returned when params are empty, lack the key or hold
     * an empty value; it is also the fallback handed to parseInt. For "6", only WeChat (2) and
     * Sina Weibo (4) are enabled.
     */
    private int parseShareFlags(Map<String, String> params) {
        int shareFlag = -1;
        if (!MiscUtils.isEmptyMap(params)) {
            if (params.containsKey("__dialog_items__")) {
                // The key is removed from the caller's map, so the mask is not passed on with the
                // other params to ShareDataManager or to later share requests.
                String str = params.remove("__dialog_items__");
                if (!MiscUtils.isEmpty(str)) {
                    shareFlag = MiscUtils.parseInt(str, shareFlag);
                    // A mask of 0 would disable every item, so it is treated like no mask.
                    shareFlag = shareFlag == 0 ? -1 : shareFlag;
                }
            }
        }
        return shareFlag;
    }

    public void showShareDialog(final String type,
                                final Map<String, String> params,
                                final PlatformActionListener listener) {
        showShareDialogFull(type, params, listener, null, null);
    }

    public void showShareDialogWithCallback(final String type,
                                            final Map<String, String> params,
                                            final PlatformActionListener listener,
                                            final ShareDialogCallback dialogCallback) {
        showShareDialogFull(type, params, listener, dialogCallback, null);
    }

    /**
     * Records the click event, then builds and shows the dialog over the current activity; when no
     * activity is tracked, nothing is shown. Item clicks call dispatchShare with this dialog and
     * its root view.
     */
    public void showShareDialogFull(final String type,
                                    final Map<String, String> params,
                                    final PlatformActionListener listener,
                                    final ShareDialogCallback dialogCallback,
                                    final BeforeShareCallback shareCallback) {
        ShareStats.recordEvent(type, "click");
        Activity context = ActivityTracker.getCurrentActivity();
        if (context != null) {
            int itemFlags;
            final Dialog d = new Dialog(context, R.style.core__dialog);
            itemFlags = parseShareFlags(params);
            View v = View
                    .inflate(ActivityTracker.getContext(), R.layout.share__weibo_share_dialog, null);
            ShareDataManager shareDataManager = new ShareDataManager(type, params);
            // The loader is stored as the root view's tag, and dispatchShare reads it back from
            // there to see whether data is ready.
            v.setTag(shareDataManager);
            // Loading starts at once, before any item is clicked, so a click can find the data
            // already loaded.
            shareDataManager.load();
            final View vMoment = v.findViewById(R.id.share_weixin_moment);
            // Bit 1 is WeChat Moments. Each item below tests its own bit (2 WeChat, 32 QQ, 16
            // QZone, 8 QQ Weibo, 4 Sina Weibo) and is disabled with no listener when that bit is
            // clear.
            if ((itemFlags & 1) == 1) {
                vMoment.setOnClickListener(new MomentClickListener(this, d, v, type, params, listener, shareCallback));
                vMoment.setEnabled(true);
            } else {
                vMoment.setEnabled(false);
            }
            View vWeiXin = v.findViewById(R.id.share_weixin);
            if ((itemFlags & 2) == 2) {
                vWeiXin.setOnClickListener(new WeiXinClickListener(this, d, v, type, params, listener, shareCallback));
                vWeiXin.setEnabled(true);
            } else {
                vWeiXin.setEnabled(false);
            }
            View vQQ = v.findViewById(R.id.share_qq_friend);
            if ((itemFlags & 32) == 32) {
                vQQ.setOnClickListener(new QQClickListener(this, d, v, type, params, listener, shareCallback));
                vQQ.setEnabled(true);
            } else {
                vQQ.setEnabled(false);
            }

            View vQZone = v.findViewById(R.id.share_qzone);
            if ((itemFlags & 16) == 16) {
                vQZone.setOnClickListener(new QZoneClickListener(this, d, v, type, params, listener, shareCallback));
                vQZone.setEnabled(true);
            } else {
                vQZone.setEnabled(false);
            }

            View vQQWeibo = v.findViewById(R.id.share_qq_weibo);
            if ((itemFlags & 8) == 8) {
                vQQWeibo.setOnClickListener(new QQWeiBoClickListener(this, d, v, type, params, listener, shareCallback));
                vQQWeibo.setEnabled(true);
            } else {
                vQQWeibo.setEnabled(false);
            }

            View vSinaWeibo = v.findViewById(R.id.share_sina_weibo);
            if ((itemFlags & 4) == 4) {
                vSinaWeibo.setOnClickListener(new SinaClickListener(this, d, v, type, params, listener, shareCallback));
                vSinaWeibo.setEnabled(true);
            } else {
                vSinaWeibo.setEnabled(false);
            }

            View vCancel = v.findViewById(R.id.share_cancel);
            // The cancel item and the back key handler both receive dialogCallback, which is null
            // when called through showShareDialog.
            vCancel.setOnClickListener(new CancelClickListener(this, type, d, dialogCallback));
            d.setOnKeyListener(new BackKeyListener(this, dialogCallback));
            // Touches outside the dialog do not close it; the back key still can, through
            // setCancelable.
            d.setCanceledOnTouchOutside(false);
            d.setCancelable(true);
            // Sized to the full screen width and to the screen height minus the status bar.
            d.setContentView(v, new ViewGroup.LayoutParams(DisplayUtils.getCurrentDisplayMetrics().widthPixels,
                    DisplayUtils.getCurrentDisplayMetrics().heightPixels - MiscUtils.getStatusBarHeight()));
            d.show();
        }
    }

    /**
     * Sends "__dialog_click__" through the app's broadcast manager, with the clicked item's flag
     * under "__dialog_click_platform_", so that other components learn which item was pressed.
     */
    final void sendDialogClickBroadcast(int itemClickFlag) {
        Intent shareClick = new Intent("__dialog_click__");
        shareClick.putExtra("__dialog_click_platform_", itemClickFlag);
        ActivityTracker.getBroadcastManager().sendBroadcast(shareClick);
    }

    /**
     * Shares without a dialog: with no root view, dispatchShare always requests fresh data through
     * ShareRequester.
     */
    public void share(final String type,
                      final ShareType s,
                      final Map<String, String> params,
                      final PlatformActionListener listener) {
        dispatchShare(null, null, type, s, params, listener, null);
    }

    /**
     * Returns whether the click counts as handled; the dialog item listeners dismiss the dialog on
     * true. It returns false only when data is still loading and the share was queued. No network
     * and failed data both return true after showing a message.
     */
    public boolean dispatchShare(Dialog dialog,
                                 View root,
                                 final String type,
                                 final ShareType s,
                                 final Map<String, String> params,
                                 final PlatformActionListener listener,
                                 final BeforeShareCallback shareCallback) {
        ShareStats.recordEvent(type, "channel_" + ShareStats.getShareTypeName(s));
        // 没有网络时，不可以进行分享
        if (!MiscUtils.isNetworkConnected()) {
            MiscUtils.logMessage("当前无网络连接，无法分享哟！");
            return true;
        }
        // Wrapped here so that shares sent now and shares sent after a data request report results
        // through ShareCallbackWrapper, tagged with the page type and share type.
        PlatformActionListener listenerWrapper = wrapListener(type, s, listener);
        if (root != null) {
            // showShareDialogFull sets this tag; any other root passed in must carry a
            // ShareDataManager tag as well.
            ShareDataManager shareDataManager = (ShareDataManager) root.getTag();
            // 分享失败
            if (shareDataManager.isFailed()) {
                MiscUtils.logMessage("分享失败，请再试一次。");
                return true;
                // 正在分享
            } else if (shareDataManager.isLoading()) {
                MiscUtils.logMessage("客官不要着急哦，马上就来咯...");
                // 数据加载完成后重新分享
                shareDataManager.runWhenLoaded(new DelayedShareTask(this, dialog, root, type, s, params, listener, shareCallback));
                // The queued DelayedShareTask gets the same dialog, root and arguments, so the
                // share can run again once loading ends.
                return false;
            } else { // 获取
                ShareDataManager.ShareDataSnapshot shareDataSnapshot = shareDataManager.getShareData();
                // A missing or empty content map means there is no per-type content, so the
                // default content is shared.
                if (shareDataSnapshot.getContentMap() == null || shareDataSnapshot.getContentMap().size() == 0) {
                    // 使用默认的数据
                    performShare(s, shareDataSnapshot.getDefaultContent(), listenerWrapper, shareCallback);
                    LogUtils.i(TAG, "click. 使用默认数据");
                } else {
                    // Per-type content takes precedence over the default whenever the map has an
                    // entry for this share type.
                    ShareContent c = shareDataSnapshot.getContentMap().get(s);
                    if (c == null) {
                        LogUtils.i(TAG, "click. 没有该类型，使用默认数据");
                        performShare(s, shareDataSnapshot.getDefaultContent(), listenerWrapper, shareCallback);
                    } else {
                        LogUtils.i(TAG, "click. 使用特定数据");
                        performShare(s, c, listenerWrapper, shareCallback);
                    }
                }
            }
        } else {
            // With no loader available, a new empty snapshot is passed to ShareRequester, and
            // DialogShareCallback shares its default content on success.
            MiscUtils.logMessage("客官不要着急哦，马上就来咯...");
            ShareDataManager.ShareDataSnapshot shareDataSnapshot = new ShareDataManager.ShareDataSnapshot();
            ShareRequester.requestShare(type, s, shareDataSnapshot, params,
                    new DialogShareCallback(this, s, listenerWrapper, shareCallback, type));
        }
        return true;
    }

    public boolean shareWithDefaultCallback(final String type,
                                            final ShareType s,
                                            final Map<String, String> params,
                                            final PlatformActionListener listener) {
        return shareFromActivity(type, s, params, listener, null);
    }

    /**
     * Shares using data owned by the current activity rather than by a dialog. Returns false when
     * no activity is tracked, or when data is still loading and a RetryShareRunnable was queued.
     * Returns true otherwise, including when there is no network or the data failed.
     */
    public boolean shareFromActivity(final String type,
                                     final ShareType s,
                                     final Map<String, String> params,
                                     final PlatformActionListener listener,
                                     final BeforeShareCallback shareCallback) {
        Activity activity = ActivityTracker.getCurrentActivity();
        if (activity == null) {
            return false;
        }
        // The event is recorded only once an activity exists, whereas dispatchShare records it
        // before any check.
        ShareStats.recordEvent(type, "channel_" + ShareStats.getShareTypeName(s));
        // 没有网络时，不可以进行分享
        if (!MiscUtils.isNetworkConnected()) {
            MiscUtils.logMessage("当前无网络连接，无法分享哟！");
            return true;
        }
        PlatformActionListener listenerWrapper = wrapListener(type, s, listener);
        ShareDataManager shareDataManager;
        // Only an HTML5WebView2 activity provides a ShareDataManager; any other activity takes the
        // request path below.
        if (activity instanceof HTML5WebView2) {
            shareDataManager = (ShareDataManager) ((HTML5WebView2) activity).getShareDataManager();
        } else {
            shareDataManager = null;
        }
        if (shareDataManager != null) {
            // 分享失败
            if (shareDataManager.isFailed()) {
                MiscUtils.logMessage("分享失败，请再试一次。");
                return true;
                // 正在分享
            } else if (shareDataManager.isLoading()) {
                MiscUtils.logMessage("客官不要着急哦，马上就来咯...");
                // 数据加载完成后重新分享
                shareDataManager.runWhenLoaded(new RetryShareRunnable(this, type, s, params, listener, shareCallback));
                // RetryShareRunnable calls this method again, so the activity check, the network
                // check and the stat event all repeat when it runs.
                return false;
            } else { // 获取
                ShareDataManager.ShareDataSnapshot shareDataSnapshot = shareDataManager.getShareData();
                if (shareDataSnapshot.getContentMap() == null || shareDataSnapshot.getContentMap().size() == 0) {
                    // 使用默认的数据
                    performShare(s, shareDataSnapshot.getDefaultContent(), listenerWrapper, shareCallback);
                    LogUtils.i(TAG, "click. 使用默认数据");
                } else {
                    ShareContent c = shareDataSnapshot.getContentMap().get(s);
                    if (c == null) {
                        LogUtils.i(TAG, "click. 没有该类型，使用默认数据");
                        performShare(s, shareDataSnapshot.getDefaultContent(), listenerWrapper, shareCallback);
                    } else {
                        LogUtils.i(TAG, "click. 使用特定数据");
                        performShare(s, c, listenerWrapper, shareCallback);
                    }
                }
            }
        } else {
            MiscUtils.logMessage("客官不要着急哦，马上就来咯...");
            ShareDataManager.ShareDataSnapshot shareDataSnapshot = new ShareDataManager.ShareDataSnapshot();
            // ActivityShareCallback receives the already wrapped listener.
            ShareRequester.requestShare(type, s, shareDataSnapshot, params,
                    new ActivityShareCallback(this, s, listenerWrapper, shareCallback, type));
        }
        return true;
    }

    /**
     * Final step for every share: lets the hook adjust the content, then sends it to the platform
     * chosen by s.
     */
    void performShare(final ShareType s,
                      ShareContent c,
                      final PlatformActionListener listener,
                      final BeforeShareCallback shareCallback) {
        // ShareSDK is initialised on every share, before any platform is fetched.
        ShareSDK.initSDK(ActivityTracker.getContext());

        // The hook may return replacement content. A null result keeps the original, and an
        // exception is printed and also keeps the original, so a failing hook does not stop the
        // share.
        if (shareCallback != null) {
            try {
                ShareContent result = shareCallback.onBeforeShare(s, c);
                if (result != null) {
                    c = result;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Share types without a case here are ignored, and no listener is called.
        switch (s) {
            case WeiXin:
                shareToWeChat(c, listener);
                break;
            case WeiXinMoment:
                shareToWeChatMoments(c, listener);
                break;
            case QQ:
                shareToQQ(c, listener);
                break;
            case QZone:
                shareToQZone(c, listener);
                break;
            case Sina:
                shareToSinaWeibo(c, listener);
                break;
        }
    }

    /**
     * Sharing to WeChat needs the client installed; without it, a message is shown and the
     * listener receives no callback.
     */
    private void shareToWeChat(ShareContent c, PlatformActionListener listener) {
        if (!isWeChatInstalled()) {
            MiscUtils.logMessage("未安装微信客户端，分享失败！");
            return;
        }
        Platform plat = ShareSDK.getPlatform(ActivityTracker.getContext(), Wechat.NAME);
        Wechat.ShareParams sp = new Wechat.ShareParams();
        sp.setShareType(4);
        sp.setTitle(c.getTitle());
        sp.setText(c.getContent());
        sp.setUrl(c.getClickUrl());
        final String imgPath = c.getImagePath();
        // Images are chosen in this order: local image path, image URL, default image path, then
        // default image URL, whatever it holds. The WeChat Moments, QQ and QZone methods use the
        // same order.
        if (MiscUtils.isNotEmpty(imgPath)) {
            sp.setImagePath(imgPath);
        } else if (MiscUtils.isNotEmpty(c.getImageUrl())) {
            sp.setImageUrl(c.getImageUrl());
        } else if (!MiscUtils.isEmpty(c.getDefaultImagePath())) {
            sp.setImagePath(c.getDefaultImagePath());
        } else {
            sp.setImageUrl(c.getDefaultImageUrl());
        }
        plat.setPlatformActionListener(listener);
        plat.share(sp);
    }

    private void shareToWeChatMoments(ShareContent c, PlatformActionListener listener) {
        if (!isWeChatInstalled()) {
            MiscUtils.logMessage("未安装微信客户端，分享失败！");
            return;
        }

        Platform plat = ShareSDK.getPlatform(ActivityTracker.getContext(), WechatMoments.NAME);
        WechatMoments.ShareParams sp = new WechatMoments.ShareParams();
        sp.setShareType(4);
        sp.setText(c.getContent());
        sp.setTitle(c.getTitle());
        sp.setUrl(c.getClickUrl());

        if (MiscUtils.isNotEmpty(c.getImagePath())) {
            sp.setImagePath(c.getImagePath());
        } else if (MiscUtils.isNotEmpty(c.getImageUrl())) {
            sp.setImageUrl(c.getImageUrl());
        } else if (!MiscUtils.isEmpty(c.getDefaultImagePath())) {
            sp.setImagePath(c.getDefaultImagePath());
        } else {
            sp.setImageUrl(c.getDefaultImageUrl());
        }

        plat.setPlatformActionListener(listener);
        plat.share(sp);
    }

    /**
     * QQ and QZone run without an installation check, and the click URL is used as the title link.
     */
    private void shareToQQ(ShareContent c, PlatformActionListener listener) {
        Platform plat = ShareSDK.getPlatform(ActivityTracker.getContext(), QQ.NAME);
        QQ.ShareParams sp = new QQ.ShareParams();
        sp.setText(c.getContent());
        sp.setTitle(c.getTitle());
        sp.setTitleUrl(c.getClickUrl());
        if (MiscUtils.isNotEmpty(c.getImagePath())) {
            sp.setImagePath(c.getImagePath());
        } else if (MiscUtils.isNotEmpty(c.getImageUrl())) {
            sp.setImageUrl(c.getImageUrl());
        } else if (!MiscUtils.isEmpty(c.getDefaultImagePath())) {
            sp.setImagePath(c.getDefaultImagePath());
        } else {
            sp.setImageUrl(c.getDefaultImageUrl());
        }
        plat.setPlatformActionListener(listener);
        plat.share(sp);
    }

    private void shareToQZone(ShareContent c, PlatformActionListener listener) {
        Platform plat = ShareSDK.getPlatform(ActivityTracker.getContext(), QZone.NAME);
        QZone.ShareParams sp = new QZone.ShareParams();
        sp.setTitle(c.getTitle());
        sp.setTitleUrl(c.getClickUrl());
        // QZone also names the app as the site and links it to the click URL.
        sp.setSite(AppUtils.getAppName());
        sp.setSiteUrl(c.getClickUrl());
        sp.setText(c.getContent());
        if (MiscUtils.isNotEmpty(c.getImagePath())) {
            sp.setImagePath(c.getImagePath());
        } else if (MiscUtils.isNotEmpty(c.getImageUrl())) {
            sp.setImageUrl(c.getImageUrl());
        } else if (!MiscUtils.isEmpty(c.getDefaultImagePath())) {
            sp.setImagePath(c.getDefaultImagePath());
        } else {
            sp.setImageUrl(c.getDefaultImageUrl());
        }
        plat.setPlatformActionListener(listener);
        plat.share(sp);
    }

    private void shareToSinaWeibo(ShareContent c, PlatformActionListener listener) {
        Platform plat = ShareSDK.getPlatform(ActivityTracker.getContext(), SinaWeibo.NAME);
        SinaWeibo.ShareParams sp = new SinaWeibo.ShareParams();
        // Sina Weibo gets the separate Weibo text and no title or URL.
        sp.setText(c.getWeiboContent());

        // Unlike the other platforms, exactly one of image path and image URL is set, and the
        // other is cleared to null.
        if (MiscUtils.isNotEmpty(c.getImagePath())) {
            sp.setImagePath(c.getImagePath());
            sp.setImageUrl(null);
        } else if (MiscUtils.isNotEmpty(c.getImageUrl())) {
            sp.setImageUrl(c.getImageUrl());
            sp.setImagePath(null);
        } else if(MiscUtils.isEmpty(c.getImageUrl())) {
            if (!MiscUtils.isEmpty(c.getDefaultImagePath())) {
                sp.setImagePath(c.getDefaultImagePath());
                sp.setImageUrl(null);
            } else {
                sp.setImagePath(null);
                sp.setImageUrl(c.getDefaultImageUrl());
            }
        } else {
            sp.setImageUrl(c.getImageUrl());
            sp.setImagePath(null);
        }
        // When a location is known, it is attached as latitude and longitude, converted to float
        // by way of a String.
        LocationResult location = LocationHelper.getLocation();
        if (location != null) {
            sp.latitude = Float.parseFloat(String.valueOf(location.getLatitude()));
            sp.longitude = Float.parseFloat(String.valueOf(location.getLongitude()));
        }
        // Callbacks are set only when the caller gave a listener, so with no listener the follow
        // users are not followed.
        if (listener != null) {
            plat.setPlatformActionListener(new ShareResultListener(this, listener, c));
        }
        plat.share(sp);
    }

    /**
     * Follows each listed account on the platform. The platform's listener is cleared first when
     * there are users to follow, so follow results are not reported as share results. A null or
     * empty array does nothing.
     */
    void followFriends(Platform plat, String[] followUsers) {
        if (followUsers != null && followUsers.length > 0) {
            plat.setPlatformActionListener(null);
            for (String u : followUsers) {
                plat.followFriend(u);
            }
        }
    }

    /**
     * Results from every share pass through ShareCallbackWrapper, tagged with the page type and
     * share type.
     */
    private PlatformActionListener wrapListener(final String type,
                                                final ShareType shareType,
                                                final PlatformActionListener listener) {
        return new ShareCallbackWrapper(this, type, shareType, listener);
    }

    /**
     * Detects WeChat by asking the package manager for a launch intent for its package; any
     * exception counts as not installed.
     */
    private boolean isWeChatInstalled() {
        boolean installed = false;
        try {
            Intent intent = ActivityTracker.getContext().getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
            if (intent != null) {
                installed = true;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return installed;
    }

    /**
     * Hook run just before content is sent; it may return different content for the given share
     * type, or null to keep the content as it is.
     */
    public static interface BeforeShareCallback {
        public ShareContent onBeforeShare(final ShareType shareType,
                                          final ShareContent content);
    }

    /**
     * Given to the dialog's cancel item and back key handler, which report a cancel or dismiss
     * through it.
     */
    public interface ShareDialogCallback {
        void onCancel();

        void onDismiss();
    }
}
