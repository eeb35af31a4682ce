package com.zenranix.jiakao.android.vip;

import android.widget.TextView;

import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.core.utils.LogUtils;

import com.zenranix.jiakao.android.R;

/**
 * 在后台从服务器取已获得保过资格的学员人数，显示在顶部横幅上
 */
class UserCountLoadTask implements Runnable {
    final VipPracticeList activity;

    UserCountLoadTask(VipPracticeList activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            final int total = new VipApi().getVipUsers(null, 1).getTotal();
            ActivityTracker.postOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!activity.isFinishing()) {
                        ((TextView) activity.findViewById(R.id.banner)).setText("已有" + total + "位学员获得VIP保过资格，点击查看");
                    }
                }
            });
        } catch (Exception e) {
            LogUtils.w("UserCountLoadTask", "学员人数加载失败：" + e.getMessage());
        }
    }
}
