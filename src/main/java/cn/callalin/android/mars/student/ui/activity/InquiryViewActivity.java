/*
 * Shows an already submitted inquiry read-only and lets the user cancel it. afterViews creates the
 * presenter, hides content behind the loading view and requests the inquiry detail.
 * onGetInquiryDetail fills the name, expected start time, city and pick-up address and enables the
 * top-bar action. getInquiryDetailFail switches to the error view, from which onReload retries.
 * The enabled action opens a confirmation dialog whose listener is bound to this activity; a
 * successful cancel closes the progress dialog, sets result code 10 and finishes, so a caller that
 * used startForResult receives that code.
 */
package cn.callalin.android.mars.student.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.mars.student.callback.InquiryCallback;
import cn.callalin.android.mars.student.api.po.InquiryDetail;
import cn.callalin.android.mars.student.api.po.InquirySuccessDetail;
import cn.callalin.android.mars.student.manager.helper.EventTracker;
import cn.callalin.android.mars.student.manager.InquiryPresenter;
import cn.callalin.android.mars.student.manager.eo.GetOnCarTime;
import cn.callalin.android.mars.student.manager.eo.InquiryStatus;
import cn.callalin.android.mars.student.manager.impl.InquiryPresenterImpl;
import cn.callalin.android.mars.student.ui.R;
import cn.callalin.android.mars.uicore.adapter.topbar.TextAction;
import cn.callalin.android.mars.uicore.base.MarsBaseActivity;
import cn.callalin.android.mars.uicore.view.MarsFormEditText;

import com.zenranix.jiakao.android.core.ui.dialog.RabbitDialog;

public class InquiryViewActivity extends MarsBaseActivity implements View.OnClickListener, InquiryCallback {

    private RadioGroup takeCarTimeGroup;
    private TextView cityText;
    private MarsFormEditText userNameEdit;
    private TextView tvLocation;
    InquiryPresenter presenter;
    /**
     * Top-bar adapter whose action starts disabled, so a cancel cannot be requested before the
     * inquiry detail has loaded.
     */
    private TextAction cityAdapter;

    /**
     * Started for a result because onCancelInquiry reports the cancellation back with setResult
     * before finishing.
     */
    public static void startForResult(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, InquiryViewActivity.class), requestCode);
    }

    @Override
    public void onReload() {
        // Same sequence as afterViews; the presenter must already exist when this runs.
        hideContent();
        showLoadingView();
        this.presenter.loadInquiryDetail();
    }

    @Override
    public int getLayoutId() {
        return R.layout.mars_student__inquiry_activity;
    }

    @Override
    public void initTopBar() {
        super.initTopBar();
        // The adapter takes the activity's title and routes both back and action clicks to this
        // activity's onClick, which tells them apart by view id.
        this.cityAdapter = new TextAction();
        this.cityAdapter.setTitleText(getTitle().toString());
        this.cityAdapter.setText("");
        this.cityAdapter.setActionEnabled(false);
        this.cityAdapter.setBackClickListener(this);
        this.cityAdapter.setActionClickListener(this);
        this.titleBar.setAdapter(this.cityAdapter);
    }

    @Override
    public void initViews() {
        userNameEdit = (MarsFormEditText) this.findViewById(R.id.edt_user_name);
        // Every input is disabled or hidden because the screen only displays an existing inquiry:
        // the name field, the city-change link, the location arrow, the bottom bar and all four
        // start-time buttons.
        userNameEdit.setEnabled(false);
        takeCarTimeGroup = (RadioGroup) this.findViewById(R.id.rgroup_take_car_time);
        cityText = (TextView) this.findViewById(R.id.tv_location_city);
        this.findViewById(R.id.tv_change_city).setVisibility(View.GONE);
        tvLocation = (TextView) this.findViewById(R.id.tv_location);
        this.findViewById(R.id.iv_location_more).setVisibility(View.GONE);
        this.findViewById(R.id.bottom_layout).setVisibility(View.GONE);
        this.findViewById(R.id.rbtn_one_week).setEnabled(false);
        this.findViewById(R.id.rbtn_two_week).setEnabled(false);
        this.findViewById(R.id.rbtn_three_week).setEnabled(false);
        this.findViewById(R.id.rbtn_three_week_more).setEnabled(false);
    }

    @Override
    public void initListeners() {
    }

    @Override
    public void initData(Bundle bundle) {
    }

    @Override
    public void afterViews() {
        presenter = new InquiryPresenterImpl(this);
        hideContent();
        showLoadingView();
        presenter.loadInquiryDetail();
    }

    @Override
    public void hideContent() {
        this.findViewById(R.id.main_content).setVisibility(View.GONE);
    }

    @Override
    public void showContent() {
        this.findViewById(R.id.main_content).setVisibility(View.VISIBLE);
    }

    @Override
    public String getStatName() {
        return "";
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.mars__topbar_back_image_view) {
            finish();
        } else if (v.getId() == R.id.mars__topbar_action_text_view) {
            // Cancelling is confirmed first: the dialog's listener carries the cancel on, not this
            // method. The event is logged as soon as the dialog opens, before the user answers.
            RabbitDialog.RabbitDialogBuilder rabbitDialogBuilder = new RabbitDialog.RabbitDialogBuilder(InquiryViewActivity.this);
            rabbitDialogBuilder.setStyle(RabbitDialog.RabbitDialogBuilder.Style.BOTTOM_IN_WINDOW);
            rabbitDialogBuilder.setMessage("取消询价会清空所有报价，是否继续？");
            rabbitDialogBuilder.setCancelText("");
            rabbitDialogBuilder.setConfirmText("");
            rabbitDialogBuilder.setDialogListener(new InquiryViewDialogListener(this));
            rabbitDialogBuilder.build().show();
            EventTracker.onEvent("我的需求-取消询价");
        }
    }

    @Override
    public void onSubmitInquiry() {

    }

    @Override
    public void submitInquiryFail() {

    }

    @Override
    public void onGetInquiryStatus(InquiryStatus status) {


    }

    @Override
    public void getInquiryStatusFail() {

    }

    @Override
    public void onCancelInquiry() {
        // The progress dialog is closed after both success and failure of the cancel; only success
        // sets the result, and finishing right after delivers it to the starting activity.
        hideProgressDialog();
        setResult(10);
        finish();
    }

    @Override
    public void cancelInquiryFail() {
        // On failure the screen stays open with the action still enabled, so the cancel can be
        // tried again.
        hideProgressDialog();
    }

    @Override
    public void onGetInquirySuccess(InquirySuccessDetail detail) {

    }

    @Override
    public void getInquirySuccessFail() {

    }

    @Override
    public void onGetInquiryDetail(InquiryDetail detail) {
        // The cancel action becomes usable only once the detail has loaded; notifyDataSetChanged
        // is called so the top bar applies the new state.
        cityAdapter.setActionEnabled(true);
        cityAdapter.notifyDataSetChanged();


        userNameEdit.setText(detail.getUserCallName());

        // The expected start time is stored as a GetOnCarTime ordinal: a value equal to
        // TWO_WEEK.ordinal() checks rbtn_two_week, and a value matching none of the four leaves
        // the group unchecked.
        if (detail.getExpectCourseTime() == GetOnCarTime.ONE_WEEK.ordinal()) {
            takeCarTimeGroup.check(R.id.rbtn_one_week);
        } else if (detail.getExpectCourseTime() == GetOnCarTime.TWO_WEEK.ordinal()) {
            takeCarTimeGroup.check(R.id.rbtn_two_week);
        } else if (detail.getExpectCourseTime() == GetOnCarTime.THREE_WEEK.ordinal()) {
            takeCarTimeGroup.check(R.id.rbtn_three_week);
        } else if (detail.getExpectCourseTime() == GetOnCarTime.THREE_WEEK_AFTER.ordinal()) {
            takeCarTimeGroup.check(R.id.rbtn_three_week_more);
        }

        cityText.setText(detail.getCityName());
        tvLocation.setText(detail.getPickUpAddress());
        // Posts a runnable bound to this activity through ActivityTracker with a 500 ms delay,
        // once every field is filled.
        ActivityTracker.postDelayed(new InquiryViewRefreshRunnable(this), 500L);
    }

    @Override
    public void getInquiryDetailFail() {
        // Content stays hidden and the error view is shown; onReload restarts the load.
        hideContent();
        showErrorView();
    }
}
