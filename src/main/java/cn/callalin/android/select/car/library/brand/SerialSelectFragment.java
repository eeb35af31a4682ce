/*
 * Fragment that lists the serials of one brand grouped by factory and then returns or forwards the
 * user's pick. init reads the arguments, fills the brand header and returnResult, attaches this
 * package's listeners and starts loadList("0"). loadList runs SerialApiCallback on ApiExecutor. On
 * failure that callback falls back to FactoryLoadTask on a shared executor, whose result comes
 * back through ResultPostTask. Both paths end in showList, which builds the adapter for the list
 * of that type and sets the loaded flags that the tab listeners read through the fragment's
 * package-private fields.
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
import cn.callalin.android.select.car.library.adapter.FactorySerialAdapter;
import cn.callalin.android.select.car.library.api.car.FactoryApi;
import cn.callalin.android.select.car.library.callback.ResultCallback;
import cn.callalin.android.select.car.library.callback.ResultListener;
import cn.callalin.android.select.car.library.util.CarUtils;
import cn.callalin.android.select.car.library.model.ApBrandEntity;
import cn.callalin.android.select.car.library.model.ApFactoryEntity;
import cn.callalin.android.select.car.library.model.ApReturnedResultItem;
import cn.callalin.android.select.car.library.model.ApSelectCarParametersBuilder;
import cn.callalin.android.select.car.library.model.ApSerialEntity;
import cn.callalin.android.select.car.library.model.SelectCarConstants;
import cn.callalin.android.wuhan.widget.PinnedHeaderListView;
import cn.callalin.android.wuhan.widget.SectionAdapter;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.util.List;

/**
 * 品牌车系选择页面
 */
public class SerialSelectFragment extends BaseFragment {

    /**
     * These status views are toggled through CarUtils. showList hides all three before deciding
     * whether no-data should appear.
     */
    ViewGroup noDataView;
    ViewGroup netErrorView;
    ViewGroup loadingView;

    private TextView brandNameText;
    private ImageView brandImage;
    PinnedHeaderListView salesListView;
    private LinearLayout tabContainer;

    private boolean hideBrands;

    /**
     * Read from the arguments in init. Only when it is true is the tab row shown and are the tab
     * and second-list listeners attached.
     */
    private boolean hasTabs = false;

    PinnedHeaderListView primaryListView;           // 主 ListView
    SectionAdapter primaryAdapter;                  // 主 ListView 数据适配器
    TextView factoryTab;
    TextView salesTab;
    ApBrandEntity brand;

    /**
     * Passed to both the remote FactoryApi and the local fallback load.
     */
    boolean isOnSale;

    /**
     * The brand id as text, taken from brand when one is present and otherwise from the start
     * depth. It is always built from an int, so FactoryLoadTask can parse it back.
     */
    String brandId;

    /**
     * Remote request for this brand. Each loadList call resets its type before the callback runs.
     */
    FactoryApi serialRequest;

    /**
     * The fragment's arguments. The item listeners add brandId and serial to this same Bundle
     * before asking for page 2.
     */
    Bundle arguments;

    ResultCallback resultCallback;
    ResultListener selectCallback;

    /**
     * Result shared with the listeners. Brand fields are set in init and serial fields in
     * setSerialResult. It is not null after init, because a new item replaces a missing one.
     */
    ApReturnedResultItem returnResult;

    /**
     * Decides in the item listeners whether to return the result at SERIAL depth or move on to
     * page 2 at MODEL depth.
     */
    ApSelectCarParametersBuilder.SelectDepth selectDepth;

    ApSerialEntity selectedSerial;                   // 选中的车系

    private TextView allSerialsText;                 // 全部车系（不限车系）

    /**
     * Set by showList once a load of the matching type finishes, even with no data. The tab
     * listeners then reuse the existing adapter instead of reloading.
     */
    volatile boolean salesLoaded = false;
    volatile boolean factoryLoaded = false;

    /**
     * Adapter for type "1", created in showList. It stays null until that type loads with data.
     */
    SectionAdapter salesAdapter;

    @Override
    public String getStatName() {
        return "选车车系";
    }

    public void setSelectCallback(ResultListener selectCallback) {
        this.selectCallback = selectCallback;
    }

    public void setResultCallback(ResultCallback resultCallback) {
        this.resultCallback = resultCallback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ap__fragment_select_car_seriels, null);
        initViews(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init();
    }

    private void init() {
        // getArguments must be non-null here, since every later read in init goes through this
        // Bundle.
        arguments = getArguments();
        returnResult = arguments.getParcelable("returnResult");
        brand = (ApBrandEntity) arguments.getSerializable("brand");
        hideBrands = ApSelectCarParametersBuilder.isHideBrands(arguments);
        isOnSale = ApSelectCarParametersBuilder.isOnSale(arguments);
        hasTabs = ApSelectCarParametersBuilder.isShowTabs(arguments);
        // The start depth is used only for the brand id, and only when no brand entity was passed.
        ApSelectCarParametersBuilder.SelectStartDepth selectStartDepth = ApSelectCarParametersBuilder.getSelectStartDepth(arguments);
        if (brand != null) {
            brandId = String.valueOf(brand.getId());
        } else {
            brandId = String.valueOf(selectStartDepth.brandId);
        }
        serialRequest = new FactoryApi(brandId, isOnSale);

        // A fresh item is used when the caller passed none, so the result setters always have a
        // target.
        if (returnResult == null) {
            returnResult = new ApReturnedResultItem();
        }

        if (brand != null) {
            brandNameText.setText(brand.getName());
            AppUtils.getImageLoader().displayImage(brand.getImgUrl(), brandImage, SelectCarConstants.displayImageOptions);
            setBrandResult(brand);
        }

        ((LinearLayout) brandNameText.getParent()).setOnClickListener(new BrandClickListener(this));

        selectDepth = ApSelectCarParametersBuilder.getSelectDepth(arguments);

        // When the flag is false the whole row is hidden. When it is true but brand is null, the
        // row keeps its layout text and is still clickable.
        if (arguments.getBoolean("isShowAllSerials")) {
            if (brand != null) {
                allSerialsText.setText(String.format(getString(R.string.ap__scm_brand_all_seriels), brand.getName()));
            }
            ((LinearLayout) allSerialsText.getParent()).setOnClickListener(new AllSerialsClickListener(this));
        } else {
            ((LinearLayout) allSerialsText.getParent()).setVisibility(View.GONE);
        }

        // Image loading pauses while the list scrolls or flings.
        primaryListView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true));
        primaryListView.setOnItemClickListener(new SerialItemClickListener(this));

        // Without tabs only the primary list gets a listener, and the second list stays unwired.
        if (hasTabs) {
            tabContainer.setVisibility(View.VISIBLE);
            factoryTab.setSelected(true);
            salesTab.setSelected(false);
            factoryTab.setOnClickListener(new FactoryTabClickListener(this));
            salesTab.setOnClickListener(new SalesTabClickListener(this));
            salesListView.setOnItemClickListener(new SalesSerialItemClickListener(this));
        }

        // Always starts with type "0", which matches factoryTab being the selected tab.
        loadList("0");
    }

    /**
     * An image URL without the fixed host prefix gets it added in front. A relative path such as
     * "/s/1.png" becomes the prefix followed by "/s/1.png". A URL that already contains the
     * prefix, or null, is stored unchanged. Nothing happens when returnResult is null.
     */
    final void setSerialResult(int serialId, String serialName, String serialImageUrl, String fullname) {
        if (returnResult != null) {
            returnResult.setSerialId(serialId);
            returnResult.setSerialName(serialName);
            if (serialImageUrl != null && !serialImageUrl.contains("http://logo.cartype.baojiazhijia.com")) {
                serialImageUrl = "http://logo.cartype.baojiazhijia.com" + serialImageUrl;
            }
            returnResult.setSerialImageUrl(serialImageUrl);
            returnResult.setFullname(fullname);
        }
    }

    /**
     * Uses the same prefix rule as setSerialResult, applied to the brand image. It is skipped when
     * either the result or the brand is null.
     */
    private void setBrandResult(ApBrandEntity brand) {
        if (returnResult != null && brand != null) {
            returnResult.setBrandId(brand.getId());
            returnResult.setBrandName(brand.getName());
            String url = brand.getImgUrl();
            if (url != null && !url.contains("http://logo.cartype.baojiazhijia.com")) {
                url = "http://logo.cartype.baojiazhijia.com" + url;
            }
            returnResult.setBrandUrl(url);
        }
    }

    /**
     * Called from onCreateView, so every view field is set before init runs. The tab views are
     * looked up even when tabs end up hidden.
     */
    private void initViews(View view) {
        allSerialsText = (TextView) view.findViewById(R.id.tvBrandSeriels);
        brandNameText = (TextView) view.findViewById(R.id.tvBrand);
        brandImage = (ImageView) view.findViewById(R.id.ivBarnd);
        primaryListView = (PinnedHeaderListView) view.findViewById(R.id.lvHotCar);

        loadingView = (ViewGroup) view.findViewById(R.id.llMsgLoading);
        netErrorView = (ViewGroup) view.findViewById(R.id.llMsgNetError);
        noDataView = (ViewGroup) view.findViewById(R.id.llMsgNoData);

        tabContainer = (LinearLayout) view.findViewById(R.id.llBaojiaZhiJia);
        salesTab = (TextView) view.findViewById(R.id.tvTs);
        factoryTab = (TextView) view.findViewById(R.id.tvZs);
        salesListView = (PinnedHeaderListView) view.findViewById(R.id.lvNoSale);
    }

    /**
     * Local fallback called by SerialApiCallback's failure paths. It runs FactoryLoadTask on the
     * shared executor, and the result reaches showList on the UI thread.
     */
    final void loadListAsync(final String loadType) {
        SelectCarConstants.executor.execute(new FactoryLoadTask(this, loadType));
    }

    void loadList(String loadType) {
        // The type must be set before execution because SerialApiCallback fetches with this shared
        // FactoryApi. The loading view stays up until showList runs.
        serialRequest.setType(loadType);
        CarUtils.showLoading(loadingView, noDataView, netErrorView);
        ApiExecutor.execute(new SerialApiCallback(this, this, loadType));
    }

    void showList(List<ApFactoryEntity> data, String loadType) {
        // Returns early when the activity is gone or finishing, so no views are touched after the
        // page closes.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        CarUtils.hideStatusViews(loadingView, netErrorView, noDataView);
        // "0" sets factoryLoaded and, when there is data, fills and shows the primary list. "1"
        // does the same for the sales list. Any other type sets no flag.
        if (loadType.equals("0")) {
            factoryLoaded = true;
            if (data != null && data.size() > 0) {
                primaryAdapter = new FactorySerialAdapter(getActivity(), data);
                salesListView.setVisibility(View.GONE);
                primaryListView.setVisibility(View.VISIBLE);
                primaryListView.setAdapter(primaryAdapter);
            }
        } else if (loadType.equals("1")) {
            salesLoaded = true;
            if (data != null && data.size() > 0) {
                salesAdapter = new FactorySerialAdapter(getActivity(), data);
                primaryListView.setVisibility(View.GONE);
                salesListView.setVisibility(View.VISIBLE);
                salesListView.setAdapter(salesAdapter);
            }
        }
        // With empty or null data the no-data view is shown for any type, and the list
        // visibilities are left as they were.
        if (data == null || data.size() <= 0) {
            CarUtils.showNoData(loadingView, netErrorView, noDataView);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both callbacks are dropped so that listener null checks skip them after the fragment is
        // destroyed.
        if (resultCallback != null) {
            resultCallback = null;
        }
        if (selectCallback != null) {
            selectCallback = null;
        }
    }
}
