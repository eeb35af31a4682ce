/*
 * Loads one draft image into a pager page's PhotoView. A local file path takes precedence over a
 * remote URL. A local file is decoded inside run(), and the bitmap is then handed to the UI thread
 * through DeleteImageBitmapRunnable, because views may only be touched there. A URL is passed
 * directly to ImageLoaderHelper. If both the path and the URL are empty, the view is left
 * unchanged.
 */
package cn.callalin.android.saturn.activity;

import android.graphics.Bitmap;

import cn.callalin.android.album.library.util.BitmapDecoder;
import cn.callalin.android.core.utils.DisplayUtils;
import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.saturn.db.entity.DraftImageEntity;
import cn.callalin.android.saturn.helper.ImageLoaderHelper;

import uk.co.senab.photoview.PhotoView;

class DeleteImageLoadRunnable implements Runnable {

    final DeleteImageActivity.ImagePagerAdapter parent;
    final DraftImageEntity entity;
    final PhotoView photoView;

    DeleteImageLoadRunnable(DeleteImageActivity.ImagePagerAdapter parent, DraftImageEntity entity, PhotoView photoView) {
        this.parent = parent;
        this.entity = entity;
        this.photoView = photoView;
    }

    @Override
    public void run() {
        // 如果本地图片有效加载本地，否则加载网络
        if (MiscUtils.isNotEmpty(entity.getImagePath())) {
            // Decodes at the current screen width in pixels, so a large photo is scaled to about
            // display size and not loaded at full resolution.
            Bitmap bitmap = BitmapDecoder.getBitmap(entity.getImagePath(), DisplayUtils.getCurrentDisplayMetrics().widthPixels);
            parent.activity.runOnUiThread(new DeleteImageBitmapRunnable(this, bitmap));
        } else if (MiscUtils.isNotEmpty(entity.getImageUrl())) {
            ImageLoaderHelper.displayImage(photoView, entity.getImageUrl());
        }
    }
}
