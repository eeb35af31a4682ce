/*
 * Handles a click on a text row by passing that item's action URL to UrlDispatcher.
 */
package cn.callalin.android.message.item.renderer;

import android.view.View;

import cn.callalin.android.core.activity.UrlDispatcher;
import cn.callalin.android.message.api.data.item.WeixinTextData;

class WeixinTextClickListener implements View.OnClickListener {
    final WeixinTextItemFactory owner;

    final WeixinTextData textData;

    WeixinTextClickListener(WeixinTextItemFactory owner, WeixinTextData textData) {
        this.owner = owner;
        this.textData = textData;
    }

    @Override
    public void onClick(View v) {
        // The URL is read when the click happens and passed on unchanged.
        UrlDispatcher.handle(this.textData.getActionUrl());
    }
}
