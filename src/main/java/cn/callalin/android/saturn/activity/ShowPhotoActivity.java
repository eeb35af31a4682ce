/*
 * Full-screen photo pager with two modes, chosen in initViews. If the intent names a
 * PhotoDataProvider class, the pager is sized to a declared total, shows placeholders past the
 * loaded photos, and loads more in the background as the user nears their end. Otherwise it shows
 * a fixed list of PhotoData. The static start methods write the intent extras that the annotated
 * fields receive, and the converters build PhotoData lists from API image and album data. Each
 * page inflates one item layout. A photo page shows the thumbnail first when it is already in the
 * disk cache; otherwise it loads the large image with a progress bar.
 */
package cn.callalin.android.saturn.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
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
import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.api.data.list.ImageListJsonData;
import cn.callalin.android.saturn.api.data.user.AlbumListJsonData;
import cn.callalin.android.saturn.data.ImageData;
import cn.callalin.android.saturn.helper.ImageLoaderHelper;
import cn.callalin.android.saturn.ui.CircleProgressBar;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;

@ContentView(resName = "saturn__activity_show_image")
public class ShowPhotoActivity extends SaturnBaseActivity {

    // intent
    private static final String INTENT_CLASS_TYPE = "__photo_data_provider__";
    private static final String INTENT_ARRAY_LIST = "__photo_data_list__";
    private static final String INTENT_IMAGE_SIZE = "__photo_data_size__";
    private static final String INTENT_NEXT_CURSOR = "__photo_data_next_cursor__";
    private static final String INTENT_IMAGE_INDEX = "__image_index__";

    // views
    @ViewById(resName = "viewpager")
    private ViewPager viewPager;
    /**
     * Holds the page counter text; it is updated through updatePageIndex.
     */
    @ViewById
    TextView tvIndex;
    /**
     * Bound by hand in bindViews, not by annotation.
     */
    TextView tipView;
    View progress;

    // data
    @Extra(INTENT_CLASS_TYPE)
    private Class dataProvider;
    /**
     * Photos already known when the screen opens. In provider mode, this is also the list that
     * later pages are added to.
     */
    @Extra(INTENT_ARRAY_LIST)
    ArrayList<PhotoData> dataList;
    /**
     * Paging cursor passed in with preloaded data. It is only sent together with a non-empty
     * preloaded list.
     */
    @Extra(INTENT_NEXT_CURSOR)
    String cursor;
    /**
     * Page count reported to the adapter. In provider mode it is the declared total and may exceed
     * dataList.size(). In list mode it is reset to the list size.
     */
    @Extra(INTENT_IMAGE_SIZE)
    int dataSize;
    /**
     * Starting page. Values outside 0 to dataSize-1 are reset to 0.
     */
    @Extra(INTENT_IMAGE_INDEX)
    private int position;

    int currentPosition;
    /**
     * Set when a background page load is started, so that loadMoreIfNeeded starts no second load
     * while it stays true.
     */
    boolean loadingMore;
    /**
     * Shared sentinel for unloaded pages, matched by identity (==) and not by equals. Only
     * provider mode creates it.
     */
    private PhotoData placeholderPhoto;

    PhotoPagerAdapter pagerAdapter;

    /**
     * The views are bound first because both setup paths use the pager and the progress view.
     */
    @AfterViews
    public void initViews() {
        bindViews();
        if (dataProvider != null) {
            setupWithProvider();
        } else {
            setupWithList();
        }
    }

    /**
     * Also posts the hide-progress step, so the progress view starts hidden until a load begins.
     */
    private void bindViews() {
        tipView = (TextView) findViewById(R.id.text_view_tip);
        progress = findViewById(R.id.global_progress);
        postDisplayInfo();
    }

    /**
     * Posted through ActivityTracker and not run inline, so it may be called from a background
     * thread.
     */
    final void postDisplayInfo() {
        ActivityTracker.postOnUiThread(new HidePhotoProgressRunnable(this));
    }

    private void postLoadingStart() {
        ActivityTracker.postOnUiThread(new ShowPhotoProgressRunnable(this));
    }

    /**
     * Creates the provider by reflection, which needs an accessible no-argument constructor, and
     * lets it read the intent before anything is loaded. Any failure inside the try block,
     * including the size check below, is rethrown as a RuntimeException. The page listener is
     * registered before the adapter is set, and an initial load is requested with index 0.
     */
    private void setupWithProvider() {
        if (dataList == null) {
            dataList = new ArrayList<PhotoData>();
        }
        if (dataProvider != null) {
            try {
                final PhotoDataProvider provider = (PhotoDataProvider) dataProvider.newInstance();
                provider.initWithIntent(getIntent());
                // The one empty Image is shared by both sides of the placeholder, so placeholder
                // pages never carry a URL.
                placeholderPhoto = new PhotoData();
                Image image = new Image();
                placeholderPhoto.setSmallImage(image);
                placeholderPhoto.setBigImage(image);

                int currentSize = dataList.size();
                // With 20 preloaded photos, a declared total of 100 passes, but a total of 10
                // throws, because the adapter count would be smaller than the loaded data.
                if (dataSize - currentSize < 0) {
                    throw new IllegalArgumentException("请提供已有数据的同时，提供正确的总大小");
                }
                if (position < 0 || position >= dataSize) {
                    position = 0;
                }
                viewPager.addOnPageChangeListener(new PhotoPagerSelectListener(this, provider));
                pagerAdapter = new PhotoPagerAdapter();
                viewPager.setAdapter(pagerAdapter);
                viewPager.setCurrentItem(position);
                updatePageIndex(position);
                loadMoreIfNeeded(provider, 0);
                return;
            } catch (Exception ex) {
                ex.printStackTrace();
                throw new RuntimeException("无法初始化数据提供者", ex);
            }
        }
        throw new NullPointerException("缺少数据提供者");
    }

    /**
     * Starts a load once index is within the last three loaded photos. With 20 loaded, index 18
     * triggers a load (18 > 17), but index 17 does not. With nothing loaded, index 0 triggers one
     * (0 > -3). The loading flag is set before the task is submitted, and the progress view is
     * shown first.
     */
    final void loadMoreIfNeeded(final PhotoDataProvider provider, final int index) {
        if (!loadingMore && index > getLoadedPhotos().size() - 3) {
            postLoadingStart();
            loadingMore = true;
            ActivityTracker.execute(new LoadMorePhotosRunnable(this, provider, index));
        }
    }

    /**
     * Builds a new list of the real photos, stopping at the first placeholder. Anything after a
     * placeholder is not counted, even if it has been loaded.
     */
    final List<PhotoData> getLoadedPhotos() {
        List<PhotoData> list = new ArrayList<PhotoData>();
        for (PhotoData data : dataList) {
            if (data == placeholderPhoto) {
                break;
            }
            list.add(data);
        }
        return list;
    }

    /**
     * Fixed-list mode. The page count is taken from the list itself, and a tap on the pager closes
     * the screen.
     */
    private void setupWithList() {
        if (dataList == null) {
            dataList = new ArrayList<PhotoData>();
        }
        dataSize = dataList.size();
        if (position < 0 || position >= dataList.size()) {
            position = 0;
        }
        pagerAdapter = new PhotoPagerAdapter();
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(position);
        updatePageIndex(position);

        viewPager.addOnPageChangeListener(new PhotoPagerChangeListener(this));
        viewPager.setOnClickListener(new PhotoCloseListener(this));
        updatePageIndex(position);
    }

    @Override
    protected boolean isFitsSystemWindow() {
        return false;
    }

    /**
     * Posts the index update to the UI thread, so it can be called from a background load.
     */
    final void updatePageIndex(int index) {
        ActivityTracker.postOnUiThread(new PhotoIndexUpdateRunnable(this, index));
    }

    /**
     * Throws NullPointerException for a null provider class, and does nothing when no activity is
     * in front. The preloaded list, total, cursor and position are sent only together, and only
     * when dataList is non-empty; otherwise the screen starts with no preloaded data. Bundle
     * extras are added last, so a bundle key that matches a key above replaces that value.
     */
    public static void startWithProvider(int position,
                                         Class<? extends PhotoDataProvider> providerClass,
                                         Bundle bundle,
                                         List<PhotoData> dataList,
                                         int totalSize,
                                         String cursor) {
        if (providerClass == null) {
            throw new NullPointerException();
        }
        Activity activity = ActivityTracker.getCurrentActivity();
        if (activity != null) {
            Intent intent = new Intent(activity, ShowPhotoActivity.class);
            intent.putExtra(INTENT_CLASS_TYPE, providerClass);
            if (MiscUtils.isNotEmptyCollection(dataList)) {
                // Copies into an ArrayList because the Intent needs a Serializable list. Each
                // PhotoData is Serializable as well.
                ArrayList<PhotoData> arrayList = new ArrayList<PhotoData>(dataList);
                intent.putExtra(INTENT_ARRAY_LIST, arrayList);
                intent.putExtra(INTENT_IMAGE_SIZE, totalSize);
                intent.putExtra(INTENT_NEXT_CURSOR, cursor);
                intent.putExtra(INTENT_IMAGE_INDEX, position);
            }
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            activity.startActivity(intent);
        }
    }

    /**
     * Opens list mode: no provider class is sent, so initViews takes the fixed-list path. It
     * returns silently when there is no current activity or the image list is null or empty.
     */
    public static void startWithImageList(int position, List<ImageData> imageList) {
        Activity activity = ActivityTracker.getCurrentActivity();
        if (activity == null) {
            return;
        }
        if (imageList == null || imageList.size() == 0) {
            return;
        }
        Intent intent = new Intent(activity, ShowPhotoActivity.class);
        intent.putExtra(INTENT_IMAGE_INDEX, position);
        intent.putExtra(INTENT_ARRAY_LIST, new ImageDataConverter().convertImages(imageList));
        intent.putExtra(INTENT_IMAGE_SIZE, imageList.size());
        activity.startActivity(intent);
    }

    /**
     * Placeholder page: it has a background colour and tap handling but never loads an image. The
     * inflated root view is returned as the page key that isViewFromObject compares against.
     */
    private Object createPlaceholderView(ViewGroup container) {
        View view = View.inflate(viewPager.getContext(), R.layout.saturn__item_show_image, null);
        PhotoView imageView = (PhotoView) view.findViewById(R.id.photo_view);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setOnViewTapListener(new PhotoTapFinishListener(this));
        imageView.setBackgroundColor(getResources().getColor(R.color.saturn__focused_bg));
        container.addView(view);
        return view;
    }

    /**
     * Photo page. If the thumbnail URL is already in the loader's disk cache, the thumbnail is
     * displayed with PhotoLoadListener. Otherwise the large image is loaded directly with
     * progress. If the thumbnail or its URL is null, no image is loaded at all.
     */
    @NonNull
    private Object createPhotoView(ViewGroup container, final PhotoData data) {
        View view = View.inflate(container.getContext(), R.layout.saturn__item_show_image, null);
        final CircleProgressBar progressBar = (CircleProgressBar) view.findViewById(R.id.progressBar);
        final PhotoView imageView = (PhotoView) view.findViewById(R.id.photo_view);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setOnViewTapListener(new PhotoTapExitListener(this));
        container.addView(view);
        if (data.getSmallImage() != null && data.getSmallImage().getUrl() != null) {
            File image = ImageLoaderHelper.getImageLoader().getDiskCache().get(data.getSmallImage().getUrl());
            if (image != null && image.exists()) {
                ImageLoaderHelper.getImageLoader().displayImage(data.getSmallImage().getUrl(),
                        imageView,
                        null,
                        new PhotoLoadListener(this, data, progressBar, imageView));
            } else {
                loadBigImage(data, progressBar, imageView);
            }
        }
        return view;
    }

    /**
     * Loads the large image URL, reporting start and progress to the page's own CircleProgressBar.
     * It needs a non-null big image.
     */
    final void loadBigImage(PhotoData data, CircleProgressBar progressBar, PhotoView imageView) {
        ImageLoaderHelper.getImageLoader().displayImage(data.getBigImage().getUrl(),
                imageView,
                null,
                new PhotoLoadingListener(this, progressBar),
                new PhotoProgressListener(this, progressBar));
    }



    @Override
    public String getStatName() {
        // Name reported by getStatName for this screen.
        return "图片浏览器";
    }


    /**
     * Builds PhotoData from ImageData. Each side uses its preferred source and falls back to the
     * other. The large image prefers the detail entry, and the thumbnail prefers the list entry.
     * For example, an item with only a list entry gets that entry as both its large image and its
     * thumbnail. An item with neither entry throws NullPointerException. A null or empty input
     * gives an empty list.
     */
    public static class ImageDataConverter extends Converter<ImageData> {
        public ArrayList<ShowPhotoActivity.PhotoData> convertImages(List<ImageData> images) {
            ArrayList<ShowPhotoActivity.PhotoData> photoDataList = new ArrayList<ShowPhotoActivity.PhotoData>();
            if (MiscUtils.isNotEmptyCollection(images)) {
                for (ImageData jsonImage : images) {

                    ShowPhotoActivity.Image bigImage = new ShowPhotoActivity.Image();
                    ImageListJsonData imageSource = jsonImage.getDetail() == null ? jsonImage.getList() : jsonImage.getDetail();
                    bigImage.setWidth(imageSource.getWidth());
                    bigImage.setHeight(imageSource.getHeight());
                    bigImage.setUrl(imageSource.getUrl());

                    ShowPhotoActivity.Image smallImage = new ShowPhotoActivity.Image();
                    ImageListJsonData thumbnailSource = jsonImage.getList() == null ? jsonImage.getDetail() : jsonImage.getList();

                    smallImage.setWidth(thumbnailSource.getWidth());
                    smallImage.setHeight(thumbnailSource.getHeight());
                    smallImage.setUrl(thumbnailSource.getUrl());

                    ShowPhotoActivity.PhotoData photoData = new ShowPhotoActivity.PhotoData();
                    photoData.setBigImage(bigImage);
                    photoData.setSmallImage(smallImage);
                    photoDataList.add(photoData);
                }
            }
            return photoDataList;
        }
    }

    /**
     * Maps each album entry's list image to the thumbnail and its detail image to the large image,
     * and copies its topic and comment ids. Both images must be non-null. A null or empty input
     * gives an empty list.
     */
    public static class AlbumDataConverter extends Converter<AlbumListJsonData> {

        public ArrayList<ShowPhotoActivity.PhotoData> convertAlbums(List<AlbumListJsonData> albums) {
            ArrayList<ShowPhotoActivity.PhotoData> photoDataList = new ArrayList<ShowPhotoActivity.PhotoData>();
            if (MiscUtils.isNotEmptyCollection(albums)) {
                for (AlbumListJsonData album : albums) {
                    ShowPhotoActivity.PhotoData photoData = new ShowPhotoActivity.PhotoData();
                    ShowPhotoActivity.Image smallImage = new ShowPhotoActivity.Image();
                    smallImage.setHeight(album.getListImage().getHeight());
                    smallImage.setWidth(album.getListImage().getWidth());
                    smallImage.setUrl(album.getListImage().getUrl());

                    ShowPhotoActivity.Image detailImage = new ShowPhotoActivity.Image();
                    detailImage.setWidth(album.getDetailImage().getWidth());
                    detailImage.setHeight(album.getDetailImage().getHeight());
                    detailImage.setUrl(album.getDetailImage().getUrl());

                    photoData.setBigImage(detailImage);
                    photoData.setSmallImage(smallImage);
                    photoData.setCommentId(album.getCommentId());
                    photoData.setTopicId(album.getTopicId());

                    photoDataList.add(photoData);
                }
            }
            return photoDataList;
        }
    }

    /**
     * Generic base shared by both converters; it declares no members.
     */
    public static abstract class Converter<T> {

    }

    /**
     * One page returned by a provider's loadPhotoPage: its photos, a count and a cursor string.
     */
    public static class PhotoPageResult {
        private List<PhotoData> photoList;
        private int count;
        private String cursor;

        public String getCursor() {
            return cursor;
        }

        public void setCursor(String cursor) {
            this.cursor = cursor;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public List<PhotoData> getPhotoList() {
            return photoList;
        }

        public void setPhotoList(List<PhotoData> photoList) {
            this.photoList = photoList;
        }
    }

    /**
     * Paged photo source for provider mode. It is instantiated by reflection, and initWithIntent
     * is called once with the activity's intent before any page is requested. loadPhotoPage
     * receives a cursor, a position and the photo list, and may throw.
     */
    public interface PhotoDataProvider {
        void initWithIntent(Intent intent);
        PhotoPageResult loadPhotoPage(String cursor, int position, List<PhotoData> dataList) throws Exception;
    }

    /**
     * Size and URL of one image. It is Serializable so that it can travel inside PhotoData in
     * Intent extras.
     */
    public static class Image implements Serializable {
        private int width;
        private int height;
        private String url;

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * One pager entry: large and thumbnail images plus topic and comment ids. It is Serializable
     * for Intent extras, so every field type must remain Serializable.
     */
    public static class PhotoData implements Serializable {
        private long topicId;
        private long commentId;
        private Image bigImage;
        private Image smallImage;

        public Image getBigImage() {
            return bigImage;
        }

        public void setBigImage(Image bigImage) {
            this.bigImage = bigImage;
        }

        public Image getSmallImage() {
            return smallImage;
        }

        public void setSmallImage(Image smallImage) {
            this.smallImage = smallImage;
        }

        public long getTopicId() {
            return topicId;
        }

        public void setTopicId(long topicId) {
            this.topicId = topicId;
        }

        public long getCommentId() {
            return commentId;
        }

        public void setCommentId(long commentId) {
            this.commentId = commentId;
        }
    }

    /**
     * The adapter's count is dataSize and not dataList.size(), so in provider mode it shows pages
     * that have not been loaded yet. Each page is keyed by its own root view: instantiateItem
     * returns the view, isViewFromObject compares by identity, and destroyItem removes the view.
     */
    class PhotoPagerAdapter extends PagerAdapter {

        public PhotoPagerAdapter() {
        }

        @Override
        public int getCount() {
            return dataSize;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Pages past the loaded photos show a placeholder until their page arrives.
            PhotoData data = position < dataList.size() ? dataList.get(position) : placeholderPhoto;
            // The identity check also catches placeholder entries stored inside dataList, not only
            // positions past its end.
            if (data == placeholderPhoto) {
                return createPlaceholderView(container);
            } else {
                return createPhotoView(container, data);
            }
        }
    }

}
