/*
 * Shows a paged list of car serials from the serial-list API, with an optional advert header row
 * above it. onCreateView binds the views, and onViewCreated then runs afterViews, which hooks up
 * load-more, shows the loading state, sets up the advert and asks for page 1. searchCar builds a
 * fresh adapter from page 1, and searchCarMore asks for the page after the list's current page and
 * appends it. Both requests refill the one shared urlParamMap. setUserVisibleHint schedules a
 * delayed reload the first time the fragment becomes visible, and reports how many pages were
 * loaded when it is hidden.
 */
package cn.callalin.bitauto;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import cn.callalin.android.core.api.async.ApiExecutor;
import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.sdk.advert.ad.AdItemHandler;
import cn.callalin.android.sdk.advert.ad.AdListener;
import cn.callalin.android.wuhan.widget.viewpagerindicator.ViewPagerFragment;
import cn.callalin.bitauto.adapter.SearchDataResultAdapter;
import cn.callalin.bitauto.api.BitautoHttpFactory;
import cn.callalin.bitauto.api.base.PageModel;
import cn.callalin.bitauto.api.base.Paging;
import cn.callalin.bitauto.api.base.UrlParamMap;
import cn.callalin.bitauto.api.context.BitAutoFragmentBaseApiContext;
import cn.callalin.bitauto.controller.AdvertController;
import cn.callalin.bitauto.data.SerialEntity;
import cn.callalin.bitauto.data.SerialParser;
import cn.callalin.bitauto.order.OrderEntrance;
import cn.callalin.bitauto.sharepref.UserInfoPrefs;
import cn.callalin.bitauto.utils.StatisticsUtil;
import cn.callalin.bitauto.utils.Utils;
import cn.callalin.bitauto.view.AutoLoadMoreListView;

import java.util.List;

public class HotCarFragment extends ViewPagerFragment {

    private View contentView;
    LinearLayout llMsgNoData, llMsgNetError, llMsgLoading;
    AutoLoadMoreListView lvResult;
    private SearchDataResultAdapter adapter;
    UserInfoPrefs userInfoPrefs;

    /**
     * Shared by both requests; each request clears it before filling it, so no parameter from an
     * earlier call carries over.
     */
    UrlParamMap urlParamMap = new UrlParamMap();

    /**
     * Set true on the first visible hint and never reset, so the delayed reload in
     * setUserVisibleHint is scheduled at most once.
     */
    boolean oldIsVisibleToUser = false;
    /**
     * True while the latest hint was hidden; the delayed reload checks it when it runs and skips
     * the request if the fragment is no longer visible.
     */
    boolean clearIsVisibleToUser = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses the view the base class supplies when it returns one, and inflates this fragment's
        // own layout only when it returns null.
        contentView = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.bitauto__fragment_hot_car, container, false);
        }
        initViews();
        return contentView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        afterViews();
    }

    void initViews() {
        llMsgNoData = (LinearLayout) contentView.findViewById(R.id.llMsgNoData);
        llMsgNetError = (LinearLayout) contentView.findViewById(R.id.llMsgNetError);
        lvResult = (AutoLoadMoreListView) contentView.findViewById(R.id.lvResult);
        llMsgLoading = (LinearLayout) contentView.findViewById(R.id.llMsgLoading);
    }

    void afterViews() {
        userInfoPrefs = new UserInfoPrefs(getActivity());

        lvResult.setOnLoadMoreListener(new AutoLoadMoreListView.OnLoadMoreListener() {

            @Override
            public void onLoadMore(AutoLoadMoreListView whichListView) {
                searchCarMore();
            }
        });

        Utils.loadingState(llMsgLoading, llMsgNetError, llMsgNoData);
        initAdvert();
        searchCar();
    }

    /**
     * groupIndex is an adapter index; the click listener has already subtracted the header rows.
     * The whole entity is passed as the "serial" extra.
     */
    final void jumpToCarSerial(int groupIndex) {
        SerialEntity serialEntity = adapter.getItem(groupIndex);
        Intent intent = new Intent(getActivity(), CarSerialActivity.class);
        intent.putExtra("serial", serialEntity);
        startActivity(intent);
    }

    LinearLayout ll;
    private AdvertController advertController;

    private void onAdLoad() {

    }

    private void onAdLoadFail() {

    }

    private void initAdvert() {
        // Every callback works on ll, which is only assigned further down from
        // advertController.init(). The header is shown once ads load and hidden on dismiss or
        // error.
        AdListener adListener = new AdListener() {

            @Override
            public void onAdDismiss() {
                ll.setVisibility(View.GONE);
                LogUtils.e("XPF", "onAdDismiss");
            }

            @Override
            public void onLeaveApp() {
                LogUtils.e("XPF", "onLeaveApp");
            }

            @Override
            public void onAdLoaded(List<AdItemHandler> list) {
                LogUtils.e("XPF", "addHeaderView");
                ll.setVisibility(View.VISIBLE);
            }

            @Override
            public void onReceiveError(Throwable throwable) {
                LogUtils.e("XPF", "onReceiveError t = " + throwable.getMessage());
                ll.setVisibility(View.GONE);
            }
        };
        advertController = new AdvertController(92, adListener);
        // init may return null; then no header is added.
        ll = (LinearLayout) advertController.init();
        if (ll != null) {
            // Keeps at most one header.
            if (lvResult.getHeaderViewsCount() == 0)
                lvResult.addHeaderView(ll);
        }
        lvResult.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // header rows come before the serial rows
                int groupIndex = position - lvResult.getHeaderViewsCount();
                // A click on the advert header gives a negative index. A click that arrives before
                // the first page has created the adapter is also ignored.
                if (groupIndex < 0 || adapter == null) return;
                jumpToCarSerial(groupIndex);
            }
        });
    }

    void searchCar() {
        ApiExecutor.execute(new BitAutoFragmentBaseApiContext<HotCarFragment, PageModel<SerialEntity>>(this) {

            @Override
            public PageModel<SerialEntity> request() throws Exception {
                urlParamMap.clear();
                urlParamMap.put("LowerHot", "true");
                urlParamMap.put("getPager", "true");
                urlParamMap.put("page", "1");
                urlParamMap.put("Class", "5");
                urlParamMap.put(Constant.PARAM_PAGE, "1");
                urlParamMap.put(Constant.PARAM_PAGE_SIZE, Settings.PAGE_SIZE + "");
                return BitautoHttpFactory.getFacade().GetSerialList(urlParamMap, new SerialParser());
            }

            @Override
            public void onApiSuccess(PageModel<SerialEntity> resultBean) {
                searchCarUi(resultBean.getPage(), resultBean.getData());
            }

            @Override
            public void onApiFailure(Exception exception) {
                super.onApiFailure(exception);
                netErrorUi();
            }
        });
    }

    void searchCarUi(Paging page, List<SerialEntity> data) {
        // The response can arrive after the fragment has left its activity; updating views then is
        // skipped.
        if (getActivity() == null || getActivity().isFinishing())
            return;
        Utils.clearState(llMsgLoading, llMsgNetError, llMsgNoData);
        // The list is shown only when rows and paging info both came back; otherwise the no-data
        // state replaces it.
        if (data != null && data.size() > 0 && page != null) {
            lvResult.setVisibility(View.VISIBLE);

            lvResult.setTotal(page.getTotal());

            // A new adapter on each full load replaces earlier rows, so a refresh or retry does
            // not stack duplicates on top of old pages.
            adapter = new SearchDataResultAdapter(getActivity(), true, OrderEntrance.HotCarList);
            adapter.setData(data);

            lvResult.setAdapter(adapter);
            // searchCarMore asks for getCurrPage() + 1, so straight after this the next load-more
            // request is for page 2.
            lvResult.setCurrPage(1);

        } else {
            lvResult.setVisibility(View.GONE);
            Utils.noDataState(llMsgLoading, llMsgNetError, llMsgNoData);
        }
    }

    void searchCarMore() {
        ApiExecutor.execute(new BitAutoFragmentBaseApiContext<HotCarFragment, PageModel<SerialEntity>>(this) {

            @Override
            public PageModel<SerialEntity> request() throws Exception {
                // Example: with currPage 3, both "page" and PARAM_PAGE are sent as "4".
                int nextPage = lvResult.getCurrPage() + 1;
                urlParamMap.clear();
                urlParamMap.put("LowerHot", "true");
                urlParamMap.put("getPager", "true");
                urlParamMap.put("page", "" + nextPage);
                urlParamMap.put("Class", "5");
                urlParamMap.put(Constant.PARAM_PAGE, nextPage + "");
                urlParamMap.put(Constant.PARAM_PAGE_SIZE, Settings.PAGE_SIZE + "");
                return BitautoHttpFactory.getFacade().GetSerialList(urlParamMap, new SerialParser());
            }

            @Override
            public void onApiSuccess(PageModel<SerialEntity> resultBean) {
                searchCarMoreUi(resultBean.getPage(), resultBean.getData());
            }

            @Override
            public void onApiFailure(Exception exception) {
                super.onApiFailure(exception);
                moreNetErrorUi();
            }
        });
    }

    /**
     * Hides the list and shows the error state; its retry restarts from page 1 through searchCar
     * rather than retrying the failed page.
     */
    void netErrorUi() {
        lvResult.setVisibility(View.GONE);
        Utils.netErrrorState(llMsgLoading, llMsgNetError, llMsgNoData, new Utils.NetErrorRefresh() {

            @Override
            public void onRefresh() {
                Utils.loadingState(llMsgLoading, llMsgNetError, llMsgNoData);
                searchCar();
            }
        });
    }

    void searchCarMoreUi(Paging page, List<SerialEntity> data) {
        // Rows are appended only when a first page already built the adapter. An empty page leaves
        // the rows unchanged.
        if (data != null && data.size() > 0 && adapter != null) {
            adapter.appendData(data);
            adapter.notifyDataSetChanged();
        }
        // Called on every successful response, even when nothing was appended, so the list always
        // leaves its loading-more state.
        lvResult.onLoadMoreComplete();
    }

    void moreNetErrorUi() {
        // Keeps the rows already shown and only tells the list that this load-more attempt failed.
        lvResult.onLoadMoreCompleteForNetError();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {
            // Logged on every visible hint, not only the first.
            StatisticsUtil.onEvent(getActivity(), "易车首页-热销");
            if (!oldIsVisibleToUser) {
                // Runs 3001 ms later and reloads page 1, replacing the adapter built by the load
                // started in afterViews.
                ActivityTracker.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (clearIsVisibleToUser) return;
                        searchCar();
                    }
                }, 3001L);
            }

            clearIsVisibleToUser = false;
            oldIsVisibleToUser = true;
        } else {
            clearIsVisibleToUser = true;
            // Only reports when the list actually has rows. The page count is capped in the event
            // name: currPage 3 gives "3", and currPage 7 gives ">5".
            if (lvResult != null && lvResult.getAdapter() != null && lvResult.getAdapter().getCount() > 0) {
                int currPage = lvResult.getCurrPage();
                StatisticsUtil.onEvent(getActivity(), "热销列表-加载" + (currPage < 6 ? currPage : ">5") + "页");
            }
        }
    }

    @Override
    public String getStatName() {
        return "热销";
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Null when the view was destroyed before initAdvert ran.
        if (advertController != null) {
            advertController.destroy();
        }
    }

}
