package cn.callalin.android.qichetoutiao.lib.news;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.photo.PhotoActivity;
import cn.callalin.android.qichetoutiao.lib.NewsListAdManager;
import cn.callalin.android.qichetoutiao.lib.detail.ImageNewsDetailsFragment;
import cn.callalin.android.qichetoutiao.lib.detail.NewsDetailsActivity;
import cn.callalin.android.qichetoutiao.lib.detail.VideoNewsActivity;

/**
 * Opens a list row by its type: 1 the news page, 3 a subject (labelType 2: a video album), 4 the
 * pictures, 5 the video; an ad row (negative article id) opens its ad; a card (64) opens nothing
 * itself.
 */
public class ArticleLauncher {

    /**
     * @param categoryId the channel the row is in, null when it isn't a channel's list
     * @param content    for a subject (type 3), its id
     * @param rowId      for an ad row, the ad's id
     * @param lastLabelType the label type of the row opened before (-1 when none)
     */
    public static void openArticle(Context context, String categoryId, long articleId, int type, int commentCount,
                                   String content, long rowId, Integer labelType, int lastLabelType) {
        if (articleId < 0) {
            NewsListAdManager.getInstance().openAd(rowId);
            return;
        }
        if (type == 3) {
            if (MiscUtils.isEmpty(content)) {
                return;
            }
            if (labelType != null && labelType == 2) {
                VideoNewsActivity.startTopic(context, content);
            } else {
                Intent intent = new Intent(context, TopicsNewsActivity.class);
                intent.putExtra("topicId", content);
                start(context, intent);
            }
        } else if (type == 4) {
            PhotoActivity.launch(context, articleId, commentCount, categoryId, ImageNewsDetailsFragment.class);
        } else if (type == 5) {
            VideoNewsActivity.startArticle(context, articleId, commentCount, categoryId);
        } else if (type != 64) {
            Intent intent = new Intent(context, NewsDetailsActivity.class);
            intent.putExtra("qc_extra_article_id", articleId);
            intent.putExtra("qc_extra_comment_count", commentCount);
            intent.putExtra("qc_extra_category_id", categoryId);
            start(context, intent);
        }
    }

    private static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
