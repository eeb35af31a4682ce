/*
 * Closes the car-help selection screen when its close view is clicked, by finishing that activity.
 */
package cn.callalin.android.saturn.topic;

import android.view.View;

class SelectCarHelpCloseListener implements View.OnClickListener {

    final SelectCarHelpActivity activity;

    SelectCarHelpCloseListener(SelectCarHelpActivity selectCarHelpActivity) {
        this.activity = selectCarHelpActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
