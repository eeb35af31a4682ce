/*
 * Reply composer for a topic. The topic id, comment id and hint title come from Intent extras, and
 * a draft is loaded or created. The draft is marked as publishing while the screen is open, and
 * its text, location and images are shown in ReplyTopicLayout. Sending validates the text, saves
 * the draft, hands its id to a background ReplyTopicPostRunnable and closes the screen. onDestroy
 * saves or deletes the draft depending on shouldSaveDraft, clears the publishing mark this screen
 * set and unregisters the image-change receiver.
 */
package cn.callalin.android.saturn.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.core.config.BaseActivity;
import cn.callalin.android.core.db.Db;
import cn.callalin.android.core.ui.DialogHelper;
import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.db.DraftDb;
import cn.callalin.android.saturn.db.data.DraftData;
import cn.callalin.android.saturn.db.entity.DraftEntity;
import cn.callalin.android.saturn.draft.DraftApi;
import cn.callalin.android.saturn.helper.TopicFlags;
import cn.callalin.android.saturn.ui.ReplyTopicLayout;

public class ReplyTopicLayoutActivity extends BaseActivity {

    ReplyTopicLayout replyLayout;
    /**
     * Read by onDestroy. It is cleared after a hand-off to publishing or a refused open, so the
     * draft is not rewritten; markDraftSavable sets it again.
     */
    boolean shouldSaveDraft = true;
    private String title;

    private long topicId;
    private DraftData draftData;
    /**
     * Written into the draft on save; it stays -1 when the Intent carries no comment id.
     */
    private long commentId = -1;
    /**
     * Set only when this screen marked the draft as publishing, so onDestroy clears only its own
     * mark.
     */
    private boolean publishingMarked;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.saturn__activity_reply_topic);

        initViews();

        initParams();

        loadOrCreateDraft();

        // The screen opens if the draft is absent or not already publishing. Otherwise another
        // send of the same draft is in progress: the screen toasts and closes without saving. The
        // receiver is nulled so onDestroy does not unregister a receiver that was never
        // registered.
        if (draftData == null || draftData.getDraftEntity() == null || !DraftApi.isPublishing(draftData.getDraftEntity().getId())) {
            if (draftData != null && draftData.getDraftEntity() != null) {
                DraftApi.markPublishing(draftData.getDraftEntity().getId());
                publishingMarked = true;
            }
            showDraft();
            initOthers();
        } else {
            DialogHelper.showToast("回复发表中，请稍后再试。");
            shouldSaveDraft = false;
            sendPhotoReceiver = null;
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // finish is also called explicitly after the default back handling.
        super.onBackPressed();
        finish();
    }

    private void initOthers() {
        // Registered only on the normal open path. The refused path nulls the field instead, and
        // onDestroy unregisters only a non-null receiver.
        ActivityTracker.getContext().registerReceiver(sendPhotoReceiver, new IntentFilter("cn.callalin.android.saturn.ACTION_IMAGE_CHANGE"));
    }

    private BroadcastReceiver sendPhotoReceiver = new ReplyTopicImageChangeReceiver(this);

    private void showDraft() {
        // 草稿content
        String content = draftData.getDraftEntity().getContent();
        replyLayout.getReplyLayout().setContentText(content);

        // draft location; a new reply keeps the location switched on
        if (!Db.isPersisted(draftData.getDraftEntity()) || MiscUtils.isNotEmpty(draftData.getDraftEntity().getLocation())) {
            replyLayout.getReplyLayout().showLocation();
        } else {
            replyLayout.getReplyLayout().hideLocation();
        }

        // The photo panel is filled from the draft, and the returned count becomes the badge on
        // the image switch.
        int imageCount = replyLayout.getImageUploadLayout().updatePhotos(draftData);
        replyLayout.getReplyLayout().setImageSwitchBadge(imageCount);

        // Replaces the hint set in initViews; an empty or null title falls back to the generic
        // text.
        replyLayout.getReplyLayout().setContentTextHint(MiscUtils.isEmpty(title) ? "回复评论" : title);
    }

    private void initViews() {
        replyLayout = (ReplyTopicLayout) findViewById(R.id.reply);
        replyLayout.getReplyLayout().setContentTextHint("回复楼主");
        replyLayout.getReplyLayout().setOnSendClickListener(new ReplyTopicSendClickListener(this));
        replyLayout.getReplyLayout().showLocation();

        findViewById(R.id.click_finish).setOnClickListener(new ReplyTopicCloseClickListener(this));
    }

    /**
     * Needs at least two characters after trimming: "  a " gives 1 and fails, "ab" passes. Null or
     * empty fails before trim runs.
     */
    public static boolean isContentValid(String content) {
        return !MiscUtils.isEmpty(content) && content.trim().length() >= 2;
    }

    final void doSend() {
        if (!isContentValid(replyLayout.getReplyLayout().getContentText())) {
            DialogHelper.showToast("内容太少了");
            return;
        }

        // Writes the current text, comment id and location into the draft before its id goes to
        // the publishing runnable.
        saveDraft(true);

        submitReply(draftData.getDraftEntity().getId());
    }

    /**
     * Called when publishing ends; nothing to dismiss, the screen closes as soon as the reply is
     * handed to the publishing task.
     */
    final void dismissProgress() {
    }

    /**
     * Turns saving back on for the next onDestroy, after submitReply turned it off.
     */
    final void markDraftSavable() {
        shouldSaveDraft = true;
    }

    /**
     * The post runs through ActivityTracker.execute while this screen finishes at once. Saving is
     * disabled so onDestroy does not store the draft a second time.
     */
    private void submitReply(long draftId) {
        ActivityTracker.execute(new ReplyTopicPostRunnable(this, draftId));
        shouldSaveDraft = false;
        finish();
    }

    private void loadOrCreateDraft() {
        draftData = DraftDb.getInstance().loadSendReplyTopicDraft(topicId, 2);
        if (draftData == null) {
            draftData = DraftDb.getInstance().loadSendReplyTopicDraft(topicId, 2);
        }
        if (draftData == null) {
            // New drafts start with this topic, comment id -1, type 2 and the current time. They
            // are not persisted until saveDraft runs.
            draftData = new DraftData();
            DraftEntity draftEntity = new DraftEntity();
            draftEntity.setTopicId(topicId);
            draftEntity.setCommentId(-1);
            draftEntity.setType(2);
            draftEntity.setCreateTime(System.currentTimeMillis());
            draftData.setDraftEntity(draftEntity);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The publishing mark is cleared before the draft is saved, so a later open of the same
        // draft is no longer refused.
        if (publishingMarked && draftData != null && draftData.getDraftEntity() != null) {
            DraftApi.clearPublishing(draftData.getDraftEntity().getId());
        }
        if (shouldSaveDraft) {
            saveDraft(false);
        }
        if (sendPhotoReceiver != null) {
            ActivityTracker.getContext().unregisterReceiver(sendPhotoReceiver);
        }
    }

    /**
     * Returns true only when something was kept. Text, vote or ride-help extra data, or any image
     * keeps the draft and stores it through DraftApi. Otherwise a persisted draft is deleted, and
     * when its type is 2 an ACTION_DRAFT_DELETED broadcast is sent.
     */
    private boolean saveDraft(boolean send) {
        boolean succeed = false;
        if (draftData != null) {
            DraftEntity draftEntity = draftData.getDraftEntity();
            String content = replyLayout.getReplyLayout().getContentText();
            boolean hasText = MiscUtils.isNotEmpty(content);
            //判断投票或约车数据是否存在
            hasText |= TopicFlags.isVotePublishType(draftData.getDraftEntity().getPublishTopicType()) && !MiscUtils.isEmpty(draftData.getDraftEntity().getExtraData());
            hasText |= TopicFlags.isRideHelpPublishType(draftData.getDraftEntity().getPublishTopicType()) && !MiscUtils.isEmpty(draftData.getDraftEntity().getExtraData());
            boolean hasImage = replyLayout.getImageUploadLayout().getImageUploadDataList().size() != 0;
            if (hasText | hasImage) {
                draftEntity.setContent(content);
                draftEntity.setCommentId(commentId);
                draftEntity.setLocation(replyLayout.getReplyLayout().getLocation());
                // Only a send forces the type to 2; a plain save on close keeps the existing type.
                if (send) {
                    draftEntity.setType(2);
                }
                DraftApi.saveDraft(draftData, replyLayout.getImageUploadLayout());
                succeed = true;
            } else {
                if (Db.isPersisted(draftEntity)) {
                    DraftDb.getInstance().deleteDraftData(draftEntity.getId());
                    if (draftEntity.getType() == 2) {
                        Intent intent = new Intent("cn.callalin.android.saturn.ACTION_DRAFT_DELETED");
                        ActivityTracker.getContext().sendBroadcast(intent);
                    }
                }

            }
        }
        return succeed;
    }

    private void initParams() {
        Intent intent = getIntent();
        if (intent == null) {
            DialogHelper.showToast("参数不能为空");
            finish();
            return;
        }
        topicId = intent.getLongExtra("__topic_id__", -1);
        // -1 is the getLongExtra default here, so a missing topic id toasts and finishes.
        if (topicId == -1) {
            DialogHelper.showToast("TopicId不能为空");
            finish();
            return;
        }
        commentId = intent.getLongExtra("__comment_id__", -1);
        title = intent.getStringExtra("__title__");
    }

    @Override
    public String getStatName() {
        return "回复主题";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Picker results are passed to the reply layout, which parses them itself.
        replyLayout.parseResult(data, requestCode, resultCode);
    }

}
