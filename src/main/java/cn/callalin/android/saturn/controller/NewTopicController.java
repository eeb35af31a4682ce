/*
 * Lists one club's topics (TopicApi list type 1, paged by the last topic id) and mixes in the
 * club's stored drafts from DraftDb as locked placeholder rows flagged fade. reloadDrafts removes
 * every fade row and then inserts one row per stored draft, placing each by time. It runs on
 * refresh, after a topic is sent, and when PublishStatusReceiver hears a publish start or a
 * topic-send failure. setupView registers that receiver on the activity current at that moment,
 * and release later unregisters it from that same activity.
 */
package cn.callalin.android.saturn.controller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.Uri;
import android.widget.ListView;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.core.api.fetchmore.ApiListResponse;
import cn.callalin.android.core.api.fetchmore.ListRequestParams;
import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.saturn.adapter.SaturnAdapter;
import cn.callalin.android.saturn.api.TopicApi;
import cn.callalin.android.saturn.api.data.UserSimpleJsonData;
import cn.callalin.android.saturn.api.data.list.TopicListJsonData;
import cn.callalin.android.saturn.api.data.topic.CarVote;
import cn.callalin.android.saturn.api.data.topic.CarVoteData;
import cn.callalin.android.saturn.data.ImageData;
import cn.callalin.android.saturn.db.DraftDb;
import cn.callalin.android.saturn.db.entity.DraftEntity;
import cn.callalin.android.saturn.db.entity.DraftImageEntity;
import cn.callalin.android.saturn.draft.DraftApi;
import cn.callalin.android.saturn.manager.TopicManagerData;
import cn.callalin.android.saturn.topic.list.TopicListItemView;
import cn.callalin.android.saturn.helper.TopicFlags;

import com.alibaba.fastjson.JSON;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class NewTopicController extends TopicListBaseController {

    private final long clubId;
    /**
     * Created with the controller, registered in setupView and removed in release.
     */
    private BroadcastReceiver receiver = new PublishStatusReceiver(this);
    /**
     * Kept so release unregisters from the activity used for registration, even if another
     * activity is current by then.
     */
    private Context registeredContext;

    public NewTopicController(Context context, long clubId) {
        super(new NewTopicAdapter(context));
        this.clubId = clubId;
    }

    /**
     * Unregisters on the activity that was current in setupView, which registered the receiver.
     */
    public void release() {
        // Before setupView, registeredContext is still null.
        registeredContext.unregisterReceiver(receiver);
    }

    @Override
    public void setupView() {
        super.setupView();
        setCenterLoadingVisible(false);

        // Three actions are registered, but the receiver acts only on the publish-start and
        // topic-send-failure actions.
        IntentFilter failFilter = new IntentFilter("cn.callalin.android.saturn.ACTION_SEND_REPLY_FAILURE");
        failFilter.addAction("cn.callalin.android.saturn.ACTION_START_PUBLISH");
        failFilter.addAction("cn.callalin.android.saturn.ACTION_SEND_TOPIC_FAILURE");
        registeredContext = ActivityTracker.getCurrentActivity();
        registeredContext.registerReceiver(receiver, failFilter);
    }

    @Override
    protected String getEmptyText() {
        return "没有任何新帖子";
    }

    @Override
    protected SaturnAdapter<TopicListJsonData, TopicListItemView> createAdapter(ListView listView) {
        return getAdapter();
    }

    @Override
    protected ApiListResponse<TopicListJsonData> fetchData(ListRequestParams params) throws Exception {
        try {
            return new TopicApi().getTopicList(clubId, 1, params);
        } catch (Exception e) {
            ActivityTracker.postOnUiThread(new NewTopicLoadFailedRunnable(this));
            throw e;
        }
    }

    @Override
    protected String getNextCursor(List<TopicListJsonData> data, String result) {
        // The cursor is the last item's topic id; a page ending with id 42 asks for "42" next.
        // data must be non-empty.
        return String.valueOf(data.get(data.size() - 1).getTopicId());
    }

    @Override
    protected void onTopicChanged(long topicId, TopicManagerData topicManagerData) {
    }

    @Override
    public void onTopicDeleted(long topicId) {
        ((NewTopicAdapter) getAdapter()).removeTopic(topicId);
    }

    @Override
    public void onTopicSent(TopicListJsonData topic) {
        // Only this club's topics are put first, but drafts are reloaded in every case, so rows
        // for drafts that are no longer stored disappear.
        if (topic.getClubId() == clubId) {
            getAdapter().getDataList().add(0, topic);
            getAdapter().notifyDataSetChanged();
        }
        reloadDrafts();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        reloadDrafts();
    }

    /**
     * 加载草稿
     */
    final void reloadDrafts() {
        List<TopicListJsonData> dataList = getAdapter().getDataList();
        removeFadeTopics(dataList); // 先将草稿从dataList中去除

        List<DraftEntity> draftEntities = DraftDb.getInstance()
                .loadAllTopicDraft(clubId);
        // Reached after the strip, so when no drafts are stored the list simply ends up with no
        // draft rows.
        if (!MiscUtils.isNotEmptyCollection(draftEntities)) {
            return;
        }
        for (DraftEntity draftEntity : draftEntities) {
            // Only drafts that DraftApi still reports as present get a row.
            if (DraftApi.hasDraft(draftEntity.getId())) {
                boolean notInclude = true;
                // Keeps one row per draft id even if the same id appears twice, because rows
                // inserted earlier in this loop are fade rows in dataList.
                for (TopicListJsonData localDataTemp : dataList) {
                    if (localDataTemp.getFadeId() == draftEntity.getId()
                            && localDataTemp.isFade()) {
                        notInclude = false;
                        break;
                    }
                }

                if (notInclude) {
                    insertDraftTopic(dataList, draftEntity);
                }
            }
        }
    }

    private void insertDraftTopic(List<TopicListJsonData> dataList, DraftEntity draftEntity) {
        TopicListJsonData draftTopic = new TopicListJsonData();
        draftTopic.setLocation(draftEntity.getLocation());
        draftTopic.setAuthor(buildCurrentAuthor());
        draftTopic.setClubId(draftEntity.getClubId());
        draftTopic.setClubName(draftEntity.getClubName());
        draftTopic.setCommentCount(0);
        draftTopic.setCreateTime(draftEntity.getCreateTime());
        // Locked, zero counts, fade=true and fadeId set to the draft id mark this row as a local
        // placeholder that removeFadeTopics can find.
        draftTopic.setLocked(true);
        draftTopic.setSummary(draftEntity.getContent());
        draftTopic.setTitle(draftEntity.getTitle());
        draftTopic.setImageList(loadDraftImages(draftEntity.getId()));
        draftTopic.setTagId(draftEntity.getTagId());
        draftTopic.setTagName(draftEntity.getTagName());
        draftTopic.setZanable(true);
        draftTopic.setJinghua(false);
        draftTopic.setJinghuaTime(0);
        draftTopic.setType(draftEntity.getPublishTopicType());
        draftTopic.setFade(true);
        draftTopic.setFadeId(draftEntity.getId());
        draftTopic.setZanCount(0);
        draftTopic.setExtraData(draftEntity.getExtraData());
        // 处理投票帖
        if (TopicFlags.isVotePublishType(draftTopic.getType())
                && MiscUtils.isNotEmpty(draftEntity.getExtraData())) {
            CarVoteData voteData = new CarVoteData();
            // The draft's extra data is read as a JSON array of CarVote options and wrapped in
            // CarVoteData. That object is marked expired, with an expiry time earlier than now,
            // and written back as JSON, replacing the raw copy set above.
            voteData.setCarVoteOptionList(JSON.parseArray(draftEntity.getExtraData(), CarVote.class));
            voteData.setVoteExpired(true);
            voteData.setVoteExpiredTime(System.currentTimeMillis() - 36000L);
            draftTopic.setExtraData(JSON.toJSONString(voteData));
        }

        // The draft goes before the first item whose newest activity (create or last reply) is
        // older than the draft. Example: items at 300 and 200 with a draft at 250 give index 1. If
        // no item is older, including when the list is empty, the draft is appended at the end.
        int index = 0;
        for (TopicListJsonData jsonData : dataList) {
            if (Math.max(jsonData.getCreateTime(),
                    jsonData.getLastReplyTime()) < draftTopic.getCreateTime()) {
                dataList.add(index, draftTopic);
                getAdapter().notifyDataSetChanged();
                // break follows the add at once, so the for-each iterator never advances over the
                // changed list and cannot throw ConcurrentModificationException.
                break;
            }
            index++;
        }
        // After an insertion the list has grown, so index is below size; the two are equal only
        // when the loop ran to the end.
        if (index == dataList.size()) {
            dataList.add(draftTopic);
            getAdapter().notifyDataSetChanged();
        }
    }

    private List<ImageData> loadDraftImages(Long draftId) {
        List<DraftImageEntity> imageEntities = DraftDb.getInstance().getImageList(draftId);
        // Stays null when the draft has no image entities; becomes an empty list if every entry
        // lacks a path.
        List<ImageData> imageDataList = null;
        if (!MiscUtils.isEmptyCollection(imageEntities)) {
            imageDataList = new ArrayList<>();
            for (DraftImageEntity imageEntity : imageEntities) {
                if (imageEntity == null || MiscUtils.isEmpty(imageEntity.getImagePath())) {
                    continue;
                }
                // The stored file path is turned into a file URI string.
                imageDataList.add(new ImageData(Uri.fromFile(new File(imageEntity.getImagePath())).toString()));
            }
        }
        return imageDataList;
    }

    private UserSimpleJsonData buildCurrentAuthor() {
        AuthUser authUser = AccountManager.getInstance().getCurrentUser();
        UserSimpleJsonData userSimpleJsonData = new UserSimpleJsonData();
        // With no signed-in user, the author is left blank.
        if (authUser != null) {
            userSimpleJsonData.setAvatar(authUser.getAvatar());
            userSimpleJsonData.setManager(false);
            userSimpleJsonData.setName(authUser.getNickname());
            userSimpleJsonData.setUserId(authUser.getCallalinId());
        }

        return userSimpleJsonData;
    }

    private void removeFadeTopics(List<TopicListJsonData> dataList) {
        // The loop walks a copy, so removing from the real list is allowed; the adapter is
        // notified even if no row was a draft.
        for (TopicListJsonData data : new ArrayList<>(dataList)) {
            if (data.isFade()) {
                dataList.remove(data);
            }
        }
        getAdapter().notifyDataSetChanged();
    }

    // ~~~~~~~~~~~~~~~~~~~~~~~~~~~~ 以下为adapter ~~~~~~~~~~~~~~~~~~~~~~~~~~~~

    public static class NewTopicAdapter extends SaturnAdapter<TopicListJsonData, TopicListItemView> {

        public NewTopicAdapter(Context context) {
            super(context);
        }

        @Override
        protected TopicListItemView createView(int position) {
            TopicListItemView itemView = new TopicListItemView(context, false, true);
            itemView.inflateRow(null, position);
            itemView.setDividerBigMode(true);
            return itemView;
        }

        @Override
        protected void fillView(int position, TopicListJsonData itemData, TopicListItemView view) {
            view.updateView(itemData, position);
            view.setDividerBigMode(true);
            // The time label shows the last reply when it is non-zero, and otherwise the creation
            // time.
            if (itemData.getLastReplyTime() != 0) {
                view.getTopicViewFrame().getTopicTitleView().updateFromNow(itemData.getLastReplyTime());
            } else {
                view.getTopicViewFrame().getTopicTitleView().updateFromNow(itemData.getCreateTime());
            }
        }

        public void removeTopic(long topicId) {
            List<TopicListJsonData> topicShowJSONDataList
                    = new ArrayList<TopicListJsonData>(getDataList());
            // Same approach as EssenceAdapter: it walks a copy, removes the first match by index
            // from the live list and stops.
            for (int i = 0; i < topicShowJSONDataList.size(); i++) {
                TopicListJsonData topicShowJSONData = topicShowJSONDataList.get(i);
                if (topicShowJSONData.getTopicId() == topicId) {
                    getDataList().remove(i);
                    notifyDataSetChanged();
                    break;
                }
            }
        }
    }
}
