package cn.callalin.android.qichetoutiao.lib.api.data;

/**
 * One article of a list as the news APIs send it: its id, its summary (content) and what opening
 * it does (action). AbstractArticleListApi.convert turns it into an ArticleListEntity.
 */
public class RemoteArticleListEntity {
    public Long articleId;
    public Long categoryId;
    public Long updateTime;
    public NewsSummary content;
    public Action action;

    public static class Action {
        /** the article type as text: 1 news, 3 topic, 4 pictures, 5 video, 64 card */
        public String type;
        public Integer labelType;
        /** the type's own data: the card JSON, the picture count, the PK vote JSON */
        public String data;
    }
}
