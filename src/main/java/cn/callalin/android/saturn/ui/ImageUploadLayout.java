package cn.callalin.android.saturn.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.activity.DeleteImageActivity;
import cn.callalin.android.saturn.db.data.DraftData;
import cn.callalin.android.saturn.db.entity.DraftImageEntity;
import cn.callalin.android.saturn.helper.ImageLoaderHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The images of a draft being written, with a button that adds one from the gallery; a tap on an
 * image opens it for deleting. Results come back through parseImageResult (request code 1988).
 */
public class ImageUploadLayout extends GridLayout {
    public static final int REQUEST_CODE = 1988;

    private final List<DraftImageEntity> imageList = new ArrayList<DraftImageEntity>();
    private int cellSize;

    public ImageUploadLayout(Context context) {
        super(context);
        init();
    }

    public ImageUploadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setColumnCount(4);
        int padding = MiscUtils.dipToPx(10);
        setPadding(padding, padding, padding, padding);
        cellSize = MiscUtils.dipToPx(72);
        refresh();
    }

    /**
     * The images (the live list).
     */
    public List<DraftImageEntity> getImageUploadDataList() {
        return imageList;
    }

    /**
     * Shows the draft's images; returns how many there are.
     */
    public int updatePhotos(DraftData draftData) {
        imageList.clear();
        if (draftData != null && draftData.getImageList() != null) {
            imageList.addAll(draftData.getImageList());
        }
        refresh();
        return imageList.size();
    }

    /**
     * Opens the gallery to add an image.
     */
    public void showSelectPhoto() {
        if (imageList.size() >= ImagePicker.MAX_IMAGES) {
            return;
        }
        if (getContext() instanceof Activity) {
            ImagePicker.pickFromAlbum((Activity) getContext(), REQUEST_CODE);
        }
    }

    public void gone() {
        setVisibility(GONE);
    }

    /**
     * Takes a result of this layout's screens: an image picked from the gallery, or the image list
     * after deleting.
     */
    public void parseImageResult(Intent data, int requestCode, int resultCode) {
        if (requestCode != REQUEST_CODE || resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        if (data.hasExtra("__image_list__")) {
            ArrayList<DraftImageEntity> left = data.getParcelableArrayListExtra("__image_list__");
            imageList.clear();
            if (left != null) {
                imageList.addAll(left);
            }
        } else {
            DraftImageEntity image = ImagePicker.fromPickResult(getContext(), data);
            if (image != null && imageList.size() < ImagePicker.MAX_IMAGES) {
                imageList.add(image);
            }
        }
        refresh();
        ImagePicker.notifyImageChanged();
    }

    private void refresh() {
        removeAllViews();
        for (int i = 0; i < imageList.size(); i++) {
            final int index = i;
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setBackgroundColor(0xffe9e9e9);
            ImageLoaderHelper.loadThumbnail(imageView, imageList.get(i), cellSize, cellSize);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    openDelete(index);
                }
            });
            addView(imageView, cellParams());
        }
        if (imageList.size() < ImagePicker.MAX_IMAGES) {
            TextView add = new TextView(getContext());
            add.setText("+");
            add.setTextSize(28);
            add.setGravity(Gravity.CENTER);
            add.setTextColor(getResources().getColor(R.color.saturn__secondary_text));
            add.setBackgroundResource(R.drawable.saturn__white_btn_bg_normal);
            add.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    showSelectPhoto();
                }
            });
            addView(add, cellParams());
        }
    }

    private void openDelete(int index) {
        if (!(getContext() instanceof Activity)) {
            return;
        }
        Intent intent = new Intent(getContext(), DeleteImageActivity.class);
        intent.putParcelableArrayListExtra("__image_list__", new ArrayList<DraftImageEntity>(imageList));
        intent.putExtra("__image_index__", index);
        ((Activity) getContext()).startActivityForResult(intent, REQUEST_CODE);
    }

    private LayoutParams cellParams() {
        LayoutParams params = new LayoutParams();
        params.width = cellSize;
        params.height = cellSize;
        int margin = MiscUtils.dipToPx(4);
        params.setMargins(margin, margin, margin, margin);
        return params;
    }
}
