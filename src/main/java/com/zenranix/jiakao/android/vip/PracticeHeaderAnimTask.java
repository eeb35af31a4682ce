package com.zenranix.jiakao.android.vip;

import com.zenranix.jiakao.android.R;

/**
 * 页面打开时显示的是考试页（右），把练习页的标题（左）变暗缩小
 */
class PracticeHeaderAnimTask implements Runnable {
    final VipPracticeList activity;

    PracticeHeaderAnimTask(VipPracticeList activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.animateDimScale(activity.findViewById(R.id.vip_practice_left_header), 1f, 0.9f);
    }
}
