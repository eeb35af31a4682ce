package cn.callalin.android.comment.api;

/**
 * 点评接口 of the car-news (头条) service, for CommentConfig.App.TOU_TIAO.
 */
public class TouTiaoCommentApi extends CommentApi {
    public static final String DEFAULT_HOST = "https://toutiao-comment.api.example";

    public TouTiaoCommentApi(String placeToken) {
        super(placeToken);
    }

    @Override
    protected String getDefaultApiHost() {
        return DEFAULT_HOST;
    }

    @Override
    protected String getSignKey() {
        return "YOUR_TOUTIAO_COMMENT_SIGN_KEY";
    }
}
