package cn.callalin.android.comment.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.callalin.android.comment.api.data.ImageUploadData;
import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.core.utils.BitmapUtils;
import cn.callalin.android.core.utils.IoUtils;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.core.utils.MiscUtils;

import comment.android.mucang.cn.comment_core.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The images picked for a comment, as thumbnails before an add button. The add button opens the
 * system's image picker; its result comes back through parseImageResult. Tapping a thumbnail removes
 * the image. Every change is broadcast as ACTION_IMAGE_CHANGE. The images are uploaded when the
 * comment is published.
 */
public class ImageUploadLayout extends FrameLayout {
    public static final String ACTION_IMAGE_CHANGE = "cn.callalin.android.saturn.ACTION_IMAGE_CHANGE";
    public static final int REQUEST_SELECT_PHOTO = 2901;

    private final List<ImageUploadData> imageUploadDataList = new ArrayList<ImageUploadData>();
    private LinearLayout listLayout;
    private View addView;

    public ImageUploadLayout(Context context) {
        super(context);
        init();
    }

    public ImageUploadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ImageUploadLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.comment__view_image_upload, this);
        listLayout = (LinearLayout) findViewById(R.id.comment__image_upload_list);
        addView = findViewById(R.id.comment__image_upload_add);
        addView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showSelectPhoto();
            }
        });
    }

    /**
     * The picked images in order; the list itself, not a copy.
     */
    public List<ImageUploadData> getImageUploadDataList() {
        return imageUploadDataList;
    }

    public void gone() {
        setVisibility(GONE);
    }

    /**
     * Opens the image picker for a result (REQUEST_SELECT_PHOTO) when this view sits in an activity.
     */
    public void showSelectPhoto() {
        if (!(getContext() instanceof Activity)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        ((Activity) getContext()).startActivityForResult(intent, REQUEST_SELECT_PHOTO);
    }

    /**
     * Adds the picked image of a REQUEST_SELECT_PHOTO result; other results, cancelled ones and those
     * without an image are ignored.
     */
    public void parseImageResult(Intent data, int requestCode, int resultCode) {
        if (requestCode != REQUEST_SELECT_PHOTO || resultCode != Activity.RESULT_OK
                || data == null || data.getData() == null) {
            return;
        }
        String path = toLocalPath(data.getData());
        if (MiscUtils.isEmpty(path)) {
            return;
        }
        addImage(new ImageUploadData(path));
    }

    private void addImage(final ImageUploadData image) {
        imageUploadDataList.add(image);
        final ImageView thumbnail = new ImageView(getContext());
        thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
        int size = MiscUtils.dipToPx(64);
        Bitmap bitmap = BitmapUtils.decodeFile(image.getLocalPath(), size, size);
        if (bitmap != null) {
            thumbnail.setImageBitmap(bitmap);
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
        params.rightMargin = MiscUtils.dipToPx(8);
        listLayout.addView(thumbnail, listLayout.indexOfChild(addView), params);
        thumbnail.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                imageUploadDataList.remove(image);
                ((ViewGroup) thumbnail.getParent()).removeView(thumbnail);
                notifyImageChange();
            }
        });
        notifyImageChange();
    }

    private void notifyImageChange() {
        ActivityTracker.getBroadcastManager().sendBroadcast(new Intent(ACTION_IMAGE_CHANGE));
    }

    /**
     * A file uri gives its path; any other uri is copied into the cache folder.
     */
    private String toLocalPath(Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        InputStream in = null;
        OutputStream out = null;
        try {
            File dir = new File(getContext().getCacheDir(), "comment_images");
            if (!dir.isDirectory() && !dir.mkdirs()) {
                return null;
            }
            File file = new File(dir, System.currentTimeMillis() + ".jpg");
            in = getContext().getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            out = new FileOutputStream(file);
            IoUtils.copy(in, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            LogUtils.w("ImageUploadLayout", "can't read the picked image " + uri + ": " + e);
            return null;
        } finally {
            IoUtils.close(in);
            IoUtils.close(out);
        }
    }
}
