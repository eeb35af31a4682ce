/*
 * Holds per-page comment settings keyed by a placeToken and topic: display flags, animation
 * resource ids, a status bar color and the success toast text, plus the App value that
 * getCommentApi uses to choose which CommentApi class to build. Debug and release domains are kept
 * apart from instances, in a static map keyed by placeToken. Every config sharing a token
 * therefore sees the same domains, and the instance getters look up whatever placeToken the config
 * holds at call time.
 */
package cn.callalin.android.comment.common;

import cn.callalin.android.comment.api.CommentApi;
import cn.callalin.android.comment.api.TouTiaoCommentApi;
import cn.callalin.android.comment.api.WeiZhangCommentApi;
import cn.callalin.android.core.utils.MiscUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Desc：根据topic与placeToken构造的用于标识页面的对象
 *
 */
public class CommentConfig {

    /**
     * 展示动画
     */
    private int openEnterAnimationResId = -1;
    /**
     * Like the open-enter id above, each of these ids stays -1 until its setter is called.
     */
    private int openExitAnimationResId = -1;
    private int closeEnterAnimationResId = -1;
    private int closeExitAnimationResId = -1;

    private String placeToken;
    private String topic;

    private boolean showZan = true;
    private boolean showJingIcon;
    private boolean showFloor;
    private int replyActivityStatusBarColor = 0;

    /**
     * The App value picks the API class in getCommentApi; OTHERS is the default for configs built
     * from a placeToken and topic.
     */
    private App app = App.OTHERS;
    /**
     * Sets only the App; placeToken and topic stay null until their setters are called, and
     * getCommentApi passes placeToken as it stands.
     */
    public CommentConfig(App app) {
        this.app = app;
    }

    private String publishSuccessToastString = "点评成功！";

    /**
     * Builds a new API object on every call and passes it the current placeToken; TOU_TIAO and
     * WEI_ZHANG get their own subclasses, OTHERS the base CommentApi.
     */
    CommentApi getCommentApi() {
        CommentApi commentApi;

        if (app == App.OTHERS) {
            commentApi = new CommentApi(placeToken);
        } else if (app == App.TOU_TIAO) {
            commentApi = new TouTiaoCommentApi(placeToken);
        } else if (app == App.WEI_ZHANG) {
            commentApi = new WeiZhangCommentApi(placeToken);
        } else {
            // Reached only when app is null, since all three enum constants are handled above;
            // after setApp(null) this method throws.
            throw new IllegalArgumentException();
        }
        return commentApi;
    }

    /**
     * 域名管理
     */
    private static Map<String, DomainHolder> domainHolderMap = new HashMap<String, DomainHolder>();

    /**
     * Leaves app at OTHERS, so getCommentApi builds a plain CommentApi.
     */
    public CommentConfig(String placeToken, String topic) {
        this.placeToken = placeToken;
        this.topic = topic;
    }

    /**
     * Looks up the static map with the current placeToken, so it returns null until setDomain has
     * run for that token.
     */
    public String getReleaseDomain() {
        return getReleaseDomain(this.placeToken);
    }

    public String getDebugDomain() {
        return getDebugDomain(this.placeToken);
    }

    public void setDomain(String debugDomain, String releaseDomain) {
        if (MiscUtils.isEmpty(debugDomain)
                || debugDomain.endsWith("/")
                || !debugDomain.toLowerCase().startsWith("http")) {
            throw new IllegalArgumentException("域名必须http开头，不能以/结尾");
        }
        // Keyed by placeToken in the static map, so a second call for the same token replaces the
        // earlier pair for every config using that token.
        domainHolderMap.put(this.placeToken, new DomainHolder(debugDomain, releaseDomain));
    }

    public int getReplyActivityStatusBarColor() {
        return replyActivityStatusBarColor;
    }

    public void setReplyActivityStatusBarColor(int replyActivityStatusBarColor) {
        this.replyActivityStatusBarColor = replyActivityStatusBarColor;
    }

    public String getPublishSuccessToastString() {
        return publishSuccessToastString;
    }

    public void setPublishSuccessToastString(String publishSuccessToastString) {
        this.publishSuccessToastString = publishSuccessToastString;
    }

    public boolean isShowZan() {
        return showZan;
    }

    public boolean isShowJingIcon() {
        return showJingIcon;
    }

    public void setShowJingIcon(boolean showJingIcon) {
        this.showJingIcon = showJingIcon;
    }

    public boolean isShowFloor() {
        return showFloor;
    }

    public void setShowFloor(boolean showFloor) {
        this.showFloor = showFloor;
    }

    public enum App {
        TOU_TIAO,
        WEI_ZHANG,
        OTHERS,
    }

    public App getApp() {
        return app;
    }

    public void setApp(App app) {
        this.app = app;
    }

    public void setShowZan(boolean showZan) {
        this.showZan = showZan;
    }

    public String getPlaceToken() {
        return placeToken;
    }

    public void setPlaceToken(String placeToken) {
        this.placeToken = placeToken;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    /**
     * Pairs the two domain strings stored for one placeToken.
     */
    private class DomainHolder {
        private String debugDomain;
        private String releaseDomain;

        public String getDebugDomain() {
            return debugDomain;
        }

        public void setDebugDomain(String debugDomain) {
            this.debugDomain = debugDomain;
        }

        public String getReleaseDomain() {
            return releaseDomain;
        }

        public void setReleaseDomain(String releaseDomain) {
            this.releaseDomain = releaseDomain;
        }

        public DomainHolder(String debugDomain, String releaseDomain) {
            this.debugDomain = debugDomain;
            this.releaseDomain = releaseDomain;
        }
    }

    /**
     * Static lookup that works without an instance; a token with no stored entry yields null.
     */
    public static String getReleaseDomain(String placeToken) {
        DomainHolder holder = domainHolderMap.get(placeToken);

        return holder == null ? null : holder.getReleaseDomain();
    }

    public static String getDebugDomain(String placeToken) {
        DomainHolder holder = domainHolderMap.get(placeToken);

        return holder == null ? null : holder.getDebugDomain();
    }

    public int getOpenEnterAnimationResId() {
        return openEnterAnimationResId;
    }

    public void setOpenEnterAnimationResId(int openEnterAnimationResId) {
        this.openEnterAnimationResId = openEnterAnimationResId;
    }

    public int getOpenExitAnimationResId() {
        return openExitAnimationResId;
    }

    public void setOpenExitAnimationResId(int openExitAnimationResId) {
        this.openExitAnimationResId = openExitAnimationResId;
    }

    public int getCloseEnterAnimationResId() {
        return closeEnterAnimationResId;
    }

    public void setCloseEnterAnimationResId(int closeEnterAnimationResId) {
        this.closeEnterAnimationResId = closeEnterAnimationResId;
    }

    public int getCloseExitAnimationResId() {
        return closeExitAnimationResId;
    }

    public void setCloseExitAnimationResId(int closeExitAnimationResId) {
        this.closeExitAnimationResId = closeExitAnimationResId;
    }
}
