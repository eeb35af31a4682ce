/*
 * Forwards the list view's load-more request, with its page number, to the activity's offer
 * manager to load that page of offers.
 */
package cn.callalin.android.mars.student.ui.activity;

import cn.callalin.android.mars.uicore.view.LoadMoreListView;

class PriceLoadMoreListener implements LoadMoreListView.OnLoadMoreListener {

    final PriceActivity activity;

    PriceLoadMoreListener(PriceActivity priceActivity) {
        this.activity = priceActivity;
    }

    @Override
    public void onLoadMore(int page) {
        this.activity.offerManager.loadPage(page);
    }
}
