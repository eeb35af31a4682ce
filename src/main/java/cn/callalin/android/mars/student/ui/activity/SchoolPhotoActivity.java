/*
 * Shows a swipeable full-screen gallery of environment photos for one environment type and id,
 * starting from a list and position passed in by start(). start packs these values into intent
 * extras, readExtras restores them, and afterViews builds the manager and the pager.
 * loadMoreIfNeeded asks the manager for the next page; the result arrives in onEnvironmentLoaded
 * and is appended to the same list the adapter reads, so the pager grows in place. The save button
 * stores the image at currentPosition, and the adapter inflates one photo view per page and loads
 * its URL.
 */
package cn.callalin.android.mars.student.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.core.utils.AppUtils;
import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.mars.core.api.model.PageResult;
import cn.callalin.android.mars.student.callback.EnvironmentCallback;
import cn.callalin.android.mars.student.api.po.EnvironmentItemEntity;
import cn.callalin.android.mars.student.manager.EnvironmentManager;
import cn.callalin.android.mars.student.manager.eo.EnvironmentType;
import cn.callalin.android.mars.student.manager.impl.EnvironmentManagerImpl;
import cn.callalin.android.mars.student.ui.R;
import cn.callalin.android.mars.student.ui.image.ImageUtils;
import cn.callalin.android.mars.uicore.base.MarsBaseActivity;
import cn.callalin.android.mars.uicore.view.MarsCircleProgressBar;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;

/**
 * 驾校-环境大图
 */
public class SchoolPhotoActivity extends MarsBaseActivity implements View.OnClickListener, EnvironmentCallback {
    private ViewPager viewPager;
    TextView indexText;   //  当前页码总页数
    private ImageView saveButton; //底部保存键

    private ArrayList<EnvironmentItemEntity> imageList;
    private PhotoPagerAdapter pagerAdapter;
    /**
     * Index into imageList of the image on screen; both the save button and loadMoreIfNeeded read
     * it.
     */
    int currentPosition = 0;
    /**
     * Number of images across all pages, as reported by the caller, not the loaded count; loading
     * stops once imageList reaches it.
     */
    int totalCount = 0;
    /**
     * Last page fetched so far; loadMoreIfNeeded requests the one after it.
     */
    private int page = 1;
    private EnvironmentType environmentType = EnvironmentType.SCHOOL;
    private long itemId = 0;
    private String title = "";

    private EnvironmentManager manager;

    /**
     * Passes the already loaded list, total and last loaded page so the pager opens at the tapped
     * image without refetching loaded pages.
     */
    public static void start(Context context, EnvironmentType environmentType, long id, String title, int currentPosition, int totalCount, int page, ArrayList<EnvironmentItemEntity> items) {
        // These extra keys must match the ones read in readExtras, or the values fall back to
        // their defaults there.
        Intent intent = new Intent(context, SchoolPhotoActivity.class);
        intent.putExtra("type", environmentType);
        intent.putExtra("id", id);
        intent.putExtra("title", title);
        intent.putExtra("mars_student__position", currentPosition);
        intent.putExtra("mars_student__total", totalCount);
        intent.putExtra("mars_student__page", page);
        intent.putExtra("mars_student__environmentlist", items);
        context.startActivity(intent);
    }

    @Override
    public String getStatName() {
        return "驾校环境";
    }

    @Override
    public int getLayoutId() {
        return R.layout.mars_student__photo_activity;
    }

    @Override
    public void initViews() {
        viewPager = (ViewPager) findViewById(R.id.photo_viewpager);
        indexText = (TextView) findViewById(R.id.tv_bottom_index);
        saveButton = (ImageView) findViewById(R.id.iv_bottom_right_save);
    }

    @Override
    public void bindListeners() {
        saveButton.setOnClickListener(this);
    }

    @Override
    public void readExtras(Bundle bundle) {
        // If the total is missing, getInt yields 0, so loadMoreIfNeeded never fetches, since no
        // list size is below 0.
        imageList = bundle.getParcelableArrayList("mars_student__environmentlist");
        currentPosition = bundle.getInt("mars_student__position");
        totalCount = bundle.getInt("mars_student__total");
        page = bundle.getInt("mars_student__page", 1);
        environmentType = (EnvironmentType) bundle.getSerializable("type");
        itemId = bundle.getLong("id", 0L);
        title = bundle.getString("title");
        // Uses indexText, so initViews must already have run; for example, position 0 with a total
        // of 45 shows "1/45".
        indexText.setText(String.valueOf(currentPosition + 1) + "/" + totalCount);
    }

    @Override
    public void afterViews() {
        // The activity is passed as the EnvironmentCallback, so results come back to
        // onEnvironmentLoaded or onEnvironmentError. It must exist before loadMoreIfNeeded runs
        // below.
        manager = new EnvironmentManagerImpl(this);
        setTopBarTitle(title);
        // The adapter keeps a reference to this same list, so later appends show up after a notify
        // without a new adapter.
        pagerAdapter = new PhotoPagerAdapter(imageList);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(currentPosition); // 设置PageView当前的页面
        // Bound after the opening page is set, so opening asks for the next page once, below.
        viewPager.addOnPageChangeListener(pageChangeListener);
        loadMoreIfNeeded();
    }

    /**
     * 滑动加载的方法
     */
    final void loadMoreIfNeeded() {
        // Fetches the next page when more exist and the user is within 3 images of the end. For
        // example, with 20 of 45 loaded, position 17 gives 20 ≥ 20, so page 1 becomes page 2.
        if (imageList.size() < totalCount && currentPosition + 3 >= imageList.size()) {
            // 如果当前页的位置加上3大于或者等于List的个数，则加载更多
            page++;
            // page is raised before the request; onEnvironmentLoaded then overwrites it with the
            // page number the server reports.
            manager.loadEnvironment(environmentType, itemId, page);

        }
    }

    @Override
    public void onEnvironmentLoaded(PageResult<EnvironmentItemEntity> data) {
        // Takes the page from the response, so the next request follows what was actually
        // returned, e.g. a response for page 2 makes the next call ask for page 3.
        page = data.getPagination().getPage();
        // Appends in place rather than replacing the list, which keeps the adapter's shared
        // reference valid and earlier positions unchanged.
        imageList.addAll(data.getData());
        pagerAdapter.notifyDataSetChanged();
    }

    @Override
    public void onEnvironmentError() {

    }

    @Override
    public void onClick(View v) {
        if (v == saveButton && MiscUtils.isNotEmptyCollection(imageList)) {
            // Guards against a position beyond the loaded list before indexing it.
            if (currentPosition < imageList.size()) {
                ImageUtils.saveImage(imageList.get(currentPosition).getUrl());
            }
        }
    }

    /**
     * 页面切换监听
     */

    private ViewPager.OnPageChangeListener pageChangeListener = new SchoolPhotoPageChangeListener(this);

    /**
     * 图片展示的viewpager的适配器
     */
    class PhotoPagerAdapter extends PagerAdapter {
        private List<EnvironmentItemEntity> imageList;
        private ImageLoader imageLoader;

        public PhotoPagerAdapter(List<EnvironmentItemEntity> imageList) {
            this.imageList = imageList;
            imageLoader = AppUtils.getImageLoader();
        }
        @Override
        public int getCount() {
            return imageList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the inflated view itself as the page key, so identity
            // comparison matches a page to its view.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            //获取即将删除的在指定position的view
            View view = (View) object;
            //在容器中删除它
            container.removeView(view);
            // Clears the bitmap of a page that left the container so its image memory can be
            // released; lookup failures are only logged.
            try {
                PhotoView photoView = (PhotoView) view.findViewById(R.id.photo_view);
                photoView.setImageBitmap(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            EnvironmentItemEntity item = imageList.get(position);
            // Inflated with no parent and attached by addView below, inside the try, so a failed
            // attach still returns the view.
            View view = View.inflate(container.getContext(), R.layout.mars_student__item_picture, null);
            final MarsCircleProgressBar progressBar = (MarsCircleProgressBar) view.findViewById(R.id.progressBar);
            try {
                PhotoView photoView = (PhotoView) view.findViewById(R.id.photo_view);
                photoView.setOnViewTapListener(new SchoolPhotoTapListener(this));
                container.addView(view);
                // The progress bar is hidden up front when a network is connected; otherwise it
                // stays visible while loading.
                if (MiscUtils.isNetworkConnected()) {
                    progressBar.setVisibility(View.GONE);
                }

                if (item.getUrl() != null) {
                    imageLoader.displayImage(item.getUrl(), photoView);
                }
                // The progress bar is handed to the load-complete and progress listeners, which
                // receive this image's loading events.
                imageLoader.displayImage(item.getUrl(), photoView, null, new PhotoLoadedListener(this,progressBar), new SchoolPhotoProgressListener(this,progressBar));
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            }
            return view;
        }

    }
}
