/*
 * Click handler that restarts the whole app through MiscUtils.restartApp, using the topic detail
 * activity as the context.
 */
package cn.callalin.android.saturn.topic.detail;

import android.view.View;

import cn.callalin.android.core.utils.MiscUtils;

class MiscClickListener implements View.OnClickListener {
    final TopicDetailActivity activity;

    MiscClickListener(TopicDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        MiscUtils.restartApp(activity);
    }
}
