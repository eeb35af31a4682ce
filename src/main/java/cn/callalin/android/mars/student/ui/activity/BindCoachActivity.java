/*
 * Collects a coach's name, the coach's phone and the student's own name, checks the three form
 * fields in order, and on success passes them to a CoachPresenter, which answers through the
 * BindCoachView callbacks. Only onBindResult and onBindError act on this screen; the other
 * callbacks belong to the shared BindCoachView interface and do nothing here. The presenter is
 * created in afterViews, so it exists before a click on the OK button can reach onClick. The base
 * activity requires a login for this screen, and requestLogin starts that flow.
 */
package cn.callalin.android.mars.student.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import cn.callalin.android.mars.student.view.BindCoachView;
import cn.callalin.android.mars.student.api.po.BindCoachEntity;
import cn.callalin.android.mars.student.api.po.CoachStudentBindResult;
import cn.callalin.android.mars.student.api.po.CommentItemData;
import cn.callalin.android.mars.student.manager.CoachPresenter;
import cn.callalin.android.mars.student.manager.helper.EventTracker;
import cn.callalin.android.mars.student.manager.impl.CoachPresenterImpl;
import cn.callalin.android.mars.student.ui.R;
import cn.callalin.android.mars.core.api.model.PageResult;
import cn.callalin.android.mars.uicore.base.MarsBaseActivity;
import cn.callalin.android.mars.uicore.util.ToastUtils;
import cn.callalin.android.mars.uicore.validator.PhoneValidator;
import cn.callalin.android.mars.uicore.view.MarsFormEditText;

import java.util.List;

/**
 * 绑定教练
 */
public class BindCoachActivity extends MarsBaseActivity implements
        View.OnClickListener, BindCoachView {

    private MarsFormEditText coachNameEdit;
    private MarsFormEditText coachPhoneEdit;
    private MarsFormEditText yourNameEdit;
    private Button btnOk;
    private CoachPresenter presenter;

    /**
     * Starts the screen with a bare Intent; readExtras reads nothing, so no extras are expected.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, BindCoachActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void reload() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.mars_student__binding_coach_activity;
    }

    @Override
    public void initViews() {
        coachNameEdit = (MarsFormEditText) findViewById(R.id.edt_coach_name);
        coachPhoneEdit = (MarsFormEditText) findViewById(R.id.edt_coach_phone);
        // The phone field gets a phone-format validator, which runs when validate() is called on
        // it in onClick.
        coachPhoneEdit.addValidator(new PhoneValidator(""));
        yourNameEdit = (MarsFormEditText) findViewById(R.id.edt_your_name);
        btnOk = (Button) findViewById(R.id.btn_ok);
        // The top bar's back button is routed to BindCoachCloseListener, which is given this
        // activity.
        topBarAdapter.setBackClickListener(new BindCoachCloseListener(this));
    }

    @Override
    public void bindListeners() {
        btnOk.setOnClickListener(this);
    }

    @Override
    public void readExtras(Bundle bundle) {

    }

    @Override
    public void afterViews() {
        // The presenter keeps this activity as its view, so bind results come back through
        // onBindResult and onBindError below.
        presenter = new CoachPresenterImpl(this);
    }

    @Override
    public String getStatName() {
        return "";
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_ok) {
            // Validation stops at the first invalid field, so later fields are not checked. The
            // array always has three entries, so valid always ends as the result of the last
            // validate() that ran.
            boolean valid = false;
            for (MarsFormEditText editText : new MarsFormEditText[]{coachNameEdit, coachPhoneEdit, yourNameEdit}) {
                valid = editText.validate();
                if (!valid) {
                    break;
                }
            }

            if (valid) {
                // The keyboard is hidden and a progress dialog shown before the request, and
                // onBindResult or onBindError dismisses the dialog.
                ToastUtils.hideSoftInput(this);
                showProgressDialog();
                presenter.bindCoach(coachNameEdit.getText().toString(),
                        coachPhoneEdit.getText().toString(),
                        yourNameEdit.getText().toString());

                EventTracker.onEvent("");
            }
        }
    }

    @Override
    public void onBindResult(CoachStudentBindResult coachStudentBindResult) {
        dismissProgressDialog();
        // Status 0 closes the screen and status 1 shows a toast. Any other status only dismisses
        // the dialog and leaves the form open for another try.
        if (coachStudentBindResult.getStatus() == 0) {
            this.finish();
        } else if (coachStudentBindResult.getStatus() == 1) {
            ToastUtils.showToast("");
        }
    }

    @Override
    public void onBindError() {
        dismissProgressDialog();
    }

    @Override
    public void onBindCoachList(List<BindCoachEntity> list) {

    }

    @Override
    public void onBindCoachListFailed() {

    }

    @Override
    public void onBindCoachListEmpty() {

    }

    @Override
    public void onBindCoachDetail(BindCoachEntity detailEntity, PageResult<CommentItemData> pageResult) {

    }

    @Override
    public void onBindCoachDetailError() {

    }

    @Override
    public void onUnbindResult(boolean isSuccess) {

    }

    @Override
    public void onUnbindError() {

    }

    @Override
    public void onInviteResult(boolean isSuccess) {

    }

    @Override
    public void onInviteError() {

    }

    @Override
    protected boolean isLoginRequired() {
        return true;
    }

    @Override
    public void requestLogin() {
        startLogin(19840);
    }
}
