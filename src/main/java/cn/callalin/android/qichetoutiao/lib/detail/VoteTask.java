/*
 * Sends a vote by id, stores the id under a key built from the item tag, then asks the page to
 * refresh that item with the returned JSON. Any failure is logged and a failure toast is posted to
 * the UI thread.
 */
package cn.callalin.android.qichetoutiao.lib.detail;

import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.qichetoutiao.lib.UserConfig;
import cn.callalin.android.qichetoutiao.lib.api.VoteApi;

class VoteTask implements Runnable {
    final ArticleWebView webView;
    final String voteId;
    final String itemTag;

    VoteTask(ArticleWebView webView, String voteId, String itemTag) {
        this.webView = webView;
        this.voteId = voteId;
        this.itemTag = itemTag;
    }

    @Override
    public void run() {
        try {
            String voteJson = new VoteApi().voteWithStr(voteId);
            // A non-numeric voteId makes parseLong throw, which reaches the catch after the vote
            // request has already been sent.
            UserConfig.setLongValue("pk_id_" + itemTag, Long.parseLong(voteId));
            webView.loadJs("refreshItem(\"vote\", " + itemTag + ", " + voteJson + "," + voteId +")");
        } catch (Exception e) {
            e.printStackTrace();
            ActivityTracker.postOnUiThread(new VoteFailureToast(this));
        }
    }
}
