/*
 * Stand-in for the maker's ad SDK (cn.callalin.android.sdk.advert), which can't be had: an ad service with no
 * ad server of its own. It shows the ads that the ad host (the API replacement's data) holds for an ad space,
 * and none when it holds none; it serves no ads itself.
 */
package cn.callalin.android.sdk.advert.ad;

import cn.callalin.android.sdk.advert.bean.AdItem;

import java.util.List;

/**
 * How an ad view loads and shows the ads of its ad space (adId). Made with the Builder.
 */
public class AdOptions {

    /**
     * How the ads show: a banner of pages, an item in a list, a start-up screen, a dialog.
     */
    public enum Style {
        BANNER, FLOW, STARTUP, DIALOG
    }

    /**
     * Decides whether an ad is left out (true).
     */
    public interface AdItemFilter {
        boolean doFilter(AdItem adItem);
    }

    public interface AdItemFilterProvider {
        List<AdItemFilter> getFilters();
    }

    /**
     * Takes over the click on the ad at a position.
     */
    public interface AdItemClickListener {
        void onAdItemClick(int position);
    }

    /**
     * Whether clicks and views are counted.
     */
    public static class TrackOptions {
        private boolean trackClick = true;
        private boolean trackView = true;

        public boolean isTrackClick() {
            return trackClick;
        }

        public void setTrackClick(boolean trackClick) {
            this.trackClick = trackClick;
        }

        public boolean isTrackView() {
            return trackView;
        }

        public void setTrackView(boolean trackView) {
            this.trackView = trackView;
        }
    }

    private int adId;
    private float aspectRatio;
    private Style style = Style.BANNER;
    private int startUpBottomImageResId;
    private int adItemScrollDurationMs;
    private int maxDataLoadingTimeMs;
    private int adDotNormalColor = 0x80FFFFFF;
    private int adDotSelectedColor = 0xFFFFFFFF;
    private int adDotSizeInDp = 6;
    private boolean adDotGone;
    private AdItemFlowUIConfig uiConfig;
    private int defaultImageId;
    private String clickUrl;
    private AdItemClickListener adItemClickListener;
    private boolean subAd;
    private TrackOptions trackOptions = new TrackOptions();

    public AdOptions() {
    }

    public int getAdId() {
        return adId;
    }

    /**
     * Width / height of the ad view (0: its own height).
     */
    public float getAspectRatio() {
        return aspectRatio;
    }

    public Style getStyle() {
        return style;
    }

    public int getStartUpBottomImageResId() {
        return startUpBottomImageResId;
    }

    public int getAdItemScrollDurationMs() {
        return adItemScrollDurationMs;
    }

    /**
     * How long the ads may take to load (ms, 0 without limit).
     */
    public int getMaxDataLoadingTimeMs() {
        return maxDataLoadingTimeMs;
    }

    public int getAdDotNormalColor() {
        return adDotNormalColor;
    }

    public int getAdDotSelectedColor() {
        return adDotSelectedColor;
    }

    public int getAdDotSizeInDp() {
        return adDotSizeInDp;
    }

    public boolean isAdDotGone() {
        return adDotGone;
    }

    public AdItemFlowUIConfig getUIConfig() {
        return uiConfig;
    }

    /**
     * The image shown before the ads (0 for none).
     */
    public int getDefaultImageId() {
        return defaultImageId;
    }

    /**
     * The address a click goes to instead of the ad's own (null for the ad's).
     */
    public String getClickUrl() {
        return clickUrl;
    }

    /**
     * The click address with the clicked ad's id added.
     */
    public String appendClickId(long clickId) {
        if (clickUrl == null) {
            return null;
        }
        return clickUrl + (clickUrl.contains("?") ? "&" : "?") + "clickId=" + clickId;
    }

    public AdItemClickListener getAdItemClickListener() {
        return adItemClickListener;
    }

    public boolean isSubAd() {
        return subAd;
    }

    public TrackOptions getTrackOptions() {
        return trackOptions;
    }

    /**
     * Copies these options into target (the track options as a copy of their own).
     */
    public void copy(AdOptions target) {
        target.adId = adId;
        target.aspectRatio = aspectRatio;
        target.style = style;
        target.startUpBottomImageResId = startUpBottomImageResId;
        target.adItemScrollDurationMs = adItemScrollDurationMs;
        target.maxDataLoadingTimeMs = maxDataLoadingTimeMs;
        target.adDotNormalColor = adDotNormalColor;
        target.adDotSelectedColor = adDotSelectedColor;
        target.adDotSizeInDp = adDotSizeInDp;
        target.adDotGone = adDotGone;
        target.uiConfig = uiConfig;
        target.defaultImageId = defaultImageId;
        target.clickUrl = clickUrl;
        target.adItemClickListener = adItemClickListener;
        target.subAd = subAd;
        target.trackOptions = new TrackOptions();
        target.trackOptions.setTrackClick(trackOptions.isTrackClick());
        target.trackOptions.setTrackView(trackOptions.isTrackView());
    }

    public static class Builder {
        private final AdOptions options = new AdOptions();

        public Builder(int adId) {
            options.adId = adId;
        }

        public Builder setAspectRatio(float aspectRatio) {
            options.aspectRatio = aspectRatio;
            return this;
        }

        public Builder setStyle(Style style) {
            options.style = style;
            return this;
        }

        public Builder setStartUpBottomImageResId(int resId) {
            options.startUpBottomImageResId = resId;
            return this;
        }

        public Builder setAdItemScrollDurationMs(int ms) {
            options.adItemScrollDurationMs = ms;
            return this;
        }

        public Builder setMaxDataLoadingTimeMs(int ms) {
            options.maxDataLoadingTimeMs = ms;
            return this;
        }

        public Builder setAdDotNormalColor(int color) {
            options.adDotNormalColor = color;
            return this;
        }

        public Builder setAdDotSelectedColor(int color) {
            options.adDotSelectedColor = color;
            return this;
        }

        public Builder setAdDotSizeInDp(int dp) {
            options.adDotSizeInDp = dp;
            return this;
        }

        public Builder setAdDotGone() {
            options.adDotGone = true;
            return this;
        }

        public Builder setUIConfig(AdItemFlowUIConfig uiConfig) {
            options.uiConfig = uiConfig;
            return this;
        }

        public AdOptions build() {
            AdOptions built = new AdOptions();
            options.copy(built);
            return built;
        }
    }
}
