/*
 * Runs each time the repeating alarm fires and decides whether to push the next study article. It
 * reads the subject status, and in kemu2 or kemu3 it asks shouldPush. shouldPush allows a push
 * inside the 16:00 to 17:00 window once enough days have passed since the last push; the service
 * then takes the article at that subject's stored index and advances the index. When a list runs
 * out the status moves on, kemu2 to kemu3 and kemu3 to kemu4, and the move to kemu4 also cancels
 * the alarm. A picked article is saved, put first in a per-subject pushed list, announced by
 * broadcast and shown as a notification, and its time becomes the base for the next interval.
 */
package com.zenranix.jiakao.android.localpush;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.core.utils.MiscUtils;

import com.alibaba.fastjson.JSONArray;
import com.zenranix.jiakao.android.R;
import com.zenranix.jiakao.android.jupiter.subject.SubjectManager;
import com.zenranix.jiakao.android.jupiter.subject.SubjectStatus;
import com.zenranix.jiakao.android.main.BaseSubjectFragment;
import com.zenranix.jiakao.android.utils.AppHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class LocalPushService extends Service {

    public static final String LOCAL_PUSH_SHARE = "local_push_share";
    public static final String LOCAL_PUSH_SHARE_X = "local_push_share_x";
    public static final String LOCAL_PUSH_LAST_PUSH_ARTICLE_KEMU3 = "local_push_last_push_article_kemu3";
    public static final String LOCAL_PUSH_LAST_PUSH_ARTICLE_KEMU2 = "local_push_last_push_article_kemu2";
    public static final String LOCAL_PUSH_LAST_PUSH_TIME = "local_push_last_push_time";
    public static final String LOCAL_PUSH_LAST_KEMU = "local_push_last_push_kemu";
    public static final String LOCAL_PUSH_PUSH_ARTICLES_KEMU2 = "local_push_push_articles_kemu2";
    public static final String LOCAL_PUSH_PUSH_ARTICLES_KEMU3 = "local_push_push_articles_kemu3";
    public static final String BROADCAST_ACTION = "com.zenranix.jiakao.android.localpush.LocalPushReceive";
    public static final String BROADCAST_UPDATE_EXAM_SKILL_ACTION = "com.zenranix.jiakao.android.localpush.update_exam_skill_action";

    /**
     * Number of kemu2 pushes so far. It is loaded from preferences and written back on each run,
     * it selects the day interval in shouldPush, and the receiver resets the stored value to 0
     * when a notification is tapped.
     */
    private int x;

    /**
     * Start and end hours of the daily push window.
     */
    private static final int[] pushHours = {16, 17};

    public LocalPushService() {
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtils.d("jin", "subjectStatus: " + SubjectManager.getSubjectStatus());
        // Captured before the branches, because a branch may move the status on, and the saving
        // code below must still use the subject the article came from.
        final SubjectStatus startStatus = SubjectManager.getSubjectStatus();

        ArticleData articleData = null;
        // Both indexes are read on every run and both are written back together once an article is
        // picked, so the other subject's index is stored unchanged.
        int push_article_index_kemu2 = MiscUtils.getPreferenceInt(LOCAL_PUSH_SHARE, LOCAL_PUSH_LAST_PUSH_ARTICLE_KEMU2, 0);
        int push_article_index_kemu3 = MiscUtils.getPreferenceInt(LOCAL_PUSH_SHARE, LOCAL_PUSH_LAST_PUSH_ARTICLE_KEMU3, 0);
        if (SubjectManager.getSubjectStatus().equals(SubjectStatus.kemu2)) {
            // 获取当前是第几次推送
            x = MiscUtils.getPreferenceInt(LOCAL_PUSH_SHARE, LOCAL_PUSH_SHARE_X, 0);
            if (shouldPush(x)) {
                if (push_article_index_kemu2 < ArticleData.kemu2Articles.size()) {
                    // The post-increment takes the article at the stored index and leaves the
                    // index one higher; for example, a stored 2 picks the third article and saves
                    // 3.
                    articleData = ArticleData.kemu2Articles.get(push_article_index_kemu2++);
                    if (articleData != null) {
                        // Only a push that found an article raises the count, so later checks wait
                        // longer: x of 0, 1 and 2 gives gaps of 1, 2 and 3 days.
                        x++;
                    }
                }

                // With 5 articles this fires once the index reaches 5, which is after the fifth
                // push.
                if (push_article_index_kemu2 >= ArticleData.kemu2Articles.size()) {
                    // The change reaches SubjectManager, so the next alarm run goes down the kemu3
                    // branch.
                    SubjectManager.setSubjectStatus(SubjectStatus.kemu3);
                }
            }


        } else if (SubjectManager.getSubjectStatus().equals(SubjectStatus.kemu3)) {
            // kemu3 always uses x=0, so its pushes are one day apart and the count saved at the
            // end becomes 0.
            x = 0;

            if (shouldPush(x)) {
                if (push_article_index_kemu3 < ArticleData.kemu3Articles.size()) {
                    articleData = ArticleData.kemu3Articles.get(push_article_index_kemu3++);
                }

                // This is also true when the index already reached the end on an earlier run, so
                // the alarm is cancelled even when no article was picked now.
                if (push_article_index_kemu3 >= ArticleData.kemu3Articles.size()) {
                    AlarmScheduler.cancelAlarm(this);
                    SubjectManager.setSubjectStatus(SubjectStatus.kemu4);
                }
            }
        } else {
            // Any other status stops the alarm and clears the count.
            AlarmScheduler.cancelAlarm(this);
            x = 0;
        }

        // Nothing is saved or shown on runs that picked no article.
        if (articleData != null) {

            // 设置已经推送的文章位置
            MiscUtils.setPreferenceInt(LOCAL_PUSH_SHARE, LOCAL_PUSH_LAST_PUSH_ARTICLE_KEMU2, push_article_index_kemu2);
            MiscUtils.setPreferenceInt(LOCAL_PUSH_SHARE, LOCAL_PUSH_LAST_PUSH_ARTICLE_KEMU3, push_article_index_kemu3);
            // This records the status as it was when this start began.
            MiscUtils.setPreferenceString(LOCAL_PUSH_SHARE, LOCAL_PUSH_LAST_KEMU, startStatus.name());

            // 设置已经推送的文章列表
            String pushArticleList = MiscUtils.getPreferenceString(LOCAL_PUSH_SHARE, LOCAL_PUSH_PUSH_ARTICLES_KEMU2, "");
            // The list is chosen by the status at the start, so it matches the branch that picked
            // the article.
            if (startStatus.equals(SubjectStatus.kemu3)) {
                pushArticleList = MiscUtils.getPreferenceString(LOCAL_PUSH_SHARE, LOCAL_PUSH_PUSH_ARTICLES_KEMU3, "");
            }
            List<ArticleData> articleDataList = new ArrayList<>();
            if (MiscUtils.isNotEmpty(pushArticleList)) {
                // fastjson rebuilds ArticleData objects from the stored JSON array.
                articleDataList = JSONArray.parseArray(pushArticleList, ArticleData.class);
            }

            // Matching is by id, so an article pushed again moves to the front instead of
            // appearing twice; the newest push is always at index 0.
            if (articleDataList.contains(articleData)) {
                articleDataList.remove(articleData);
            }
            articleDataList.add(0, articleData);

            final String articleDataListJson = JSONArray.toJSONString(articleDataList);
            // The write goes to the same key the list was read from.
            if (startStatus.equals(SubjectStatus.kemu2)) {
                MiscUtils.setPreferenceString(LOCAL_PUSH_SHARE, LOCAL_PUSH_PUSH_ARTICLES_KEMU2, articleDataListJson);
                // 显示技巧有红点
                BaseSubjectFragment.setShowSkillHotPoint(true);
            } else if (startStatus.equals(SubjectStatus.kemu3)) {
                MiscUtils.setPreferenceString(LOCAL_PUSH_SHARE, LOCAL_PUSH_PUSH_ARTICLES_KEMU3, articleDataListJson);
                BaseSubjectFragment.setShowSkillHotPoint(true);
            }

            // 通知答题技巧列表刷新
            ActivityTracker.getContext().sendBroadcast(new Intent(BROADCAST_UPDATE_EXAM_SKILL_ACTION));

            showNotification(articleData);
        }
        // Saved on every run, including runs that pushed nothing, so kemu3 and other statuses
        // leave 0 stored.
        MiscUtils.setPreferenceInt(LOCAL_PUSH_SHARE, LOCAL_PUSH_SHARE_X, x);
        // If the process is killed the service is not restarted; the next alarm starts it again.
        return START_NOT_STICKY;
    }

    /**
     * Reuses notification id 10000 and request code 10000, so each push replaces the previous
     * notification, and FLAG_UPDATE_CURRENT puts the new article id into the tap intent. The push
     * time stored here is what shouldPush measures the next interval from.
     */
    private void showNotification(ArticleData articleData) {
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        final Notification.Builder builder = new Notification.Builder(LocalPushService.this);
        builder.setSmallIcon(R.drawable.jiakao_app_icon);
        builder.setDefaults(Notification.DEFAULT_ALL);
        builder.setAutoCancel(true);
        builder.setTicker(articleData.getTitle());
        builder.setWhen(System.currentTimeMillis());
        Intent intent = new Intent(LocalPushService.this, LocalPushReceiver.class);
        intent.setAction(BROADCAST_ACTION);
        intent.putExtra("article_id", articleData.getId());
        PendingIntent pendingIntent = PendingIntent.getBroadcast(LocalPushService.this, 10000, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(pendingIntent);
        builder.setContentTitle(articleData.getTitle());
        builder.setContentText(articleData.getSubtitle());
        manager.notify(10000, builder.getNotification());
        MiscUtils.setPreferenceLong(LOCAL_PUSH_SHARE, LOCAL_PUSH_LAST_PUSH_TIME, System.currentTimeMillis());
        AppHelper.onEvent("本地推送，显示通知 :" + SubjectManager.getSubjectStatus().name());
    }

    /**
     * The interval m is in days: x=1 gives 2, otherwise |2x-1|, so x=0 gives 1, x=2 gives 3 and
     * x=3 gives 5. Returns true inside today's 16-17 window when nothing was pushed yet, or when
     * last push + m days falls on or before the end of today.
     */
    private boolean shouldPush(int x) {
        int m = 2;
        if (x != 1) {
            // x推送次数， 所以下次推送时间为最后推送时间 + scheduleAfter
            m = Math.abs(x * 2 - 1);
        }
        // 最后推送时间
        final long lastPushTime = MiscUtils.getPreferenceLong(LOCAL_PUSH_SHARE, LOCAL_PUSH_LAST_PUSH_TIME, 0);

        // 获取今日0时
        Calendar tomorrow = Calendar.getInstance();
        // The calendar starts at now and is set field by field to today's midnight, 16:00, 17:00
        // and 23:59:59, staying on today's date throughout.
        tomorrow.set(Calendar.HOUR_OF_DAY, 0);
        tomorrow.set(Calendar.MINUTE, 0);
        tomorrow.set(Calendar.SECOND, 0);
        tomorrow.set(Calendar.MILLISECOND, 0);
        long today = tomorrow.getTimeInMillis();

        // 获取今日16时
        tomorrow.set(Calendar.HOUR_OF_DAY, pushHours[0]);
        long pushHourStart = tomorrow.getTimeInMillis();

        // 获取今日17时
        tomorrow.set(Calendar.HOUR_OF_DAY, pushHours[1]);
        // The window includes both ends, 16:00:00.000 and 17:00:00.000, so with a one-minute alarm
        // about 61 runs fall inside it.
        long pushHourEnd = tomorrow.getTimeInMillis();

        // 获取今日23:59:59
        tomorrow.set(Calendar.HOUR_OF_DAY, 23);
        tomorrow.set(Calendar.MINUTE, 59);
        tomorrow.set(Calendar.SECOND, 59);
        tomorrow.set(Calendar.MILLISECOND, 0);
        long todayEnd = tomorrow.getTimeInMillis();

        long currentTimeMillis = System.currentTimeMillis();

        // 24L makes the product a long before it can overflow an int; m=3 gives 259,200,000 ms.
        final long scheduleAfter = m * 24L * 60 * 60 * 1000;

        // Example: the first push (x=0) happens on day 1 at 16:00 and x becomes 1, so m=2. On day
        // 1 and day 2, that time plus 2 days lies after the day's end, so nothing is pushed. On
        // day 3 it equals 16:00, before the day's end, so the first run in the window pushes.
        return currentTimeMillis >= pushHourStart &&
                currentTimeMillis <= pushHourEnd &&
                (lastPushTime == 0 ||
                        lastPushTime + scheduleAfter <= todayEnd);
    }
}
