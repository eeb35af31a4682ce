/*
 * Backs an image-picker grid whose first cell, after refreshImages, is a camera entry followed by
 * the given images. Selection lives in selectedList and is matched by path. Each bind attaches a
 * fresh CheckBoxClickListener and CheckChangeListener to the cell; these update selectedList,
 * enforce maxSelect and call the listener. Thumbnails are drawn by a GridImageLoader, and destroy
 * forwards to it.
 */
package cn.callalin.android.album.library.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;

import cn.callalin.android.album.library.R;
import cn.callalin.android.album.library.util.GridImageLoader;
import cn.callalin.android.album.library.model.ImageData;

import java.util.ArrayList;
import java.util.List;

public class ImageGridAdapter extends BaseAdapter {
    ImageSelectionListener listener;
    int maxSelect;
    ArrayList<ImageData> selectedList = new ArrayList<ImageData>();
    Activity mActivity;
    private ArrayList<ImageData> imageList = new ArrayList<ImageData>();
    private GridImageLoader imageLoader = new GridImageLoader();
    private boolean multiSelect;

    public ImageGridAdapter(Activity activity) {
        this.mActivity = activity;
    }

    /**
     * selectedList is not cleared, so selectFirst adds list.get(0) on every refresh; two refreshes
     * with selectFirst set leave two entries for the same path.
     */
    public synchronized void refreshImages(List<ImageData> list, boolean selectFirst) {
        imageList.clear();
        // A placeholder whose path is "Camera", which getView recognises. Every real image
        // therefore sits one position later: position 1 shows list.get(0).
        imageList.add(new ImageData("Camera"));
        if (list.size() > 0 && selectFirst) {
            this.selectedList.add(list.get(0));
        }
        imageList.addAll(list);
        notifyDataSetChanged();
    }

    public void setMaxSelect(int maxSelect) {
        this.maxSelect = maxSelect;
    }

    public void setMultiSelect(boolean isMulti) {
        this.multiSelect = isMulti;
    }

    /**
     * Returns the live list, including the camera placeholder at index 0, not a copy.
     */
    public ArrayList<ImageData> getImageList() {
        return imageList;
    }

    public ArrayList<ImageData> getSelectedList() {
        return selectedList;
    }

    public int getCount() {
        return imageList.size();
    }

    public ImageData getImage(int position) {
        return imageList.get(position);
    }

    public Object getItem(int position) {
        return getImage(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ImageViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mActivity).inflate(R.layout.album__item_image, parent, false);
            holder = new ImageViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ImageViewHolder) convertView.getTag();
            // reset detaches the old CheckChangeListener before setChecked below, so restoring
            // this image's checked state cannot fire the previous image's listener and change
            // selectedList.
            holder.reset();
        }

        ImageData image = imageList.get(position);
        if ("Camera".equals(image.getPath())) {
            holder.imageView.setImageResource(R.drawable.album__camera_item_image);
            // The camera cell hides its check layout and gets no listeners, so it can never enter
            // selectedList.
            holder.checkLayout.setVisibility(View.GONE);
        } else {
            holder.checkLayout.setVisibility(View.VISIBLE);
            boolean isSelected = isSelected(image);
            // The checked state is set before the new CheckChangeListener is attached, so binding
            // a cell is never counted as a user selection.
            holder.setChecked(isSelected);
            if (isSelected) {
                holder.bgView.setBackgroundColor(parent.getContext().getResources().getColor(R.color.album__transparent_50_white));
            } else {
                holder.bgView.setBackgroundColor(Color.TRANSPARENT);
            }
            holder.checkLayout.setOnClickListener(new CheckBoxClickListener(this, holder));
            holder.checkBox.setOnCheckedChangeListener(new CheckChangeListener(this, image, holder));
            imageLoader.display(multiSelect, image, holder.imageView);
        }
        return convertView;
    }

    /**
     * Copies the given entries but does not call notifyDataSetChanged, so visible cells keep their
     * old check marks until they are rebound.
     */
    public void setSelected(List<ImageData> selectedList) {
        this.selectedList.clear();
        this.selectedList.addAll(selectedList);
    }

    /**
     * Removes only the first entry with a matching path and returns at once, so the loop never
     * continues after the list has changed.
     */
    public boolean removeSelected(ImageData image) {
        for (ImageData imageData : this.selectedList) {
            if (imageData.getPath().equals(image.getPath())) {
                this.selectedList.remove(imageData);
                return true;
            }
        }
        return false;
    }

    public void setListener(ImageSelectionListener listener) {
        this.listener = listener;
    }

    /**
     * A linear scan by path, run on every bind; a different ImageData object with the same path
     * counts as selected.
     */
    private boolean isSelected(ImageData image) {
        for (ImageData data : selectedList) {
            if (data.getPath().equals(image.getPath())) {
                return true;
            }
        }
        return false;
    }

    public void destroy() {
        imageLoader.destroy();
    }

    public interface ImageSelectionListener {
        void onSelectionChanged(int i);

        void onSelectionLimitReached();
    }

    class ImageViewHolder {
        public CheckBox checkBox;
        public View bgView;
        public View checkLayout;
        public ImageView imageView;

        private ImageViewHolder(View itemView) {
            checkBox = (CheckBox) itemView.findViewById(R.id.check_box);
            bgView = itemView.findViewById(R.id.view_bg);
            checkLayout = itemView.findViewById(R.id.layout_check_box);
            imageView = (ImageView) itemView.findViewById(R.id.imageview);
        }

        /**
         * Clears the listener, tint and image left over from the previous bind.
         */
        public void reset() {
            checkBox.setOnCheckedChangeListener(null);
            bgView.setBackgroundColor(Color.TRANSPARENT);
            imageView.setImageResource(R.drawable.album__default_item_image);
        }

        public void setChecked(boolean isChecked) {
            checkBox.setChecked(isChecked);
        }
    }
}
