package cn.callalin.android.mars.student.ui.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.api.data.CheckType;
import cn.callalin.android.mars.student.manager.eo.InquiryTargetType;
import cn.callalin.android.mars.student.manager.helper.EventTracker;
import cn.callalin.android.mars.student.ui.activity.InquiryActivity;

/**
 * “免费询价”按钮：没有登录时先登录；设了询价对象（教练或训练场）时向它询价，否则发布普通询价
 */
public class InquiryButton extends TextView implements View.OnClickListener {
    private String pageName = "";
    private InquiryTargetType inquiryTargetType;
    private long inquiryTargetId;

    public InquiryButton(Context context) {
        this(context, null);
    }

    public InquiryButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        if (getText().length() == 0) {
            setText("免费询价");
        }
        setOnClickListener(this);
    }

    /**
     * 统计事件用的页面名
     */
    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public void setInquiryTargetType(InquiryTargetType inquiryTargetType) {
        this.inquiryTargetType = inquiryTargetType;
    }

    public void setInquiryTargetId(long inquiryTargetId) {
        this.inquiryTargetId = inquiryTargetId;
    }

    @Override
    public void onClick(View v) {
        Activity activity = (Activity) getContext();
        if (AccountManager.getInstance().getCurrentUser() == null) {
            AccountManager.getInstance().login(activity, CheckType.FALSE, 0, pageName);
        } else if (inquiryTargetType != null && inquiryTargetId > 0) {
            InquiryActivity.start(activity, inquiryTargetType, inquiryTargetId);
        } else {
            InquiryActivity.start(activity);
        }
        EventTracker.onEvent(pageName + "-询价");
    }
}
