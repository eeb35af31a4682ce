/*
 * Forwards any click on the view it is attached to into the edit activity's onActionClick handler,
 * whichever view was clicked.
 */
package cn.callalin.android.qichetoutiao.lib.edit;

import android.view.View;

class ActionClickListener implements View.OnClickListener {
    final EditArticleActivity activity;

    ActionClickListener(EditArticleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onActionClick();
    }
}
