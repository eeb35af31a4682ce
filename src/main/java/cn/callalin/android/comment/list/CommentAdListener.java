/*
 * Callback for the flow ad started by CommentListView.loadAd. On success it marks the ad loaded
 * and inserts the ad view into the comment adapter at the owner's adLocation; on error it clears
 * the flag.
 */
package cn.callalin.android.comment.list;

import cn.callalin.android.comment.adapter.CommentListAdapter;
import cn.callalin.android.sdk.advert.ad.AdItemHandler;
import cn.callalin.android.sdk.advert.ad.AdListener;

import java.util.List;

class CommentAdListener implements AdListener {
    final CommentListView owner;

    CommentAdListener(CommentListView owner) {
        this.owner = owner;
    }

    @Override
    public void onAdDismiss() {
    }

    @Override
    public void onAdLoaded(List<AdItemHandler> handlerList) {
        owner.adLoaded = true;

        CommentListAdapter adapter = (CommentListAdapter) owner.getAdapter();
        adapter.addIntervalView(owner.adView, owner.adLocation);
        // Reapplies the last UI config so the ad builder matches the current day or night theme.
        owner.updateAdUIConfig(owner.lastTimeConfig);
    }

    @Override
    public void onLeaveApp() {
    }

    @Override
    public void onReceiveError(Throwable error) {
        owner.adLoaded = false;
        error.printStackTrace();
    }
}
