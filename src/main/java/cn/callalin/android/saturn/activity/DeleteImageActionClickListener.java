/*
 * Delete action on the image preview: a click asks DeleteImageActivity to delete the image
 * currently shown.
 */
package cn.callalin.android.saturn.activity;

import android.view.View;

class DeleteImageActionClickListener implements View.OnClickListener {

    final DeleteImageActivity activity;

    DeleteImageActionClickListener(DeleteImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.deleteCurrentImage();
    }

}
