/*
 * Stand-in for the maker's ad SDK (cn.callalin.android.sdk.advert), which can't be had: an ad service with no
 * ad server of its own. It shows the ads that the ad host (the API replacement's data) holds for an ad space,
 * and none when it holds none; it serves no ads itself.
 */
package cn.callalin.android.sdk.advert.ad;

/**
 * The colours of an ad shown in a list (style FLOW), and whether its cover image shows.
 */
public interface AdItemFlowUIConfig {
    int getBackgroundColor();

    boolean showCover();

    int getTitleTextColor();

    int getContentTextColor();

    int getSpreadTextColor();

    int getDividerColor();
}
