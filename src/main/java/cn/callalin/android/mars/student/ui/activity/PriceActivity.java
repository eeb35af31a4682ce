/*
 * Shows the price offers received for the student's inquiry as a paged list, under a header that
 * holds an inquiry progress bar, an offer count and a re-inquiry button. afterViews builds the
 * offer manager and the inquiry presenter, each with this activity as its callback. It then
 * registers a local receiver for the push-open action and asks for the first page. onInquiryResult
 * either leaves the page for a finished or cancelled inquiry or fills the list, and later pages
 * are appended in onLoadMoreSuccess. headerCount is set while the list is filled and lets item
 * clicks map list positions back to offers.
 */
package cn.callalin.android.mars.student.ui.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.mars.core.api.model.PageResult;
import cn.callalin.android.mars.student.callback.InquiryCallback;
import cn.callalin.android.mars.student.callback.OfferListCallback;
import cn.callalin.android.mars.student.api.po.InquiryDetail;
import cn.callalin.android.mars.student.api.po.InquirySuccessDetail;
import cn.callalin.android.mars.student.api.po.PriceOffer;
import cn.callalin.android.mars.student.manager.InquiryPresenter;
import cn.callalin.android.mars.student.manager.PriceOfferManager;
import cn.callalin.android.mars.student.manager.helper.EventTracker;
import cn.callalin.android.mars.student.manager.eo.InquiryStatus;
import cn.callalin.android.mars.student.manager.eo.InquiryStatusProgress;
import cn.callalin.android.mars.student.manager.eo.RefIdType;
import cn.callalin.android.mars.student.manager.impl.InquiryPresenterImpl;
import cn.callalin.android.mars.student.manager.impl.PriceOfferManagerImpl;
import cn.callalin.android.mars.student.ui.R;
import cn.callalin.android.mars.student.ui.adapters.PriceOfferAdapter;
import cn.callalin.android.mars.student.ui.view.InquiryStatusProgressView;
import cn.callalin.android.mars.student.ui.view.PriceInquiryStatusLayout;
import cn.callalin.android.mars.uicore.adapter.topbar.TextAction;
import cn.callalin.android.mars.uicore.base.MarsBaseActivity;
import cn.callalin.android.mars.uicore.util.ToastUtils;
import cn.callalin.android.mars.uicore.view.LoadMoreListView;
import cn.callalin.android.mars.uicore.view.loadview.LoadView;

import com.zenranix.jiakao.android.core.ui.dialog.RabbitDialog;

import java.util.List;

/**
 * One instance serves as the listener for both top-bar views, for list item taps and for the
 * status layout's button, so each handler has to tell its sources apart itself.
 */
public class PriceActivity extends MarsBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
        InquiryCallback, OfferListCallback, PriceInquiryStatusLayout.ButtonClickListener {
    private View headerView;
    private InquiryStatusProgressView progressView;
    private TextView priceCountText;
    private PriceInquiryStatusLayout statusLayout;
    private LoadMoreListView listView;
    private LoadView emptyLoadView;
    private PriceOfferAdapter offerAdapter;

    // 列表头的个数
    private int headerCount = 0;
    /**
     * Read only by onBackPressed to decide whether backing out should first reopen the app's
     * launcher screen.
     */
    private boolean fromPush = false;

    /**
     * Both managers stay null until afterViews runs. loadData dereferences offerManager, so it
     * relies on afterViews having run first.
     */
    PriceOfferManager offerManager;
    InquiryPresenter inquiryManager;

    /**
     * Sets no extras and no intent action, so a page opened this way always has fromPush false.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, PriceActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void initTopBar() {
        super.initTopBar();
        // The same listener is passed for back and action clicks, and onClick tells them apart by
        // view id.
        final TextAction action = new TextAction();
        action.setTitleText(getTitle().toString());
        action.setText("我的需求");
        action.setBackClickListener(this);
        action.setActionClickListener(this);
        titleBar.setAdapter(action);
    }

    @Override
    public void loadData() {
        // Uses the same reload sequence as the end of afterViews: the list is hidden and the
        // loading view shown until the offers callback arrives.
        hideList();
        showLoading();
        offerManager.loadOffers();
    }

    @Override
    public int getLayoutId() {
        return R.layout.mars_student__price_activity;
    }

    @Override
    public void initViews() {
        headerView = LayoutInflater.from(this).inflate(R.layout.mars_student__price_activity_header, null);
        progressView = (InquiryStatusProgressView) headerView.findViewById(R.id.inquiry_status_progress_view);
        priceCountText = (TextView) headerView.findViewById(R.id.tv_price_count);
        statusLayout = (PriceInquiryStatusLayout) headerView.findViewById(R.id.price_inquiry_status_layout);
        statusLayout.setOnButtonClickListener(this);

        listView = (LoadMoreListView) findViewById(R.id.lv_price_list);

        // Not attached here: onInquiryResult adds it as a second list header only when a page
        // comes back with no offers, pushed 40 dp down from the header.
        emptyLoadView = new LoadView(this);
        emptyLoadView.setPadding(0, MiscUtils.dipToPx(40), 0, 0);
        emptyLoadView.setNoDataMainMessage("暂未收到报价");
        emptyLoadView.setBackgroundResource(R.color.mars__window_background_color);

    }

    @Override
    public void bindListeners() {
        listView.setOnItemClickListener(this);
    }

    @Override
    public void readExtras(Bundle bundle) {
        // True whenever the launching intent carries any action at all, not only the push-open
        // action.
        fromPush = getIntent().getAction() != null;
    }

    @Override
    public void afterViews() {
        offerManager = new PriceOfferManagerImpl(this);
        inquiryManager = new InquiryPresenterImpl(this);

        // loadView is the base class's load view, and it gets the same no-offers message as
        // emptyLoadView.
        loadView.setNoDataMainMessage("暂未收到报价");

        listView.setAutoLoadMore(true);
        // Further pages are requested through PriceLoadMoreListener, which is given this activity.
        listView.setOnLoadMoreListener(new PriceLoadMoreListener(this));
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("cn.callalin.android.push.OPEN");
        // Registered with the local broadcast manager, so only broadcasts sent inside this process
        // reach it. It is unregistered in onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(pushReceiver,
                intentFilter);
        hideList();
        showLoading();
        offerManager.loadOffers();
    }


    @Override
    public void showList() {
        findViewById(R.id.lv_price_list).setVisibility(View.VISIBLE);
    }

    @Override
    public void hideList() {
        findViewById(R.id.lv_price_list).setVisibility(View.GONE);
    }

    @Override
    public String getStatName() {
        return "教练报价";
    }

    @Override
    public void onClick(View view) {
        // Both top-bar views share this listener, so the view id decides between going back and
        // opening the inquiry screen.
        if (view.getId() == R.id.mars__topbar_back_image_view) {
            PriceActivity.this.onBackPressed();
        } else if (view.getId() == R.id.mars__topbar_action_text_view) {
            // Request code 1 is the one onActivityResult checks to decide whether to close this
            // page as well.
            InquiryViewActivity.startForResult(this, 1);
            EventTracker.onEvent("教练报价页-我的需求");
        }
    }

    @Override
    public void onInquirySuccess(InquirySuccessDetail inquirySuccessDetail) {

    }

    @Override
    public void getInquirySuccessFail() {

    }

    @Override
    public void onInquiryDetail(InquiryDetail detail) {

    }

    /**
     * SUCCESS replaces this page with the success screen, and NONE or CANCEL shows a toast and
     * closes. Any other status refreshes the list, so in that branch offers and its pagination
     * must be non-null. The total and current page are pushed into the list so that load-more
     * paging continues from the right page.
     */
    @Override
    public void onInquiryResult(InquiryStatus status, PageResult<PriceOffer> offers) {
        if (status.equals(InquiryStatus.SUCCESS)) {
            InquirySuccessActivity.start(this);
            finish();
        } else if (status.equals(InquiryStatus.NONE)
                || status.equals(InquiryStatus.CANCEL)) {
            // 当需求状态为未发布或者已取消时
            ToastUtils.show("您的询价需求已取消");
            finish();
        } else {
            progressView.setCurrentInquiryStatus(status);
            listView.setTotal(offers.getPagination().getTotal());
            listView.setCurrPage(offers.getPagination().getPage());

            // Removing before adding keeps exactly one copy of the header when results arrive more
            // than once, for example after loadData reloads.
            listView.removeHeaderView(headerView);
            listView.addHeaderView(headerView);

            // The empty view is detached on every result and re-added below only when this page
            // has no offers, so it never stacks up.
            listView.removeHeaderView(emptyLoadView);

            // The first result creates and attaches the adapter. Later results reuse it and only
            // swap its data.
            if (offerAdapter == null) {
                showProgress();
                showList();
                offerAdapter = new PriceOfferAdapter(this);
                offerAdapter.setOnOfferChosenListener(new PriceOfferSelectListener(this));

                // With offers present, only headerView sits above them, so headerCount is 1. A
                // page of 5 offers with a total of 12 shows 12 in the count text and moves the
                // progress bar to CHOOSE.
                if (offers.getData() != null && offers.getData().size() > 0) {
                    emptyLoadView.hideEmpty();
                    priceCountText.setText("已收到报价(" + offers.getPagination().getTotal() + ")");
                    progressView.setCurrentInquiryStatusProgress(InquiryStatusProgress.CHOOSE);
                    offerAdapter.setData(offers.getData());
                    headerCount = 1;
                    listView.setAdapter(offerAdapter);
                } else {
                    // With no offers, the count row is hidden and the empty view becomes a second
                    // header, so headerCount is 2. The adapter is still set so that the headers
                    // are drawn.
                    headerView.findViewById(R.id.price_count_layout).setVisibility(View.GONE);
                    emptyLoadView.showEmpty();
                    listView.addHeaderView(emptyLoadView);
                    headerCount = 2;
                    listView.setAdapter(offerAdapter);
                }
            } else {
                hideProgress();
                if (offers.getData() != null && offers.getData().size() > 0) {
                    emptyLoadView.hideEmpty();
                    // The count row is shown again because an earlier empty result may have hidden
                    // it.
                    headerView.findViewById(R.id.price_count_layout).setVisibility(View.VISIBLE);
                    priceCountText.setText("已收到报价(" + offers.getPagination().getTotal() + ")");
                    progressView.setCurrentInquiryStatusProgress(InquiryStatusProgress.CHOOSE);
                    offerAdapter.setData(offers.getData());
                    headerCount = 1;
                    offerAdapter.notifyDataSetChanged();
                } else {
                    headerView.findViewById(R.id.price_count_layout).setVisibility(View.GONE);
                    emptyLoadView.showEmpty();
                    listView.addHeaderView(emptyLoadView);
                    headerCount = 2;
                    listView.setAdapter(offerAdapter);
                }
            }
        }
    }

    @Override
    public void onInquiryError() {

    }

    @Override
    public void onInquiryIdle() {

    }

    @Override
    public void onInquiryLoading() {

    }

    @Override
    public void showNetworkError() {

    }

    @Override
    public void onStatusChanged(InquiryStatus status) {

    }

    @Override
    public void onPriceLoading() {
        hideProgress();
        finish();
    }

    @Override
    public void onPriceLoaded() {
        hideProgress();
    }

    @Override
    public void onPriceLoadingFinished() {
        hideProgress();
    }

    /**
     * Takes the same exit as the SUCCESS branch of onInquiryResult: open the success screen and
     * close this one.
     */
    @Override
    public void onInquirySuccessAction() {
        hideProgress();
        InquirySuccessActivity.start(this);
        finish();
    }

    @Override
    public void onOffersFailed() {
        // On failure the list stays hidden and the loading view is removed.
        hideList();
        hideLoading();
    }

    @Override
    public void onLoadMoreSuccess(PageResult<PriceOffer> offers) {
        // Only a non-empty page is appended. onLoadMoreComplete runs in either case so the list
        // leaves its loading state even when a page is empty.
        if (offers.getData() != null && offers.getData().size() > 0) {
            offerAdapter.appendData(offers.getData());
            offerAdapter.notifyDataSetChanged();
        }


        listView.onLoadMoreComplete();
    }

    @Override
    public void onLoadMoreFailed() {
        hideLoading();
        listView.onLoadMoreError();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // List positions count header rows, so headerCount is subtracted. With headerCount 1, a
        // tap at position 0 is the header (l = -1, ignored), and position 3 maps to offer 2. With
        // headerCount 2, the empty-view header is skipped as well.
        int l = position - headerCount;
        if (l >= 0) {
            PriceOffer po = offerAdapter.getItem(l);
            // The offer's type is stored as an int and compared with enum ordinals, so the order
            // of the RefIdType constants decides routing.
            if (po.getRefIdType() == RefIdType.COACH.ordinal()) {
                CityCoachDetailActivity.start(PriceActivity.this, po.getRefId());
            } else if (po.getRefIdType() == RefIdType.TRAIN_FIELD.ordinal()) {
                TrainFieldDetailActivity.start(PriceActivity.this, po.getRefId());
            } else {
                ToastUtils.show("未知报价类型");
            }
        }
    }

    @Override
    protected boolean isBackEnabled() {
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // This reacts only to the request started from the top-bar action. Result code 10 closes
        // this page too, and every result still reaches super.
        if (requestCode == 1 && resultCode == 10) {
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
    @Override
    public void onButtonClick() {

        // Opens a bottom confirmation dialog. Only the positive button gets a listener,
        // PriceDialogListener, which is given this activity.
        RabbitDialog.RabbitDialogBuilder builder = new RabbitDialog.RabbitDialogBuilder(PriceActivity.this);
        builder.setStyle(RabbitDialog.RabbitDialogBuilder.Style.BOTTOM_IN_WINDOW);
        builder.setContent("重新询价会清空所有报价，是否继续？");
        builder.setNegativeText("不取消");
        builder.setPositiveText("重新询价");
        builder.setPositiveListener(new PriceDialogListener(PriceActivity.this));
        builder.create().show();
        // The event is logged when the dialog opens, whatever the user then chooses.
        EventTracker.onEvent("教练报价页-重新询价");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (pushReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(
                    pushReceiver);
        }

    }

    /**
     * Created when the activity is constructed, so it already exists when afterViews registers it.
     */
    private BroadcastReceiver pushReceiver = new PriceActionReceiver(this);



    @Override
    public void onBackPressed() {
        // 如果是从PUSH进入的页面，直接退回到首页。
        if (fromPush) {
            ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            // getRunningTasks(1) returns at most the top task, and get(0) expects at least one
            // entry.
            List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(1);
            ActivityManager.RunningTaskInfo taskInfo = runningTaskInfos.get(0);
            LogUtils.i("dev", "numActivities: " + taskInfo.numActivities);
            // If this page is the only activity in its task, backing out would leave the app, so
            // the app's own launch intent is started first. super.onBackPressed still runs
            // afterwards and closes this page.
            if (taskInfo.numActivities <= 1) {
                Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
                if (intent != null) {
                    startActivity(intent);
                }
            }
        }

        super.onBackPressed();
    }

}
