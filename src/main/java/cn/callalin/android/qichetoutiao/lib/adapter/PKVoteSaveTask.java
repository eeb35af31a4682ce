/*
 * Persists a finished PK vote: it writes the vote entity into the article's content and saves the
 * article. It then stores the chosen car id, which stops PKVoteClickListener from voting again.
 */
package cn.callalin.android.qichetoutiao.lib.adapter;

import cn.callalin.android.qichetoutiao.lib.ArticleManager;
import cn.callalin.android.qichetoutiao.lib.UserConfig;

class PKVoteSaveTask implements Runnable {

    final NewsListItemBuilder.PKVoteCallback holder;

    PKVoteSaveTask(NewsListItemBuilder.PKVoteCallback callback) {
        holder = callback;
    }

    @Override
    public void run() {
        holder.articleEntity.setContent(holder.carPKEntity.toString());
        ArticleManager.getInstance().updateArticle(holder.articleEntity);
        UserConfig.setLongValue("pk_id_" + holder.voteId, holder.carId);
    }
}
