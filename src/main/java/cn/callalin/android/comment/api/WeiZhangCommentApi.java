package cn.callalin.android.comment.api;

/**
 * 点评接口 of the traffic-violation (违章) service, for CommentConfig.App.WEI_ZHANG.
 */
public class WeiZhangCommentApi extends CommentApi {
    private static final String DEFAULT_HOST = "https://weizhang-comment.api.example";

    public WeiZhangCommentApi(String placeToken) {
        super(placeToken);
    }

    @Override
    protected String getDefaultApiHost() {
        return DEFAULT_HOST;
    }

    @Override
    protected String getSignKey() {
        return "YOUR_WEIZHANG_COMMENT_SIGN_KEY";
    }
}
