/*
 * Reacts to the comment screen's picture grid. The add tile opens the image picker with the
 * current selection, deletions are only recorded as events, and taps on an existing picture are
 * ignored.
 */
package cn.callalin.android.mars.student.ui.activity;

import android.content.Intent;

import cn.callalin.android.album.library.activity.SelectImageActivity;
import cn.callalin.android.mars.student.ui.adapters.PictureGridAdapter;

import java.util.ArrayList;

class CommentImageListener implements PictureGridAdapter.OnPictureListener {
    final CommentSendActivity activity;

    CommentImageListener(CommentSendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPictureClick(int position) {
    }

    @Override
    public void onAddClick() {
        Intent intent = new Intent(activity, SelectImageActivity.class);
        intent.putExtra("image_select_count", 9);
        // The cast succeeds only if getPicturePaths returns an ArrayList at runtime; any other
        // List type throws ClassCastException.
        intent.putExtra("image_selected", (ArrayList<String>) activity.pictureAdapter.getPicturePaths());
        activity.startActivityForResult(intent, 1105);
        activity.onEvent("添加图片");
    }

    @Override
    public void onPictureDeleted(int position) {
        activity.onEvent("删除图片");
    }
}
