package cn.callalin.android.mars.student.manager.store;

import cn.callalin.android.core.db.Db;
import cn.callalin.android.core.db.Query;
import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.mars.student.api.po.CommentItemData;
import cn.callalin.android.mars.student.manager.entity.CommentPraiseEntity;
import cn.callalin.android.mars.student.manager.eo.CommentSendStatus;
import cn.callalin.android.mars.student.manager.to.CommentSendPost;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地保存的点评数据：还没发出（发送中或发送失败）的点评，和点过的赞
 */
public class CommentStore {
    private static CommentStore instance;
    private final Db db;

    private CommentStore() {
        db = new Db("mars_student_comment.db", 1);
    }

    public static synchronized CommentStore getInstance() {
        if (instance == null) {
            instance = new CommentStore();
        }
        return instance;
    }

    // ---- 点赞 ----

    /**
     * 记下一次点赞；同一用户对同一条点评只留一条，点赞数取新的
     */
    public synchronized void addPraise(CommentPraiseEntity praise) {
        CommentPraiseEntity old = getPraise(praise.userId, praise.commentId, praise.placeToken);
        if (old != null) {
            praise.setId(old.getId());
        }
        db.save(praise);
    }

    public void savePraise(CommentPraiseEntity praise) {
        addPraise(praise);
    }

    /**
     * 该用户对该点评的点赞记录，没点过时为 null
     */
    public CommentPraiseEntity getPraise(String userId, long commentId, String placeToken) {
        return db.queryFirst(CommentPraiseEntity.class, new Query("select * from t_comment_praise"
                + " where user_id=? and comment_id=? and place_token=?")
                .addArg(String.valueOf(userId)).addArg(String.valueOf(commentId)).addArg(String.valueOf(placeToken)));
    }

    // ---- 待发送的点评 ----

    /**
     * 存下一条要发送的点评，状态为发送中；返回本地记录的 id
     */
    public long saveComment(CommentSendPost post) {
        post.setSendStatus(CommentSendStatus.SENDING.ordinal());
        post.setCreateTime(System.currentTimeMillis());
        return db.insert(post);
    }

    public CommentSendPost getSendPost(long id) {
        return db.loadById(CommentSendPost.class, id);
    }

    public void delete(long id) {
        db.delete(CommentSendPost.class, id);
    }

    public void deleteLocalComment(long id) {
        delete(id);
    }

    public void updateStatus(long id, int sendStatus, String errorMessage) {
        CommentSendPost post = getSendPost(id);
        if (post != null) {
            post.setSendStatus(sendStatus);
            post.setErrorMessage(errorMessage);
            db.update(post);
        }
    }

    public void updateSendStatus(long id, int sendStatus, String errorMessage) {
        updateStatus(id, sendStatus, errorMessage);
    }

    /**
     * 发给这个地方这个话题的、还没发出的点评，新的在前
     */
    public List<CommentItemData> getPendingComments(String placeToken, long topicId) {
        return toItems(db.queryList(CommentSendPost.class, new Query("select * from t_comment_send_post"
                + " where place_token=? and topic=? order by create_time desc")
                .addArg(String.valueOf(placeToken)).addArg(String.valueOf(topicId))));
    }

    /**
     * 同上，另外包括发给这个话题下属地方（如驾校的训练场）的点评
     */
    public List<CommentItemData> getPendingTopicComments(String placeToken, long topicId) {
        return toItems(db.queryList(CommentSendPost.class, new Query("select * from t_comment_send_post"
                + " where (place_token=? and topic=?) or parent_topic=? order by create_time desc")
                .addArg(String.valueOf(placeToken)).addArg(String.valueOf(topicId)).addArg(String.valueOf(topicId))));
    }

    private static List<CommentItemData> toItems(List<CommentSendPost> posts) {
        List<CommentItemData> items = new ArrayList<CommentItemData>();
        for (CommentSendPost post : posts) {
            CommentItemData item = new CommentItemData();
            item.entityId = post.getId();
            item.topic = String.valueOf(post.getTopic());
            item.nickname = "我";
            item.content = post.getContent();
            item.avgScore = post.getAvgScore();
            item.createTime = post.getCreateTime();
            item.registerPrice = post.getRegisterPrice();
            item.extraPrice = post.getExtraPrice();
            item.sendStatus = post.getSendStatus();
            if (MiscUtils.isNotEmpty(post.getImages())) {
                for (String path : JSON.parseArray(post.getImages(), String.class)) {
                    item.images.add(path.startsWith("/") ? "file://" + path : path);
                }
            }
            items.add(item);
        }
        return items;
    }
}
