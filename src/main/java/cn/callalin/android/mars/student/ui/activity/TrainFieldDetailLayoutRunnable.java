package cn.callalin.android.mars.student.ui.activity;

import android.widget.LinearLayout;

import cn.callalin.android.core.utils.MiscUtils;

class TrainFieldDetailLayoutRunnable implements Runnable {
    final TrainFieldDetailActivity activity;

    TrainFieldDetailLayoutRunnable(TrainFieldDetailActivity trainFieldDetailActivity) {
        this.activity = trainFieldDetailActivity;
    }

    @Override
    public void run() {
        // The width fills the parent, and the height is taken from the service flow view. Margins
        // are 15dp on three sides and 5dp at the bottom, converted to pixels.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, this.activity.serviceFlowView.getViewHeight());
        params.topMargin = MiscUtils.dipToPx(15);
        params.bottomMargin = MiscUtils.dipToPx(5);
        params.leftMargin = MiscUtils.dipToPx(15);
        params.rightMargin = MiscUtils.dipToPx(15);
        this.activity.serviceFlowView.setLayoutParams(params);
    }
}
