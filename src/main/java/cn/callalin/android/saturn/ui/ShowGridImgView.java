/*
 * Shows up to nine post images inside a frame. A single image is shown alone, scaled so its longer
 * side is at most 300 dp. Two or more go into a grid of two or three columns whose square cells
 * are capped in size. Both child views are created once in initOther, and display picks the
 * visible one and sizes it for the current list. Tapping an image records an analytics event and
 * opens ShowPhotoActivity at that image's position.
 */
package cn.callalin.android.saturn.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.core.utils.ViewUtils;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.activity.ShowPhotoActivity;
import cn.callalin.android.saturn.data.ImageData;
import cn.callalin.android.saturn.helper.Analytics;
import cn.callalin.android.saturn.helper.ImageLoaderHelper;

import java.util.ArrayList;
import java.util.List;

public class ShowGridImgView extends FrameLayout {

    private CustomGifImageView imageView;
    private AvoidConflictGridView gridView;

    public ShowGridImgView(Context context) {
        super(context);
        initOther();
    }

    public ShowGridImgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initOther();
    }

    /**
     * An empty list hides the whole view. A list longer than nine is cut to its first nine in
     * place, so the caller's list changes too.
     */
    public void display(final List<ImageData> imageList, int availableWidth) {

        if (MiscUtils.isEmptyCollection(imageList)) {
            setVisibility(GONE);
        } else {
            if (imageList.size() > 9) {
                // The copy is needed because subList is a view over imageList, and clearing
                // imageList first would invalidate it.
                List<ImageData> temp = new ArrayList<>(imageList);
                imageList.clear();
                imageList.addAll(temp.subList(0, 9));
            }

            setVisibility(VISIBLE);
            doImageListLayout(imageList, availableWidth);
            // The listener is replaced on each call and holds the list just shown, so grid
            // positions index into it.
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Analytics.onEvent("\u70b9\u51fb\u67e5\u770b\u56fe\u7247\u8be6\u60c5-\u591a\u56fe");
                    ShowPhotoActivity.startWithImageList(position, imageList);
                }
            });
        }
    }

    private void doImageListLayout(final List<ImageData> imageList, final int availableWidth) {
        int MAX_IMG_SIZE = MiscUtils.dipToPx(300);
        int MAX_CELL_WIDTH = MiscUtils.dipToPx(200);
        int imageWidth;
        if (imageList.size() == 1) {
            imageView.setVisibility(VISIBLE);
            gridView.setVisibility(GONE);

            ImageData img = imageList.get(0);
            imageWidth = img.getList().getWidth();
            int imageHeight = img.getList().getHeight();
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) imageView.getLayoutParams();

            // Scaling keeps the aspect ratio and only ever shrinks. Example at density 2, where
            // the limit is 600 px: a 1200 x 800 image gives maxSize 1200, width 600 and height 600
            // * 800 / 1200 = 400. A 500 x 300 image is used unchanged.
            if (imageWidth > MAX_IMG_SIZE || imageHeight > MAX_IMG_SIZE) {
                int maxSize = Math.max(imageWidth, imageHeight);
                imageWidth = (int) (imageWidth * 1.0 / maxSize * MAX_IMG_SIZE);
                imageHeight = (int) (MAX_IMG_SIZE * (imageHeight * 1.0 / maxSize));
            }
            params.width = imageWidth;
            params.height = imageHeight;

            imageView.setLayoutParams(params);
            displayImage(imageView, img.getList().getUrl());
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    Analytics.onEvent("\u70b9\u51fb\u67e5\u770b\u56fe\u7247\u8be6\u60c5-\u5355\u56fe");
                    ShowPhotoActivity.startWithImageList(0, imageList);
                }
            });

        } else {
            imageView.setVisibility(GONE);
            gridView.setVisibility(VISIBLE);

            // Three cells and two 5 dp gaps share the available width. Example at density 2 with
            // 1000 px: (1000 - 20) / 3 = 326 px, which is under the 400 px cap.
            imageWidth = (availableWidth - MiscUtils.dipToPx(10)) / 3;
            if (imageWidth > MAX_CELL_WIDTH) {
                imageWidth = MAX_CELL_WIDTH;
            }

            // The adapter created on the first grid display is reused afterwards and keeps the
            // cell width it was built with.
            GridAdapter adapter = (GridAdapter) gridView.getAdapter();
            ViewGroup.LayoutParams params = gridView.getLayoutParams();
            if (adapter == null) {
                adapter = new GridAdapter(getContext(), imageWidth);
            }
            // Two images fill one row and four make a square. Other counts use three columns. The
            // width adds one or two 5 dp gaps to match the grid's horizontal spacing.
            if (imageList.size() == 2 || imageList.size() == 4) {
                params.width = imageWidth * 2 + MiscUtils.dipToPx(5);
                gridView.setNumColumns(2);
            } else {
                params.width = imageWidth * 3 + MiscUtils.dipToPx(10);
                gridView.setNumColumns(3);
            }
            gridView.setLayoutParams(params);
            gridView.setAdapter(adapter);

            adapter.setImageList(imageList);
        }
    }


    private static class GridAdapter extends BaseAdapter {

        private List<ImageData> imageList = new ArrayList<>();
        /**
         * Holds 80 dp in pixels. Cells are never drawn wider than this, even when the grid width
         * was computed from a larger cell width.
         */
        private int fuck;
        private Context context;
        private int cellWidth;

        private static class ViewHolder {
            public CustomGifImageView imageView;
        }

        public GridAdapter(Context context, int cellWidth) {
            this.context = context;
            this.cellWidth = cellWidth;
            fuck = MiscUtils.dipToPx(80);
        }

        public void setImageList(List<ImageData> imageList) {
            this.imageList.clear();
            this.imageList.addAll(imageList);
            this.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return imageList.size();
        }

        @Override
        public Object getItem(int position) {
            return imageList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(context, R.layout.saturn__row_gif_image_item, null);
                holder.imageView = (CustomGifImageView) convertView.findViewById(R.id.img_iv);
                convertView.setTag(holder);
            }
            holder = (ViewHolder) convertView.getTag();
            holder.imageView.setBackgroundColor(0xffe9e9e9);
            // The cap is written back into cellWidth, so it holds for every later cell of this
            // adapter.
            if (cellWidth > fuck) {
                cellWidth = fuck;
            }
            holder.imageView.setLayoutParams(new FrameLayout.LayoutParams(cellWidth, cellWidth));
            holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

            String imgUrl = imageList.get(position).getList().getUrl();

            displayImage(holder.imageView, imgUrl);
            return convertView;
        }
    }

    private static void displayImage(ImageView imageView, String imgUrl) {
        // The old drawable is cleared first so a recycled view does not show its previous image
        // while the loader fetches the new URL.
        imageView.setImageDrawable(null);
        ImageLoaderHelper.getImageLoader().displayImage(imgUrl, imageView);
    }

    private void initOther() {
        imageView = new CustomGifImageView(getContext());
        ViewUtils.configureView(imageView);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.rightMargin = MiscUtils.dipToPx(5);
        imageView.setLayoutParams(layoutParams);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setAdjustViewBounds(true);
        addView(imageView);

        gridView = new AvoidConflictGridView(getContext());
        gridView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        // A transparent selector removes the grid's default press highlight.
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        gridView.setNumColumns(3);
        gridView.setVerticalSpacing(MiscUtils.dipToPx(5));
        gridView.setHorizontalSpacing(MiscUtils.dipToPx(5));

        addView(gridView);
    }
}
