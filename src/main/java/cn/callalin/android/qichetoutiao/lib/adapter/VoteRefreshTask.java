/*
 * Merges freshly loaded car vote counts into the holder's PK entity and saves that entity back
 * into the article's content. It then has the UI thread redraw the list.
 */
package cn.callalin.android.qichetoutiao.lib.adapter;

import android.widget.BaseAdapter;

import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.qichetoutiao.lib.ArticleManager;
import cn.callalin.android.qichetoutiao.lib.vote.CarPKEntity;

import java.util.List;

class VoteRefreshTask implements Runnable {

    final NewsListItemBuilder.PKLoadCallback holder;
    final List carInfos;

    VoteRefreshTask(NewsListItemBuilder.PKLoadCallback callback, List carInfos) {
        holder = callback;
        this.carInfos = carInfos;
    }

    @Override
    public void run() {
        // The load time is stamped before merging, so it is recorded even if no id matches.
        holder.carPKEntity.lastLoadTime = System.currentTimeMillis();
        for (Object carInfo : carInfos) {
            CarPKEntity.CarInfoEntity carInfoEntity = (CarPKEntity.CarInfoEntity) carInfo;
            // Each incoming car is matched by id to the left car first, then the right; entries
            // matching neither are ignored.
            if (carInfoEntity.id.equals(holder.carPKEntity.leftCar.id)) {
                holder.carPKEntity.leftCar.voteCount = carInfoEntity.voteCount;
            } else if (carInfoEntity.id.equals(holder.carPKEntity.rightCar.id)) {
                holder.carPKEntity.rightCar.voteCount = carInfoEntity.voteCount;
            }
        }
        holder.articleEntity.setContent(holder.carPKEntity.toString());
        ArticleManager.getInstance().updateArticle(holder.articleEntity);
        // The adapter may be null, in which case only the stored data changes.
        final BaseAdapter adapter = holder.get().adapterRef.get();
        if (adapter != null) {
            // notifyDataSetChanged must run on the UI thread, so it is posted there.
            ActivityTracker.postOnUiThread(new NotifyAdapterTask(this, adapter));
        }
    }
}
