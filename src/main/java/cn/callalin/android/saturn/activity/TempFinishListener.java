/*
 * Closes the temp screen when the bound view is clicked; this listener saves nothing.
 */
package cn.callalin.android.saturn.activity;

import android.view.View;

class TempFinishListener implements View.OnClickListener {

    final TempActivity tempActivity;

    TempFinishListener(TempActivity tempActivity) {
        this.tempActivity = tempActivity;
    }

    @Override
    public void onClick(View view) {
        tempActivity.finish();
    }
}
