/*
 * Adds or removes a load-more footer on the adapter in response to
 * Analytics.FooterVisibilityListener calls. showFooter resets footerHidden and scrollLocked and
 * installs a new FooterScrollListener, built with this controller, on the list. listener,
 * footerHidden and scrollLocked are package-private, so other classes in this package can read and
 * change them.
 */
package cn.callalin.android.saturn.helper;

import android.widget.ListView;

import cn.callalin.android.saturn.adapter.SaturnAdapter;
import cn.callalin.android.saturn.controller.FetchMoreListController;

public class ListFooterController implements Analytics.FooterVisibilityListener {
    private ListView listView;
    private SaturnAdapter adapter;
    private FetchMoreListController.ListFooterView footerView;
    LoadMoreListener listener;
    boolean footerHidden;
    boolean scrollLocked;

    public interface LoadMoreListener {
        public void onLoadMore();
    }

    public ListFooterController(ListView listView, SaturnAdapter adapter, FetchMoreListController.ListFooterView footerView, LoadMoreListener listener) {
        this.listView = listView;
        this.adapter = adapter;
        this.footerView = footerView;
        this.listener = listener;
    }

    @Override
    public void hideFooter() {
        // Refreshes the list only when the footer was actually removed.
        if (adapter.removeFooterView(footerView)) {
            adapter.notifyDataSetChanged();
        }
        footerHidden = true;
    }

    @Override
    public void showFooter() {
        // Any footer already present, not only this one, stops another add, which keeps the footer
        // from being added twice.
        if (adapter.getFootersCount() == 0) {
            adapter.addFooterView(footerView);
            adapter.notifyDataSetChanged();
        }
        footerHidden = false;
        scrollLocked = false;
        // Each call replaces whatever scroll listener the list had before.
        listView.setOnScrollListener(new FooterScrollListener(this));
    }
}
