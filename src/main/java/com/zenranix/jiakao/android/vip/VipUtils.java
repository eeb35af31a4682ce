package com.zenranix.jiakao.android.vip;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.core.ui.DialogHelper;

import com.zenranix.jiakao.android.VIPWebView;
import com.zenranix.jiakao.android.data.ExamRecord;
import com.zenranix.jiakao.android.data.MyApplication;
import com.zenranix.jiakao.android.stat.PracticeDao;

import java.util.ArrayList;
import java.util.List;

/**
 * VIP 的本地状态（小车科目一、科目四是否 VIP，VIP 考试提醒）和保过资格的成绩条件。
 * 本地的 VIP 标记只记下服务器查询（或分享获得）的结果，默认都不是 VIP。
 */
public class VipUtils {

    private static final String PREF_NAME = "jiakao_vip";
    private static final String KEY_SMALL_KEMU1_VIP = "small_kemu1_vip";
    private static final String KEY_SMALL_KEMU4_VIP = "small_kemu4_vip";
    private static final String KEY_EXAM_REMIND = "vip_exam_remind";
    private static final String KEY_LAST_EXAM_REMIND_TIME = "last_vip_exam_remind_time";

    /**
     * VIP 推广页：还不是 VIP 时打开，可以分享或购买获得 VIP
     */
    static final String PROMOTION_URL = "http://vip-intro.example/vip/promotion.html";

    private VipUtils() {
    }

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static boolean isSmallKemu1Vip(Context context) {
        return getPreferences(context).getBoolean(KEY_SMALL_KEMU1_VIP, false);
    }

    public static void saveSmallKemu1Vip(Context context, boolean vip) {
        getPreferences(context).edit().putBoolean(KEY_SMALL_KEMU1_VIP, vip).apply();
    }

    public static boolean isSmallKemu4Vip(Context context) {
        return getPreferences(context).getBoolean(KEY_SMALL_KEMU4_VIP, false);
    }

    public static void saveSmallKemu4Vip(Context context, boolean vip) {
        getPreferences(context).edit().putBoolean(KEY_SMALL_KEMU4_VIP, vip).apply();
    }

    /**
     * VIP 模拟考试提醒是否打开，默认打开
     */
    public static boolean isVipExamRemind(Context context) {
        return getPreferences(context).getBoolean(KEY_EXAM_REMIND, true);
    }

    public static void setVipExamRemind(Context context, boolean remind) {
        getPreferences(context).edit().putBoolean(KEY_EXAM_REMIND, remind).apply();
    }

    /**
     * 记下这次进入 VIP 题库的时间，提醒从这个时间起算
     */
    public static void saveLastVipExamRemindTime(Context context) {
        getPreferences(context).edit().putLong(KEY_LAST_EXAM_REMIND_TIME, System.currentTimeMillis()).apply();
    }

    public static long getLastVipExamRemindTime(Context context) {
        return getPreferences(context).getLong(KEY_LAST_EXAM_REMIND_TIME, 0L);
    }

    /**
     * 打开 VIP 推广页
     */
    public static void openVipPromotion(Activity activity) {
        Intent intent = new Intent(activity, VIPWebView.class);
        intent.putExtra("__intent_url__", PROMOTION_URL);
        intent.putExtra("__intent_title__", "VIP保过服务");
        intent.putExtra("base_page_name", "VIP保过服务");
        activity.startActivity(intent);
    }

    /**
     * 在后台向服务器查询该用户科目一、科目四是否是 VIP，结果在主线程交给 listener；
     * 查询失败时提示错误，不回调（本地记下的状态不变）
     */
    public static void queryVipStatus(String authToken, VipApi.VipStatusListener listener) {
        ActivityTracker.execute(new VipStatusQuery(authToken, listener));
    }

    /**
     * 模拟考试的及格分：满分 100，客运、货运、教练员（车型 4、5、7）80 分，其他 90 分，科目一、科目四相同
     */
    public static int getPassScore(int examSubject) {
        switch (MyApplication.getInstance().getUserSettings().getCarType()) {
            case 4:
            case 5:
            case 7:
                return 80;
            default:
                return 90;
        }
    }

    /**
     * 当前车型、科目最近连续及格的模拟考试成绩，从最近一次往前数，遇到不及格为止。
     * 保过资格要求最近连续 5 次及格。
     */
    public static List<Integer> getRecentPassScores(int examSubject) {
        List<Integer> scores = new ArrayList<Integer>();
        int passScore = getPassScore(examSubject);
        // getExamRecords 按考试时间从新到旧排列
        for (ExamRecord record : PracticeDao.getExamRecords()) {
            if (record.getResult() < passScore) {
                break;
            }
            scores.add(record.getResult());
        }
        return scores;
    }

    private static class VipStatusQuery implements Runnable {
        private final String authToken;
        private final VipApi.VipStatusListener listener;

        VipStatusQuery(String authToken, VipApi.VipStatusListener listener) {
            this.authToken = authToken;
            this.listener = listener;
        }

        @Override
        public void run() {
            try {
                List<String> kemuList = new VipApi().getVipKemuList(authToken);
                final boolean kemu1 = kemuList.contains(VipApi.KEMU_1);
                final boolean kemu4 = kemuList.contains(VipApi.KEMU_4);
                ActivityTracker.postOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        listener.onVipStatusResult(kemu1, kemu4);
                    }
                });
            } catch (Exception e) {
                DialogHelper.showToast("查询VIP状态失败：" + e.getMessage());
            }
        }
    }
}
