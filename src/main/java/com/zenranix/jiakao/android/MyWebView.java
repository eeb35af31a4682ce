/*
 * Web page screen with an optional local video player above the page. onCreate reads the video
 * flag, then initWebView sets up the header, progress dialog and WebView, loads either a URL or
 * raw HTML, and ends with initVideo, which chooses between the player and a download panel.
 * onPause and onResume save and restore the player's playing state and progress. onActivityResult
 * takes over when the full-screen player returns and sets resumedFromActivity so onResume does not
 * seek a second time. A broadcast receiver for the extraction action is registered in onCreate and
 * unregistered in onDestroy.
 */
package com.zenranix.jiakao.android;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.config.BaseActivity;
import cn.callalin.android.core.config.StatNameProvider;
import cn.callalin.android.core.http.ApiHosts;
import cn.callalin.android.core.utils.MiscUtils;

import com.zenranix.jiakao.android.core.ui.CommonShareFooter;
import com.zenranix.jiakao.android.core.ui.common.StaticScrollView;
import com.zenranix.jiakao.android.data.MyApplication;
import com.zenranix.jiakao.android.ui.common.videoplayer.VideoPlayer;
import com.zenranix.jiakao.android.utils.AppHelper;

import java.io.File;

public class MyWebView extends BaseActivity implements StatNameProvider {

    /**
     * Drawable resource used as the player cover; 0 keeps the player's own cover.
     */
    private int videoLogoId = 0;

    private StaticScrollView scrollView;
    private FrameLayout container;
    private LinearLayout innerContainer;

    ProgressDialog progressDialog;
    String url;
    TextView titleView;
    boolean finishDirectly;
    boolean loadedFlag = false;

    boolean showTitle;

    View headerView;

    private String htmlData;

    boolean reloadRequested;

    private ExtractedReceiver extractReceiver;

    private String pageName;

    private boolean showProgress;
    WebView webView;
    private LinearLayout noDownloadPanel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.my_new_web_view);
        // withVideo must be read before initWebView, because initVideo, called at its end, uses
        // it; without the extra it keeps its default of true.
        withVideo = getIntent().getBooleanExtra("__with_video__", withVideo);
        initWebView();
        setupShareFooter();

        // 初始化广播相关
        extractReceiver = new ExtractedReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.zenranix.jiakao.android.ACTION_EXTRACTED_SUCCESS");
        registerReceiver(extractReceiver, filter);
    }

    @Override
    public void onResume() {
        super.onResume();
        float brightness = MyApplication.getInstance().getUserSettings().getScreenBrightness();
        // A stored brightness of 0 or below leaves the window brightness untouched.
        if (brightness > 0) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.screenBrightness = brightness;
            getWindow().setAttributes(lp);
        }
        // Restores playback saved by onPause unless onActivityResult already positioned the
        // player. Android delivers onActivityResult before onResume, so the flag is set by this
        // point and is cleared here for the next resume.
        if (videoPlaying && !resumedFromActivity && videoProgress > 0) {
            videoPlayer.seekToPercent(videoProgress);
            videoPlayer.start();
        }
        if (resumedFromActivity) {
            resumedFromActivity = false;
        }
    }

    @Override
    protected void onPause() {
        // Captured on every pause so onResume knows whether to restart; the progress is only
        // refreshed while playing, so a paused player keeps its earlier value.
        videoPlaying = videoPlayer.isPlaying();
        if (videoPlaying) {
            videoProgress = videoPlayer.getProgress();
            videoPlayer.pause();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        ((LinearLayout) findViewById(R.id.main_panel)).removeView(webView);
        webView.destroy();
        if (extractReceiver != null) {
            unregisterReceiver(extractReceiver);
        }
        super.onDestroy();
    }

    /**
     * Defaults to true; the __with_video__ extra can turn the video area off.
     */
    private boolean withVideo = true;
    VideoPlayer videoPlayer;

    private boolean videoPlaying = false;
    /**
     * Set by onActivityResult for request 1 and cleared by the next onResume.
     */
    private boolean resumedFromActivity = false;
    private float videoProgress;

    int subject;

    private void initWebView() {
        // -1 when the extra is absent.
        subject = getIntent().getIntExtra("__subject__", -1);
        videoLogoId = getIntent().getIntExtra("__video_logo_id__", videoLogoId);
        container = (FrameLayout) findViewById(R.id.container);
        innerContainer = (LinearLayout) findViewById(R.id.inner_container);
        scrollView = (StaticScrollView) findViewById(R.id.static_scroll_view);
        headerView = findViewById(R.id.common_header);
        noDownloadPanel = (LinearLayout) findViewById(R.id.ll_video_no_download);
        videoPlayer = (VideoPlayer) findViewById(R.id.video_player);

        showProgress = getIntent().getBooleanExtra("show_progress_", true);

        // if content is overflow, we hide its title bar.
        boolean contentOverflow = getIntent().getBooleanExtra("__content_overflow__", false);
        // With overflowing content the header moves out of the vertical layout into the
        // FrameLayout, so it sits on top of the page instead of above it. It starts with its
        // title, right panel and divider hidden, and a scroll listener is installed on the scroll
        // view.
        if (contentOverflow) {
            this.hideHeaderTitle();
            innerContainer.removeView(headerView);
            container.addView(headerView);
            scrollView.setOnScrollChangedListener(new WebViewScrollListener(this));
        }
        findViewById(R.id.top_back).setOnClickListener(new WebViewBackClickListener(this));
        findViewById(R.id.top_btn).setOnClickListener(new WebViewShareClickListener(this));
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("正在加载中，请稍侯...");
        progressDialog.setOnCancelListener(new WebViewCancelListener(this));
        titleView = (TextView) findViewById(R.id.top_title);

        webView = (WebView) findViewById(R.id.web_view);
        MiscUtils.setupWebView(webView, true);
        webView.setDownloadListener(new WebViewDownloadListener(this));
        webView.setVerticalScrollbarOverlay(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new MyWebViewClient(this));
        webView.setOnTouchListener(new WebViewRetryTouchListener(this));

        url = getIntent().getStringExtra("__intent_url__");
        htmlData = getIntent().getStringExtra("load_data");
        title = getIntent().getStringExtra("__intent_title__");
        if (!MiscUtils.isEmpty(title)) {
            // Titles over 9 characters are cut to 9 plus an ellipsis: a 12-character title shows
            // its first 9 characters and "...". pageName falls back to this shortened title, so
            // the stat name uses it too.
            if (title.length() > 9) {
                title = title.substring(0, 9) + "...";
            }
            titleView.setText(title);
        }
        pageName = getIntent().getStringExtra("page_name");
        if (MiscUtils.isEmpty(pageName)) {
            pageName = title;
        }
        showTitle = getIntent().getBooleanExtra("__intent_show_title__", true);

        if (showProgress) {
            progressDialog.show();
        }

        // A URL wins over load_data. The URL is passed through ApiHosts.resolve first, and the
        // HTML is loaded with no base URL. If both extras are empty, nothing is loaded.
        if (MiscUtils.isNotEmpty(url)) {
            webView.loadUrl(ApiHosts.resolve(url));
        } else if (MiscUtils.isNotEmpty(htmlData)) {
            webView.loadDataWithBaseURL(null, htmlData, "text/html", "utf-8", null);
        }
        downloadButton = (Button) findViewById(R.id.btn_download_video);
        downloadButton.setOnClickListener(new VideoManagerClickListener(this));
        initVideo();
    }

    /**
     * A page opened with "video_path" shows the player over the local video (its logo as the cover;
     * full screen opens VideoActivity with request 1), or, while the file is not there yet, the panel
     * whose button opens the video manager.
     */
    private void initVideo() {
        String videoPath = getIntent().getStringExtra("video_path");
        boolean hasVideo = withVideo && videoPath != null && new File(videoPath).exists();
        videoPlayer.setVisibility(hasVideo ? View.VISIBLE : View.GONE);
        // The panel appears only when a path was given but the file does not exist. With withVideo
        // true and the file present, the player shows instead; with no path, or with withVideo
        // false, both are hidden.
        noDownloadPanel.setVisibility(withVideo && videoPath != null && !hasVideo ? View.VISIBLE : View.GONE);
        if (hasVideo) {
            if (videoLogoId != 0) {
                videoPlayer.setCoverResource(videoLogoId);
            }
            videoPlayer.setDataSource(Uri.fromFile(new File(videoPath)));
            videoPlayer.setVideoPlayerListener(new MyWebViewPlayerListener(this, videoPath));
        }
    }

    private Button downloadButton;

    private void setupShareFooter() {
        TextView shareTips = (TextView) findViewById(R.id.share_tips);
        shareTips.setText(AppHelper.randomShareText());

        CommonShareFooter shareFooter = (CommonShareFooter) findViewById(R.id.share_footer);
        shareFooter.setButtonTextAppearance(R.style.my_webview_btn_share);
    }

    final void doBack() {
        try {
            // finishDirectly skips the page history. Otherwise back walks the WebView history
            // first and closes the activity once there is nothing to go back to. Any exception
            // still ends in finish().
            if (finishDirectly) {
                finish();
            } else {
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    @Override
    public String getStatName() {
        return this.pageName;
    }

    private String title;

    /**
     * Inverse of showHeaderTitle: a transparent background, with the title, right panel and
     * divider line gone.
     */
    final void hideHeaderTitle() {
        headerView.setBackgroundColor(getResources().getColor(R.color.transparent));
        headerView.findViewById(R.id.top_title).setVisibility(View.GONE);
        headerView.findViewById(R.id.top_right_panel).setVisibility(View.GONE);
        headerView.findViewById(R.id.line_below_title_bar).setVisibility(View.GONE);
    }

    final void showHeaderTitle() {
        headerView.setBackgroundColor(Color.parseColor("#FFFFFF"));
        headerView.findViewById(R.id.top_title).setVisibility(View.VISIBLE);
        headerView.findViewById(R.id.top_right_panel).setVisibility(View.VISIBLE);
        headerView.findViewById(R.id.line_below_title_bar).setVisibility(View.VISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 1 is the full-screen player. A finished video is rewound to 0 and stopped;
        // otherwise playback continues from current_progress, which defaults to 0.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            resumedFromActivity = true;
            float progress = data.getFloatExtra("current_progress", 0.0F);
            if (data.getBooleanExtra("finished", false)) {
                videoPlayer.seekToPercent(0.0F);
                videoPlayer.stop();
            } else {
                videoPlayer.seekToPercent(progress);
                videoPlayer.start();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Registered in onCreate for the extraction action and unregistered in onDestroy; it reacts
     * only to that action.
     */
    private class ExtractedReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(final Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.zenranix.jiakao.android.ACTION_EXTRACTED_SUCCESS".equals(action)) {
            }
        }
    }
}
