/*
 * Shows one brand's car serials grouped by factory in a pinned-header list, topped by a header row
 * that opens second-hand listings for that brand in the current city. onCreateView inflates
 * through a themed inflater and adds the hidden header. afterViews then reads the "type" and
 * "brand" arguments and removes this brand from the stored recommended brands. It then starts
 * loadData and registers a receiver. A successful loadData fills the list through loadDataUi and
 * only then chains to loadErshoucheData, whose result shows or hides the header. The receiver
 * refreshes the adapter's recommended serials on two broadcasts and is unregistered in onDestroy.
 */
package cn.callalin.bitauto;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.activity.HTML5WebView2;
import cn.callalin.android.core.api.async.ApiExecutor;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.utils.AppUtils;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.moon.MoonManager;
import cn.callalin.android.moon.event.ClickEvent;
import cn.callalin.android.wuhan.utils.ListUtils;
import cn.callalin.android.wuhan.widget.PinnedHeaderListView;
import cn.callalin.android.wuhan.widget.viewpagerindicator.ViewPagerFragment;
import cn.callalin.bitauto.adapter.RightBrandAdapter;
import cn.callalin.bitauto.api.BitautoErshoucheHttpGetApi;
import cn.callalin.bitauto.api.BitautoHttpGetApi;
import cn.callalin.bitauto.api.base.PageModel;
import cn.callalin.bitauto.api.context.BitAutoFragmentBaseApiContext;
import cn.callalin.bitauto.area.BitAutoAreaManager;
import cn.callalin.bitauto.data.BrandEntity;
import cn.callalin.bitauto.data.CityEntity;
import cn.callalin.bitauto.data.ErshoucheBrandEntity;
import cn.callalin.bitauto.data.FactoryEntity;
import cn.callalin.bitauto.data.SerialEntity;
import cn.callalin.bitauto.data.SerialFactoryGroupResultParser;
import cn.callalin.bitauto.sharepref.UserInfoPrefs;
import cn.callalin.bitauto.utils.StatisticsUtil;
import cn.callalin.bitauto.utils.Utils;

import com.alibaba.fastjson.JSONException;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RightBrandContentFragment extends ViewPagerFragment {
    LinearLayout llMsgLoading, llMsgNetError, llMsgNoData;

    PinnedHeaderListView lvHotCar;
    RightBrandAdapter adapter;
    private View contentView;
    private Context themeContext;

    UserInfoPrefs userInfoPrefs;

    /**
     * Read from the "brand" argument in afterViews. Its id keys the serial request, the
     * second-hand request and the second-hand link.
     */
    BrandEntity brandEntity = null;

    private RightBrandFragment masterFragment;

    /**
     * Read from the "type" argument. The value 1 makes the adapter's boolean flag true.
     */
    private int type = 0;

    private boolean first = true;

    /**
     * Captured once in initViews. City changes made later do not reach this fragment's requests or
     * link.
     */
    CityEntity cityEntity;

    private LinearLayout headerView;

    private LinearLayout llHeaderContainer;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The themed context is also handed to RightBrandAdapter, so rows and this layout use the
        // bitauto theme whatever the host activity's theme is.
        themeContext = new ContextThemeWrapper(getActivity(), R.style.bitauto__BitAutoAppTheme);
        LayoutInflater themedInflater = inflater.cloneInContext(themeContext);
        contentView = themedInflater.inflate(R.layout.bitauto__cxk_right_brand_fragment_layout, container, false);
        userInfoPrefs = new UserInfoPrefs(getActivity());
        initViews();
        return contentView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        afterViews();
    }

    void initViews() {
        llMsgNetError = (LinearLayout) contentView.findViewById(R.id.llMsgNetError);
        lvHotCar = (PinnedHeaderListView) contentView.findViewById(R.id.lvHotCar);
        llMsgNoData = (LinearLayout) contentView.findViewById(R.id.llMsgNoData);
        llMsgLoading = (LinearLayout) contentView.findViewById(R.id.llMsgLoading);

        // The header is added here, before loadDataUi sets the adapter. Older Android versions
        // require that order for ListView headers.
        headerView = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.bitauto__cxk_right_brand_fragment_header, null);
        llHeaderContainer = (LinearLayout) headerView.findViewById(R.id.llHeaderContainer);
        lvHotCar.addHeaderView(headerView);
        // Stays hidden until loadErshoucheDataUI receives second-hand data.
        llHeaderContainer.setVisibility(View.GONE);

        cityEntity = BitAutoAreaManager.getInstance().getCurrentCity();
    }

    void afterViews() {
        userInfoPrefs = new UserInfoPrefs(getActivity());

        Bundle bundle = getArguments();
        if (bundle != null) {
            // Defaults to 0 without arguments; only type 1 turns on the adapter's compact flag.
            type = bundle.getInt("type");
        }

        PinnedHeaderListView.OnItemClickListener onItemClickListener = new PinnedHeaderListView.OnItemClickListener() {

            @Override
            public void onSectionClick(AdapterView<?> parent, View view, int section, long id) {

            }

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int section,
                                    int position, long id) {
                // The offset set below makes section and position count from the first serial row;
                // a null item is ignored.
                SerialEntity serialEntity = adapter.getItem(section, position);
                if (serialEntity != null) {
                    Intent intent = new Intent(getActivity(), CarSerialActivity.class);
                    intent.putExtra("CsName", serialEntity.getCsShowName());
                    intent.putExtra("CsID", serialEntity.getCsID());
                    startActivity(intent);
                }
            }
        };
        // skip the second-hand car header row
        onItemClickListener.setPositionOffset(1);
        lvHotCar.setOnItemClickListener(onItemClickListener);
        // The Universal Image Loader listener pauses image loading while the list scrolls and
        // while it flings.
        lvHotCar.setOnScrollListener(new PauseOnScrollListener(AppUtils.getImageLoader(), true, true));

        if (bundle != null) {
            brandEntity = (BrandEntity) bundle.getSerializable("brand");
        }

        // The preference holds comma-joined brand ids. If this brand's id is in it, only that
        // entry is removed and the rest are saved back. An ordered broadcast then tells receivers
        // that a recommended brand was removed.
        String recommendBrands = userInfoPrefs.bitAutoRecommendBrands().get();
        if (!TextUtils.isEmpty(recommendBrands)) {
            List<String> bsids = new ArrayList<String>(Arrays.asList(recommendBrands.split(",")));
            if (bsids.contains("" + brandEntity.getBsID())) {
                bsids.remove("" + brandEntity.getBsID());
                userInfoPrefs.edit().bitAutoRecommendBrands().put(ListUtils.join(bsids)).apply();

                Intent intent = new Intent(Constant.instance().ACTION_REMOVE_RECOMMEND_BRAND);
                getActivity().sendOrderedBroadcast(intent, null);
            }
        }

        Utils.loadingState(llMsgLoading, llMsgNetError, llMsgNoData);
        loadData();
        // If afterViews runs again on the same instance, the earlier receiver is unregistered
        // first, so only one stays registered.
        if (receiver != null) {
            getActivity().unregisterReceiver(receiver);
        }
        receiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                // Either action re-reads the recommended serials from preferences and redraws the
                // rows. It is ignored until the adapter exists.
                if (Constant.instance().ACTION_USER_INFO_PRICE_CHANGED.equals(intent.getAction())
                        || Constant.instance().ACTION_REMOVE_RECOMMEND_SERIAL.equals(intent.getAction())) {
                    if (adapter != null) {
                        adapter.setRecommendSerials(userInfoPrefs.bitAutoRecommendSerials().get());
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Constant.instance().ACTION_USER_INFO_PRICE_CHANGED);
        intentFilter.addAction(Constant.instance().ACTION_REMOVE_RECOMMEND_SERIAL);

        getActivity().registerReceiver(receiver, intentFilter);
    }

    void loadData() {
        StatisticsUtil.onEvent(getActivity(), "车型库车系列表网络监测—发起请求");

        ApiExecutor.execute(new BitAutoFragmentBaseApiContext<RightBrandContentFragment, PageModel<FactoryEntity>>(this) {

            @Override
            public PageModel<FactoryEntity> request() throws Exception {
                // Each known failure type is logged as its own statistics event and then rethrown
                // as a new exception of the same type, so onApiFailure still runs. Other
                // exceptions pass through without an event.
                try {
                    return new BitautoHttpGetApi().getGroupedSerialList(brandEntity.getBsID(), new SerialFactoryGroupResultParser());
                } catch (InternalException e) {
                    StatisticsUtil.onEvent(getActivity(), "车型库车系列表网络监测—其它错误");
                    throw new InternalException(e);//其它异常
                } catch (ApiException e) {
                    StatisticsUtil.onEvent(getActivity(), "车型库车系列表网络监测—服务器错误");
                    if (e.getApiResponse() != null) {
                        throw new ApiException(e.getApiResponse());
                    } else {
                        throw new ApiException(e.getErrorCode(), e.getMessage());
                    }
                } catch (HttpException e) {
                    StatisticsUtil.onEvent(getActivity(), "车型库车系列表网络监测—网络连接错误");
                    throw new HttpException(e);//网络连接错误
                } catch (JSONException e) {
                    StatisticsUtil.onEvent(getActivity(), "车型库车系列表网络监测—数据解析错误");
                    throw new JSONException(e.getMessage());//数据解析错误
                }
            }

            @Override
            public void onApiSuccess(PageModel<FactoryEntity> resultBean) {
                // The second-hand request starts only after the serial list succeeds, so on the
                // failure path the header stays hidden.
                loadDataUi(resultBean.getData());
                loadErshoucheData();
            }

            @Override
            public void onApiFailure(Exception exception) {
                super.onApiFailure(exception);
                netErrorUi();
            }
        });
    }

    /**
     * Both a null list and an empty list end in the no-data state, and first is cleared in every
     * case.
     */
    void loadDataUi(List<FactoryEntity> data) {
        if (getActivity() == null || getActivity().isFinishing())
            return;
        Utils.clearState(llMsgLoading, llMsgNetError, llMsgNoData);
        if (null != data) {
            if (data.size() > 0) {
                // The adapter is rebuilt on every successful load and given the current
                // recommended serials before it is attached.
                adapter = new RightBrandAdapter(themeContext, data, type == 1);
                adapter.setRecommendSerials(userInfoPrefs.bitAutoRecommendSerials().get());
                lvHotCar.setAdapter(adapter);
                first = false;
            } else {
                Utils.noDataState(llMsgLoading, llMsgNetError, llMsgNoData);
                if (first && type == 0)
                    ;
            }
        } else {
            Utils.noDataState(llMsgLoading, llMsgNetError, llMsgNoData);
            if (first && type == 0)
                ;
        }
        first = false;
    }


    final void loadErshoucheData() {
        ApiExecutor.execute(new BitAutoFragmentBaseApiContext<RightBrandContentFragment, ErshoucheBrandEntity>(this) {

            @Override
            public ErshoucheBrandEntity request() throws Exception {
                // Needs cityEntity from initViews and brandEntity from the arguments, keyed by
                // city id and brand id.
                return new BitautoErshoucheHttpGetApi().getBrandErshoucheList(
                        cityEntity.getId(), brandEntity.getBsID(), ErshoucheBrandEntity.class);
            }

            @Override
            public void onApiSuccess(ErshoucheBrandEntity resultBean) {
                loadErshoucheDataUI(resultBean);
            }

            @Override
            public void onApiFailure(Exception exception) {
                // A failure is treated the same as having no second-hand data: the header is
                // hidden.
                super.onApiFailure(exception);
                loadErshoucheDataUI(null);
            }
        });
    }

    /**
     * Returns when the activity is gone. Otherwise it either hides the header container or fills
     * it with the brand's name and lowest price and makes it clickable.
     */
    final void loadErshoucheDataUI(final ErshoucheBrandEntity ershoucheBrandEntity) {
        if (getActivity() == null || getActivity().isFinishing())
            return;
        if (headerView == null)
            return;
        if (ershoucheBrandEntity == null) {
            llHeaderContainer.setVisibility(View.GONE);
        } else {
            llHeaderContainer.setVisibility(View.VISIBLE);
            llHeaderContainer.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Built at click time from the city and brand ids, with fixed matchType and
                    // view query parameters appended to the more-same-price base URL.
                    String link = Constant.instance().ER_SHOU_CHE_URL_MORE_SAME_PRICE + "?matchType=carType&view=buy&ycCity="
                            + cityEntity.getId() + "&ycBrand=" + brandEntity.getBsID();
                    LogUtils.i("HTML5", link);
                    StatisticsUtil.onEvent(getActivity(), Utils.buildEventName("车型-品牌车系列表点击(二手车)"));
                    Intent intent = new Intent(getActivity(), HTML5WebView2.class);
                    intent.putExtra("baseURL", link);
                    intent.putExtra("useHashConnectParams", false);
                    intent.putExtra("defaultTitle", "二手车");
                    intent.putExtra("showProgress", true);
                    intent.putExtra("hideRightButton", false);
                    getActivity().startActivity(intent);
                    MoonManager.getInstance().trigger(getActivity(), new ClickEvent("yiche-ershou"));
                }
            });
            ((TextView) headerView.findViewById(R.id.tvName)).setText(ershoucheBrandEntity.getBrandName() + "二手车");
            ((TextView) headerView.findViewById(R.id.tvPrice)).setText(Utils.formatPrice(ershoucheBrandEntity.getMinPrice() / 10000.0f) + "起");
        }
    }

    /**
     * The retry button shows the loading state again and restarts from loadData, which then chains
     * to the second-hand request once more.
     */
    void netErrorUi() {
        Utils.netErrrorState(llMsgLoading, llMsgNetError, llMsgNoData, new Utils.NetErrorRefresh() {

            @Override
            public void onRefresh() {
                Utils.loadingState(llMsgLoading, llMsgNetError, llMsgNoData);
                loadData();
            }
        });
    }

    public void setMasterFragment(RightBrandFragment masterFragment) {
        this.masterFragment = masterFragment;
    }

    private BroadcastReceiver receiver = null;

    /**
     * Undoes the registration made in afterViews.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(receiver);
    }


    @Override
    public String getStatName() {
        return "侧边品牌";
    }
}
