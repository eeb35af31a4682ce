package com.zenranix.jiakao.android.vip;

import android.widget.ArrayAdapter;
import android.widget.ListAdapter;

import cn.callalin.android.core.api.fetchmore.ApiListResponse;
import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.core.utils.MiscUtils;

import com.zenranix.jiakao.android.R;
import com.zenranix.jiakao.android.data.VIPUser;

import java.util.ArrayList;

/**
 * 在后台从服务器取下一页已获得保过资格的学员（接在已显示的最后一位之后），在主线程追加到滚动名单里，
 * 并显示总人数；已经取完时什么也不加
 */
class VipUsersLoadTask implements Runnable {
    static final int PAGE_SIZE = 10;

    final VipRightsActivity activity;
    private final String cursor;

    VipUsersLoadTask(VipRightsActivity activity) {
        this.activity = activity;
        this.cursor = MiscUtils.isEmptyCollection(activity.vipUsers) ? null
                : activity.vipUsers.get(activity.vipUsers.size() - 1).getId();
    }

    @Override
    public void run() {
        try {
            final ApiListResponse<VIPUser> response = new VipApi().getVipUsers(cursor, PAGE_SIZE);
            ActivityTracker.postOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showUsers(response);
                }
            });
        } catch (Exception e) {
            LogUtils.w("VipUsersLoadTask", "学员名单加载失败：" + e.getMessage());
        }
    }

    @SuppressWarnings("unchecked")
    private void showUsers(ApiListResponse<VIPUser> response) {
        if (activity.isFinishing()) {
            return;
        }
        activity.totalVipUserText.setText("已有" + response.getTotal() + "位学员获得VIP保过资格");
        if (MiscUtils.isEmptyCollection(response.getList())) {
            return;
        }
        if (activity.vipUsers == null) {
            activity.vipUsers = new ArrayList<VIPUser>();
        }
        activity.vipUsers.addAll(response.getList());
        ListAdapter adapter = activity.studentListView.getAdapter();
        ArrayAdapter<String> lines;
        if (adapter instanceof ArrayAdapter) {
            lines = (ArrayAdapter<String>) adapter;
        } else {
            lines = new ArrayAdapter<String>(activity, R.layout.jiakao_vip_user_item);
            activity.studentListView.setAdapter(lines);
        }
        for (VIPUser user : response.getList()) {
            lines.add(user.getName() + "  " + user.getCityName() + "  " + user.getDescription());
        }
    }
}
