/*
 * Click handler that closes the car vote screen by finishing its activity.
 */
package cn.callalin.android.saturn.topic;

import android.view.View;

class CarVoteFinishListener implements View.OnClickListener {
    final CarVoteActivity activity;

    CarVoteFinishListener(CarVoteActivity carVoteActivity) {
        activity = carVoteActivity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
