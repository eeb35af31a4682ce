/*
 * Handles a click on a WzMishuData row by passing that item's action URL to UrlDispatcher.
 */
package cn.callalin.android.message.item.renderer;

import android.view.View;

import cn.callalin.android.core.activity.UrlDispatcher;
import cn.callalin.android.message.api.data.item.WzMishuData;

class WzMishuClickListener implements View.OnClickListener {
    final WzMishuItemFactory owner;

    final WzMishuData mishuData;

    WzMishuClickListener(WzMishuItemFactory owner, WzMishuData mishuData) {
        this.owner = owner;
        this.mishuData = mishuData;
    }

    @Override
    public void onClick(View v) {
        // The URL is passed on unchanged and read at click time.
        UrlDispatcher.handle(mishuData.getActionUrl());
    }
}
