/*
 * Rebuilds the row of the fragment held by the given click listener, so selection marks are read
 * again after a tap.
 */
package cn.callalin.android.qichetoutiao.lib.usergene;

class RefreshItemsTask implements Runnable {

    final TextItemClickListener clickListener;

    RefreshItemsTask(TextItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void run() {
        clickListener.fragment.populateItems();
    }

}
