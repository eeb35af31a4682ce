/*
 * On click, selects the option index captured at construction in the car vote activity, passing
 * null as the first argument, then expands the option row it was given.
 */
package cn.callalin.android.saturn.topic;

import android.view.View;
import android.view.ViewGroup;

class CarVoteOptionClickListener implements View.OnClickListener {
    final CarVoteActivity activity;
    final Integer selectedId;
    final ViewGroup container;

    CarVoteOptionClickListener(CarVoteActivity carVoteActivity, Integer index, ViewGroup row) {
        activity = carVoteActivity;
        selectedId = index;
        container = row;
    }

    @Override
    public void onClick(View view) {
        activity.selectOption(null, selectedId);
        activity.expandOptions(container);
    }
}
