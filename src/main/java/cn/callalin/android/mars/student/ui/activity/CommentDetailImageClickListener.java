/*
 * Opens the photo gallery for one comment's images when a cell of its image grid is tapped,
 * starting at the tapped index.
 */
package cn.callalin.android.mars.student.ui.activity;

import cn.callalin.android.mars.student.api.po.CommentItemData;
import cn.callalin.android.mars.uicore.activity.PhotoGalleryActivity;
import cn.callalin.android.mars.uicore.view.CustomGridView;

import java.util.ArrayList;

class CommentDetailImageClickListener implements CustomGridView.OnGridItemClickListener {
    final CommentDetailActivity activity;
    final CommentItemData data;

    CommentDetailImageClickListener(CommentDetailActivity commentDetailActivity, CommentItemData commentItemData) {
        this.activity = commentDetailActivity;
        this.data = commentItemData;
    }

    @Override
    public void onGridItemClick(int position) {
        // The image list is cast to ArrayList for the gallery's start method; the grid position
        // indexes into that same list.
        PhotoGalleryActivity.start(this.activity, position, "查看大图", (ArrayList) this.data.getImages());
    }
}
