/*
 * Runs for ApplyFragment to hide its loading view. It then opens the web view on the given URL, or
 * a subject news screen when the URL is empty. Nothing happens when the host activity is already
 * finishing.
 */
package cn.callalin.android.mars.student.ui.fragment;

import android.content.Intent;

import cn.callalin.android.core.activity.HTML5WebView2;
import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.mars.student.ui.image.ActivityLauncher;

class OpenPageTask implements Runnable {

    final ApplyFragment host;
    final String url;

    OpenPageTask(ApplyFragment host, String url) {
        this.host = host;
        this.url = url;
    }

    @Override
    public void run() {
        // This check keeps a late run from starting screens on an activity that is closing.
        if (host.getActivity().isFinishing()) {
            return;
        }
        host.hideLoading();
        if (MiscUtils.isNotEmpty(url)) {
            Intent intent = new Intent(host.getActivity(), HTML5WebView2.class);
            intent.putExtra("defaultTitle", "");
            intent.putExtra("showProgress", true);
            // The URL goes in as baseURL, with progress shown and hash connect params enabled for
            // the web view.
            intent.putExtra("useHashConnectParams", true);
            intent.putExtra("baseURL", url);
            host.getActivity().startActivity(intent);
        } else {
            ActivityLauncher.openSubjectNews(host.getActivity(), 1L, "");
        }
    }

}
