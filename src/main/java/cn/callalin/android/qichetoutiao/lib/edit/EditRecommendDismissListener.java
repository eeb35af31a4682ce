/*
 * Finishes the recommend-editing activity whenever the dialog it is attached to is dismissed, so
 * closing the dialog also closes the screen.
 */
package cn.callalin.android.qichetoutiao.lib.edit;

import android.content.DialogInterface;

class EditRecommendDismissListener implements DialogInterface.OnDismissListener {
    final EditRecommendActivity activity;

    EditRecommendDismissListener(EditRecommendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.finish();
    }
}
