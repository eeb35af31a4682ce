/*
 * Applies the result of a finished load on the UI thread: adds any new items to the adapter and
 * chooses between the list, the empty view and the network-error view, with a matching footer
 * message. hasData is read before new items are added, so it tells whether rows from earlier loads
 * are on screen.
 */
package cn.callalin.android.ui.widget;

import android.view.View;

import cn.callalin.android.core.utils.MiscUtils;

import java.util.List;

class FinishLoadRunnable implements Runnable {
    final CommonPullToRefreshListView pullListView;
    final CommonPullToRefreshListView.FinishType finishType;
    final List dataList;
    final CommonPullToRefreshListView.RefreshType refreshType;
    FinishLoadRunnable(CommonPullToRefreshListView pullListView, CommonPullToRefreshListView.FinishType finishType,
            List dataList, CommonPullToRefreshListView.RefreshType refreshType) {
        this.pullListView = pullListView;
        this.finishType = finishType;
        this.dataList = dataList;
        this.refreshType = refreshType;
    }
    @Override
    public void run() {
        pullListView.setVisibility(View.VISIBLE);
        boolean hasData = pullListView.adapter.getCount() > 0;
        pullListView.pullToRefresh.setVisibility(View.VISIBLE);
        if (finishType == CommonPullToRefreshListView.FinishType.SUCCESS) {
            if (MiscUtils.isNotEmpty(dataList)) {
                pullListView.showListView();
                if (refreshType == CommonPullToRefreshListView.RefreshType.PULL_DOWN) {
                    // Pulled items go in at the top: existing [c, d] plus pulled [a, b] gives [a,
                    // b, c, d]; load-more results go at the end.
                    pullListView.adapter.insertData(0,dataList);
                } else {
                    pullListView.adapter.appendData(dataList);
                }
                pullListView.adapter.notifyDataSetChanged();
                pullListView.updateFooter(false, false, "");
            } else if (hasData) { // 加载完毕
                pullListView.showListView();
                // An empty page after earlier rows shows the end-of-list message in the footer
                // without a spinner.
                pullListView.updateFooter(true, false, "加载完毕，没有更多啦！");
            } else {
                // 列表为空
                if (pullListView.showHeaderData) {
                    pullListView.showListView();
                } else {
                    pullListView.showEmptyView();
                    pullListView.updateFooter(false, false, "");
                }
            }
        } else {
            if (hasData) {
                pullListView.showListView();
                // Failure with rows on screen keeps them and shows a retry message in the footer,
                // whose tap calls loadMore again.
                pullListView.updateFooter(true, false, "加载失败，请在网络恢复后点此重试");
            } else {
                pullListView.showNetError();
                pullListView.updateFooter(false, false, "");
            }
        }
    }
}
