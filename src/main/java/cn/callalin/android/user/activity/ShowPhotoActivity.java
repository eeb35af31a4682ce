/*
 * Full-screen viewer that pages through the images passed in the image_selected extra, starting at
 * the index extra. Each page inflates a PhotoView and loads the image's detail URL through the
 * shared image loader. Helper listeners handle load progress, taps and page changes and call back
 * into this activity. Without an image list it finishes at once.
 */
package cn.callalin.android.user.activity;

import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.core.annotation.AfterViews;
import cn.callalin.android.core.annotation.ContentView;
import cn.callalin.android.core.annotation.Extra;
import cn.callalin.android.core.annotation.ViewById;
import cn.callalin.android.core.config.BaseActivity;
import cn.callalin.android.core.utils.AppUtils;
import cn.callalin.android.user.R;
import cn.callalin.android.user.data.ImageData;
import cn.callalin.android.user.view.CircleProgressBar;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;

/**
 * 图片查看
 */
@ContentView(resName = "user__activity_show_image")
public class ShowPhotoActivity extends BaseActivity {

    @Extra("image_selected")
    ArrayList<ImageData> images;
    @Extra("index")
    private int position;

    @ViewById(resName = "viewpager")
    private ViewPager viewPager;
    @ViewById
    TextView tvIndex;

    private PhotoPagerAdapter pagerAdapter;

    @AfterViews
    public void initViews() {
        if (images != null) {
            trackEvent("进入查看图片界面");
            pagerAdapter = new PhotoPagerAdapter();
            viewPager.setAdapter(pagerAdapter);
            // The page is set before the change listener is attached, so no callback fires for it
            // and the next line writes the first label.
            viewPager.setCurrentItem(position);
            tvIndex.setText((position + 1) + "/" + images.size());
            viewPager.setOnPageChangeListener(new ImagePageChangeListener(this));
            viewPager.setOnClickListener(new ImageCloseClickListener(this));
        } else {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    final void trackEvent(String event) {
    }

    @Override
    public String getStatName() {
        return "图片浏览器";
    }

    class PhotoPagerAdapter extends PagerAdapter {

        // outer activity, for the listeners created by this adapter
        final ShowPhotoActivity activity = ShowPhotoActivity.this;

        private ImageLoader imageLoader = AppUtils.getImageLoader();

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // Each page's key object is its root view, the same one instantiateItem returns.
            return view == o;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page view that instantiateItem added, so the container keeps only the
            // pages the pager still holds.
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final ImageData image = images.get(position);

            View view = View.inflate(container.getContext(), R.layout.user__item_show_image, null);
            final CircleProgressBar progressBar = (CircleProgressBar) view.findViewById(R.id.progressBar);

            final PhotoView photoView = (PhotoView) view.findViewById(R.id.photo_view);
            photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            photoView.setOnViewTapListener(new PhotoTapCloseListener(this));

            // The view is added before loading starts and is returned as the page key.
            container.addView(view);

            // Loads the detail URL; both listeners share this page's own progress bar.
            imageLoader.displayImage(image.getDetail().getUrl(), photoView, null,
                    new ImageLoadListener(this, progressBar),
                    new ImageProgressListener(this, progressBar));
            return view;
        }
    }
}
