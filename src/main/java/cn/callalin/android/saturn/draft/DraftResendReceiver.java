/*
 * Resends saved drafts when a connectivity broadcast arrives while the network is up. Each draft
 * from DraftDb is skipped if DraftApi marks it sending or pending, if it already failed too often,
 * or if its content fails the checks below. Each remaining draft goes to a DraftResendTask run
 * through ActivityTracker.
 */
package cn.callalin.android.saturn.draft;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.saturn.activity.ReplyTopicLayoutActivity;
import cn.callalin.android.saturn.db.DraftDb;
import cn.callalin.android.saturn.db.entity.DraftEntity;
import cn.callalin.android.saturn.helper.TopicFlags;
import cn.callalin.android.saturn.topic.PublishTopicActivity;

import java.util.List;

final class DraftResendReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        // Other actions, and connectivity changes that leave the network down, do nothing; a null
        // or empty draft list is skipped by the check below.
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action) && MiscUtils.isNetworkConnected()) {
            List<DraftEntity> entityList = DraftDb.getInstance().loadAllDraft();

            if (MiscUtils.isNotEmptyCollection(entityList)) {
                for (DraftEntity entity : entityList) {

                    // 检查草稿发送状态
                    if (DraftApi.isSending(entity.getId())) {
                        continue;
                    }
                    if (DraftApi.isPending(entity.getId())) {
                        continue;
                    }

                    // A fail count of 0 or 1 is retried, while 2 or more is not.
                    if (entity.getFailCount() >= 2) {
                        // 该草稿失败次数太多了，就放弃了。
                        continue;
                    }

                    // 检查数据是否合规
                    if (entity.getCommentId() > 0) {
                        // A positive comment id marks a reply: ride-help replies are kept if
                        // either content or extra data is non-empty, and other replies must pass
                        // ReplyTopicLayoutActivity.isContentValid.
                        if (TopicFlags.isRideHelpPublishType(entity.getPublishTopicType())) {
                            if (MiscUtils.isEmpty(entity.getContent()) && MiscUtils.isEmpty(entity.getExtraData())) {
                                continue;
                            }
                        } else if (!ReplyTopicLayoutActivity.isContentValid(entity.getContent())) {
                            continue;
                        }
                    } else {
                        // Drafts without a comment id are skipped whenever validateContent returns
                        // true.
                        if (PublishTopicActivity.validateContent(entity.getContent(), entity.getTitle(), false)) {
                            continue;
                        }
                    }

                    ActivityTracker.execute(new DraftResendTask(this, entity));
                }
            }
        }
    }
}
