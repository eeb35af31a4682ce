/*
 * On click, writes the stored id into the car vote activity's selectedId before asking it to
 * update its selection, so the update reads the new value.
 */
package cn.callalin.android.saturn.topic;

import android.view.View;

class CarVoteTagClickListener implements View.OnClickListener {
    final CarVoteActivity activity;
    final Integer selectedId;

    CarVoteTagClickListener(CarVoteActivity carVoteActivity, Integer count) {
        activity = carVoteActivity;
        selectedId = count;
    }

    @Override
    public void onClick(View view) {
        activity.selectedId = selectedId;
        activity.updateSelection();
    }
}
