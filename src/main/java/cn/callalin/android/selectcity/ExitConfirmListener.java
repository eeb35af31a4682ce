/*
 * Dialog click listener that finishes the given activity whichever button fires it; the
 * exit-confirmation dialog uses it as its positive action.
 */
package cn.callalin.android.selectcity;

import android.content.DialogInterface;

class ExitConfirmListener implements DialogInterface.OnClickListener {
    final SelectCityStartupActivity activity;
    ExitConfirmListener(SelectCityStartupActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
        }
    }
