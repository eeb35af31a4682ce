package cn.callalin.android.im.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Pair;

import cn.callalin.android.core.utils.IoUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.UUID;

/**
 * 图片消息用到的图片处理
 */
public class ImageUtils {
    private static final int IMAGE_MAX_SIDE = 960;
    private static final int THUMB_MAX_SIDE = 240;

    /**
     * 为要发送的图片生成缩略图和压缩后的图片(JPEG，存于缓存目录)，原图不变。
     *
     * @return first 为缩略图，second 为图片；读不出图片时为 null
     */
    public static Pair<Uri, Uri> obtainImageAndThumb(String filePath) {
        File dir = new File(MiscUtils.getContext().getCacheDir(), "im_images");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        String name = UUID.randomUUID().toString().replace("-", "");
        File image = scale(filePath, IMAGE_MAX_SIDE, new File(dir, name + ".jpg"));
        File thumb = image == null ? null : scale(filePath, THUMB_MAX_SIDE, new File(dir, name + "_thumb.jpg"));
        if (thumb == null) {
            if (image != null) {
                image.delete();
            }
            return null;
        }
        return new Pair<Uri, Uri>(Uri.fromFile(thumb), Uri.fromFile(image));
    }

    private static Bitmap decode(String filePath, BitmapFactory.Options options) {
        InputStream in = null;
        try {
            in = new FileInputStream(filePath);
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            return null;
        } finally {
            IoUtils.close(in);
        }
    }

    /**
     * 把图片缩到最长边不超过 maxSide 写成 JPEG，失败时为 null
     */
    private static File scale(String filePath, int maxSide, File target) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        decode(filePath, options);
        int side = Math.max(options.outWidth, options.outHeight);
        if (side <= 0) {
            return null;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        while (side / (options.inSampleSize * 2) >= maxSide) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = decode(filePath, options);
        if (bitmap == null) {
            return null;
        }
        int bitmapSide = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (bitmapSide > maxSide) {
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap,
                    bitmap.getWidth() * maxSide / bitmapSide, bitmap.getHeight() * maxSide / bitmapSide, true);
            bitmap.recycle();
            bitmap = scaled;
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(target);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
            return target;
        } catch (Exception e) {
            e.printStackTrace();
            target.delete();
            return null;
        } finally {
            IoUtils.close(out);
            bitmap.recycle();
        }
    }
}
