/*
 * Lists the car models of one serial and records the user's choice in a result item kept in the
 * fragment arguments. onCreateView binds the views, then init reads the arguments, fills the
 * result item with brand and serial, wires the tab and list click listeners, and starts loading;
 * init relies on bindViews having run first. Loading goes through ApiExecutor, using
 * CarGroupCallback or BrandPriceCallback depending on price mode, and loadDataUi renders the
 * groups once they arrive. Fields without private access are read by listener and callback classes
 * in this package, which is how those classes reach the fragment's state.
 */
package cn.callalin.android.select.car.library.brand;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.api.async.ApiExecutor;
import cn.callalin.android.core.config.BaseFragment;
import cn.callalin.android.core.utils.AppUtils;
import cn.callalin.android.select.car.library.R;
import cn.callalin.android.select.car.library.adapter.BjCarTypeAdapter;
import cn.callalin.android.select.car.library.adapter.CarInfoAdapter;
import cn.callalin.android.select.car.library.api.car.CarCategoryPriceApi;
import cn.callalin.android.select.car.library.api.car.CarGroupApi;
import cn.callalin.android.select.car.library.callback.ResultCallback;
import cn.callalin.android.select.car.library.callback.ResultListener;
import cn.callalin.android.select.car.library.util.CarUtils;
import cn.callalin.android.select.car.library.model.ApBjCarCategoryPriceResultEntity;
import cn.callalin.android.select.car.library.model.ApBrandEntity;
import cn.callalin.android.select.car.library.model.ApCarGroupEntity;
import cn.callalin.android.select.car.library.model.ApReturnedResultItem;
import cn.callalin.android.select.car.library.model.ApSelectCarParametersBuilder;
import cn.callalin.android.select.car.library.model.ApSerialEntity;
import cn.callalin.android.select.car.library.model.SelectCarConstants;
import cn.callalin.android.wuhan.widget.PinnedHeaderListView;

import java.util.List;

/**
 * 选车：车型列表。
 */
public class CarModelFragment extends BaseFragment {

    /**
     * Stored in the arguments under "returnResult", so anything that reads the arguments later
     * sees this same object with the chosen brand, serial and model.
     */
    ApReturnedResultItem returnedResult;

    TextView zsText;

    TextView tsText;

    ViewGroup noDataView;

    ViewGroup loadingView;

    ViewGroup netErrorView;

    /**
     * The bundle the fragment was created with; init adds the result item to it, and the brand tab
     * listener passes it on with page requests.
     */
    Bundle arguments;

    PinnedHeaderListView hotCarList, noSaleList;

    CarInfoAdapter carAdapter;

    BjCarTypeAdapter bjCarAdapter, noSaleAdapter;

    private TextView brandSerialsText;

    private LinearLayout priceLayout;

    private TextView tvBrand, tvSerial;

    private ImageView brandLogo, serialLogo;

    ResultCallback selectListener;

    ResultListener resultListener = null;

    /**
     * True shows the price tab bar and loads through BrandPriceCallback instead of
     * CarGroupCallback.
     */
    boolean priceMode = false;//报价/指导价

    /**
     * Volatile, so a write on one thread is seen by reads on another.
     */
    volatile boolean loading = false;

    CarCategoryPriceApi bjCarPriceApi;

    ApBjCarCategoryPriceResultEntity bjCarPriceResult;

    CarGroupApi serialApi;

    /**
     * Id of the serial whose models are listed; both APIs are built from it.
     */
    String serialId;

    private boolean showPrice;// 是否展示价格

    private ApBrandEntity brand;

    private ApSerialEntity serial;

    private ApSelectCarParametersBuilder.SelectDepth selectDepth = ApSelectCarParametersBuilder.SelectDepth.MODEL;

    public void setSelectListener(ResultCallback listener) {
        this.selectListener = listener;
    }

    public void setResultListener(ResultListener resultListener) {
        this.resultListener = resultListener;
    }

    @Override
    public String getStatName() {
    	return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ap__fragment_select_car_model, null);
        bindViews(view);
        init();
        return view;
    }

    private void bindViews(View view) {
        brandSerialsText = (TextView) view.findViewById(R.id.tvBrandSeriels);
        hotCarList = (PinnedHeaderListView) view.findViewById(R.id.lvHotCar);
        brandLogo = (ImageView) view.findViewById(R.id.ivBarnd);
        serialLogo = (ImageView) view.findViewById(R.id.ivSerial);
        tvBrand = (TextView) view.findViewById(R.id.tvBrand);
        tvSerial = (TextView) view.findViewById(R.id.tvSerial);
        bindLoadingViews(view);
        priceLayout = (LinearLayout) view.findViewById(R.id.llBaojiaZhiJia);
        tsText = (TextView) view.findViewById(R.id.tvTs);
        zsText = (TextView) view.findViewById(R.id.tvZs);
        noSaleList = (PinnedHeaderListView) view.findViewById(R.id.lvNoSale);
    }

    public TextView bindLoadingViews(View contentView) {
        loadingView = (ViewGroup) contentView.findViewById(R.id.llMsgLoading);
        netErrorView = (ViewGroup) contentView.findViewById(R.id.llMsgNetError);
        noDataView = (ViewGroup) contentView.findViewById(R.id.llMsgNoData);
        return null;
    }

    private void init() {
        // getArguments must not be null, since the lines below dereference it without a check.
        arguments = getArguments();
        showPrice = ApSelectCarParametersBuilder.isShowPrice(arguments);
        returnedResult = arguments.getParcelable("returnResult");
        // Creating and storing a new item when none was passed gives later steps and listeners one
        // shared object to write into.
        if (returnedResult == null) {
            returnedResult = new ApReturnedResultItem();
            arguments.putParcelable("returnResult", returnedResult);
        }

        brand = (ApBrandEntity) arguments.getSerializable("brand");
        serial = (ApSerialEntity) arguments.getSerializable("serial");
        priceMode = ApSelectCarParametersBuilder.isPriceMode(arguments);
        ApSelectCarParametersBuilder.SelectStartDepth selectStartDepth = ApSelectCarParametersBuilder.getSelectStartDepth(arguments);
        // A serial passed in the arguments takes precedence over the serial id from the start
        // depth.
        if(serial != null) {
            serialId = String.valueOf(serial.getId());
        } else {
            serialId = String.valueOf(selectStartDepth.serialId);
        }
        serialApi = new CarGroupApi(serialId);
        if (returnedResult != null) {
            applyBrandSerial(brand, serial);

            if (brand != null) {
                tvBrand.setText(brand.getName());
            }
            if (serial != null) {
                tvSerial.setText(serial.getName());
            }
            // The logo URLs come from the result item, which applyBrandSerial fills only when both
            // brand and serial were passed; otherwise they are whatever the passed result already
            // held.
            AppUtils.getImageLoader().displayImage(returnedResult.getBrandUrl(), brandLogo, SelectCarConstants.displayImageOptions);
            AppUtils.getImageLoader().displayImage(returnedResult.getSerialImageUrl(), serialLogo, SelectCarConstants
                    .displayImageOptions);

            // The click listeners are set on the parents of the brand and serial text views, which
            // must be LinearLayouts or the cast throws.
            View.OnClickListener brandClickListener = new BrandTabSwitchListener(this);
            ((LinearLayout) tvBrand.getParent()).setOnClickListener(brandClickListener);

            View.OnClickListener serialClickListener = new SerialTabSwitchListener(this);
            ((LinearLayout) tvSerial.getParent()).setOnClickListener(serialClickListener);
        }

        // 显示所有车款
        if (arguments.getBoolean("isShowAllModels")) {
            // The all-models text is filled only when a serial is present; the row still gets its
            // click listener without one.
            if(serial != null) {
                brandSerialsText.setText(String.format(getString(R.string.ap__scm_brand_all_models), serial.getName()));
            }
            ((LinearLayout) brandSerialsText.getParent()).setOnClickListener(new ClearSelectionClickListener(this));
        } else {
            ((LinearLayout) brandSerialsText.getParent()).setVisibility(View.GONE);
        }

        hotCarList.setOnItemClickListener(new CarItemClickListener(this));

        // 控制错误提示视图
        CarUtils.showLoading(loadingView, netErrorView, noDataView);

        // In price mode the first tab starts selected and the second does not, and each tab and
        // the non-sale list get their own click listeners.
        if (priceMode) {
            bjCarPriceApi = new CarCategoryPriceApi(serialId);
            priceLayout.setVisibility(View.VISIBLE);
            zsText.setSelected(true);
            tsText.setSelected(false);
            zsText.setOnClickListener(new FirstTabClickListener(this));
            tsText.setOnClickListener(new SecondTabClickListener(this));
            noSaleList.setOnItemClickListener(new BjCarItemClickListener(this));
        }

        // 加载数据源
        loadData(priceMode);
    }

    /**
     * Writes the chosen car's model id, name and year into the shared result item.
     */
    final void updateModel(int carId, String carName, String year) {
        if (returnedResult != null) {
            returnedResult.setModelId(carId);
            returnedResult.setModelName(carName);
            returnedResult.setYear(year);
        }
    }

    /**
     * Does nothing unless brand and serial are both present. A relative image path is prefixed
     * with the image host, so "/s/1.png" becomes the host string followed by "/s/1.png"; values
     * already containing the host are kept, and null stays null.
     */
    private void applyBrandSerial(ApBrandEntity brand, ApSerialEntity serial) {
        if (returnedResult != null && brand != null && serial != null) {
            returnedResult.setSerialId(serial.getId());
            returnedResult.setSerialName(serial.getName());
            String imgUrl = serial.getImgUrl();
            if (imgUrl != null && !imgUrl.contains("http://img.cars.example")) {
                imgUrl = "http://img.cars.example" + imgUrl;
            }
            returnedResult.setSerialImageUrl(imgUrl);
            returnedResult.setFullname(serial.getFullname());
            returnedResult.setBrandId(brand.getId());
            returnedResult.setBrandName(brand.getName());
            imgUrl = brand.getImgUrl();
            if (imgUrl != null && !imgUrl.contains("http://img.cars.example")) {
                imgUrl = "http://img.cars.example" + imgUrl;
            }
            returnedResult.setBrandUrl(imgUrl);
        }
    }

    final void runPrefetch() {
        // Runs the car group loading task on the shared executor from SelectCarConstants, off the
        // calling thread.
        SelectCarConstants.executor.execute(new LoadCarGroupsTask(this));
    }

    final void loadData(boolean priceMode) {
        // 控制错误提示显示
        CarUtils.showLoading(loadingView, noDataView, netErrorView);
        // False loads car groups and true loads prices; the loading state is shown first in both
        // cases.
        if (!priceMode) {
            ApiExecutor.execute(new CarGroupCallback(this, this));
        } else {
            ApiExecutor.execute(new BrandPriceCallback(this, this));
        }
    }

    public void loadDataUi(List<ApCarGroupEntity> carGroupEntityList) {
        // The response can arrive after the user has left, so with no activity, a finishing
        // activity or a detached fragment the result is dropped.
        if (getActivity() != null && !getActivity().isFinishing() && !isDetached()) {
            CarUtils.showContent(loadingView, netErrorView, noDataView);
            this.renderCarGroups(carGroupEntityList);
        }
    }

    private void renderCarGroups(List<ApCarGroupEntity> carGroupEntityList) {
        // A null or empty list clears the adapter and shows the empty state; otherwise a new
        // CarInfoAdapter is built for each load, carrying the price flag from the arguments.
        if (carGroupEntityList != null && carGroupEntityList.size() > 0) {
            hotCarList.setVisibility(View.VISIBLE);
            CarUtils.showContent(loadingView, netErrorView, noDataView);
            carAdapter = new CarInfoAdapter(getActivity(), carGroupEntityList, showPrice);
            hotCarList.setAdapter(carAdapter);
        } else {
            hotCarList.setAdapter(null);
            // 控制错误提示显示
            CarUtils.showEmpty(loadingView, netErrorView, noDataView);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping both listener references keeps the destroyed fragment from holding on to them.
        if (selectListener != null) {
            selectListener = null;
        }
        if (resultListener != null) {
            resultListener = null;
        }
    }
}
