/*
 * Retry for the source-id lookup: when run, it starts a new FetchSourceArticleIdTask with the same
 * source id and picked serial id, so a success goes on to submit that series.
 */
package cn.callalin.android.qichetoutiao.lib.edit;

import cn.callalin.android.core.api.async.ApiExecutor;

class SourceArticleRunnable implements Runnable {
    final SeriesEditHelper owner;
    final long sourceId;
    final int serialId;

    SourceArticleRunnable(SeriesEditHelper owner, long sourceId, int serialId) {
        this.owner = owner;
        this.sourceId = sourceId;
        this.serialId = serialId;
    }

    @Override
    public void run() {
        ApiExecutor.execute(new SeriesEditHelper.FetchSourceArticleIdTask(owner, sourceId, serialId));
    }
}
