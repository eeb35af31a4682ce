/*
 * Click handler that finishes the city rank board activity on any click, closing the screen it
 * belongs to.
 */
package cn.callalin.android.mars.student.ui.activity;

import android.view.View;

class CityRankBoardBackListener implements View.OnClickListener {

    final CityRankBoardActivity activity;

    CityRankBoardBackListener(CityRankBoardActivity cityRankBoardActivity) {
        this.activity = cityRankBoardActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
