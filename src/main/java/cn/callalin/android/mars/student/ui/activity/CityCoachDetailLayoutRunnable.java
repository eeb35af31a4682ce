package cn.callalin.android.mars.student.ui.activity;

import android.widget.LinearLayout;

import cn.callalin.android.core.utils.MiscUtils;

class CityCoachDetailLayoutRunnable implements Runnable {
    final CityCoachDetailActivity activity;

    CityCoachDetailLayoutRunnable(CityCoachDetailActivity cityCoachDetailActivity) {
        this.activity = cityCoachDetailActivity;
    }

    @Override
    public void run() {
        // The width fills the parent, and the height comes from the service flow view. Margins are
        // 15dp except 5dp at the bottom.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, this.activity.serviceFlowView.getViewHeight());
        params.topMargin = MiscUtils.dipToPx(15);
        params.bottomMargin = MiscUtils.dipToPx(5);
        params.leftMargin = MiscUtils.dipToPx(15);
        params.rightMargin = MiscUtils.dipToPx(15);
        this.activity.serviceFlowView.setLayoutParams(params);
    }
}
