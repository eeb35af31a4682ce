/*
 * Backs a picture picker grid: the selected images plus a trailing add cell, which is offered
 * while fewer than nine are selected. selectedItems holds only the pictures, while dataList holds
 * what the grid shows, that is the pictures followed by the shared addItem when there is room. The
 * helper listeners in this package read and change these fields directly. LoadBitmapTask fills in
 * bitmaps off the UI thread and posts refreshes back.
 */
package cn.callalin.android.mars.student.ui.adapters;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.mars.student.ui.R;
import cn.callalin.android.mars.student.ui.adapter.PictureSelectorGridAdapter;
import cn.callalin.android.mars.student.ui.view.PictureSelectorGridView;

import java.util.ArrayList;
import java.util.List;

public class PictureGridAdapter extends BaseAdapter {
    public static final int PICTURE_ITEM_LAYOUT = R.layout.mars_student__picture_grid_item;
    public static final int PICTURE_ADD_LAYOUT = R.layout.mars_student__picture_grid_add;

    public static class PictureItem {
        public String path;
        public Bitmap bitmap;
        public int type = 0; // 0--图片 1--添加图标

        public PictureItem(String path) {
            this.path = path;
        }

        public PictureItem(@PictureSelectorGridAdapter.ItemType int type) {
            this.type = type;
        }
    }

    public interface OnPictureListener {
        public void onPictureDeleted(int position);

        public void onPictureClick(int position);

        public void onAddClick();
    }

    /**
     * One add entry is shared by every rebuild, so the add cell always refers to the same object.
     */
    PictureItem addItem;
    PictureSelectorGridView gridView;
    /**
     * dataList must keep the pictures in selectedItems order, ahead of the add item.
     * DeleteClickListener treats a grid position as a selectedItems index.
     */
    List<PictureItem> dataList;
    List<PictureItem> selectedItems;
    OnPictureListener listener;

    public void setOnPictureListener(OnPictureListener listener) {
        this.listener = listener;
    }

    private LayoutInflater inflater;

    public PictureGridAdapter(PictureSelectorGridView gridView) {
        this.gridView = gridView;
        this.inflater = LayoutInflater.from(gridView.getContext());
        dataList = new ArrayList<>();
        selectedItems = new ArrayList<>();
        init();
    }

    /**
     * Starts with only the add item, so an empty grid still shows the add cell.
     */
    private void init() {
        addItem = new PictureItem(1);
        dataList.add(addItem);
    }

    /**
     * Returns a new list of paths in selection order. With nothing selected the list is empty,
     * never null.
     */
    public List<String> getPicturePaths() {
        List<String> paths = new ArrayList<>();
        if (MiscUtils.isNotEmptyList(selectedItems)) {
            for (int i = 0; i < selectedItems.size(); i++) {
                paths.add(selectedItems.get(i).path);
            }
        }
        return paths;
    }

    public PictureGridAdapter setPictures(List<String> pictures) {
        // Recycles the outgoing selection's bitmaps while those items are still listed. The new
        // items start without bitmaps until loadBitmaps runs.
        recycleBitmaps();
        selectedItems.clear();
        dataList.clear();
        if (MiscUtils.isEmptyList(pictures)) {
            dataList.add(addItem);
        } else {
            for (int i = 0; i < pictures.size(); i++) {
                PictureItem item = new PictureItem(pictures.get(i));
                selectedItems.add(item);
            }
            dataList.addAll(selectedItems);
            // the add button is only offered while fewer than 9 pictures are selected
            if (pictures.size() < 9) {
                dataList.add(addItem);
            }
        }
        return this;
    }

    /**
     * Skips missing and already recycled bitmaps, so no bitmap is recycled twice.
     */
    private void recycleBitmaps() {
        for (int i = 0; i < selectedItems.size(); i++) {
            if (selectedItems.get(i).bitmap != null && !selectedItems.get(i).bitmap.isRecycled()) {
                selectedItems.get(i).bitmap.recycle();
            }
        }
    }

    /**
     * LoadBitmapTask copies dataList when it is constructed, so call this after setPictures to
     * load the current selection.
     */
    public void loadBitmaps() {
        ActivityTracker.execute(new LoadBitmapTask(this));
    }

    @Override
    public int getViewTypeCount() {
        // The two view types match the item type codes 0 and 1 that getItemViewType returns.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return dataList.get(position).type;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (getItemViewType(position) == 0) {
            // Picture cells are inflated on every call rather than reusing convertView, so each
            // new listener carries the current position.
            convertView = inflater.inflate(PICTURE_ITEM_LAYOUT, null);
            convertView.findViewById(R.id.img_delete).setOnClickListener(new DeleteClickListener(this, position));
            ImageView imgPic = (ImageView) convertView.findViewById(R.id.img_picture);
            // An item with an empty path shows the error drawable. An item whose bitmap is not
            // loaded yet keeps the layout's default image.
            if (MiscUtils.isEmpty(dataList.get(position).path)) {
                imgPic.setImageResource(R.drawable.mars_student__ic_error);
            } else if (dataList.get(position).bitmap != null) {
                imgPic.setImageBitmap(dataList.get(position).bitmap);
            }
            imgPic.setOnClickListener(new PictureClickListener(this, position));
        } else if (getItemViewType(position) == 1) {
            // The add cell gets an AddClickListener, which only forwards the tap to the picture
            // listener.
            convertView = inflater.inflate(PICTURE_ADD_LAYOUT, parent, false);
            convertView.findViewById(R.id.btn_add_pic).setOnClickListener(new AddClickListener(this));
        }

        return convertView;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }
}
