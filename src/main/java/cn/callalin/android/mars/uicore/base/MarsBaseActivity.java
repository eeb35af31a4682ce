package cn.callalin.android.mars.uicore.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.api.data.CheckType;
import cn.callalin.android.core.config.BaseActivity;
import cn.callalin.android.core.ui.DialogHelper;
import cn.callalin.android.mars.uicore.R;
import cn.callalin.android.mars.uicore.adapter.topbar.ImageBackAction;
import cn.callalin.android.mars.uicore.adapter.topbar.TextTitleAction;
import cn.callalin.android.mars.uicore.view.loadview.LoadView;
import cn.callalin.android.mars.uicore.view.topbarview.TopBarView;

/**
 * 驾校模块页面的基类：顶栏（titleBar，默认是返回按钮加页面标题）下面是 getLayoutId 的内容和加载状态
 * （loadView：getLoadViewId 为 0 时盖在内容上，否则取布局里的那个）。
 * onCreate 依次调用 initTopBar、setupTitle、initViews、读取 intent 参数（readExtras / readArguments /
 * restoreState / initData(Bundle) / parseExtras，子类实现其一）、initListeners / bindListeners、afterViews。
 * 加载出错时点击重试调用 reload，默认依次交给 onReload、onRefresh、refreshData、initData()。
 */
public abstract class MarsBaseActivity extends BaseActivity implements StatNameProvider {
    protected TopBarView titleBar;
    protected TextTitleAction topBarAdapter;
    protected LoadView loadView;
    private ProgressDialog progressDialog;

    public abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(createContentView());
        titleBar.setVisibility(isTitleBarVisible() ? View.VISIBLE : View.GONE);
        initTopBar();
        setupTitle();
        Bundle extras = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        initViews();
        readExtras(extras);
        readArguments(extras);
        restoreState(extras);
        initData(extras);
        parseExtras(extras);
        initListeners();
        bindListeners();
        afterViews();
        if (isLoginRequired() && AccountManager.getInstance().getCurrentUser() == null) {
            requestLogin();
        }
    }

    private View createContentView() {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        titleBar = new TopBarView(this);
        titleBar.setBackgroundResource(R.drawable.core__title_bar_drawable);
        root.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelSize(R.dimen.core__title_bar_height)));
        FrameLayout content = new FrameLayout(this);
        getLayoutInflater().inflate(getLayoutId(), content, true);
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        if (getLoadViewId() != 0) {
            loadView = (LoadView) content.findViewById(getLoadViewId());
        } else {
            loadView = new LoadView(this);
            content.addView(loadView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        loadView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reload();
            }
        });
        return root;
    }

    /**
     * 布局里自带的 LoadView 的 id；0 表示由基类盖一个在内容上
     */
    protected int getLoadViewId() {
        return 0;
    }

    public Context getContext() {
        return this;
    }

    // ---- 页面搭建的各步，子类按需实现 ----

    /**
     * 默认的顶栏：返回按钮和标题
     */
    public void initTopBar() {
        topBarAdapter = new ImageBackAction();
        if (isBackEnabled()) {
            topBarAdapter.setBackClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
        titleBar.setAdapter(topBarAdapter);
    }

    /**
     * 把页面标题（清单里的 label 或 setTitle 设的）显示到顶栏
     */
    public void setupTitle() {
        setTopBarTitle(getTitle() == null ? "" : getTitle().toString());
    }

    public void setTopBarTitle(String title) {
        if (topBarAdapter != null) {
            topBarAdapter.setTitleText(title == null ? "" : title);
            topBarAdapter.notifyDataSetChanged();
        }
    }

    public void initViews() {
    }

    public void readExtras(Bundle extras) {
    }

    public void readArguments(Bundle extras) {
    }

    public void restoreState(Bundle extras) {
    }

    public void initData(Bundle extras) {
    }

    public void parseExtras(Bundle extras) {
    }

    public void initListeners() {
    }

    public void bindListeners() {
    }

    public void afterViews() {
    }

    /**
     * 另外要加载的数据，只在子类需要时调用
     */
    public void loadData() {
    }

    public void reload() {
        onReload();
    }

    public void onReload() {
        onRefresh();
    }

    public void onRefresh() {
        refreshData();
    }

    public void refreshData() {
        initData();
    }

    public void initData() {
    }

    protected boolean isLoginRequired() {
        return false;
    }

    protected boolean isTitleBarVisible() {
        return true;
    }

    /**
     * 顶栏的返回按钮是否关闭页面
     */
    protected boolean isBackEnabled() {
        return true;
    }

    public void hideTitleBar() {
        titleBar.setVisibility(View.GONE);
    }

    public void showTitleBar() {
        titleBar.setVisibility(View.VISIBLE);
    }

    // ---- 加载状态 ----

    public void showLoadingView() {
        loadView.showLoading();
    }

    public void hideLoadingView() {
        loadView.hide();
    }

    /**
     * 加载完成：去掉加载状态，显示内容区域
     */
    public void showContentView() {
        hideLoadingView();
        showContent();
        showList();
    }

    public void hideContentView() {
    }

    public void showNormalPage() {
        showContentView();
    }

    public void showErrorView() {
        loadView.showError();
    }

    public void showLoadFailedView() {
        showErrorView();
    }

    public void showLoadFailed() {
        showErrorView();
    }

    public void showLoadError() {
        showErrorView();
    }

    public void showNetError() {
        showErrorView();
    }

    public void showErrorPage() {
        showErrorView();
    }

    public void showEmptyView() {
        loadView.showEmpty();
    }

    public void showNoData() {
        showEmptyView();
    }

    public void showNoDataView() {
        showEmptyView();
    }

    public void hideEmptyView() {
        hideLoadingView();
    }

    public void hideStatusView() {
        hideLoadingView();
    }

    /**
     * 内容区域的显示和隐藏，由有自己内容区域的子类实现；默认 showLoading 显示加载中，showContent 去掉加载状态
     */
    public void showLoading() {
        showLoadingView();
    }

    public void hideLoading() {
        showContentView();
    }

    public void showContent() {
        hideLoadingView();
    }

    public void hideContent() {
    }

    public void showList() {
    }

    public void hideList() {
    }

    /**
     * 重新加载前清掉旧的内容
     */
    public void clearData() {
        hideContent();
        hideList();
    }

    /**
     * 第一次有结果时显示内容
     */
    public void showProgress() {
        hideLoadingView();
    }

    /**
     * 结果回来后关掉进度对话框和加载状态
     */
    public void hideProgress() {
        dismissProgressDialog();
        hideLoadingView();
    }

    // ---- 进度对话框 ----

    public void showProgressDialog() {
        if (progressDialog == null || !progressDialog.isShowing()) {
            progressDialog = DialogHelper.showProgressDialog(this, "请稍候...");
        }
    }

    public void showLoadingDialog() {
        showProgressDialog();
    }

    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }

    public void hideProgressDialog() {
        dismissProgressDialog();
    }

    // ---- 登录 ----

    public void startLogin(int requestCode) {
        AccountManager.getInstance().login(this, CheckType.FALSE, requestCode, getStatName());
    }

    public void startLogin() {
        startLogin(0);
    }

    public void requestLogin() {
        startLogin();
    }

    public void showLogin() {
        startLogin();
    }

    @Override
    protected void onDestroy() {
        dismissProgressDialog();
        super.onDestroy();
    }
}
