package cn.callalin.android.saturn.helper;

import android.widget.AbsListView;

/**
 * Asks for the next page once the list is scrolled to its end while the footer shows; one request
 * per showing of the footer.
 */
class FooterScrollListener implements AbsListView.OnScrollListener {
    final ListFooterController controller;

    FooterScrollListener(ListFooterController controller) {
        this.controller = controller;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (controller.footerHidden || controller.scrollLocked || totalItemCount == 0) {
            return;
        }
        if (firstVisibleItem + visibleItemCount >= totalItemCount) {
            controller.scrollLocked = true;
            if (controller.listener != null) {
                controller.listener.onLoadMore();
            }
        }
    }
}
