/*
 * Click handler for the user-center settings icon, where each click starts SettingConfigActivity
 * with the owning UserCenterFragment's activity as the Intent context.
 */
package cn.callalin.android.saturn.contact;

import android.content.Intent;
import android.view.View;

import cn.callalin.android.saturn.activity.SettingConfigActivity;

class SettingConfigClickListener implements View.OnClickListener {
    final UserCenterFragment owner;

    SettingConfigClickListener(UserCenterFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // 跳转到配置界面
        Intent intent = new Intent(owner.getActivity(), SettingConfigActivity.class);
        owner.startActivity(intent);
    }
}
