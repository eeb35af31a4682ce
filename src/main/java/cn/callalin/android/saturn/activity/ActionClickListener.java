/*
 * Forwards every click on the view it is attached to straight to the club activity's edit handler,
 * passing the clicked view along.
 */
package cn.callalin.android.saturn.activity;

import android.view.View;

class ActionClickListener implements View.OnClickListener {
    final ClubMainActivity activity;

    ActionClickListener(ClubMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onEditClick(v);
    }
}
