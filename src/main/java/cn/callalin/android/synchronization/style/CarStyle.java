package cn.callalin.android.synchronization.style;

/**
 * 车型：题库、做题记录和同步数据都按车型区分。carStyle 是存进数据库和同步给服务器的值。
 */
public enum CarStyle {
    XIAO_CHE("xiaoche", "小车", "C1/C2/C3"),
    HUO_CHE("huoche", "货车", "A2/B2"),
    KE_CHE("keche", "客车", "A1/A3/B1"),
    MOTO("moto", "摩托车", "D/E/F"),
    KE_YUN("keyun", "客运", ""),
    HUO_YUN("huoyun", "货运", ""),
    WEI_XIAN("weixian", "危险品", ""),
    JIAO_LIAN("jiaolian", "教练员", "");

    private final String carStyle;
    private final String styleName;
    private final String licenseType;

    CarStyle(String carStyle, String styleName, String licenseType) {
        this.carStyle = carStyle;
        this.styleName = styleName;
        this.licenseType = licenseType;
    }

    public String getCarStyle() {
        return carStyle;
    }

    public String getStyleName() {
        return styleName;
    }

    /**
     * 驾照类型，资格证车型没有驾照类型，返回空串
     */
    public String getLicenseType() {
        return licenseType;
    }
}
