/*
 * Shows content described by intent extras: inline text, text read from an asset path, or, for a
 * nonzero show type, a URL loaded in a WebView. When "__show_loading__" is set, building the UI
 * waits for onResume, and asset text is read on a TextLoadThread that is given a progress dialog.
 * Otherwise the file is read on the calling thread and set through a runnable posted to the UI
 * thread.
 */
package com.zenranix.jiakao.android;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.core.utils.DisplayUtils;
import cn.callalin.android.core.utils.MiscUtils;

/**
 * 展示文字内容界面
 */
public class ShowTextContent extends SubjectPageActivity {

    /**
     * True while the UI build is deferred to onResume; initUI also reads it to choose between the
     * background thread and a direct read.
     */
    private volatile boolean pendingLoad;

    @Override
    protected void onViewLoad(Bundle savedInstanceState, View parentView) {
        super.onViewLoad(savedInstanceState, parentView);
        pendingLoad = getIntent().getBooleanExtra("__show_loading__", false);
        if (!pendingLoad) {
            initUI();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (pendingLoad) {
            initUI();
            // Cleared after the deferred build so later resumes do not rebuild the UI.
            pendingLoad = false;
        }
    }

    private void initUI() {
        Intent intent = getIntent();
        String title = intent.getStringExtra("__title__");
        // Falls back to "驾考宝典" when the title extra is missing or empty.
        setTopTitle(MiscUtils.isEmpty(title) ? "驾考宝典" : title);
        String text = intent.getStringExtra("__text_content__");
        String assetName = intent.getStringExtra("__text_path__");
        int showType = intent.getIntExtra("__show_type__", 0);
        // Show type 0 means plain text; any other value switches to the WebView and uses the path
        // extra as the URL.
        if (showType == 0) {
            TextView textView = (TextView) findViewById(R.id.text_content);
            // Inline text takes priority; the asset path is read only when no text was passed.
            if (MiscUtils.isNotEmpty(text)) {
                textView.setText(text);
            } else if (MiscUtils.isNotEmpty(assetName)) {
                // The flag is cleared before the thread starts, so the background load is started
                // at most once.
                if (pendingLoad) {
                    pendingLoad = false;
                    ProgressDialog progressDialog = new ProgressDialog(ShowTextContent.this);
                    progressDialog.setMessage("正在加载内容，请稍侯...");
                    new TextLoadThread(ShowTextContent.this, textView, assetName, progressDialog).start();
                } else {
                    loadTextFile(textView, assetName);
                }
            }
        } else {
            findViewById(R.id.show_text).setVisibility(View.GONE);
            WebView showHtml = (WebView) findViewById(R.id.show_html);
            showHtml.setVisibility(View.VISIBLE);
            showHtml.setVerticalScrollbarOverlay(true);
            showHtml.setBackgroundColor(0);
            showHtml.getSettings().setSupportZoom(true);
            showHtml.loadUrl(assetName);
        }
    }

    /**
     * Reads the file on the current thread and only posts the result; it can therefore run from
     * TextLoadThread or from the UI thread.
     */
    final void loadTextFile(TextView textView, String assetName) {
        String text = DisplayUtils.readText(assetName);
        ActivityTracker.postOnUiThread(new SetTextRunnable(this, textView, text));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.show_text_content;
    }

}
