/*
 * Shows the result of an answered inquiry. afterViews builds an InquiryPresenterImpl with this
 * activity as its InquiryCallback, hides the content, shows the loading view and asks for the
 * success detail. The presenter answers through one of two callbacks. onGetInquirySuccess stores
 * the detail and fills the logo, name, score, price, times, pick-up info and licence type.
 * getInquirySuccessFail shows the error view instead, and onReload repeats the same three loading
 * steps. The stored detail is read again later by the dial click to place the call.
 */
package cn.callalin.android.mars.student.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.core.utils.AppUtils;
import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.mars.student.callback.InquiryCallback;
import cn.callalin.android.mars.student.api.po.InquiryDetail;
import cn.callalin.android.mars.student.api.po.InquirySuccessDetail;
import cn.callalin.android.mars.student.manager.InquiryPresenter;
import cn.callalin.android.mars.student.manager.eo.DriverLicenceType;
import cn.callalin.android.mars.student.manager.eo.GetOnCarTime;
import cn.callalin.android.mars.student.manager.eo.InquiryStatus;
import cn.callalin.android.mars.student.manager.eo.PickUpType;
import cn.callalin.android.mars.student.manager.impl.InquiryPresenterImpl;
import cn.callalin.android.mars.student.ui.R;
import cn.callalin.android.mars.student.ui.config.ImageOptions;
import cn.callalin.android.mars.student.ui.image.ActivityLauncher;
import cn.callalin.android.mars.uicore.base.MarsBaseActivity;
import cn.callalin.android.mars.uicore.util.ToastUtils;
import cn.callalin.android.mars.uicore.view.FiveStarView;

import java.text.SimpleDateFormat;

public class InquirySuccessActivity extends MarsBaseActivity implements View.OnClickListener, InquiryCallback {

    /**
     * Created in afterViews, so onReload relies on afterViews having run first; this activity is
     * the callback target for every load started through it.
     */
    private InquiryPresenter presenter;

    private ImageView ivLogo;
    private TextView tvTitle;
    private FiveStarView ratingView;
    private TextView priceText;
    private TextView getCarTimeText;
    private TextView shuttleText;
    private TextView infoText;


    private TextView offerTimeText;
    private TextView driveLicenseText;
    private TextView getCarAddressText;
    private TextView hopeGetCarTimeText;
    private TextView inquiryTimeText;
    /**
     * Set by onGetInquirySuccess and null until then; onClick reads it, so a dial tap does nothing
     * before a detail has arrived.
     */
    private InquirySuccessDetail detail;
    private SimpleDateFormat simpleDateFormat;


    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, InquirySuccessActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.mars_student__inquiry_success_activity;
    }

    @Override
    public void initViews() {
        ivLogo = (ImageView) findViewById(R.id.iv_logo);
        tvTitle = (TextView) findViewById(R.id.tv_title);

        ratingView = (FiveStarView) findViewById(R.id.rating);
        priceText = (TextView) findViewById(R.id.tv_charge);
        getCarTimeText = (TextView) findViewById(R.id.tv_get_car_time);
        shuttleText = (TextView) findViewById(R.id.tv_shuttle);
        infoText = (TextView) findViewById(R.id.tv_info);



        offerTimeText = (TextView) findViewById(R.id.tv_price_time);
        driveLicenseText = (TextView) findViewById(R.id.tv_drive_license);
        getCarAddressText = (TextView) findViewById(R.id.tv_get_car_address);
        hopeGetCarTimeText = (TextView) findViewById(R.id.tv_hope_get_car_time);
        inquiryTimeText = (TextView) findViewById(R.id.tv_inquiry_time);
    }

    @Override
    public void initListeners() {
        // Registers the dial row at start-up; onClick filters by view id because this activity is
        // the listener.
        findViewById(R.id.dial_layout).setOnClickListener(this);
    }

    @Override
    public void initData(Bundle bundle) {

    }

    @Override
    public void afterViews() {
        // The presenter must exist before the load call below, and it reports back through this
        // activity's InquiryCallback methods.
        presenter = new InquiryPresenterImpl(this);
        simpleDateFormat = new SimpleDateFormat("");
        // Content stays hidden behind the loading view until a load result arrives.
        hideContent();
        showLoadingView();
        presenter.loadInquirySuccessDetail();
    }

    @Override
    public String getStatName() {
        return "";
    }

    @Override
    public void onReload() {
        hideContent();
        showLoadingView();
        presenter.loadInquirySuccessDetail();
    }

    @Override
    public void hideContent() {
        findViewById(R.id.main_content).setVisibility(View.GONE);
    }

    @Override
    public void showContent() {
        findViewById(R.id.main_content).setVisibility(View.VISIBLE);
    }


    /**
     * The submit, status, cancel and inquiry-detail callbacks belong to InquiryCallback but have
     * no role on this screen, so they are left empty.
     */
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

    }

    @Override
    public void cancelInquiryFail() {

    }

    @Override
    public void onGetInquirySuccess(InquirySuccessDetail detail) {
        // Stored even when null, so a later dial tap stays ignored if the load returned nothing; a
        // null detail also leaves every view as it was.
        this.detail = detail;
        if (detail != null) {
            AppUtils.getImageLoader().displayImage(ToastUtils.buildImageUrl(detail.getLogo(), 200, 160),
                    this.ivLogo, ImageOptions.defaultDisplayImageOptions);
            this.tvTitle.setText(detail.getName());
            this.ratingView.setRating(detail.getScore());
            // With no phone number the dial row is made invisible, which keeps its space in the
            // layout, because a tap would have no number to call.
            if (MiscUtils.isEmpty(detail.getPhone())) {
                findViewById(R.id.dial_layout).setVisibility(View.INVISIBLE);
            } else {
                findViewById(R.id.dial_layout).setOnClickListener(this);
            }
            // String concatenation turns the value into text; passing an int straight to setText
            // would pick the resource-id overload instead.
            this.priceText.setText(detail.getOfferPrice() + "");
            this.getCarTimeText.setText(detail.getCourseTime() + "");
            // The pick-up type arrives as an int and is mapped through PickUpType.parseByOrdinal
            // to get its display text; the expected start time is mapped the same way through
            // GetOnCarTime below.
            this.shuttleText.setText(PickUpType.parseByOrdinal(detail.getPickUpType()).getText());
            this.infoText.setText(detail.getNote());

            // Both dates are optional; formatting null would throw, so a missing date leaves the
            // view's layout text in place.
            if (detail.getOfferTime() != null) {
                this.offerTimeText.setText(simpleDateFormat.format(detail.getOfferTime()));
            }

            // The licence type is looked up by its stored name, unlike the ordinal-based lookups
            // around it.
            this.driveLicenseText.setText(DriverLicenceType.parseByStoreName(detail.getDriveLicenseType()).getDisplayName());
            this.getCarAddressText.setText(detail.getPickUpAddress());
            this.hopeGetCarTimeText.setText(GetOnCarTime.parseByOrdinal(detail.getExpectCourseTime()).getText());
            if (detail.getInquiryTime() != null) {
                this.inquiryTimeText.setText(simpleDateFormat.format(detail.getInquiryTime()));
            }
            // Hands ActivityTracker a runnable bound to this activity with a 500 ms delay, posted
            // only after every field has been filled.
            ActivityTracker.postDelayed(new InquirySuccessRefreshRunnable(this), 500L);
        }
    }

    @Override
    public void getInquirySuccessFail() {
        // The loading view is replaced by the error view; onReload starts the load again.
        showErrorView();
    }

    @Override
    public void onGetInquiryDetail(InquiryDetail detail) {

    }

    @Override
    public void getInquiryDetailFail() {

    }

    @Override
    public void onClick(View v) {
        // Only the dial row is handled; the call uses the phone number and name of the loaded
        // detail.
        if (v.getId() == R.id.dial_layout) {
            if (detail == null) {
                return;
            }
            ActivityLauncher.callPhone(this, detail.getPhone(), "", "", detail.getName());
        }
    }
}
