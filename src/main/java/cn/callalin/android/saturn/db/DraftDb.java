package cn.callalin.android.saturn.db;

import android.content.ContentValues;

import cn.callalin.android.core.db.Db;
import cn.callalin.android.core.db.DbQuery;
import cn.callalin.android.saturn.db.data.DraftData;
import cn.callalin.android.saturn.db.entity.DraftEntity;
import cn.callalin.android.saturn.db.entity.DraftImageEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Topic and reply drafts with their images. A club's topic draft and the home page's topic draft
 * (type 1) are kept while being written; a sent draft (type 2) stays until it is published or
 * deleted from the draft box.
 */
public class DraftDb {
    private static DraftDb instance;

    private DraftDb() {
    }

    public static synchronized DraftDb getInstance() {
        if (instance == null) {
            instance = new DraftDb();
        }
        return instance;
    }

    private Db db() {
        return SaturnDatabase.get();
    }

    public DraftEntity loadDataByDraftId(long draftId) {
        return db().loadById(DraftEntity.class, draftId);
    }

    /**
     * The draft with its images, null when there is no such draft.
     */
    public DraftData loadDraftData(long draftId) {
        DraftEntity entity = loadDataByDraftId(draftId);
        return entity == null ? null : toDraftData(entity);
    }

    public List<DraftImageEntity> getImageList(Long draftId) {
        if (draftId == null) {
            return new ArrayList<DraftImageEntity>();
        }
        return db().queryList(DraftImageEntity.class, DbQuery.create(
                "select * from t_draft_image where draft_id=? order by display_order", String.valueOf(draftId)));
    }

    /**
     * The club's topic draft being written, or a new (unsaved) one for the club and topic type.
     */
    public DraftData loadOrEnsureDataByClubId(long clubId, String clubName, int topicType) {
        DraftEntity entity = db().queryFirst(DraftEntity.class, DbQuery.create(
                "select * from t_draft where type=1 and topic_id<=0 and from_home=0 and club_id=? order by _id desc",
                String.valueOf(clubId)));
        if (entity == null) {
            entity = newTopicDraft(topicType);
            entity.setClubId(clubId);
            entity.setClubName(clubName);
        }
        return toDraftData(entity);
    }

    /**
     * The topic draft being written from the home page (its club is chosen in the draft), or a new
     * one.
     */
    public DraftData loadOrEnsureHomeTopicDraft(int topicType) {
        DraftEntity entity = db().queryFirst(DraftEntity.class, DbQuery.create(
                "select * from t_draft where type=1 and topic_id<=0 and from_home=1 order by _id desc"));
        if (entity == null) {
            entity = newTopicDraft(topicType);
            entity.setFromHome(true);
        }
        return toDraftData(entity);
    }

    private static DraftEntity newTopicDraft(int topicType) {
        DraftEntity entity = new DraftEntity();
        entity.setType(1);
        entity.setCommentId(-1);
        entity.setPublishTopicType(topicType);
        entity.setCreateTime(System.currentTimeMillis());
        return entity;
    }

    /**
     * The reply draft of the topic with the given type, null when there is none.
     */
    public DraftData loadSendReplyTopicDraft(long topicId, int type) {
        DraftEntity entity = db().queryFirst(DraftEntity.class, DbQuery.create(
                "select * from t_draft where topic_id=? and type=? order by _id desc",
                String.valueOf(topicId), String.valueOf(type)));
        return entity == null ? null : toDraftData(entity);
    }

    /**
     * Every sent draft (type 2), newest first.
     */
    public List<DraftEntity> loadAllDraft() {
        return db().queryList(DraftEntity.class,
                DbQuery.create("select * from t_draft where type=2 order by create_time desc"));
    }

    /**
     * The sent topic drafts of a club, newest first.
     */
    public List<DraftEntity> loadAllTopicDraft(long clubId) {
        return db().queryList(DraftEntity.class, DbQuery.create(
                "select * from t_draft where type=2 and topic_id<=0 and club_id=? order by create_time desc",
                String.valueOf(clubId)));
    }

    /**
     * Every sent draft with its images, newest first.
     */
    public List<DraftData> loadAllDraftData() {
        List<DraftData> list = new ArrayList<DraftData>();
        for (DraftEntity entity : loadAllDraft()) {
            list.add(toDraftData(entity));
        }
        return list;
    }

    /**
     * Saves the draft and replaces its images with the draft's image list.
     */
    public synchronized void saveDraftData(DraftData draftData) {
        Db db = db();
        db.getDatabase().beginTransaction();
        try {
            db.save(draftData.getDraftEntity());
            long draftId = draftData.getDraftEntity().getId();
            db.delete(DraftImageEntity.class, "draft_id=?", new String[]{String.valueOf(draftId)});
            if (draftData.getImageList() != null) {
                int order = 0;
                for (DraftImageEntity image : draftData.getImageList()) {
                    image.setId(null);
                    image.setDraftId(draftId);
                    image.setDisplayOrder(order++);
                    db.insert(image);
                }
            }
            db.getDatabase().setTransactionSuccessful();
        } finally {
            db.getDatabase().endTransaction();
        }
    }

    public void updateDraft(DraftEntity entity) {
        db().save(entity);
    }

    public synchronized void deleteDraftData(Long draftId) {
        if (draftId == null) {
            return;
        }
        db().delete(DraftImageEntity.class, "draft_id=?", new String[]{String.valueOf(draftId)});
        db().delete(DraftEntity.class, draftId);
    }

    /**
     * Sets how many times the draft failed to publish.
     */
    public void updateDraftFail(Long draftId, int failCount) {
        if (draftId == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("fail_count", failCount);
        db().updateById(DraftEntity.class, values, draftId);
    }

    /**
     * How many failed drafts the user has not seen yet.
     */
    public int querySessionUnreadCount() {
        return db().queryList(DraftEntity.class, DbQuery.create(
                "select * from t_draft where type=2 and status=2 and session_read=0")).size();
    }

    /**
     * Marks every failed draft as not seen yet.
     */
    public void setSessionUnread() {
        ContentValues values = new ContentValues();
        values.put("session_read", 0);
        db().update(DraftEntity.class, values, "type=2 and status=2", null);
    }

    /**
     * Marks every draft as seen (the draft box was opened).
     */
    public void setSessionRead() {
        ContentValues values = new ContentValues();
        values.put("session_read", 1);
        db().update(DraftEntity.class, values, "type=2", null);
    }

    private DraftData toDraftData(DraftEntity entity) {
        DraftData data = new DraftData();
        data.setDraftEntity(entity);
        data.setImageList(getImageList(entity.getId()));
        return data;
    }
}
