/*
 * Saves the cached copy of one image to the device gallery from a worker thread. run takes the
 * file the image loader stored on disk for the URL and tries MediaStore.insertImage under an
 * MD5-based name. When that returns an empty result it falls back to the fragment's
 * saveFileToAlbum copy. All outcomes are reported through the fragment's showToast, which posts to
 * the UI thread.
 */
package cn.callalin.android.photo;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.core.utils.AppUtils;
import cn.callalin.android.core.utils.MiscUtils;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;

import java.io.File;
import java.io.FileNotFoundException;

class SaveImageTask implements Runnable {

    final PhotoViewerFragment fragment;
    final String imageUrl;

    SaveImageTask(PhotoViewerFragment fragment, String imageUrl) {
        this.fragment = fragment;
        this.imageUrl = imageUrl;
    }

    //子线程中执行
    @Override
    public void run() {
        try {
            // A null or absent file means the image is not in the disk cache yet.
            File file = AppUtils.getImageLoader().getDiskCache().get(imageUrl);
            if (file != null && file.exists()) {
                try {
                    // Md5FileNameGenerator gives the same name for the same URL, so repeated saves
                    // reuse one name.
                    String name = new Md5FileNameGenerator().generate(imageUrl) + ".jpg";
                    String reslut = MediaStore.Images.Media.insertImage(ActivityTracker.getContext().getContentResolver(), file.getAbsolutePath(), name, name);
                    if (MiscUtils.isEmptyText(reslut))
                        fragment.saveFileToAlbum(file, name);
                    else {
                        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file));
                        fragment.getContext().sendBroadcast(intent);
                        reslut = "成功保存至相册";
                        fragment.showToast(reslut);
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    fragment.showToast("保存图片失败");
                }
            } else {
                fragment.showToast("图片还没有下载完成");
            }
        } catch (Exception e) {
            fragment.showToast("保存失败，请稍后重试");
        }
    }
}
