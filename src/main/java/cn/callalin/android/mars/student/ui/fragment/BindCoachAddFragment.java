/*
 * Shows a prompt for students who have no coach bound, where tapping either the bind button or the
 * colored prompt text opens the bind-coach screen and records a tracking event. initViews must run
 * before initListeners, because initListeners attaches this fragment as click handler to the two
 * views that initViews finds.
 */
package cn.callalin.android.mars.student.ui.fragment;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import cn.callalin.android.mars.student.manager.helper.EventTracker;
import cn.callalin.android.mars.student.ui.R;
import cn.callalin.android.mars.student.ui.activity.BindCoachActivity;
import cn.callalin.android.mars.uicore.base.MarsBaseFragment;

/**
 * 添加教练 for 未绑定教练的学员
 */
public class BindCoachAddFragment extends MarsBaseFragment implements View.OnClickListener {

    private View bindButton;
    private TextView bindTextView;

    public static BindCoachAddFragment newInstance() {
        return new BindCoachAddFragment();
    }

    @Override
    public String getStatName() {
        return "";
    }

    @Override
    public int getLayoutId() {
        return R.layout.mars_student__apply_bind_coach_add_fragment;
    }

    @Override
    public void initViews() {
        // Both views are kept as fields because initListeners and afterViews use them after this
        // lookup.
        bindButton = findViewById(R.id.to_bind);
        bindTextView = (TextView) findViewById(R.id.tv_to_bind);
    }

    @Override
    public void initListeners() {
        bindButton.setOnClickListener(this);
        bindTextView.setOnClickListener(this);
    }

    @Override
    public void initArguments(Bundle bundle) {

    }

    @Override
    public void afterViews() {
        // Html.fromHtml renders the two font spans, so the "去绑定" call to action shows in a
        // different color from the lead-in text.
        bindTextView.setText(Html.fromHtml("<font color=\"#404040\">绑定教练可以开启以下功能，</font><font color=\"#18B4ED\">去绑定</font>"));
    }

    /**
     * Both registered views share this handler, and it does not check which one was tapped, so
     * either one opens the bind screen.
     */
    @Override
    public void onClick(View view) {
        // 前往绑定教练
        BindCoachActivity.start(getActivity());
        EventTracker.onEvent("教练首页-去绑定");
    }
}
