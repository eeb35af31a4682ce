/*
 * Pre-share hook used by the full share dialog in doShareTopicDetail.
 */
package cn.callalin.android.saturn.topic.view;

import cn.callalin.android.share.ShareManager;
import cn.callalin.android.share.data.ShareType;
import cn.callalin.android.share.data.ShareContent;

class DetailShareCallback implements ShareManager.BeforeShareCallback {
    final TopicViewFrame frame;

    DetailShareCallback(TopicViewFrame frame) {
        this.frame = frame;
    }

    @Override
    public ShareContent onBeforeShare(ShareType wm, ShareContent sd) {
        // Only the WeiXinMoment share type gets a rewritten title, with the share content as
        // fallback text; every other type returns the content unchanged.
        if (wm == ShareType.WeiXinMoment) {
            sd.setTitle(frame.updateTitleForWxMoment(sd.getTitle(), sd.getContent()));
        }
        return sd;
    }
}
