package cn.callalin.android.core.activity;

import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.callalin.android.core.R;
import cn.callalin.android.core.config.CallalinActivity;
import cn.callalin.android.core.protocol.handler.ProtocolChromeClient;
import cn.callalin.android.core.ui.CallalinWebView;
import cn.callalin.android.core.utils.StringUtils;

/**
 * 应用内网页。Intent参数：baseURL 网址；defaultTitle 页面没有标题时的标题；showProgress 显示加载进度；
 * hideRightButton 隐藏右上角的更多按钮；showTopPanelNew 显示标题栏（默认显示）；showOrientation
 * portrait/landscape 固定方向；statisticsId、statisticsName 页面协议请求带的统计事件；open_async 页面显示后再加载。
 */
public class HTML5WebView2 extends CallalinActivity {

    public static final String EXTRA_BASE_URL = "baseURL";
    public static final String EXTRA_DEFAULT_TITLE = "defaultTitle";
    public static final String EXTRA_SHOW_PROGRESS = "showProgress";
    public static final String EXTRA_HIDE_RIGHT_BUTTON = "hideRightButton";
    public static final String EXTRA_SHOW_TOP_PANEL = "showTopPanelNew";
    public static final String EXTRA_SHOW_ORIENTATION = "showOrientation";
    public static final String EXTRA_STATISTICS_ID = "statisticsId";
    public static final String EXTRA_STATISTICS_NAME = "statisticsName";
    public static final String EXTRA_OPEN_ASYNC = "open_async";

    /** 页面协议mc-web://web/menu：显示更多菜单 */
    public static final String ACTION_SHOW_SETTING_DIALOG = "__action_show_setting_dialog__";
    /** 页面协议mc-web://web/setting：改变标题栏、标题和方向 */
    public static final String ACTION_WEB_SETTING = "cn.callalin.android.web.WEB_SETTING";

    private CallalinWebView webView;
    private View topPanel;
    private TextView titleView;
    private View closeButton;
    private View optionButton;
    private ProgressBar progressBar;
    private String defaultTitle;
    private boolean showProgress;
    private PopupWindow optionWindow;
    private Object shareDataManager;

    private final BroadcastReceiver settingReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (ACTION_SHOW_SETTING_DIALOG.equals(intent.getAction())) {
                showOptionWindow();
            } else if (ACTION_WEB_SETTING.equals(intent.getAction())) {
                if (intent.hasExtra(EXTRA_SHOW_TOP_PANEL)) {
                    topPanel.setVisibility(intent.getBooleanExtra(EXTRA_SHOW_TOP_PANEL, true) ? View.VISIBLE : View.GONE);
                }
                String title = intent.getStringExtra(EXTRA_DEFAULT_TITLE);
                if (StringUtils.isNotEmpty(title)) {
                    defaultTitle = title;
                    titleView.setText(title);
                }
                applyOrientation(intent.getStringExtra(EXTRA_SHOW_ORIENTATION));
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.core__html5_web_view2);
        Intent intent = getIntent();
        final String baseUrl = intent.getStringExtra(EXTRA_BASE_URL);
        defaultTitle = intent.getStringExtra(EXTRA_DEFAULT_TITLE);
        showProgress = intent.getBooleanExtra(EXTRA_SHOW_PROGRESS, false);
        applyOrientation(intent.getStringExtra(EXTRA_SHOW_ORIENTATION));

        topPanel = findViewById(R.id.top_panel);
        topPanel.setVisibility(intent.getBooleanExtra(EXTRA_SHOW_TOP_PANEL, true) ? View.VISIBLE : View.GONE);
        titleView = (TextView) findViewById(R.id.top_title);
        titleView.setText(defaultTitle);
        closeButton = findViewById(R.id.btn_browser_close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.btn_browser_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
        optionButton = findViewById(R.id.btn_browser_option);
        optionButton.setVisibility(intent.getBooleanExtra(EXTRA_HIDE_RIGHT_BUTTON, false) ? View.GONE : View.VISIBLE);
        optionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showOptionWindow();
            }
        });
        progressBar = (ProgressBar) findViewById(R.id.webview_progress);

        webView = (CallalinWebView) findViewById(R.id.web_view);
        webView.protocolData.statisticsEventId = intent.getStringExtra(EXTRA_STATISTICS_ID);
        webView.protocolData.statisticsEventName = intent.getStringExtra(EXTRA_STATISTICS_NAME);
        webView.setWebChromeClient(new PageChromeClient(webView));

        if (StringUtils.isEmpty(baseUrl)) {
            return;
        }
        if (intent.getBooleanExtra(EXTRA_OPEN_ASYNC, false)) {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    loadPage(baseUrl);
                }
            });
        } else {
            loadPage(baseUrl);
        }
    }

    private void loadPage(String url) {
        if (showProgress) {
            progressBar.setProgress(0);
            progressBar.setVisibility(View.VISIBLE);
        }
        webView.loadUrl(url);
    }

    private void applyOrientation(String orientation) {
        if ("landscape".equals(orientation)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if ("portrait".equals(orientation)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * 网页能后退时后退，否则关闭页面
     */
    private void goBack() {
        if (webView.canGoBack()) {
            webView.goBack();
            closeButton.setVisibility(View.VISIBLE);
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        goBack();
    }

    private void showOptionWindow() {
        if (isFinishing()) {
            return;
        }
        if (optionWindow == null) {
            View content = View.inflate(this, R.layout.core__view_browser_option_window, null);
            optionWindow = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);
            optionWindow.setOutsideTouchable(true);
            content.findViewById(R.id.copy_layout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    optionWindow.dismiss();
                    ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    clipboard.setPrimaryClip(ClipData.newPlainText(null, webView.getUrl()));
                    Toast.makeText(HTML5WebView2.this, "链接已复制", Toast.LENGTH_SHORT).show();
                }
            });
            content.findViewById(R.id.refresh_layout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    optionWindow.dismiss();
                    webView.reload();
                }
            });
        }
        optionWindow.showAsDropDown(optionButton);
    }

    @Override
    protected void onResume() {
        super.onResume();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_SHOW_SETTING_DIALOG);
        filter.addAction(ACTION_WEB_SETTING);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(settingReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(settingReceiver, filter);
        }
    }

    @Override
    protected void onPause() {
        unregisterReceiver(settingReceiver);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (optionWindow != null) {
            optionWindow.dismiss();
        }
        ViewGroup parent = (ViewGroup) webView.getParent();
        if (parent != null) {
            parent.removeView(webView);
        }
        webView.destroy();
        super.onDestroy();
    }

    /**
     * 分享模块为本页准备的分享数据
     */
    public Object getShareDataManager() {
        return shareDataManager;
    }

    public void setShareDataManager(Object shareDataManager) {
        this.shareDataManager = shareDataManager;
    }

    @Override
    public String getStatName() {
        return "网页";
    }

    /**
     * 页面标题和加载进度显示在标题栏和进度条上
     */
    class PageChromeClient extends ProtocolChromeClient {
        PageChromeClient(CallalinWebView webView) {
            super(webView);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            titleView.setText(StringUtils.isNotEmpty(title) ? title : defaultTitle);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (showProgress) {
                progressBar.setProgress(newProgress);
                progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }
        }
    }
}
