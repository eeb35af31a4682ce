/*
 * Handles a click on an image-and-text row by passing that item's action URL to UrlDispatcher.
 */
package cn.callalin.android.message.item.renderer;

import android.view.View;

import cn.callalin.android.core.activity.UrlDispatcher;
import cn.callalin.android.message.api.data.item.WeixinImageData;

class WeixinImageClickListener implements View.OnClickListener {
    final WeixinImageItemFactory owner;
    final WeixinImageData imageData;

    WeixinImageClickListener(WeixinImageItemFactory owner, WeixinImageData imageData) {
        this.owner = owner;
        this.imageData = imageData;
    }

    @Override
    public void onClick(View v) {
        // The URL is passed on unchanged, and it is read when the click happens, not when the
        // listener is created.
        UrlDispatcher.handle(imageData.getActionUrl());
    }
}
