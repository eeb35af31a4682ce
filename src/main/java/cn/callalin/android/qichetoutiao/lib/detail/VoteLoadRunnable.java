/*
 * Fetches the vote list for an article in the background, hands it to the activity, and then
 * releases voteLatch so a waiting renderer can proceed. Each run replaces the activity's VoteInfo
 * with a fresh one before the request.
 */
package cn.callalin.android.qichetoutiao.lib.detail;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.qichetoutiao.lib.UserConfig;
import cn.callalin.android.qichetoutiao.lib.api.VoteApi;

class VoteLoadRunnable implements Runnable {
    final NewsDetailsActivity activity;
    final String voteParams;

    VoteLoadRunnable(NewsDetailsActivity activity, String voteParams) {
        this.activity = activity;
        this.voteParams = voteParams;
    }

    @Override
    public void run() {
        try {
            this.activity.voteInfo = this.activity.new VoteInfo();
            // The raw JSON string from VoteApi is stored unchanged.
            this.activity.voteInfo.voteListJson = new VoteApi().getVoteListWithStr(this.voteParams);
            if (this.activity.voteInfo != null && MiscUtils.isNotEmpty(this.activity.voteInfo.voteListJson)) {
                // A non-empty result is also cached in UserConfig under a key built from the
                // article id, for example vote_list_info__42 for article 42.
                UserConfig.setUserGene("vote_list_info__" + this.activity.articleId, this.activity.voteInfo.voteListJson);
            }
            // fillVoteResults is called even when the list is empty.
            this.activity.fillVoteResults(this.activity.voteInfo);
        } catch (InternalException e1) {
            // Request failures are only logged; the activity keeps the fresh VoteInfo without a
            // list, and fillVoteResults is skipped.
            e1.printStackTrace();
        } catch (ApiException e2) {
            e2.printStackTrace();
        } catch (HttpException e3) {
            e3.printStackTrace();
        }
        // Counted down after success and after each caught failure, so a failed request does not
        // make WaitAndLoadRunnable wait the full timeout.
        if (this.activity.voteLatch.getCount() > 0) {
            this.activity.voteLatch.countDown();
        }
    }
}
