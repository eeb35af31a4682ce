/*
 * Click handler for the large center image that buildItemGrid lays over a grid; it forwards the
 * center entity to the fragment only when that entity has a non-empty click action.
 */
package cn.callalin.android.busybox.lib.home;

import android.view.View;

import cn.callalin.android.busybox.lib.entity.ItemEntity;
import cn.callalin.android.core.utils.MiscUtils;

class CenterItemClickListener implements View.OnClickListener {
    final ItemListFragment fragment;
    final ItemEntity item;

    CenterItemClickListener(ItemListFragment fragment, ItemEntity centralEntity) {
        this.fragment = fragment;
        item = centralEntity;
    }

    @Override
    public void onClick(View v) {
        if (!MiscUtils.isEmpty(item.getClickAction())) {
            fragment.onItemClicked(item);
        }
    }
}
