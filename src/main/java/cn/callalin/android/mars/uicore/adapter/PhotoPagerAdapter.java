/*
 * Supplies one zoomable photo page per URL to a ViewPager. instantiateItem inflates the page
 * layout, adds it to the container and starts an asynchronous load through the shared ImageLoader,
 * passing listeners that drive the page's progress bar. destroyItem removes the page and clears
 * its bitmap. The page view itself serves as the key object returned to the pager.
 */
package cn.callalin.android.mars.uicore.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.core.utils.AppUtils;
import cn.callalin.android.mars.uicore.R;
import cn.callalin.android.mars.uicore.view.MarsCircleProgressBar;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import uk.co.senab.photoview.PhotoView;

public class PhotoPagerAdapter extends PagerAdapter {
    private List<String> imageUrls;
    private ImageLoader imageLoader;

    public PhotoPagerAdapter(List<String> imageUrls) {
        this.imageUrls = imageUrls;
        // One loader from AppUtils is used for all pages.
        imageLoader = AppUtils.getImageLoader();
    }

    @Override
    public int getCount() {
        return imageUrls.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the inflated page view, so the key and the view are the same
        // object.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
        try {
            PhotoView photoView = (PhotoView) view.findViewById(R.id.mars_photo_view);
            // Clearing the bitmap drops the page's reference to the decoded image once the page
            // leaves the pager; any exception is only printed.
            photoView.setImageBitmap(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        String string = imageUrls.get(position);
        View inflate = View.inflate(container.getContext(), R.layout.mars__photo_detail_item, null);
        final MarsCircleProgressBar progressBar = (MarsCircleProgressBar) inflate.findViewById(R.id.mars_progressBar);
        try {
            PhotoView photoView = (PhotoView) inflate.findViewById(R.id.mars_photo_view);
            photoView.setOnViewTapListener(new PhotoTapListener(this));
            container.addView(inflate);
            // Passes null display options; the loading listener toggles the progress bar, and the
            // progress listener fills it as bytes arrive.
            imageLoader.displayImage(string, photoView, null, new PhotoLoadingListener(this, progressBar),
                    new PhotoProgressListener(this, progressBar));

        } catch (OutOfMemoryError e) {
            // An OutOfMemoryError is printed and the page view is still returned, possibly without
            // having been added to the container.
            e.printStackTrace();
        }
        return inflate;
    }


}
