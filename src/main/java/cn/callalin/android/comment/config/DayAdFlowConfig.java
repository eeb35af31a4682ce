/*
 * Adapts the day comment theme to the ad-flow item style so ads match day comments. The title
 * takes the nickname color, the spread text takes the floor color, and the cover is hidden.
 */
package cn.callalin.android.comment.config;

import cn.callalin.android.sdk.advert.ad.AdItemFlowUIConfig;

public class DayAdFlowConfig implements AdItemFlowUIConfig {

    /**
     * A private day theme used only to borrow its colors; it does not follow any config set on
     * CommentOptions.
     */
    private final UIConfig uiConfig = new DayUIConfig();

    @Override
    public int getBackgroundColor() {
        return uiConfig.getBackgroundColor();
    }

    @Override
    public boolean showCover() {
        return false;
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
        return uiConfig.getFloorTextColor();
    }

    @Override
    public int getDividerColor() {
        return uiConfig.getDividerColor();
    }

}
