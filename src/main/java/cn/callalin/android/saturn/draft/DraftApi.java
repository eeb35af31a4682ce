package cn.callalin.android.saturn.draft;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.support.v4.content.LocalBroadcastManager;

import cn.callalin.android.core.api.ImageUploadResult;
import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.core.http.ParamPair;
import cn.callalin.android.core.upload.ImageUploader;
import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.saturn.api.CommentApi;
import cn.callalin.android.saturn.api.TopicApi;
import cn.callalin.android.saturn.api.data.list.CommentListJsonData;
import cn.callalin.android.saturn.api.data.list.ImageListJsonData;
import cn.callalin.android.saturn.api.data.list.TopicListJsonData;
import cn.callalin.android.saturn.data.ImageData;
import cn.callalin.android.saturn.db.DraftDb;
import cn.callalin.android.saturn.db.data.DraftData;
import cn.callalin.android.saturn.db.entity.DraftEntity;
import cn.callalin.android.saturn.db.entity.DraftImageEntity;
import cn.callalin.android.saturn.helper.ExceptionReporter;
import cn.callalin.android.saturn.ui.ImageUploadLayout;

import com.alibaba.fastjson.JSON;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Drafts of topics and replies: saving them while they are written, and publishing them (the images
 * uploaded first). A draft that fails to publish is kept (failed, counted) for the draft box and a
 * later resend; a published one is deleted. Publishing is announced by broadcasts (local and
 * global): ACTION_START_PUBLISH, then ACTION_SEND_TOPIC_SUCCESS with the topic or
 * ACTION_SEND_REPLY_SUCCESS with the reply, or the matching _FAILURE with the error text.
 */
public class DraftApi {

    public static final String ACTION_START_PUBLISH = "cn.callalin.android.saturn.ACTION_START_PUBLISH";
    public static final String ACTION_SEND_TOPIC_SUCCESS = "cn.callalin.android.saturn.ACTION_SEND_TOPIC_SUCCESS";
    public static final String ACTION_SEND_TOPIC_FAILURE = "cn.callalin.android.saturn.ACTION_SEND_TOPIC_FAILURE";
    public static final String ACTION_SEND_REPLY_SUCCESS = "cn.callalin.android.saturn.ACTION_SEND_REPLY_SUCCESS";
    public static final String ACTION_SEND_REPLY_FAILURE = "cn.callalin.android.saturn.ACTION_SEND_REPLY_FAILURE";

    private static final Set<Long> publishing = Collections.synchronizedSet(new HashSet<Long>());
    private static final Set<Long> editing = Collections.synchronizedSet(new HashSet<Long>());
    private static final Set<Long> sending = Collections.synchronizedSet(new HashSet<Long>());
    private static final Set<Long> pending = Collections.synchronizedSet(new HashSet<Long>());
    private static boolean resendReceiverRegistered;

    /**
     * How a publish went: success, or the message of its failure.
     */
    public static class DraftResult {
        private final boolean success;
        private final String message;

        DraftResult(boolean success, String message) {
            this.success = success;
            this.message = message;
        }

        public boolean isSuccess() {
            return success;
        }

        public String getMessage() {
            return message;
        }
    }

    /**
     * Whether the reply draft is open in a reply screen (a second one may not open it).
     */
    public static boolean isPublishing(Long draftId) {
        return draftId != null && publishing.contains(draftId);
    }

    public static void markPublishing(Long draftId) {
        if (draftId != null) {
            publishing.add(draftId);
        }
    }

    public static void clearPublishing(Long draftId) {
        if (draftId != null) {
            publishing.remove(draftId);
        }
    }

    /**
     * Marks a topic draft as open in the publish screen; lists don't show it meanwhile.
     */
    public static void markEditing(Long draftId) {
        if (draftId != null) {
            editing.add(draftId);
        }
    }

    public static void unmarkEditing(Long draftId) {
        if (draftId != null) {
            editing.remove(draftId);
        }
    }

    public static boolean isSending(Long draftId) {
        return draftId != null && sending.contains(draftId);
    }

    public static boolean isPending(Long draftId) {
        return draftId != null && pending.contains(draftId);
    }

    /**
     * Whether a sent draft with this id is kept and not open in the publish screen.
     */
    public static boolean hasDraft(Long draftId) {
        if (draftId == null || editing.contains(draftId)) {
            return false;
        }
        DraftEntity entity = DraftDb.getInstance().loadDataByDraftId(draftId);
        return entity != null && entity.getType() == 2;
    }

    /**
     * Saves the draft with its images: those of the draft data and those of the upload layout.
     */
    public static void saveDraft(DraftData draftData, ImageUploadLayout imageUploadLayout) {
        List<DraftImageEntity> images = new ArrayList<DraftImageEntity>();
        Set<String> paths = new HashSet<String>();
        List<DraftImageEntity> all = new ArrayList<DraftImageEntity>();
        if (imageUploadLayout != null) {
            all.addAll(imageUploadLayout.getImageUploadDataList());
        }
        if (draftData.getImageList() != null) {
            all.addAll(draftData.getImageList());
        }
        for (DraftImageEntity image : all) {
            String key = MiscUtils.isNotEmpty(image.getImagePath()) ? image.getImagePath() : image.getImageUrl();
            if (key != null && paths.add(key)) {
                images.add(image);
            }
        }
        draftData.setImageList(images);
        DraftDb.getInstance().saveDraftData(draftData);
        registerResendReceiver();
    }

    /**
     * From the first draft kept on, kept drafts are sent again when the network comes back.
     */
    private static synchronized void registerResendReceiver() {
        if (!resendReceiverRegistered) {
            resendReceiverRegistered = true;
            ActivityTracker.getContext().registerReceiver(new DraftResendReceiver(),
                    new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    /**
     * Publishes the reply draft with this id.
     */
    public DraftResult publish(long draftId) {
        return publishDraft(draftId);
    }

    /**
     * Sends a kept draft again (e.g. when the network is back).
     */
    public DraftResult sendDraft(long draftId) {
        pending.add(draftId);
        return publishDraft(draftId);
    }

    /**
     * Publishes the draft: uploads its images, sends the topic or reply, then deletes the draft; on a
     * failure the draft is kept as failed.
     */
    public DraftResult publishDraft(long draftId) {
        pending.remove(draftId);
        DraftData draftData = DraftDb.getInstance().loadDraftData(draftId);
        if (draftData == null) {
            return new DraftResult(false, "草稿不存在");
        }
        DraftEntity entity = draftData.getDraftEntity();
        boolean reply = entity.getTopicId() > 0;
        sending.add(draftId);
        try {
            entity.setType(2);
            entity.setStatus(1);
            DraftDb.getInstance().updateDraft(entity);
            broadcast(new Intent(ACTION_START_PUBLISH).putExtra("__draft_id__", draftId));

            List<ParamPair> params = buildParams(entity, uploadImages(draftData));
            Intent intent;
            if (reply) {
                CommentListJsonData comment = new CommentApi().publishComment(params);
                intent = new Intent(ACTION_SEND_REPLY_SUCCESS);
                intent.putExtra("__topic_id__", entity.getTopicId());
                intent.putExtra("__comment_list_json_data__", comment);
            } else {
                TopicListJsonData topic = new TopicApi().publishTopic(params);
                intent = new Intent(ACTION_SEND_TOPIC_SUCCESS);
                intent.putExtra("__topic_list_json_data__", topic);
            }
            DraftDb.getInstance().deleteDraftData(draftId);
            broadcast(intent.putExtra("__draft_id__", draftId));
            return new DraftResult(true, null);
        } catch (Exception e) {
            e.printStackTrace();
            String message = ExceptionReporter.getMessage(e);
            if (MiscUtils.isEmpty(message)) {
                message = "网络不给力，已存入草稿箱";
            }
            entity.setStatus(2);
            entity.setFailCount(entity.getFailCount() + 1);
            entity.setErrorMessage(message);
            entity.setSessionRead(false);
            DraftDb.getInstance().updateDraft(entity);
            Intent intent = new Intent(reply ? ACTION_SEND_REPLY_FAILURE : ACTION_SEND_TOPIC_FAILURE);
            intent.putExtra("__draft_id__", draftId);
            intent.putExtra("__error_info__", (reply ? "回复发表失败：" : "话题发表失败：") + message);
            broadcast(intent);
            return new DraftResult(false, message);
        } finally {
            sending.remove(draftId);
        }
    }

    /**
     * Uploads the images not uploaded yet (their URLs are kept in the draft) and returns all of them.
     */
    private static List<ImageData> uploadImages(DraftData draftData) throws Exception {
        List<ImageData> images = new ArrayList<ImageData>();
        if (draftData.getImageList() == null) {
            return images;
        }
        ImageUploader uploader = null;
        for (DraftImageEntity image : draftData.getImageList()) {
            if (MiscUtils.isEmpty(image.getImageUrl()) && MiscUtils.isNotEmpty(image.getImagePath())) {
                if (uploader == null) {
                    uploader = new ImageUploader("YOUR_IMAGE_APP_KEY", "YOUR_IMAGE_APP_SECRET");
                }
                ImageUploadResult result = uploader.upload(new File(image.getImagePath()));
                image.setImageUrl(result.getUrl());
                DraftDb.getInstance().saveDraftData(draftData);
            }
            if (MiscUtils.isEmpty(image.getImageUrl())) {
                continue;
            }
            ImageListJsonData size = new ImageListJsonData();
            size.setUrl(image.getImageUrl());
            size.setWidth(image.getWidth());
            size.setHeight(image.getHeight());
            ImageData imageData = new ImageData();
            imageData.setList(size);
            imageData.setDetail(size);
            images.add(imageData);
        }
        return images;
    }

    private static List<ParamPair> buildParams(DraftEntity entity, List<ImageData> images) {
        List<ParamPair> params = new ArrayList<ParamPair>();
        if (entity.getTopicId() > 0) {
            params.add(new ParamPair("topicId", String.valueOf(entity.getTopicId())));
            if (entity.getCommentId() > 0) {
                params.add(new ParamPair("replyId", String.valueOf(entity.getCommentId())));
            }
        } else {
            params.add(new ParamPair("clubId", String.valueOf(entity.getClubId())));
            params.add(new ParamPair("clubName", entity.getClubName() == null ? "" : entity.getClubName()));
            params.add(new ParamPair("title", entity.getTitle() == null ? "" : entity.getTitle()));
            params.add(new ParamPair("type", String.valueOf(entity.getPublishTopicType())));
            if (entity.getTagId() > 0) {
                params.add(new ParamPair("tagId", String.valueOf(entity.getTagId())));
                params.add(new ParamPair("tagName", entity.getTagName() == null ? "" : entity.getTagName()));
            }
        }
        params.add(new ParamPair("content", entity.getContent() == null ? "" : entity.getContent()));
        params.add(new ParamPair("imageList", JSON.toJSONString(images)));
        if (MiscUtils.isNotEmpty(entity.getLocation())) {
            params.add(new ParamPair("location", entity.getLocation()));
            params.add(new ParamPair("cityCode", entity.getCityCode() == null ? "" : entity.getCityCode()));
            params.add(new ParamPair("latitude", String.valueOf(entity.getLatitude())));
            params.add(new ParamPair("longitude", String.valueOf(entity.getLongitude())));
        }
        if (MiscUtils.isNotEmpty(entity.getExtraData())) {
            params.add(new ParamPair("extraData", entity.getExtraData()));
        }
        return params;
    }

    private static void broadcast(Intent intent) {
        LocalBroadcastManager.getInstance(ActivityTracker.getContext()).sendBroadcast(intent);
        ActivityTracker.getContext().sendBroadcast(new Intent(intent));
    }
}
