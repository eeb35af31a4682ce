/*
 * Shows car brands grouped by first letter, with a side letter bar for jumping and an optional
 * header of car-owner, any-brand and hot-brand entries. Setup runs from onCreateView: initViews
 * finds the views, then afterViews reads the selection options from the arguments, wires the
 * listeners and starts loading. Brands come from the remote API through BrandListCallback, falling
 * back to local data through BrandLoadTask; hot brands load locally through HotBrandLoadTask, and
 * the local loads post their results to the UI thread. Package-level fields are shared with the
 * click listeners, which record choices via setBrandResult and then notify resultCallback or
 * selectListener.
 */
package cn.callalin.android.select.car.library.brand;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import cn.callalin.android.core.api.async.ApiExecutor;
import cn.callalin.android.core.config.BaseFragment;
import cn.callalin.android.core.utils.AppUtils;
import cn.callalin.android.select.car.library.R;
import cn.callalin.android.select.car.library.adapter.ApCarTypeIndexAdapter;
import cn.callalin.android.select.car.library.adapter.HotBrandAdapter;
import cn.callalin.android.select.car.library.api.car.BrandLetterApi;
import cn.callalin.android.select.car.library.callback.ResultCallback;
import cn.callalin.android.select.car.library.callback.ResultListener;
import cn.callalin.android.select.car.library.util.CarUtils;
import cn.callalin.android.select.car.library.model.ApBrandLetterGroupEntity;
import cn.callalin.android.select.car.library.model.ApHotSerialBrandResultEntity;
import cn.callalin.android.select.car.library.model.ApReturnedResultItem;
import cn.callalin.android.select.car.library.model.ApSelectCarParametersBuilder;
import cn.callalin.android.select.car.library.model.SelectCarConstants;
import cn.callalin.android.select.car.library.wight.ApLetterIndexBar;
import cn.callalin.android.select.car.library.wight.ApLetterIndexFloat;
import cn.callalin.android.wuhan.widget.PinnedHeaderListView;
import cn.callalin.android.wuhan.widget.PullToRefreshPinnedHeaderListView;
import cn.callalin.android.wuhan.widget.SpaceGridView;

import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.util.ArrayList;
import java.util.List;

// 品牌首字母列表式选择列表
public class BrandListFragment extends BaseFragment {
    /**
     * Loading, network-error and no-data views, switched together by CarUtils when loading starts
     * and ends.
     */
    ViewGroup loadingView;
    ViewGroup netErrorView;
    ViewGroup noDataView;
    /**
     * Letter-grouped brand list; its inner list view is reached through getRefreshableView for
     * headers, footers and jumps.
     */
    PullToRefreshPinnedHeaderListView lvCarTypeIndex;
    private ApLetterIndexBar letterIndexBar;
    private ApLetterIndexFloat letterIndexFloat;
    /**
     * Null until the first brand list is shown, so the listeners that read it depend on a list
     * having loaded.
     */
    ApCarTypeIndexAdapter carTypeAdapter;

    private View footerView;

    private boolean showAddButton;
    //车主
    private boolean showCarOwner;
    //品牌不限
    private boolean showBrandLimit;
    //热门品牌
    private boolean showHotBrands = true;
    //头部view（车主、不限、热门品牌布局）
    private View headerView;
    private LinearLayout carOwnerLayout;
    private LinearLayout brandLimitLayout;
    private Button addSeriesButton;

    private DisplayMetrics dm;
    ResultListener selectListener;

    private SharedPreferences mSharedPreferences;

    //车系选择深度
    ApSelectCarParametersBuilder.SelectDepth selectDepth = ApSelectCarParametersBuilder.SelectDepth.MODEL;
    //是否包含全部可选品牌
    boolean includeAll;

    /**
     * The fragment's arguments, reused as the bundle handed to the next page and carrying the
     * result under returnResult.
     */
    Bundle arguments;
    //返回结果选项
    ApReturnedResultItem returnedResult;
    //返回数据结果接口
    ResultCallback resultCallback;

    //品牌列表Api
    BrandLetterApi brandApi;
    //重新初始化次数
    private int reinitCount = 0;

    /**
     * Shared brand row click handler; afterViews sets its position offset to 1 without a header
     * view and 2 with one.
     */
    PinnedHeaderListView.OnItemClickListener onItemClickListener = new BrandItemClickListener(this);
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Keeps the re-init count across recreation, under the key that onCreate reads back.
        outState.putInt("reinitTime", reinitCount);
    }

    public void setResultCallback(ResultCallback resultCallback) {
        this.resultCallback = resultCallback;
    }

    public void setSelectListener(ResultListener selectListener) {
        this.selectListener = selectListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On recreation the count is restored, and the shared select-car constants are set up
        // again if needed, because the loaders use their executor and letter data.
        if(savedInstanceState != null) {
            reinitCount = savedInstanceState.getInt("reinitTime");

            if(!SelectCarConstants.initialized) {
                SelectCarConstants.init();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.ap__fragment_new_brand, container, false);
        // Inflated without a parent; showBrandList adds it as a list footer only when the add
        // button is shown.
        footerView = inflater.inflate(R.layout.ap__cxk_index_list_item_bottom, null);

        initViews(rootView);
        afterViews();

        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void setRetainInstance(boolean retain) {
        super.setRetainInstance(retain);
    }

    private void initViews(View rootView) {
        lvCarTypeIndex = (PullToRefreshPinnedHeaderListView) rootView
                .findViewById(R.id.lvCarTypeIndex);
        letterIndexBar = (ApLetterIndexBar) rootView.findViewById(R.id.letterIndexBar);
        letterIndexFloat = (ApLetterIndexFloat) rootView.findViewById(R.id.letterIndexFloat);
        addSeriesButton = (Button) rootView.findViewById(R.id.btnAddSeries);
        addSeriesButton.setOnClickListener(new AddModelClickListener(this));
        // This runs before the options are read, so the button starts hidden; afterViews calls it
        // again with the real flag.
        updateAddButtonVisibility();

        loadingView = (ViewGroup) rootView.findViewById(R.id.llMsgLoading);
        netErrorView = (ViewGroup) rootView.findViewById(R.id.llMsgNetError);
        noDataView = (ViewGroup) rootView.findViewById(R.id.llMsgNoData);
    }

    void afterViews() {
        returnedResult = new ApReturnedResultItem();

        // The fragment must be created with an arguments bundle; a null one fails on the next
        // line.
        arguments = getArguments();
        arguments.putParcelable("returnResult", returnedResult);

        selectDepth = ApSelectCarParametersBuilder.getSelectDepth(arguments);
        includeAll = ApSelectCarParametersBuilder.isIncludeAll(arguments);
        brandApi = new BrandLetterApi(includeAll);
        showAddButton = ApSelectCarParametersBuilder.isShowAddButton(arguments);
        showCarOwner = ApSelectCarParametersBuilder.isShowCarOwner(arguments);
        showHotBrands = ApSelectCarParametersBuilder.isShowHotBrands(arguments);
        showBrandLimit = ApSelectCarParametersBuilder.isShowBrandLimit(arguments);

        mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.getActivity());

        dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

        letterIndexBar.setLetterIndexFloat(letterIndexFloat);
        letterIndexBar.setOnTouchingLetterChangedListener(new LetterTouchListener(this));
        // Image loading pauses while the list is scrolled or flung; pull to refresh is turned off.
        lvCarTypeIndex.setOnScrollListener(new PauseOnScrollListener(AppUtils.getImageLoader(),
                true, true));
        lvCarTypeIndex.setPullToRefreshEnabled(false);

        lvCarTypeIndex.setOnItemClickListener(onItemClickListener);

        // The header is added only when at least one of its three entries is enabled, and the
        // click listener's offset follows that choice.
        if(!showCarOwner && !showBrandLimit && !showHotBrands) {
            onItemClickListener.setPositionOffset(1);
        } else {
            initHeaderView();
            if(headerView != null) {
                lvCarTypeIndex.getRefreshableView().addHeaderView(headerView);
            }

            onItemClickListener.setPositionOffset(2);
        }

        updateAddButtonVisibility();

        // Loading starts only after every option and listener is set, because the callbacks read
        // them.
        loadData();
    }

    //设置选择结果
    final void setBrandResult(int brandId, String brand, String imgUrl) {
        // Records the chosen brand in the shared result; the click listeners call this before
        // returning or forwarding the result.
        returnedResult.setBrandId(brandId);
        returnedResult.setBrandName(brand);

        // A relative image path gets the image host prefix, so /logo/1.png becomes that host
        // followed by /logo/1.png; a value that already contains the host, or null, is kept as it
        // is.
        if(imgUrl != null && !imgUrl.contains("http://img.brands.example")) {
            imgUrl = "http://img.brands.example" + imgUrl;
        }

        returnedResult.setBrandUrl(imgUrl);
    }

    final void loadBrandListFallback() {
        // Runs the local brand load off the UI thread; BrandListCallback uses this as the fallback
        // after any remote failure.
        SelectCarConstants.executor.execute(new BrandLoadTask(this));
    }

    private void loadHotBrands() {
        SelectCarConstants.executor.execute(new HotBrandLoadTask(this));
    }

    void loadData() {
        // Shows the loading view, then starts the remote brand request; when enabled, hot brands
        // load from local data at the same time.
        CarUtils.showLoading(loadingView, netErrorView, noDataView);

        ApiExecutor.execute(new BrandListCallback(this, this));

        if(showHotBrands) {
            loadHotBrands();
        }
    }

    final void showBrandList(List<ApBrandLetterGroupEntity> brandList) {
        List<ApBrandLetterGroupEntity> letterGroups = extractLetters(brandList);

        // The footer is added before setAdapter, so the list wraps the adapter together with it.
        if(showAddButton) {
            lvCarTypeIndex.getRefreshableView().addFooterView(footerView);
        }

        carTypeAdapter = new ApCarTypeIndexAdapter(this.getActivity(), letterGroups);
        lvCarTypeIndex.setAdapter(carTypeAdapter);
        letterIndexBar.setLetterIdxData(SelectCarConstants.letterIndexData);
        letterIndexBar.setVisibility(View.VISIBLE);
    }

    final void showHotBrands(List<ApHotSerialBrandResultEntity> list) {
        // The list refilled here is the same one the hot brand adapter was built on, so notifying
        // the adapter redraws the grid.
        hotBrands.clear();

        // At most ten hot brands are kept: a list of 14 keeps its first 10 as a copied list, and a
        // list of 6 is kept whole.
        if(list.size() > 10) {
            hotBrands.addAll(new ArrayList<ApHotSerialBrandResultEntity>(list.subList(0, 10)));
        } else {
            hotBrands.addAll(list);
        }

        // The adapter exists only when the header was built with hot brands shown.
        if(hotBrandAdapter != null) {
            hotBrandAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setInitialSavedState(Fragment.SavedState state) {
        super.setInitialSavedState(state);
    }

    private List<ApBrandLetterGroupEntity> extractLetters(List<ApBrandLetterGroupEntity> brandList) {
        // Collects each group's first letter in list order, so groups A, B, D give the index A, B,
        // D; the groups themselves are returned unchanged.
        List<String> headerLetters = new ArrayList<String>();
        for(int i = 0; i < brandList.size(); i++) {
            headerLetters.add(brandList.get(i).getFirstLetter());
        }

        // Stored in the shared constants, from where showBrandList passes it to the letter bar.
        SelectCarConstants.letterIndexData = headerLetters;

        return brandList;
    }

////////////////////////////////// header view //////////////////////////////////
    private HotBrandAdapter hotBrandAdapter;
    List<ApHotSerialBrandResultEntity> hotBrands = new ArrayList<ApHotSerialBrandResultEntity>();

    /**
     * Builds the header with the car-owner and any-brand rows and the hot brand grid, hiding each
     * entry whose option is off; the grid gets its adapter and click handler only when hot brands
     * are shown.
     */
    private void initHeaderView() {
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.ap__header, null, false);

        carOwnerLayout = (LinearLayout) headerView.findViewById(R.id.layoutCarOwner);
        carOwnerLayout.setOnClickListener(new CarOwnerClickListener(this));
        brandLimitLayout = (LinearLayout) headerView.findViewById(R.id.layoutBrandLimit);
        brandLimitLayout.setOnClickListener(new BrandLimitClickListener(this));

        if (!showCarOwner) {
            carOwnerLayout.setVisibility(View.GONE);
        }
        if (!showBrandLimit) {
            brandLimitLayout.setVisibility(View.GONE);
        }

        SpaceGridView view = (SpaceGridView) headerView.findViewById(R.id.apHotBrand);

        if (!showHotBrands) {
            view.setVisibility(View.GONE);
        } else {
            hotBrandAdapter = new HotBrandAdapter(getActivity(), hotBrands);
            view.setAdapter(hotBrandAdapter);
            view.setOnItemClickListener(new HotBrandClickListener(this));
        }
    }

    /**
     * Shows or hides the button according to showAddButton.
     */
    private void updateAddButtonVisibility() {
        if (!showAddButton) {
            addSeriesButton.setVisibility(View.GONE);
        } else {
            addSeriesButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public String getStatName() {
        return "选车品牌";
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the callback so no result is delivered to it after the fragment is destroyed.
        if (resultCallback != null) {
            resultCallback = null;
        }
    }
}
