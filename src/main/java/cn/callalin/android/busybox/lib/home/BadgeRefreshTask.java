/*
 * Runnable that ItemListFragment posts 1.5 seconds after a grid item is tapped; when it runs, it
 * asks that cell's badge view to refresh itself.
 */
package cn.callalin.android.busybox.lib.home;

import cn.callalin.android.busybox.lib.view.ItemCardView;

class BadgeRefreshTask implements Runnable {

    final ItemListFragment.ItemClickListener clickListener;
    final ItemCardView badgeItemView;

    BadgeRefreshTask(ItemListFragment.ItemClickListener clickListener, ItemCardView badgeItemView) {
        this.clickListener = clickListener;
        this.badgeItemView = badgeItemView;
    }

    @Override
    public void run() {
        badgeItemView.getBadgeView().refresh();
    }
}
