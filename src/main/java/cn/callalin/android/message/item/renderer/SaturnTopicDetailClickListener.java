/*
 * Opens a topic's detail page on click by passing UrlDispatcher a route URL built from the item's
 * topic type and topic id.
 */
package cn.callalin.android.message.item.renderer;

import android.view.View;

import cn.callalin.android.core.activity.UrlDispatcher;
import cn.callalin.android.message.api.data.item.SaturnData;

class SaturnTopicDetailClickListener implements View.OnClickListener {
    final SaturnItemFactory owner;
    final SaturnData saturnData;

    SaturnTopicDetailClickListener(SaturnItemFactory owner, SaturnData saturnData) {
        this.owner = owner;
        this.saturnData = saturnData;
    }

    @Override
    public void onClick(View v) {
        // For topicType 1 and topicId 5 the query ends in ?topicType=1&topicId=5.
        UrlDispatcher.handle("http://saturn.nav.example/topic/detail?topicType="
                + saturnData.getTopicType() + "&topicId=" + saturnData.getTopicId());
    }
}
