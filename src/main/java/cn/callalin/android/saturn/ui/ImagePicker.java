package cn.callalin.android.saturn.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v4.content.LocalBroadcastManager;

import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.core.utils.DisplayUtils;
import cn.callalin.android.saturn.db.entity.DraftImageEntity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Choosing images for a draft: from the gallery or the camera (the system's screens), copied into
 * the app's files so the draft keeps them; ACTION_IMAGE_CHANGE tells the screens.
 */
final class ImagePicker {
    static final String ACTION_IMAGE_CHANGE = "cn.callalin.android.saturn.ACTION_IMAGE_CHANGE";
    static final int MAX_IMAGES = 9;

    private ImagePicker() {
    }

    static void pickFromAlbum(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        activity.startActivityForResult(Intent.createChooser(intent, "选择图片"), requestCode);
    }

    /**
     * Opens the camera writing into a new file of the draft images; returns that file.
     */
    static File takePhoto(Activity activity, int requestCode) {
        File file = newImageFile(activity);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT,
                FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file));
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, requestCode);
        return file;
    }

    /**
     * The picked image copied into the draft images, null when it can't be read.
     */
    static DraftImageEntity fromPickResult(Context context, Intent data) {
        if (data == null || data.getData() == null) {
            return null;
        }
        File file = newImageFile(context);
        InputStream in = null;
        OutputStream out = null;
        try {
            in = context.getContentResolver().openInputStream(data.getData());
            if (in == null) {
                return null;
            }
            out = new FileOutputStream(file);
            DisplayUtils.copy(in, out);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            DisplayUtils.close(in);
            DisplayUtils.close(out);
        }
        return fromFile(file);
    }

    static DraftImageEntity fromFile(File file) {
        if (file == null || !file.exists()) {
            return null;
        }
        DraftImageEntity entity = new DraftImageEntity();
        entity.setImagePath(file.getAbsolutePath());
        return entity;
    }

    static void notifyImageChanged() {
        Intent intent = new Intent(ACTION_IMAGE_CHANGE);
        LocalBroadcastManager.getInstance(ActivityTracker.getContext()).sendBroadcast(intent);
        ActivityTracker.getContext().sendBroadcast(new Intent(intent));
    }

    private static File newImageFile(Context context) {
        File dir = new File(context.getFilesDir(), "saturn_draft_images");
        dir.mkdirs();
        return new File(dir, "image_" + System.currentTimeMillis() + "_" + (int) (Math.random() * 10000) + ".jpg");
    }
}
