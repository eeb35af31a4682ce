/*
 * Long-press on the frame's root view: it collects the topic id, club id, user id, tag id and type
 * into CRLF-separated lines and hands them to LogHelper.showDebugInfo.
 */
package cn.callalin.android.saturn.topic.view;

import android.view.View;

import cn.callalin.android.saturn.helper.LogHelper;

class RootLongClickListener implements View.OnLongClickListener {
    final TopicViewFrame frame;

    RootLongClickListener(TopicViewFrame frame) {
        this.frame = frame;
    }

    @Override
    public boolean onLongClick(View v) {
        StringBuilder builder = new StringBuilder();
        builder.append("").append(frame.data.getTopicId()).append("\r\n");
        builder.append("").append(frame.data.getClubId()).append("\r\n");
        builder.append("").append(frame.data.getUserId()).append("\r\n");
        builder.append("").append(frame.data.getTagId()).append("\r\n");
        builder.append("").append(frame.data.getType()).append("\r\n");
        // Whatever showDebugInfo returns becomes the long-click result, which tells Android
        // whether the long press was consumed.
        return LogHelper.showDebugInfo(builder.toString());
    }
}
