/*
 * Holds the settings for one comment view as a chainable builder, where each setter returns the
 * same instance. The defaults are a day theme from UIConfig.createDefault, the like control
 * ("zan") hidden, pull-to-refresh off and a first floor id of -1. The getters let the view read
 * back exactly what was set, with no checking or copying, so the last call to any setter wins.
 */
package cn.callalin.android.comment.config;

import android.widget.AbsListView;

import cn.callalin.android.comment.view.CommentLayout;

import java.io.Serializable;

public class CommentOptions implements Serializable {

    private String topic;
    private String placeToken;
    /**
     * Starts as a DayUIConfig; setUIConfig, setDayMode and setNightMode all overwrite this one
     * field, so only the last of them takes effect.
     */
    private UIConfig uiConfig = UIConfig.createDefault();
    private boolean showZan = false;
    private AbsListView.OnScrollListener onScrollListener;
    private boolean enablePullToRefresh = false;
    private CommentLayout.HeaderProvider headerProvider;
    /**
     * Stays -1 unless setFirstFloorId is called.
     */
    private long firstFloorId = -1;

    public CommentOptions setPlaceToken(String placeToken) {
        this.placeToken = placeToken;
        return this;
    }

    public AbsListView.OnScrollListener getOnScrollListener() {
        return onScrollListener;
    }

    public CommentOptions setOnScrollListener(AbsListView.OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
        return this;
    }

    public CommentOptions setTopic(String topic) {
        this.topic = topic;
        return this;
    }

    public CommentOptions setShowZan(boolean showZan) {
        this.showZan = showZan;
        return this;
    }

    public boolean isEnablePullToRefresh() {
        return enablePullToRefresh;
    }

    public CommentOptions setEnablePullToRefresh(boolean enablePullToRefresh) {
        this.enablePullToRefresh = enablePullToRefresh;
        return this;
    }

    public CommentLayout.HeaderProvider getHeaderProvider() {
        return headerProvider;
    }

    public CommentOptions setHeaderProvider(CommentLayout.HeaderProvider headerProvider) {
        this.headerProvider = headerProvider;
        return this;
    }

    public long getFirstFloorId() {
        return firstFloorId;
    }

    public CommentOptions setFirstFloorId(long firstFloorId) {
        this.firstFloorId = firstFloorId;
        return this;
    }

    public UIConfig getUIConfig() {
        return uiConfig;
    }

    public CommentOptions setUIConfig(UIConfig uiConfig) {
        this.uiConfig = uiConfig;
        return this;
    }

    /**
     * Replaces any config given earlier, including a custom one from setUIConfig, with a new
     * DayUIConfig instance.
     */
    public CommentOptions setDayMode() {
        this.uiConfig = new DayUIConfig();
        return this;
    }

    /**
     * Same as setDayMode but installs a fresh NightUIConfig; a later setUIConfig or setDayMode
     * call replaces it again.
     */
    public CommentOptions setNightMode() {
        this.uiConfig = new NightUIConfig();
        return this;
    }

    public boolean isShowZan() {
        return showZan;
    }

    public String getTopic() {
        return topic;
    }

    public String getPlaceToken() {
        return placeToken;
    }

}
