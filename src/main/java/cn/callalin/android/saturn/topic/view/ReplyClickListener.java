/*
 * Starts a reply to the frame's topic, after an analytics event and a login gate.
 */
package cn.callalin.android.saturn.topic.view;

import android.view.View;

import cn.callalin.android.saturn.LoginHelper;
import cn.callalin.android.saturn.helper.Analytics;
import cn.callalin.android.saturn.helper.ToastHelper;
import cn.callalin.android.saturn.topic.reply.ReplyLauncher;

class ReplyClickListener implements View.OnClickListener {
    final TopicViewFrame frame;

    ReplyClickListener(TopicViewFrame frame) {
        this.frame = frame;
    }

    @Override
    public void onClick(View v) {
        Analytics.onEvent(frame.config.getPageName() + "");
        // Continues only when LoginHelper.needLogin returns false for this page.
        if (!LoginHelper.needLogin(frame.config.getPageName())) {
            // A locked topic gets a toast saying it is locked instead of the reply screen.
            if (frame.data.isLocked()) {
                ToastHelper.showToast("此话题已被锁定");
            } else {
                // The reply launcher gets the topic id and type; the other two arguments are
                // passed as they stand.
                ReplyLauncher.launch("", frame.data.getTopicId(), frame.data.getType(), -1L);
            }
        }
    }
}
