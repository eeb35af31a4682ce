package com.zenranix.jiakao.android.vip;

import android.widget.CompoundButton;

/**
 * VIP 模拟考试提醒的开关
 */
class ExamRemindSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final VipPracticeList activity;

    ExamRemindSwitchListener(VipPracticeList activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        VipUtils.setVipExamRemind(activity, isChecked);
    }
}
