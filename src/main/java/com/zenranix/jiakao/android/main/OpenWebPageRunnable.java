/*
 * Completes the exam-URL lookup for the fragment. It closes the progress dialog, then opens the
 * URL in HTML5WebView2. If the URL is empty, it falls back to the subject news page with id 1.
 */
package com.zenranix.jiakao.android.main;

import android.content.Intent;

import cn.callalin.android.core.activity.HTML5WebView2;
import cn.callalin.android.core.utils.MiscUtils;

import com.zenranix.jiakao.android.utils.AppHelper;

class OpenWebPageRunnable implements Runnable {

    final BaseSubjectFragment fragment;
    final String url;

    OpenWebPageRunnable(BaseSubjectFragment fragment, String url) {
        this.fragment = fragment;
        this.url = url;
    }

    @Override
    public void run() {
        // Once the host activity is finishing, nothing happens: a late result neither dismisses
        // the dialog nor starts a screen.
        if (!fragment.getActivity().isFinishing()) {
            if (fragment.progressDialog.isShowing()) {
                fragment.progressDialog.dismiss();
            }

            if (MiscUtils.isNotEmpty(url)) {
                Intent intent = new Intent(fragment.getActivity(), HTML5WebView2.class);
                intent.putExtra("defaultTitle", "自学直考");
                intent.putExtra("showProgress", true);
                intent.putExtra("useHashConnectParams", true);
                intent.putExtra("baseURL", url);
                fragment.getActivity().startActivity(intent);
            } else {
                AppHelper.openSubjectNews(fragment.getActivity(), 1L, "自学直考");
            }
        }
    }
}
