/*
 * Holds a set of int color values and a night-mode flag as a plain mutable bean, with fields
 * grouped into text, panel, icon, progress and other colors. Nothing is computed here: each setter
 * stores its argument as given and each getter returns the stored value. Every field therefore
 * starts at 0, or false for the flag, until a caller assigns it. The flag and the colors are not
 * linked, so switching night mode alone leaves every color as it was.
 */
package com.zenranix.jiakao.android.data;

public class ColorScheme {
    // 夜间模式
    private boolean nightMode;
    /**
     * None of the color fields has an initializer, so each reads as 0 until its setter runs; a
     * scheme has to be filled in field by field before use.
     */
    private int defaultTextColor;
    private int selectedTextColor;
    private int disabledTextColor;
    private int titleTextColor;
    private int subtitleTextColor;
    private int hintTextColor;
    private int errorTextColor;
    private int successTextColor;
    private int linkTextColor;
    private int buttonTextColor;
    private int tabTextColor;
    /**
     * The tab text, selected and indicator colors are three separate values, so setting one never
     * changes the others.
     */
    private int tabSelectedColor;
    private int tabIndicatorColor;
    private int dividerColor;
    private int overlayColor;
    private int accentColor;
    private int warningColor;
    private int infoColor;
    private int badgeColor;
    private int chipColor;
    private int rippleColor;

    // 面板颜色
    private int panelColor;
    /**
     * Panel and card colors are independent of the text colors above; cardTextColor is not derived
     * from defaultTextColor.
     */
    private int panelBorderColor;
    private int cardColor;
    private int cardTextColor;

    // 图标颜色
    private int iconColor;
    /**
     * The selected icon color is stored apart from the plain icon color and must be set on its
     * own.
     */
    private int iconSelectedColor;

    // 进度条颜色
    private int progressColor;
    /**
     * The progress color and its track color are kept apart, so each needs its own setter call.
     */
    private int progressTrackColor;

    // 其他
    private int headerColor;
    private int footerColor;
    private int shadowColor;

    /**
     * Returns only the stored flag, false until setNightMode(true) is called; it says nothing
     * about which colors are currently held.
     */
    public boolean isNightMode() {
        return nightMode;
    }

    /**
     * Only records the flag and recolors nothing, so a caller switching modes must also set each
     * color it relies on.
     */
    public void setNightMode(boolean nightMode) {
        this.nightMode = nightMode;
    }

    public int getDefaultTextColor() {
        return defaultTextColor;
    }

    /**
     * Like every setter here, it does no range check and sends no notice of change, so code that
     * read the old value keeps it until it reads again.
     */
    public void setDefaultTextColor(int defaultTextColor) {
        this.defaultTextColor = defaultTextColor;
    }

    public int getSelectedTextColor() {
        return selectedTextColor;
    }

    public void setSelectedTextColor(int selectedTextColor) {
        this.selectedTextColor = selectedTextColor;
    }

    public int getDisabledTextColor() {
        return disabledTextColor;
    }

    public void setDisabledTextColor(int disabledTextColor) {
        this.disabledTextColor = disabledTextColor;
    }

    public int getTitleTextColor() {
        return titleTextColor;
    }

    public void setTitleTextColor(int titleTextColor) {
        this.titleTextColor = titleTextColor;
    }

    public int getSubtitleTextColor() {
        return subtitleTextColor;
    }

    public void setSubtitleTextColor(int subtitleTextColor) {
        this.subtitleTextColor = subtitleTextColor;
    }

    public int getHintTextColor() {
        return hintTextColor;
    }

    public void setHintTextColor(int hintTextColor) {
        this.hintTextColor = hintTextColor;
    }

    public int getErrorTextColor() {
        return errorTextColor;
    }

    public void setErrorTextColor(int errorTextColor) {
        this.errorTextColor = errorTextColor;
    }

    public int getSuccessTextColor() {
        return successTextColor;
    }

    public void setSuccessTextColor(int successTextColor) {
        this.successTextColor = successTextColor;
    }

    public int getLinkTextColor() {
        return linkTextColor;
    }

    public void setLinkTextColor(int linkTextColor) {
        this.linkTextColor = linkTextColor;
    }

    public int getButtonTextColor() {
        return buttonTextColor;
    }

    public void setButtonTextColor(int buttonTextColor) {
        this.buttonTextColor = buttonTextColor;
    }

    public int getTabTextColor() {
        return tabTextColor;
    }

    public void setTabTextColor(int tabTextColor) {
        this.tabTextColor = tabTextColor;
    }

    public int getTabSelectedColor() {
        return tabSelectedColor;
    }

    public void setTabSelectedColor(int tabSelectedColor) {
        this.tabSelectedColor = tabSelectedColor;
    }

    public int getTabIndicatorColor() {
        return tabIndicatorColor;
    }

    public void setTabIndicatorColor(int tabIndicatorColor) {
        this.tabIndicatorColor = tabIndicatorColor;
    }

    public int getDividerColor() {
        return dividerColor;
    }

    public void setDividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
    }

    /**
     * Returns the stored panel color, or 0 if setPanelColor was never called.
     */
    public int getPanelColor() {
        return panelColor;
    }

    public void setPanelColor(int panelColor) {
        this.panelColor = panelColor;
    }

    public int getPanelBorderColor() {
        return panelBorderColor;
    }

    public void setPanelBorderColor(int panelBorderColor) {
        this.panelBorderColor = panelBorderColor;
    }

    public int getCardColor() {
        return cardColor;
    }

    public void setCardColor(int cardColor) {
        this.cardColor = cardColor;
    }

    public int getCardTextColor() {
        return cardTextColor;
    }

    public void setCardTextColor(int cardTextColor) {
        this.cardTextColor = cardTextColor;
    }

    public int getIconColor() {
        return iconColor;
    }

    public void setIconColor(int iconColor) {
        this.iconColor = iconColor;
    }

    public int getIconSelectedColor() {
        return iconSelectedColor;
    }

    public void setIconSelectedColor(int iconSelectedColor) {
        this.iconSelectedColor = iconSelectedColor;
    }

    public int getProgressColor() {
        return progressColor;
    }

    public void setProgressColor(int progressColor) {
        this.progressColor = progressColor;
    }

    public int getProgressTrackColor() {
        return progressTrackColor;
    }

    public void setProgressTrackColor(int progressTrackColor) {
        this.progressTrackColor = progressTrackColor;
    }

    /**
     * Only writes the field; the footer and shadow setters below work the same way.
     */
    public void setHeaderColor(int headerColor) {
        this.headerColor = headerColor;
    }

    public void setFooterColor(int footerColor) {
        this.footerColor = footerColor;
    }

    public void setShadowColor(int shadowColor) {
        this.shadowColor = shadowColor;
    }

    /**
     * Returns the stored overlay color as an int, exactly as it was last set.
     */
    public int getOverlayColor() {
        return overlayColor;
    }

    public void setOverlayColor(int overlayColor) {
        this.overlayColor = overlayColor;
    }

    public int getAccentColor() {
        return accentColor;
    }

    public void setAccentColor(int accentColor) {
        this.accentColor = accentColor;
    }

    public int getWarningColor() {
        return warningColor;
    }

    public void setWarningColor(int warningColor) {
        this.warningColor = warningColor;
    }

    public int getInfoColor() {
        return infoColor;
    }

    public void setInfoColor(int infoColor) {
        this.infoColor = infoColor;
    }

    public int getBadgeColor() {
        return badgeColor;
    }

    public void setBadgeColor(int badgeColor) {
        this.badgeColor = badgeColor;
    }

    public int getChipColor() {
        return chipColor;
    }

    public void setChipColor(int chipColor) {
        this.chipColor = chipColor;
    }

    public int getRippleColor() {
        return rippleColor;
    }

    /**
     * Stores the ripple color as given; nothing in this class converts, clamps or checks it.
     */
    public void setRippleColor(int rippleColor) {
        this.rippleColor = rippleColor;
    }
}
