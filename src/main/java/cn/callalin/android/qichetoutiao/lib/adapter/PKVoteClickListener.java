/*
 * Handles a click on either side of a car PK vote. It reads the stored choice for this vote id
 * from UserConfig. Only when that value is negative does it mark the clicked view selected and run
 * a PKVoteCallback through ApiExecutor. The callback receives the chosen car id, plus the images,
 * progress view, article id and left car id.
 */
package cn.callalin.android.qichetoutiao.lib.adapter;

import android.view.View;
import android.widget.ImageView;

import cn.callalin.android.core.api.executor.ApiExecutor;
import cn.callalin.android.qichetoutiao.lib.R;
import cn.callalin.android.qichetoutiao.lib.UserConfig;
import cn.callalin.android.qichetoutiao.lib.entity.ArticleListEntity;
import cn.callalin.android.qichetoutiao.lib.vote.CarPKEntity;
import cn.callalin.android.qichetoutiao.lib.widget.PKProgressView;

/**
 * PK投票点击监听器
 */
class PKVoteClickListener implements View.OnClickListener {

    final NewsListItemBuilder outer;
    final CarPKEntity pkEntity;
    final ArticleListEntity entity;
    final ImageView leftImage;
    final ImageView rightImage;
    final PKProgressView progressView;
    final long leftCarId;
    final long rightCarId;
    final long articleId;

    PKVoteClickListener(NewsListItemBuilder builder, CarPKEntity pkEntity,
                        ArticleListEntity entity, ImageView leftImage, ImageView rightImage,
                        PKProgressView progressView, long leftCarId, long rightCarId, long articleId) {
        this.outer = builder;
        this.pkEntity = pkEntity;
        this.entity = entity;
        this.leftImage = leftImage;
        this.rightImage = rightImage;
        this.progressView = progressView;
        this.leftCarId = leftCarId;
        this.rightCarId = rightCarId;
        this.articleId = articleId;
    }

    @Override
    public void onClick(View view) {
        long carId = UserConfig.getLongValue("pk_id_" + pkEntity.voteId);
        // PKVoteSaveTask writes the chosen car id under this same key, so a negative value is read
        // as no vote yet.
        if (carId < 0) {
            // The view is marked at once, before the request returns.
            view.setSelected(true);
            NewsListItemBuilder.PKVoteCallback pkVoteCallback = new NewsListItemBuilder.PKVoteCallback(outer, pkEntity, entity,
                    leftImage, rightImage, progressView,
                    (view.getId() == R.id.pk_action_left ? leftCarId : rightCarId),
                    articleId, leftCarId);
            ApiExecutor.execute(pkVoteCallback);
        }
    }
}
