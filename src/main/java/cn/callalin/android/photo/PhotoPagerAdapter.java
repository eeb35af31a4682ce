/*
 * Builds and tears down the ViewPager pages for PhotoViewerFragment, one inflated view per entry
 * in the fragment's imageList. instantiateItem fills a PageHolder with the page's widgets and
 * stores it under a keyed tag. It also tags the view with its Integer position so the fragment's
 * getPageHolder can find it, then asks the fragment to load that position. destroyItem reads the
 * same holder back to release the zoom attacher, blank the WebView and recycle any GIF drawable
 * before removing the view.
 */
package cn.callalin.android.photo;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import cn.callalin.android.libui.R;

import pl.droidsonroids.gif.GifImageView;

class PhotoPagerAdapter extends PagerAdapter {

    final PhotoViewerFragment fragment;

    PhotoPagerAdapter(PhotoViewerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        // Zero pages while imageList is null; onCreate replaces an empty list with a fresh one, so
        // normally the count is simply the list size.
        return fragment.imageList == null ? 0 : fragment.imageList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page object returned by instantiateItem is the view itself, so an identity check is
        // enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(fragment.getActivity())
                .inflate(R.layout.libui__photo_viewer_page_item, container, false);
        // PageHolder is an inner class of the fragment, so it is created on the fragment instance.
        PhotoViewerFragment.PageHolder holder = fragment.new PageHolder();
        holder.progressBar = (ProgressBar) view.findViewById(R.id.loading);
        holder.imageView = (ImageView) view.findViewById(R.id.photo);
        holder.errorView = view.findViewById(R.id.error);
        holder.gifImageView = (GifImageView) view.findViewById(R.id.gif_image);
        holder.webView = (WebView) view.findViewById(R.id.libui__gif_image);
        holder.webView.getSettings().setSupportZoom(false);
        holder.webView.getSettings().setBuiltInZoomControls(false);
        holder.webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // A tap on the error view goes to the fragment's onClick, which reloads the pager's
        // current item.
        holder.errorView.setOnClickListener(fragment);

        view.setTag(R.id.libui__photoviewer_tag, holder);
        // The plain tag holds the position that getPageHolder passes to findViewWithTag; the keyed
        // tag above keeps the holder.
        view.setTag(position);

        container.addView(view);

        // load comes after addView because it first finds the page through getPageHolder and
        // returns early if the view is not yet in the pager.
        fragment.load(position);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        PhotoViewerFragment.PageHolder holder = (PhotoViewerFragment.PageHolder) view.getTag(R.id.libui__photoviewer_tag);
        if (holder.attacher != null) {
            holder.attacher.cleanup();
            holder.attacher = null;
        }
        if (holder.webView != null) {
            // Loads an empty document so the WebView no longer holds the GIF page it may have
            // shown.
            holder.webView.loadDataWithBaseURL(null, "<html></html>", "text/html", "UTF-8", null);
        }
        // The isRecycled check keeps a drawable from being recycled twice.
        if (holder.gifDrawable != null && !holder.gifDrawable.isRecycled()) {
            holder.gifDrawable.recycle();
            holder.gifDrawable = null;
        }
        container.removeView(view);
    }
}
