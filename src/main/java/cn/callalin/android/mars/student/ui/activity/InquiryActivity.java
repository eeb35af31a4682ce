/*
 * A form for sending a price inquiry: a name, an expected start time chosen with radio buttons, a
 * pickup address with coordinates, and a city. On opening it fills in the city, address and
 * coordinates from LocationHelper when a city code is found, then asks the InquiryPresenter for
 * the current inquiry status. onStatusChanged moves on to InquirySuccessActivity or PriceActivity
 * when the stored status calls for it, and otherwise shows the form. Address search (request code
 * 1) and city selection (request code 2) update the shared location fields through
 * onActivityResult. Submitting builds an InquiryPost, and the presenter reports back through the
 * InquiryCallback methods.
 */
package cn.callalin.android.mars.student.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.callalin.android.core.location.LocationHelper;
import cn.callalin.android.core.location.LocationResult;
import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.mars.student.callback.InquiryCallback;
import cn.callalin.android.mars.student.api.po.InquiryDetail;
import cn.callalin.android.mars.student.api.po.InquirySuccessDetail;
import cn.callalin.android.mars.student.api.to.InquiryPost;
import cn.callalin.android.mars.student.manager.helper.CityManager;
import cn.callalin.android.mars.student.manager.InquiryPresenter;
import cn.callalin.android.mars.student.manager.InquiryStatusManager;
import cn.callalin.android.mars.student.manager.helper.EventTracker;
import cn.callalin.android.mars.student.manager.eo.DriverLicenceType;
import cn.callalin.android.mars.student.manager.eo.GetOnCarTime;
import cn.callalin.android.mars.student.manager.eo.InquiryStatus;
import cn.callalin.android.mars.student.manager.eo.InquiryTargetType;
import cn.callalin.android.mars.student.manager.impl.InquiryPresenterImpl;
import cn.callalin.android.mars.student.ui.R;
import cn.callalin.android.mars.student.ui.base.CityAwareActivity;
import cn.callalin.android.mars.student.ui.image.ActivityLauncher;
import cn.callalin.android.mars.uicore.activity.LocationSearchActivity;
import cn.callalin.android.mars.uicore.util.ToastUtils;
import cn.callalin.android.mars.uicore.view.MarsFormEditText;

import com.baidu.mapapi.search.core.PoiInfo;

public class InquiryActivity extends CityAwareActivity implements View.OnClickListener, InquiryCallback {

    private MarsFormEditText nameEdit;
    private RadioGroup takeCarTimeGroup;

    private TextView tvLocation;
    private TextView cityView;

    // 定位信息
    // 经度
    private double longitude;
    // 纬度
    private double latitude;
    // 城市编码
    private String cityCode;
    // 城市名字
    private String cityName;

    /**
     * Optional target passed in through start. A null type or an id of 0 means no target, and that
     * value is left out of the post.
     */
    private InquiryTargetType targetType = null;
    private long inquiryTargetId;

    /**
     * Created in afterViews. Every status load and submit goes through it, and it reports back to
     * this activity.
     */
    private InquiryPresenter inquiryPresenter;

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, InquiryActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Both extras are read back in readArguments. When the id is absent, Bundle.getLong returns 0.
     */
    public static void start(Activity activity, InquiryTargetType targetType, long inquiryTargetId) {
        Intent intent = new Intent(activity, InquiryActivity.class);
        intent.putExtra("inquiry_target_type", targetType);
        intent.putExtra("inquiry_target_id", inquiryTargetId);
        activity.startActivity(intent);
    }

    @Override
    public void initData() {
        // The title bar stays hidden and the loading view stays up until the status arrives in
        // onStatusChanged or getInquiryStatusFail.
        hideTitleBar();
        showLoadingView();
        inquiryPresenter.loadInquiryStatus(CityManager.getCityCode());
    }

    @Override
    public int getLayoutId() {
        return R.layout.mars_student__inquiry_activity;
    }

    @Override
    public void initViews() {
        nameEdit = (MarsFormEditText) findViewById(R.id.edt_user_name);
        takeCarTimeGroup = (RadioGroup) findViewById(R.id.rgroup_take_car_time);

        tvLocation = (TextView) findViewById(R.id.tv_location);
        cityView = (TextView) findViewById(R.id.tv_location_city);
    }

    @Override
    public void bindListeners() {
        findViewById(R.id.location_layout).setOnClickListener(this);
        findViewById(R.id.location_city_layout).setOnClickListener(this);
        findViewById(R.id.btn_submit_inquiry).setOnClickListener(this);
    }

    @Override
    public void readArguments(Bundle bundle) {
        targetType = (InquiryTargetType) bundle.getSerializable("inquiry_target_type");
        inquiryTargetId = bundle.getLong("inquiry_target_id");
    }

    @Override
    public void afterViews() {
        // One button is always pre-checked, so the submit path can read a checked radio button id.
        takeCarTimeGroup.check(R.id.rbtn_one_week);

        LocationResult locationResult = LocationHelper.getCurrentLocation();

        String locationedCityCode = ToastUtils.getCityCode(locationResult);
        String locationedCityName = ToastUtils.getCityName(locationResult);

        // City, address text and coordinates are taken from the location only when it yields a
        // city code. Otherwise the coordinates stay 0 until an address search returns.
        if (MiscUtils.isNotEmpty(locationedCityCode)) {
            cityCode = locationedCityCode;
            cityName = locationedCityName;
            cityView.setText(locationedCityName);
            cityView.setHint("");
            tvLocation.setText(EventTracker.getAddress(LocationHelper.getCurrentLocation()));
            longitude = locationResult.getLongitude();
            latitude = locationResult.getLatitude();
        } else {
            cityView.setText("");
            cityView.setHint("");
        }

        // The presenter is created before the status load below. That load ends in onStatusChanged
        // or getInquiryStatusFail.
        inquiryPresenter = new InquiryPresenterImpl(this);

        hideTitleBar();
        showLoadingView();
        inquiryPresenter.loadInquiryStatus(CityManager.getCityCode());
    }

    @Override
    public String getStatName() {
        return "";
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.location_layout) {
            // Address search needs a city name, and it reports back under request code 1.
            if (MiscUtils.isNotEmpty(cityName)) {
                LocationSearchActivity.start(this, cityName, true, true, 1);
                EventTracker.onEvent("");
            } else {
                ToastUtils.showToast("");
            }

        } else if (view.getId() == R.id.btn_submit_inquiry) {
            // The name must validate and the address text must be non-empty. The city code is not
            // checked here.
            if (nameEdit.validate()) {
                if (MiscUtils.isEmpty(tvLocation.getText().toString())) {
                    ToastUtils.showToast("请完善上车地址");
                } else {

                    showProgressDialog();

                    InquiryPost inquiryPost = new InquiryPost();
                    inquiryPost.setUserCallName(nameEdit.getText().toString());
                    // The label of the checked button is mapped back to a GetOnCarTime, and that
                    // value's ordinal is what gets sent.
                    inquiryPost.setExpectCourseTime(GetOnCarTime.parseByText( // 获得期望上车时间
                            ((RadioButton) findViewById(takeCarTimeGroup.getCheckedRadioButtonId())).getText().toString()).ordinal());

                    inquiryPost.setDriveLicenseType(DriverLicenceType.C1.getStoreName());
                    inquiryPost.setPickUpAddress(tvLocation.getText().toString());
                    // The coordinates are sent as strings built by concatenation, so 116.4 becomes
                    // "116.4".
                    inquiryPost.setInquiryLongitude(longitude + "");
                    inquiryPost.setInquiryLatitude(latitude + "");
                    inquiryPost.setCityCode(cityCode);
                    if (targetType != null)
                        inquiryPost.setInquiryTargetType(targetType.getId());
                    if (inquiryTargetId > 0)
                        inquiryPost.setInquiryTargetId(inquiryTargetId);

                    inquiryPresenter.submitInquiry(inquiryPost);
                }
            }

        } else if (view.getId() == R.id.location_city_layout) {
            // City selection reports back under request code 2.
            ActivityLauncher.openCitySelect(this, 2);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                // A search result replaces both the address text and the coordinates together.
                PoiInfo poiInfo = data.getParcelableExtra("location_search_result");
                tvLocation.setText(poiInfo.address);
                longitude = poiInfo.location.longitude;
                latitude = poiInfo.location.latitude;
            }

        } else if (requestCode == 2) {
            if (resultCode == Activity.RESULT_OK) {
                String resultCityCode = data.getStringExtra("RESULT_CITY_CODE");

                // 切换城市后，清空位置信息
                if (!resultCityCode.equals(cityCode)) {
                    tvLocation.setText("");
                }

                cityCode = resultCityCode;
                cityName = data.getStringExtra("RESULT_CITY_NAME");
                cityView.setText(cityName);
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onInquirySuccess() {
        // After a successful submit the screen moves straight on to prices and closes itself.
        dismissProgressDialog();
        PriceActivity.start(this);
        finish();
    }

    @Override
    public void onInquiryFail() {
        dismissProgressDialog();
    }

    /**
     * The choice reads the status from InquiryStatusManager, not from the status argument. SUCCESS
     * goes to InquirySuccessActivity, PRICING or PRICE_END goes to PriceActivity, and any other
     * status leaves the form showing.
     */
    @Override
    public void onStatusChanged(InquiryStatus status) {
        showContentView();
        showTitleBar();

        if (InquiryStatusManager.getInstance().getInquiryStatus().equals(InquiryStatus.SUCCESS)) {
            InquirySuccessActivity.start(this);
            finish();
        } else if (InquiryStatusManager.getInstance().getInquiryStatus().equals(InquiryStatus.PRICING)
                || InquiryStatusManager.getInstance().getInquiryStatus().equals(InquiryStatus.PRICE_END)) {
            PriceActivity.start(this);
            finish();
        }
    }

    @Override
    public void getInquiryStatusFail() {
        // A failed status load hides the title bar again and shows the error view in place of the
        // form.
        hideTitleBar();
        showErrorView();
    }

    /**
     * The price, detail and city callbacks are left empty because this screen does not use them.
     */
    @Override
    public void onPriceLoaded() {
    }

    @Override
    public void onPriceFail() {
    }

    @Override
    public void onSuccessDetail(InquirySuccessDetail inquirySuccessDetail) {
    }

    @Override
    public void getInquirySuccessFail() {
    }

    @Override
    protected boolean isTitleBarVisible() {
        return true;
    }

    @Override
    public void onInquiryDetail(InquiryDetail detail) {

    }

    @Override
    public void onCityLoaded() {
    }

    /**
     * The keyboard is hidden on every finish, including the success and status redirects.
     */
    @Override
    public void finish() {
        ToastUtils.hideKeyboard(this);
        super.finish();
    }
}
