/*
 * Adapts the night comment theme to the ad-flow item style. It differs from the day version in two
 * ways: the cover is shown, and the spread text uses the link color instead of the floor color.
 */
package cn.callalin.android.comment.config;

import cn.callalin.android.sdk.advert.ad.AdItemFlowUIConfig;

public class NightAdFlowConfig implements AdItemFlowUIConfig {

    private final UIConfig uiConfig = new NightUIConfig();

    @Override
    public int getBackgroundColor() {
        return uiConfig.getBackgroundColor();
    }

    @Override
    public boolean showCover() {
        return true;
    }

    @Override
    public int getTitleTextColor() {
        return uiConfig.getNickNameTextColor();
    }

    @Override
    public int getContentTextColor() {
        return uiConfig.getContentTextColor();
    }

    @Override
    public int getSpreadTextColor() {
        return uiConfig.getLinkTextColor();
    }

    @Override
    public int getDividerColor() {
        return uiConfig.getDividerColor();
    }

}
