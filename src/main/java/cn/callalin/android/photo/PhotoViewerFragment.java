/*
 * Shows a swipeable, zoomable full-screen gallery of ImageEntity items passed through the Bundle
 * that newInstance builds. onCreate reads the arguments, onCreateView inflates the root, bars and
 * double-tap handling, and onViewCreated calls initPager to attach PhotoPagerAdapter and show the
 * start page. Each page's load goes through the image loader into ImageLoadListener. That listener
 * shows GIFs from the disk cache as a GifDrawable or in a WebView, and other images in a zoomable
 * ImageView, switching widgets through PageHolder.updateState. The more button hands the current
 * URL to SaveImageTask, which reports back through showToast.
 */
package cn.callalin.android.photo;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.method.ScrollingMovementMethod;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.core.config.BaseFragment;
import cn.callalin.android.core.utils.AppUtils;
import cn.callalin.android.core.utils.DisplayUtils;
import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.image.util.GifUtils;
import cn.callalin.android.libui.R;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

import uk.co.senab.photoview.PhotoViewAttacher;

public class PhotoViewerFragment extends BaseFragment implements ViewPager.OnPageChangeListener, View.OnClickListener {

    protected long articleId;
    /**
     * Stays -1 when the "__comment_number" argument is absent.
     */
    protected int commentCount = -1;
    /**
     * Shared with PhotoPagerAdapter, whose page count is this list's size; initPager refills it in
     * place so the adapter and the load and save code keep reading the same object.
     */
    protected ArrayList<ImageEntity> imageList;

    protected View moreButton;

    private Animation topInAnim, topOutAnim,
            bottomInAnim, bottomOutAnim;
    private View bottomLayout;
    private View topLayout;
    private TextView pageNumberView;
    protected TextView titleView, descView;
    protected ViewPager viewPager;

    /**
     * Read in onCreateView to decide whether the more button is shown at all.
     */
    private boolean showMenu;

    private GestureDetector mGestureDetector;

    /**
     * Created when the field is initialized, so it exists before the pager; its count reads
     * imageList each time it is asked.
     */
    private PagerAdapter pagerAdapter = new PhotoPagerAdapter(this);

    /**
     * Root that receives the double-tap gesture detector and is switched through setIsInterception
     * on every click.
     */
    InterceptFrameLayout rootLayout;

    /**
     * Creates the subclass through its no-argument constructor and stores the values under the
     * keys that onCreate and initPager read back. articleId goes under "__comment_id" and
     * commentCount under "__comment_number". Throws the reflection exceptions if that constructor
     * is missing or not accessible.
     */
    public static <T extends PhotoViewerFragment> T newInstance(Class<T> valueClass,
                                                                ArrayList<ImageEntity> imageInfos,
                                                                int initPos,
                                                                long articleId,
                                                                int commentCount,
                                                                boolean showMenu)
            throws IllegalAccessException, java.lang.InstantiationException {
        T fragment = valueClass.newInstance();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("__urls", imageInfos);
        bundle.putInt("__init_pos", initPos);
        bundle.putLong("__comment_id", articleId);
        bundle.putInt("__comment_number", commentCount);
        bundle.putBoolean("__is_show_menu", showMenu);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imageList = getArguments().getParcelableArrayList("__urls");
        // Whenever MiscUtils.isEmpty reports the list empty, a new ArrayList takes its place so
        // initPager can later clear and add to it.
        if (MiscUtils.isEmpty(imageList)) {
            this.imageList = new ArrayList<>();
        }
        this.articleId = getArguments().getLong("__comment_id");
        this.commentCount = getArguments().getInt("__comment_number", -1);
        showMenu = getArguments().getBoolean("__is_show_menu", false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootLayout = (InterceptFrameLayout) LayoutInflater.from(getActivity())
                .inflate(R.layout.libui__photo_viewer_root, container, false);

        topLayout = rootLayout.findViewById(R.id.libui__img_top_layout);
        bottomLayout = rootLayout.findViewById(R.id.libui__img_bottom_layout);

        titleView = (TextView) rootLayout.findViewById(R.id.libui__img_title);
        descView = (TextView) rootLayout.findViewById(R.id.libui__img_desc);
        // Lets a long description scroll inside its TextView instead of being cut off.
        descView.setMovementMethod(ScrollingMovementMethod.getInstance());

        moreButton = rootLayout.findViewById(R.id.libui__more_action);
        moreButton.setOnClickListener(this);
        // The save button stays disabled until initPager runs with a non-empty list and enables
        // it.
        if (MiscUtils.isEmpty(imageList)) {
            moreButton.setEnabled(false);
        }

        topInAnim = AnimationUtils.loadAnimation(getContext(), R.anim.sliding_top_in);
        topOutAnim = AnimationUtils.loadAnimation(getContext(), R.anim.sliding_top_out);
        bottomInAnim = AnimationUtils.loadAnimation(getContext(), R.anim.sliding_bottom_in);
        bottomOutAnim = AnimationUtils.loadAnimation(getContext(), R.anim.sliding_bottom_out);

        // The base SimpleOnGestureListener ignores single gestures; double taps go to
        // PhotoDoubleTapListener, which is given this fragment.
        mGestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener());
        mGestureDetector.setOnDoubleTapListener(new PhotoDoubleTapListener(this));
        rootLayout.setGestureDetector(mGestureDetector);

        if (showMenu) {
            moreButton.setVisibility(View.VISIBLE);
            moreButton.setOnClickListener(this);
        } else {
            moreButton.setVisibility(View.GONE);
        }
        return rootLayout;
    }

    /**
     * Needs onCreateView to have run, since it uses rootLayout and getView(); with an empty list
     * it does nothing and the save button stays disabled.
     */
    protected void initPager(ArrayList<ImageEntity> imageList) {
        if (MiscUtils.isNotEmpty(imageList)) {
            // When onViewCreated passes the field itself, equals is true and the copy is skipped;
            // otherwise clear would empty the very list that addAll then copies from, leaving no
            // items.
            if (!imageList.equals(this.imageList)) {
                this.imageList.clear();
                this.imageList.addAll(imageList);
            }
            pageNumberView = (TextView) rootLayout.findViewById(R.id.photoViewerPageNumber);
            viewPager = (ViewPager) rootLayout.findViewById(R.id.pager);
            moreButton.setEnabled(true);

            viewPager.setAdapter(pagerAdapter);
            viewPager.setOnPageChangeListener(this);
            // Keeps one page on each side alive, so at most three page views and their images are
            // held at once.
            viewPager.setOffscreenPageLimit(1);

            int initPos = getArguments().getInt("__init_pos", 0);
            // A start position outside the list, e.g. 5 with 3 images (valid 0 to 2), is ignored
            // and the pager stays on page 0.
            if (initPos >= 0 && initPos <= pagerAdapter.getCount() - 1) {
                viewPager.setCurrentItem(initPos);
            }

            getView().findViewById(R.id.title_bar_left).setOnClickListener(this);
            // Called directly because with initPos 0 the current item does not change and
            // onPageSelected does not fire.
            updatePageInfo();
            animateBars(View.VISIBLE);
            // clearContainer is protected, so a subclass can change what happens to the bottom
            // tool container here.
            clearContainer((ViewGroup) getView().findViewById(R.id.libui__bottom_tool_container));
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs here rather than in onCreateView because initPager calls getView(), which returns
        // the view only after onCreateView has returned it.
        if (MiscUtils.isNotEmpty(imageList)) {
            initPager(imageList);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        updatePageInfo();
    }

    /**
     * Hides the view instead of leaving an empty line when the text is empty.
     */
    private void setTextOrHide(TextView textView, String text) {
        if (MiscUtils.isNotEmptyText(text)) {
            textView.setText(text);
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    /**
     * Fills title, description and a one-based counter from the current item, e.g. index 0 of 4
     * images shows "1 / 4". When the entry is null, the title and description from the page shown
     * before stay. The index must be within imageList, which holds because only initPager and page
     * selection call this.
     */
    private void updatePageInfo() {
        int index = viewPager.getCurrentItem();
        ImageEntity imageInfo = imageList.get(index);
        if (imageInfo != null) {
            setTextOrHide(titleView, imageInfo.title);
            setTextOrHide(descView, imageInfo.description);
        }
        String info = "";
        info += index + 1;
        info += " / " + pagerAdapter.getCount();
        pageNumberView.setText(info);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Finds the live page view by the position tag set in instantiateItem. Returns null when that
     * page was destroyed or not yet added, which is how load and late image-loader callbacks skip
     * it.
     */
    PageHolder getPageHolder(int position) {
        View pageView = viewPager.findViewWithTag(position);
        if (pageView == null) return null;
        return (PageHolder) pageView.getTag(R.id.libui__photoviewer_tag);
    }

    /**
     * Shows a local image file in an HTML page that centers it on a black background and scales it
     * to the WebView's width. onLoadingComplete uses this when a GifDrawable cannot be built from
     * the file.
     */
    private void loadHtmlImage(final WebView webView, String path) {
        String data = "<html>\n" +
                "<head>\n" +
                "    <meta charset=\"utf-8\">\n" +
                "    <meta name=\"viewport\" content=\"width=device-width,user-scalable=no\">\n" +
                "</head>\n" +
                "<body bgcolor=\"black\">\n" +
                "<table width=\"100%\" height=\"100%\" style=\"overflow: hidden;\">\n" +
                "    <tr>\n" +
                "        <td align=\"center\" valign=\"center\">\n" +
                "            <img style=\"width:100%; height:auto;display: block;\" src=\"file://" + path + "\">\n" +
                "        </td>\n" +
                "    </tr>\n" +
                "</table>\n" +
                "</body>\n" +
                "</html>";
        webView.loadDataWithBaseURL(null, data, "text/html", "UTF-8", null);
    }

    @Override
    public String getStatName() {
        return "图片显示页面";
    }

    /**
     * Widgets and load state of one page, created in instantiateItem and kept as a keyed tag on
     * the page view.
     */
    class PageHolder {
        ProgressBar progressBar;

        ImageView imageView;
        GifImageView gifImageView;
        WebView webView;

        View errorView;

        /**
         * Set only when the GIF file decodes; destroyItem recycles it.
         */
        GifDrawable gifDrawable;

        /**
         * Adds pinch and double-tap zoom to the shown view; destroyItem calls cleanup on it.
         */
        PhotoViewAttacher attacher;

        /**
         * Set from the cached file's type in onLoadingComplete; updateState uses it to pick the
         * view that shows the image.
         */
        boolean isGif;

        // loadingState: 1 loading, 2 error, 3 loaded
        void updateState(int loadingState) {
            // Each state shows one widget: for 3, a non-GIF uses imageView, a GIF with a decoded
            // drawable uses gifImageView, and a GIF without one uses the webView.
            progressBar.setVisibility(loadingState == 1 ? View.VISIBLE : View.GONE);
            errorView.setVisibility(loadingState == 2 ? View.VISIBLE : View.GONE);
            imageView.setVisibility(loadingState == 3 && !isGif ? View.VISIBLE : View.GONE);
            webView.setVisibility(loadingState == 3 && isGif && gifDrawable == null ? View.VISIBLE : View.GONE);
            // gifImageView is set to null when building the GifDrawable fails, hence the check.
            if (gifImageView != null) {
                gifImageView.setVisibility(loadingState == 3 && isGif && gifDrawable != null ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * Bound to one page position; every callback looks the page up again because the view may be
     * gone by the time the loader answers, and then it does nothing.
     */
    class ImageLoadListener implements com.nostra13.universalimageloader.core.listener.ImageLoadingListener {

        final int position;

        public ImageLoadListener(int position) {
            this.position = position;
        }

        @Override
        public void onLoadingStarted(String imageUri, View view) {
            PageHolder holder = getPageHolder(position);
            if (holder != null) {
                holder.updateState(1);
            }
        }

        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            PageHolder holder = getPageHolder(position);
            if (holder != null) {
                holder.updateState(2);
            }
        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            PageHolder holder = getPageHolder(position);
            if (holder != null) {
                // The Bitmap alone cannot show animation, so the raw file is taken from the disk
                // cache (load turns on cacheOnDisk) to test for GIF and decode it.
                File imageFile = AppUtils.getImageLoader().getDiskCache().get(imageUri);
                if (imageFile != null && imageFile.exists()) {
                    holder.isGif = GifUtils.isGif(imageFile);
                    if (holder.isGif) {
                        boolean ok;
                        try {
                            holder.gifDrawable = new GifDrawable(imageFile);
                            holder.attacher = new PhotoViewAttacher(holder.gifImageView);
                            holder.attacher.setZoomable(true);
                            holder.gifImageView.setImageDrawable(holder.gifDrawable);
                            ok = true;
                        } catch (Exception e) {
                            ok = false;
                            holder.gifDrawable = null;
                            holder.gifImageView = null;
                        }
                        if (!ok) {
                            // Fall back to showing the GIF in the WebView
                            loadHtmlImage(holder.webView, imageFile.getAbsolutePath());
                        }
                    } else {
                        holder.attacher = new PhotoViewAttacher(holder.imageView);
                        holder.attacher.setZoomable(true);
                        holder.imageView.setImageBitmap(loadedImage);
                    }
                    holder.updateState(3);
                } else if (loadedImage != null) {
                    holder.attacher = new PhotoViewAttacher(holder.imageView);
                    holder.attacher.setZoomable(true);
                    holder.imageView.setImageBitmap(loadedImage);
                    holder.updateState(3);
                } else {
                    // Neither file nor bitmap, so the page shows the error view, whose tap
                    // retries.
                    holder.updateState(2);
                }
            }
        }

        /**
         * A cancelled load changes nothing, so the page keeps whatever state updateState last set.
         */
        @Override
        public void onLoadingCancelled(String imageUri, View view) {

        }
    }

    /**
     * Applies the final visibility when an in or out animation ends; the view is held weakly so a
     * pending animation does not keep a released layout reachable.
     */
    class VisibilityAnimationListener implements Animation.AnimationListener {
        int visible;
        Reference<View> viewRef;

        VisibilityAnimationListener(View view, int visible) {
            this.viewRef = new WeakReference<>(view);
            this.visible = visible;
        }

        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            View view = viewRef.get();
            if (view != null) {
                view.setVisibility(visible);
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    }

    /**
     * Starts an asynchronous load with memory and disk caching on. It is skipped when the page
     * view is not in the pager yet or the URL is empty. The disk copy is what onLoadingComplete
     * and SaveImageTask read.
     */
    void load(int position) {
        if (getPageHolder(position) == null) {
            return;
        }
        if (MiscUtils.isEmptyText(imageList.get(position).imageUrl)) {
            return;
        }
        String imageUrl = imageList.get(position).imageUrl;
        AppUtils.getImageLoader().loadImage(imageUrl, new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build(), new ImageLoadListener(position));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Runs before the id dispatch, so every click sets the root's interception flag first.
        disallowInterception();
        if (id == R.id.error) {
            if (viewPager != null) {
                // Retries the pager's current item, the page whose error view the user can see.
                load(viewPager.getCurrentItem());
            }
        } else if (id == R.id.title_bar_left) {
            getActivity().finish();
        } else if (id == R.id.libui__more_action) {
            saveImage();
        }
    }

    protected void disallowInterception() {
        rootLayout.setIsInterception(true);
    }

    /**
     * Hands the current page's URL to SaveImageTask through ActivityTracker.execute. The task
     * reads the disk cache, so the image must have finished downloading to be saved.
     */
    private void saveImage() {
        String imageUrl = imageList.get(viewPager.getCurrentItem()).imageUrl;
        ActivityTracker.execute(new SaveImageTask(this, imageUrl));
    }

    /**
     * Used by SaveImageTask when MediaStore.insertImage on the cached file gives an empty result.
     * Copies the file into a "CarImages" folder on external storage, inserts that copy into
     * MediaStore and broadcasts it for the media scanner. Each outcome is reported through
     * showToast because this runs on the task's thread.
     */
    final void saveFileToAlbum(File file, String name) {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            File dir = new File(Environment.getExternalStorageDirectory(), "CarImages");
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File saveFile = new File(dir, name);
            // A file of the same name is replaced; names are the URL's MD5 plus ".jpg", so saving
            // the same image again overwrites it.
            if (saveFile.exists()) {
                saveFile.delete();
            }

            FileInputStream fin = null;
            FileOutputStream fos = null;
            try {
                saveFile.createNewFile();
                fin = new FileInputStream(file);
                fos = new FileOutputStream(saveFile);
                byte[] bytes = new byte[4096];
                int read;
                while ((read = fin.read(bytes)) != -1) {
                    fos.write(bytes, 0, read);
                }
                // Closed here so the copy is complete on disk before MediaStore reads it; the
                // finally block closes again on the failure path.
                DisplayUtils.close(fin);
                DisplayUtils.close(fos);
                MediaStore.Images.Media.insertImage(ActivityTracker.getContext().getContentResolver(), saveFile.getAbsolutePath(), name, name);
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(saveFile));
                getContext().sendBroadcast(intent);
                showToast("成功保存至相册");
            } catch (Exception e) {
                e.printStackTrace();
                showToast("保存失败，请重试");
            } finally {
                DisplayUtils.close(fin);
                DisplayUtils.close(fos);
            }
        } else {
            showToast("没有sd卡，无法保存图片");
        }
    }

    /**
     * Callable from the save task's thread: the toast is posted to the UI thread through
     * ShowToastTask.
     */
    final void showToast(final String msg) {
        ActivityTracker.postOnUiThread(new ShowToastTask(this, msg));
    }

    /**
     * The four animations are shared objects, so their listeners are replaced on each call to
     * carry the visibility to apply when they end.
     */
    private void animateBars(int visible) {
        if (getView() == null) {
            return;
        }
        if (visible == View.VISIBLE) {
            topInAnim.setAnimationListener(new VisibilityAnimationListener(topLayout, visible));
            bottomInAnim.setAnimationListener(new VisibilityAnimationListener(bottomLayout, visible));
            topLayout.startAnimation(topInAnim);
            bottomLayout.startAnimation(bottomInAnim);
        } else {
            topOutAnim.setAnimationListener(new VisibilityAnimationListener(topLayout, visible));
            bottomOutAnim.setAnimationListener(new VisibilityAnimationListener(bottomLayout, visible));
            topLayout.startAnimation(topOutAnim);
            bottomLayout.startAnimation(bottomOutAnim);
        }
    }

    public void toggleBars() {
        if (getView() == null) {
            return;
        }
        // The top bar's visibility stands for both bars and changes only when an animation ends,
        // so a toggle during a slide-out still sees VISIBLE and starts another slide-out.
        if (topLayout.getVisibility() == View.VISIBLE) {
            animateBars(View.GONE);
        } else {
            animateBars(View.VISIBLE);
        }
    }

    protected void clearContainer(ViewGroup bottomToolContainer) {
        // findViewById returns null when the layout has no such container, in which case nothing
        // is removed.
        if (bottomToolContainer != null) {
            bottomToolContainer.removeAllViews();
        }
    }
}
