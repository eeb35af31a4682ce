/*
 * Select button on the image preview: a click finishes DeleteImageActivity with a true result
 * flag.
 */
package cn.callalin.android.saturn.activity;

import android.view.View;

class DeleteImageSelectClickListener implements View.OnClickListener {

    final DeleteImageActivity activity;

    DeleteImageSelectClickListener(DeleteImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finishWithResult(true);
    }

}
