/*
 * Opens the reply screen from an http link. topicType is required; a commentId replies to that
 * comment, otherwise a topicId replies to the topic, and with neither the link is refused.
 */
package cn.callalin.android.saturn.helper;

import android.content.Context;

import cn.callalin.android.core.activity.UrlHandler;
import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.core.utils.UrlParams;
import cn.callalin.android.saturn.topic.reply.ReplyLauncher;

final class TopicReplyStarter implements UrlHandler.UrlStarter{
    @Override
    public boolean start(Context context, String url) {
        UrlParams stub = UrlParams.parse(url);
        if (stub == null) {
            return false;
        }
        int topicType = (int) stub.getLong("topicType", -1);
        if (topicType == -1) {
            return false;
        }
        long topicId = stub.getLong("topicId", -1);
        long commentId = stub.getLong("commentId", -1);
        String hint = stub.getString("hint", null);
        // commentId takes precedence, and topicId is passed even if it is -1.
        if (commentId != -1) {
            // A missing or empty hint becomes "" before launch.
            ReplyLauncher.launch(MiscUtils.isEmpty(hint) ? "" : hint, topicId, topicType, commentId);
        } else if (topicId != -1) {
            // The comment id argument here is -1, the same value a missing commentId parses to.
            ReplyLauncher.launch(MiscUtils.isEmpty(hint) ? "" : hint, topicId, topicType, -1);
        } else {
            return false;
        }
        return true;
    }
}
