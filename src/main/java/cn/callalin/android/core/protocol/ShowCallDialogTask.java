/*
 * Runnable that callPhone posts to the UI thread to show the phone choice dialog. It carries the
 * values captured when the page asked to call.
 */
package cn.callalin.android.core.protocol;

import cn.callalin.android.core.protocol.request.ProtocolRequest;

import java.util.List;

final class ShowCallDialogTask implements Runnable {

    final ProtocolRequest request;
    final String title;
    final String group;
    final String source;
    final String label;
    final List phoneList;

    ShowCallDialogTask(ProtocolRequest request, String title, String group, String source, String label, List phoneList) {
        this.request = request;
        this.title = title;
        this.group = group;
        this.source = source;
        this.label = label;
        this.phoneList = phoneList;
    }

    @Override
    public void run() {
        // The page's current url, or an empty string when there is no WebView, is what the call
        // buttons later log as the tel statistic.
        ProtocolActions.showCallPhoneDialog(
                request.webView != null ? request.webView.getUrl() : "",
                title, group, source, label, phoneList);
    }
}
