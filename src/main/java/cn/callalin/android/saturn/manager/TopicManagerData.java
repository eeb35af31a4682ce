package cn.callalin.android.saturn.manager;

import java.io.Serializable;

/**
 * What a club manager can change on a topic (top, essence, lock, tag), with the topic's id, club and
 * the operations allowed to the current user (a bit mask, see ManagerUtils). Travels in the
 * ACTION_TOPIC_CHANGED broadcasts.
 */
public interface TopicManagerData extends Serializable {

    long getTopicId();

    long getClubId();

    int getTopicOperation();

    boolean isZhiding();

    void setZhiding(boolean zhiding);

    boolean isJinghua();

    void setJinghua(boolean jinghua);

    boolean isLocked();

    void setLocked(boolean locked);

    long getTagId();

    void setTagId(long tagId);

    String getTagName();

    void setTagName(String tagName);
}
