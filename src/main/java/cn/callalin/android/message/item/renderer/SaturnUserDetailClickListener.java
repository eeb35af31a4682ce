/*
 * Opens a user's detail page on click by passing UrlDispatcher a route URL that carries the item's
 * user id.
 */
package cn.callalin.android.message.item.renderer;

import android.view.View;

import cn.callalin.android.core.activity.UrlDispatcher;
import cn.callalin.android.message.api.data.item.SaturnData;

class SaturnUserDetailClickListener implements View.OnClickListener {
    final SaturnItemFactory owner;
    final SaturnData saturnData;

    SaturnUserDetailClickListener(SaturnItemFactory owner, SaturnData saturnData) {
        this.owner = owner;
        this.saturnData = saturnData;
    }

    @Override
    public void onClick(View v) {
        // The user id is appended as is, so userId 42 gives ...user/detail?userId=42.
        UrlDispatcher.handle("http://saturn.nav.example/user/detail?userId="
                + saturnData.getUserId());
    }
}
