package cn.callalin.android.mars.student.ui.view;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.mars.student.callback.InquiryCallback;
import cn.callalin.android.mars.student.manager.InquiryPresenter;
import cn.callalin.android.mars.student.manager.eo.InquiryStatus;
import cn.callalin.android.mars.student.manager.helper.CityManager;
import cn.callalin.android.mars.student.manager.impl.InquiryPresenterImpl;
import cn.callalin.android.mars.student.ui.activity.InquiryActivity;

/**
 * 教练 tab 里的询价状态条：显示当前城市询价需求的状态（显示时读取），点击进入询价（询价页按状态转到报价或报名结果）
 */
public class ApplyInquiryStatusLayout extends LinearLayout implements InquiryCallback, View.OnClickListener {
    private final TextView statusText;
    private InquiryPresenter presenter;

    public ApplyInquiryStatusLayout(Context context) {
        this(context, null);
    }

    public ApplyInquiryStatusLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        statusText = new TextView(context);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        statusText.setPadding(padding, padding, padding, padding);
        addView(statusText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setOnClickListener(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        refresh();
    }

    /**
     * 重新读取当前城市的询价状态
     */
    public void refresh() {
        if (presenter == null) {
            presenter = new InquiryPresenterImpl(this);
        }
        presenter.loadInquiryStatus(CityManager.getCityCode());
    }

    @Override
    public void onStatusChanged(InquiryStatus status) {
        statusText.setText(status == InquiryStatus.NONE ? "填写学车需求，让附近的教练给你报价"
                : Html.fromHtml(status.priceStatusMessage()));
    }

    @Override
    public void showNetworkError() {
        statusText.setText("询价状态获取失败");
    }

    @Override
    public boolean isFinishing() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? !isAttachedToWindow() : getWindowToken() == null;
    }

    @Override
    public void onClick(View v) {
        InquiryActivity.start((Activity) getContext());
    }
}
