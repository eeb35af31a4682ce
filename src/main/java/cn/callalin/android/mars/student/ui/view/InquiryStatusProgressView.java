package cn.callalin.android.mars.student.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.mars.student.manager.eo.InquiryStatus;
import cn.callalin.android.mars.student.manager.eo.InquiryStatusProgress;

/**
 * 询价的三步进度（发布需求、教练报价、选择报名），已到的步骤高亮
 */
public class InquiryStatusProgressView extends LinearLayout {
    private static final String[] STEPS = {"发布需求", "教练报价", "选择报名"};
    private static final int DONE_COLOR = 0xFF18B4ED;
    private static final int TODO_COLOR = 0xFFCCCCCC;

    private final TextView[] stepTexts = new TextView[STEPS.length];

    public InquiryStatusProgressView(Context context) {
        this(context, null);
    }

    public InquiryStatusProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < STEPS.length; i++) {
            stepTexts[i] = new TextView(context);
            stepTexts[i].setText(STEPS[i]);
            stepTexts[i].setGravity(Gravity.CENTER);
            addView(stepTexts[i], new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        setCurrentInquiryStatusProgress(InquiryStatusProgress.PUBLISH);
    }

    /**
     * 报价中、报价截止在报价这一步，报名成功在最后一步，其余在第一步
     */
    public void setCurrentInquiryStatus(InquiryStatus status) {
        if (status == InquiryStatus.PRICING || status == InquiryStatus.PRICE_END) {
            setCurrentInquiryStatusProgress(InquiryStatusProgress.PRICE);
        } else if (status == InquiryStatus.SUCCESS) {
            setCurrentInquiryStatusProgress(InquiryStatusProgress.CHOOSE);
        } else {
            setCurrentInquiryStatusProgress(InquiryStatusProgress.PUBLISH);
        }
    }

    public void setCurrentInquiryStatusProgress(InquiryStatusProgress progress) {
        for (int i = 0; i < stepTexts.length; i++) {
            stepTexts[i].setTextColor(i <= progress.ordinal() ? DONE_COLOR : TODO_COLOR);
        }
    }
}
