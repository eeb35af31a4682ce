/*
 * Static helpers that route a user to article content. They check whether the running app is the
 * target package and whether the installed target app accepts a direct article intent. Otherwise
 * they fall back to the moon7 trigger or to the app market. They also pick a random joke article
 * id from a comma-separated list kept in user config, refilling it from the network when it runs
 * low. openArticleOnUiThread and loadAndOpenJoke start the two flows, and the runnables they post
 * call back into the other helpers.
 */
package cn.callalin.android.qichetoutiao.lib.detail;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.core.ui.DialogHelper;
import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.moon.MoonManager;
import cn.callalin.android.moon.event.CompareEvent;
import cn.callalin.android.qichetoutiao.lib.UserConfig;
import cn.callalin.android.qichetoutiao.lib.api.GetJokeIdListApi;

import java.util.ArrayList;
import java.util.List;

public class NewsNavigator {
    /**
     * Falls back from the given context to ActivityTracker's context, then to its current
     * activity. With none of them available, it returns false.
     */
    public static boolean isQichetoutiaoApp(Context context) {
        if (context == null) {
            context = ActivityTracker.getContext();
        }
        if (context == null) {
            context = ActivityTracker.getCurrentActivity();
        }
        if (context == null) {
            return false;
        }
        return "cn.callalin.android.qichetoutiao".equals(context.getPackageName());
    }

    public static boolean isDaoliuSupported(Context context) {
        // Stays false for a null context or for any failure inside the try, such as the package
        // not being installed. The exception is swallowed.
        boolean result = false;
        if (context != null) {
            try {
                // The metaData check below needs GET_META_DATA.
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo("cn.callalin.android.qichetoutiao", PackageManager.GET_META_DATA);
                if (packageInfo != null) {
                    // A version code of 400010815 or more is enough on its own. An older install
                    // must carry the app_support_daoliu metadata with value "support". For
                    // example, 400010814 with no metadata gives false.
                    if (packageInfo.versionCode >= 400010815) {
                        result = true;
                    } else if (packageInfo.applicationInfo.metaData != null) {
                        result = "support".equals(packageInfo.applicationInfo.metaData.getString("app_support_daoliu"));
                    } else {
                        result = false;
                    }
                }
            } catch (Exception e) {
            }
        }
        return result;
    }

    static boolean isMoonTriggered(Context context) {
        // OpenArticleRunnable triggers this same moon7 event with arguments 1 and 2 when the check
        // returns true.
        return MoonManager.getInstance().isTrigger(context, new CompareEvent("moon7", 1, 2));
    }

    /**
     * Tries three ways to open the article in the target package: the prefixed action, then the
     * plain action, then an explicit component naming NewsDetailsActivity. Each failure moves on
     * to the next way. A failure of the last way is not caught, so it reaches the caller.
     */
    static void openArticleDetails(Context context, long articleId) {
        try {
            launchAppMain(context, articleId, "app.cn.callalin.android.qichetoutiao.ARTICLE_DETAILS");
        } catch (Exception e) {
            try {
                launchAppMain(context, articleId, "cn.callalin.android.qichetoutiao.ARTICLE_DETAILS");
            } catch (Exception e2) {
                Intent intent = new Intent();
                intent.setComponent(new ComponentName("cn.callalin.android.qichetoutiao", NewsDetailsActivity.class.getName()));
                intent.putExtra("qc_extra_article_id", articleId);
                intent.putExtra("qc_extra_comment_count", 0);
                // FLAG_ACTIVITY_NEW_TASK is needed when context is not an activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }
    }

    // Starts the given action in the target package, passing the article id on.
    private static void launchAppMain(Context context, long articleId, String action) {
        // A package with no activity for the action makes startActivity throw. The resulting
        // exception sends the caller to its next fallback.
        Intent intent = new Intent(action);
        intent.setPackage("cn.callalin.android.qichetoutiao");
        intent.putExtra("qc_extra_article_id", articleId);
        intent.putExtra("qc_extra_comment_count", 0);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Posting means the package checks and the launch run on the UI thread, even when the caller
     * is a background thread.
     */
    public static void openArticleOnUiThread(Activity owner, long articleId) {
        ActivityTracker.postOnUiThread(new OpenArticleRunnable(owner, articleId));
    }

    /**
     * First tries a VIEW intent for the target package's market page, then a web fallback. If
     * neither can be started, it shows a toast.
     */
    static void openMarket(Activity owner) {
        try {
            owner.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=cn.callalin.android.qichetoutiao")));
        } catch (Exception e) {
            try {
                owner.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://click.hm.baidu.com/app.gif?ap=YOUR_APP_ID&ch=YOUR_CHANNEL_ID")));
            } catch (Exception e2) {
                DialogHelper.showToast("手机不支持~");
            }
        }
    }

    /**
     * Opens this library's details activity in the current app, marked as a joke article with a
     * comment count of 0.
     */
    static void openArticleActivity(Activity owner, long articleId) {
        Intent intent = new Intent(owner, NewsDetailsActivity.class);
        intent.putExtra("qc_extra_article_id", articleId);
        intent.putExtra("qc_extra_comment_count", 0);
        intent.putExtra("toutiao__key_is_joke", true);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        owner.startActivity(intent);
    }

    public static void loadAndOpenJoke(Activity owner) {
        // The progress dialog has an empty title and is indeterminate and cancelable. The id
        // lookup then runs on ActivityTracker's executor.
        ActivityTracker.execute(new LoadJokeRunnable(ProgressDialog.show(owner, "", "加载中...", true, true), owner));
    }

    /**
     * Returns a random id from the stored list and saves the list without it. It returns -1 when
     * no id is available or anything throws. With downloadIfNeeded, a stored list of fewer than 5
     * ids is replaced by a fresh list from GetJokeIdListApi, and that list, minus the picked id,
     * is what gets saved. For example, stored "11,22,x,33" parses to [11,22,33], skipping the bad
     * entry. Size 3 is under 5, so the network list is used instead.
     */
    public static long pollJokeArticleId(boolean downloadIfNeeded) {
        long articleId = -1;
        try {
            List<Long> localArticleIdList;
            String articleIdListStr = UserConfig.getValue("__toutiao_joke_article_ids__");
            List<Long> articleIdList = new ArrayList();
            if (!MiscUtils.isEmpty(articleIdListStr)) {
                String[] idArray = articleIdListStr.split(",");
                if (idArray != null || idArray.length > 0) {
                    for (String parse : idArray) {
                        try {
                            articleIdList.add(Long.parseLong(parse));
                        } catch (Exception e) {
                        }
                    }
                }
            }
            if (!downloadIfNeeded) {
                localArticleIdList = articleIdList;
            } else if (MiscUtils.isEmptyCollection(articleIdList) || articleIdList.size() < 5) {
                localArticleIdList = new GetJokeIdListApi().getJokeIdList();
            } else {
                localArticleIdList = articleIdList;
            }
            if (!MiscUtils.isEmptyCollection(localArticleIdList)) {
                // Math.random() is in [0,1), so size * random cast to int is always an index from
                // 0 to size-1. For example, size 4 and 0.6 give index 2.
                articleId = localArticleIdList.get((int) (((double) localArticleIdList.size()) * Math.random())).longValue();
                // Removing by Long value drops the first matching id, not the element at that
                // index.
                localArticleIdList.remove(Long.valueOf(articleId));
                if (MiscUtils.isEmptyCollection(localArticleIdList)) {
                    // The emptied list is saved as an empty string, which the next call parses to
                    // no ids.
                    UserConfig.setUserGene("__toutiao_joke_article_ids__", "");
                } else {
                    // Joins the remaining ids with commas and no trailing separator; for example,
                    // [22,33] becomes "22,33".
                    StringBuilder idStrBuilder = new StringBuilder();
                    for (int i = 0; i < localArticleIdList.size(); i++) {
                        if (i == 0) {
                            idStrBuilder.append(localArticleIdList.get(i) + "");
                        } else {
                            idStrBuilder.append("," + localArticleIdList.get(i));
                        }
                    }
                    UserConfig.setUserGene("__toutiao_joke_article_ids__", idStrBuilder.toString());
                }
            }
        } catch (Exception e2) {
            articleId = -1;
        }
        return articleId;
    }

    static void dismissDialogOnUiThread(Dialog dialog) {
        // Lets background callers such as LoadJokeRunnable close a dialog on the UI thread.
        ActivityTracker.postOnUiThread(new DismissDialogRunnable(dialog));
    }
}
