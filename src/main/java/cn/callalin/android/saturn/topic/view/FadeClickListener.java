/*
 * Click handler that updateAtLast installs on a fading topic; it only shows a toast saying the
 * post is still being published.
 */
package cn.callalin.android.saturn.topic.view;

import android.view.View;

import cn.callalin.android.core.ui.DialogHelper;

class FadeClickListener implements View.OnClickListener {
    final TopicViewFrame frame;

    FadeClickListener(TopicViewFrame frame) {
        this.frame = frame;
    }

    @Override
    public void onClick(View v) {
        DialogHelper.showToast("帖子还在发表中");
    }
}
