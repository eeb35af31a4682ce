/*
 * Handles picks from the topic detail "more" window. Each known option type logs an analytics
 * event, then acts on the activity's loader, its paging dialog or the moderation helpers. The
 * window is dismissed after every selection, including types with no case.
 */
package cn.callalin.android.saturn.topic.detail;

import android.view.View;

import cn.callalin.android.saturn.helper.Analytics;
import cn.callalin.android.saturn.manager.ManagerUtils;
import cn.callalin.android.saturn.ui.TopicDetailMoreWindow;

class MoreOptionListener implements TopicDetailMoreWindow.OptionSelectedListener {
    final TopicDetailActivity activity;

    MoreOptionListener(TopicDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOptionSelected(int type, final View anchor) {
        switch (type) {
            case 0: {
                Analytics.onEvent("帖子详情-更多-点击楼主");
                activity.loadingDataTipsView.showLoading();
                // Toggling author-only shows the loading tip first, then flips the loader flag and
                // copies the new value into the window so its option matches the loader.
                activity.detailLoader.setOnlyAuthor(!activity.detailLoader.isOnlyAuthor());
                activity.moreWindow.setOnlyAuthor(activity.detailLoader.isOnlyAuthor());
                break;
            }
            case 1: {
                Analytics.onEvent("帖子详情-更多-点击翻页");
                // The dialog opens on the loader's current page out of its total pages.
                activity.getPagingDialog().showDialog(activity.detailLoader.getTotalPage(), activity.detailLoader.getCurrentPage());
                break;
            }
            case 2: {
                Analytics.onEvent("帖子详情-更多-点击倒序");
                activity.loadingDataTipsView.showLoading();
                // The page is reset to 1 before the order flips, so the reloaded list starts at
                // its first page.
                activity.detailLoader.setCurrentPage(1);
                activity.detailLoader.setDesc(!activity.detailLoader.isDesc());
                activity.moreWindow.setDesc(activity.detailLoader.isDesc());
                break;
            }
            case 3: {
                Analytics.onEvent("帖子详情-更多-点击举报");
                ManagerUtils.showJubaoDialog(activity.topicData.isLocked(), activity.topicData.getTopicId());
                break;
            }
            case 4: {
                Analytics.onEvent("帖子详情-更多-点击分享");
                activity.doShare();
                break;
            }
            case 5: {
                Analytics.onEvent("帖子详情-更多-点击删除");
                ManagerUtils.showDeleteTopicDialog(activity.topicData.isLocked(), activity.topicData.getTopicId());
                break;
            }
            // Type 6 has no case, so it only dismisses the window and logs nothing.
            case 7: {
                Analytics.onEvent("帖子详情-更多-点击移除收藏");
                ManagerUtils.doRemoveFavor(activity.topicData.getTopicId(), activity, null, null, null);
                break;
            }
        }
        activity.moreWindow.dismiss();
    }
}
