package cn.callalin.android.message.item.renderer;

import android.net.Uri;
import android.view.View;

import cn.callalin.android.core.activity.UrlDispatcher;
import cn.callalin.android.message.api.data.item.SaturnData;

class SaturnReplyClickListener implements View.OnClickListener {
    final SaturnItemFactory owner;
    final SaturnData saturnData;

    SaturnReplyClickListener(SaturnItemFactory owner, SaturnData saturnData) {
        this.owner = owner;
        this.saturnData = saturnData;
    }

    @Override
    public void onClick(View v) {
        // Builds the reply route from topic type, topic id and the nickname as an "@" hint. The
        // nickname is URI-encoded, e.g. topicType=1&topicId=5&hint=@name.
        UrlDispatcher.handle("http://saturn.nav.example/topic/reply?topicType="
                + saturnData.getTopicType()
                + "&topicId=" + saturnData.getTopicId()
                + "&hint=@" + Uri.encode(saturnData.getNickname())
        );
    }
}
