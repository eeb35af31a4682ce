package cn.callalin.android.qichetoutiao.lib.entity;

import cn.callalin.android.qichetoutiao.lib.api.data.RemoteArticleListEntity;

import java.util.List;

/**
 * A subject (专题) as TopicsInfoApi gives it: its name, banner and description, and its topics,
 * each a named group of articles.
 */
public class AllTopicsEntity {
    public String subjectName;
    public String subjectBannerUrl;
    public String subjectDescription;
    public List<Topic> topics;

    public static class Topic {
        public String topicName;
        public List<RemoteArticleListEntity> itemList;
    }
}
