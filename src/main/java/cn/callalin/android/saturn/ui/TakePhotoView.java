package cn.callalin.android.saturn.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.saturn.activity.DeleteImageActivity;
import cn.callalin.android.saturn.db.entity.DraftImageEntity;
import cn.callalin.android.saturn.helper.ImageLoaderHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The photo panel of the publish tool bar: images chosen from the gallery or taken with the camera,
 * a tap on one opens it for deleting. The activity passes its results to onActivityResult with the
 * request codes set here.
 */
public class TakePhotoView extends LinearLayout {

    public interface PhotoCountChangeListener {
        void onPhotoCountChanged(int number);
    }

    private final List<DraftImageEntity> imageList = new ArrayList<DraftImageEntity>();
    private LinearLayout thumbnails;
    private int requestAlbumCode = 1984;
    private int requestCameraCode = 1983;
    private int requestDeleteCode = 1985;
    private File cameraFile;
    private PhotoCountChangeListener photoCountChangeListener;

    public TakePhotoView(Context context) {
        super(context);
        init();
    }

    public TakePhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        int padding = MiscUtils.dipToPx(10);
        setPadding(padding, padding, padding, padding);
        thumbnails = new LinearLayout(getContext());
        thumbnails.setOrientation(HORIZONTAL);
        addView(thumbnails);
        LinearLayout buttons = new LinearLayout(getContext());
        buttons.setOrientation(HORIZONTAL);
        Button album = new Button(getContext());
        album.setText("相册");
        album.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getContext() instanceof Activity && imageList.size() < ImagePicker.MAX_IMAGES) {
                    ImagePicker.pickFromAlbum((Activity) getContext(), requestAlbumCode);
                }
            }
        });
        buttons.addView(album);
        Button camera = new Button(getContext());
        camera.setText("拍照");
        camera.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getContext() instanceof Activity && imageList.size() < ImagePicker.MAX_IMAGES) {
                    cameraFile = ImagePicker.takePhoto((Activity) getContext(), requestCameraCode);
                }
            }
        });
        buttons.addView(camera);
        addView(buttons);
    }

    public void setRequestAlbumCode(int requestAlbumCode) {
        this.requestAlbumCode = requestAlbumCode;
    }

    public void setRequestCameraCode(int requestCameraCode) {
        this.requestCameraCode = requestCameraCode;
    }

    public void setRequestDeleteCode(int requestDeleteCode) {
        this.requestDeleteCode = requestDeleteCode;
    }

    public void setPhotoCountChangeListener(PhotoCountChangeListener photoCountChangeListener) {
        this.photoCountChangeListener = photoCountChangeListener;
    }

    public List<DraftImageEntity> getImageList() {
        return new ArrayList<DraftImageEntity>(imageList);
    }

    public void setImageList(List<DraftImageEntity> images) {
        imageList.clear();
        if (images != null) {
            imageList.addAll(images);
        }
        refresh();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == requestAlbumCode) {
            add(ImagePicker.fromPickResult(getContext(), data));
        } else if (requestCode == requestCameraCode) {
            add(ImagePicker.fromFile(cameraFile));
            cameraFile = null;
        } else if (requestCode == requestDeleteCode && data != null) {
            ArrayList<DraftImageEntity> left = data.getParcelableArrayListExtra("__image_list__");
            setImageList(left);
            ImagePicker.notifyImageChanged();
        }
    }

    private void add(DraftImageEntity image) {
        if (image != null && imageList.size() < ImagePicker.MAX_IMAGES) {
            imageList.add(image);
            refresh();
            ImagePicker.notifyImageChanged();
        }
    }

    private void refresh() {
        thumbnails.removeAllViews();
        int size = MiscUtils.dipToPx(60);
        for (int i = 0; i < imageList.size(); i++) {
            final int index = i;
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageLoaderHelper.loadThumbnail(imageView, imageList.get(i), size, size);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getContext() instanceof Activity) {
                        Intent intent = new Intent(getContext(), DeleteImageActivity.class);
                        intent.putParcelableArrayListExtra("__image_list__", new ArrayList<DraftImageEntity>(imageList));
                        intent.putExtra("__image_index__", index);
                        ((Activity) getContext()).startActivityForResult(intent, requestDeleteCode);
                    }
                }
            });
            LayoutParams params = new LayoutParams(size, size);
            params.rightMargin = MiscUtils.dipToPx(6);
            thumbnails.addView(imageView, params);
        }
        if (photoCountChangeListener != null) {
            photoCountChangeListener.onPhotoCountChanged(imageList.size());
        }
    }
}
