/*
 * Coordinates a three-level picker (brand, serial, car) inside one child container. onCreateView
 * reads the start depth and select flag from its arguments. It then either opens the brand page at
 * once or calls loadData: directly when SelectCarConstants.cacheReady is set, otherwise through
 * LoadDataTask on SelectCarConstants.executor. showPage swaps in a fresh child fragment, records
 * currentIndex, and gives each child this fragment for navigation plus the outer ResultCallback
 * for final results. setListener has to be called before the view is created, or the first page
 * gets no result callback.
 */
package cn.callalin.android.select.car.library.brand;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.callalin.android.core.config.BaseFragment;
import cn.callalin.android.select.car.library.R;
import cn.callalin.android.select.car.library.api.local.FactoryApi;
import cn.callalin.android.select.car.library.callback.ResultCallback;
import cn.callalin.android.select.car.library.callback.ResultListener;
import cn.callalin.android.select.car.library.model.ApBrandEntity;
import cn.callalin.android.select.car.library.model.ApSelectCarParametersBuilder;
import cn.callalin.android.select.car.library.model.ApSerialEntity;
import cn.callalin.android.select.car.library.model.SelectCarConstants;

/**
 * 选车器容器，包括三部分：品牌（brand）、车系(serial)和年款(car)。
 * 这里对这三部分fragment做统一的调度和事件传递：
 * 1. 提供3个fragment切换的实现
 * 2. 把用户选择结果的回调传给每个fragment
 * 3. 根据指定的开始节点（品牌id、车系id）自动进入车系或年款页面，加载失败则进入品牌页面
 *
 */
public class CarLibraryFragment extends BaseFragment implements ResultListener {

    private FrameLayout fragmentContainer;

    private BrandListFragment brandFragment;

    private SerialSelectFragment serialFragment;

    private CarModelFragment carFragment;

    /**
     * 0 is brand, 1 is serial and 2 is car; BackClickListener reads this to choose the previous
     * page.
     */
    private int currentIndex = 0;

    /**
     * Start ids read from the arguments; null means the picker starts at the brand page.
     */
    ApSelectCarParametersBuilder.SelectStartDepth selectStartDepth;

    /**
     * 结果回调
     */
    private ResultCallback listener;

    /**
     * Passed unchanged to every cache lookup in loadData.
     */
    private boolean selectFlag = false;

    public int getCurrentIndex() {
        return currentIndex;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.ap__fragment_brand, container, false);
        fragmentContainer = (FrameLayout) rootView.findViewById(R.id.ap_fragment);

        // 获取arguments 参数
        final Bundle arguments = getArguments();

        // 初始化各种特殊配置
        // 指定开始深度
        selectStartDepth = ApSelectCarParametersBuilder.getStartDepth(arguments);
        selectFlag = ApSelectCarParametersBuilder.getSelectFlag(arguments);
        if (null == selectStartDepth) {
            // 直接进入品牌选车页面
            showPage(arguments, 0);
        } else {
            // 缓存是否ready
            if (SelectCarConstants.cacheReady) {
                // 直接处理
                loadData();
            } else {
                // loadData then runs when the executor runs LoadDataTask, not inside onCreateView,
                // so the first page may appear later.
                SelectCarConstants.executor.execute(new LoadDataTask(this));
            }

        }
        return rootView;
    }


    /**
     * 设置结果回调事件，会传递给品牌、车系和年款三个列表.
     */
    public void setListener(ResultCallback listener) {
        this.listener = listener;
    }


    @Override
    public void showPage(Bundle bundle, int index) {
        // Returns before touching currentIndex when the fragment is detached, so a late call
        // leaves state alone.
        if (getActivity() == null) {
            return;
        }
        // Recorded even for an index outside 0..2; in that case no page is swapped, and
        // BackClickListener then does nothing.
        currentIndex = index;
        if (index == 0) {
            // 品牌页面
            brandFragment = new BrandListFragment();
            brandFragment.setArguments(bundle);
            brandFragment.setSelectListener(this);
            // The result callback is forwarded only when set; after onDestroy it is null.
            if (listener != null) {
                brandFragment.setResultCallback(listener);
            }
            final FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.replace(R.id.ap_fragment, brandFragment);
            transaction.commitAllowingStateLoss();

        } else if (index == 1) {
            // 车系页面
            serialFragment = new SerialSelectFragment();
            serialFragment.setArguments(bundle);
            serialFragment.setSelectCallback(this);
            if (listener != null) {
                serialFragment.setResultCallback(listener);
            }

            final FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.replace(R.id.ap_fragment, serialFragment);
            transaction.commitAllowingStateLoss();
        } else if (index == 2) {
            // 车页面
            carFragment = new CarModelFragment();
            // The car page gets this fragment as its navigation listener, which
            // SerialTabSwitchListener uses to return to index 1.
            carFragment.setResultListener(this);
            carFragment.setArguments(bundle);
            if (listener != null) {
                carFragment.setSelectListener(listener);
            }

            final FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.replace(R.id.ap_fragment, carFragment);
            transaction.commitAllowingStateLoss();
        }
    }

    @Override
    public String getStatName() {
        return "选车库容器fragment";
    }

    /**
     * Picks the start page from the cache. No ids gives the brand page. A brand id alone gives the
     * serial page if that brand is cached. Both ids give the car page only if both are cached. Any
     * failed lookup falls back to the brand page. A serial id without a brand id also gives the
     * brand page.
     */
    final void loadData() {
        final Bundle arguments = getArguments();
        // With brandId 7 and serialId 0, the second branch opens serials if brand 7 is cached.
        // brandId 7 with serialId 30 takes the third branch and needs both in the cache. brandId 0
        // with serialId 30 reaches the final else.
        if (selectStartDepth == null || (selectStartDepth.brandId <= 0 && selectStartDepth.serialId <= 0)) {
            showPage(arguments, 0);
        } else if (selectStartDepth.brandId > 0 && selectStartDepth.serialId <= 0) {
            // 有品牌
            final ApBrandEntity brand = FactoryApi.getCarCache().getBrand(selectStartDepth.brandId, selectFlag);
            if (null != brand) {
                // The brand is written into this fragment's own arguments bundle, which showPage
                // hands on to the serial page.
                arguments.putSerializable("brand", brand);
                showPage(arguments, 1);
            } else {
                showPage(arguments, 0);
            }
        } else if (selectStartDepth.brandId > 0 && selectStartDepth.serialId > 0) {
            ApBrandEntity brand = FactoryApi.getCarCache().getBrand(selectStartDepth.brandId, selectFlag);
            // Both keys are written before the null check, so a fallback to the brand page can
            // still carry a null "brand" or "serial" entry.
            arguments.putSerializable("brand", brand);
            ApSerialEntity serial = FactoryApi.getCarCache().getSerial(selectStartDepth.serialId, selectFlag);
            arguments.putSerializable("serial", serial);
            if (null != brand && null != serial) {
                showPage(arguments, 2);
            } else {
                showPage(arguments, 0);
            }
        } else {
            showPage(arguments, 0);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping the reference means pages built after destruction get no result callback.
        if (null != listener) {
            listener = null;
        }
    }

}
