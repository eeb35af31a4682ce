package cn.callalin.android.mars.student.manager.eo;

/**
 * 询价需求的状态，接口里按 ordinal 传递
 */
public enum InquiryStatus {
    /** 没有发布过询价 */
    NONE("还没有发布询价"),
    /** 已发布，教练报价中 */
    PRICING("教练正在报价中，请留意电话"),
    /** 报价已截止 */
    PRICE_END("<font color=\"#ff5b36\">报价已截止</font>"),
    /** 已选择报价并报名 */
    SUCCESS("已报名成功"),
    /** 已取消 */
    CANCEL("询价已取消");

    private final String message;

    InquiryStatus(String message) {
        this.message = message;
    }

    /**
     * 报价页顶部显示的状态文字（HTML）
     */
    public String priceStatusMessage() {
        return message;
    }

    public static InquiryStatus parse(int ordinal) {
        return ordinal >= 0 && ordinal < values().length ? values()[ordinal] : NONE;
    }
}
