/*
 * Click handler that opens VideoManagerActivity from the web view screen, logging an analytics
 * event first and forwarding the video key from the activity's own intent.
 */
package com.zenranix.jiakao.android;

import android.content.Intent;
import android.view.View;

import com.zenranix.jiakao.android.utils.AppHelper;

class VideoManagerClickListener implements View.OnClickListener {
    final MyWebView webViewActivity;

    VideoManagerClickListener(MyWebView webViewActivity) {
        this.webViewActivity = webViewActivity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(webViewActivity, VideoManagerActivity.class);
        intent.putExtra("key", webViewActivity.getIntent().getStringExtra("__video_key__"));
        // Subject 3 also asks the video manager to open on tab 1; other subjects send no tab
        // extra.
        if (webViewActivity.subject == 3) {
            intent.putExtra("actionToTab", 1);
        }
        AppHelper.onEvent("点击进入视频管理");
        webViewActivity.startActivity(intent);
    }
}
