package cn.callalin.android.mars.student.manager.eo;

/**
 * 询价进度的三步：发布需求、教练报价、选择报名
 */
public enum InquiryStatusProgress {
    PUBLISH,
    PRICE,
    CHOOSE
}
