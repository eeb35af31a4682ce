package cn.callalin.android.saturn.topic;

import android.view.View;

/**
 * Each tag view gets its own listener that carries its id. A click stores the id, then redraws the
 * selection.
 */
class CarVoteTagClickListener implements View.OnClickListener {
    final CarVoteActivity activity;
    final Integer selectedId;

    CarVoteTagClickListener(CarVoteActivity carvoteactivity, Integer integer) {
        activity = carvoteactivity;
        selectedId = integer;
    }

    @Override
    public void onClick(View view) {
        activity.selectedId = selectedId;
        activity.updateSelection();
    }
}
