/*
 * Leaderboard screen that shows a bundled HTML page in a WebView built in code. getLayoutView runs
 * initUI, which creates a full-size WebView with a close button and exposes the activity to the
 * page's JavaScript. onViewLoad then hides the common header, and initData fills the page URL's
 * hash parameters from user settings and the logged-in account before loading it. Each resume
 * posts ShowScanDialogRunnable after a delay. showScanPhoneContactsDialog offers a comparison with
 * phone contacts only when shouldShowScanPhoneDialog allows it, and the right button shares a map
 * built from the user's settings.
 */
package com.zenranix.jiakao.android;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.api.data.Gender;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.core.utils.ApiHelper;
import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.share.ShareManager;
import cn.callalin.android.synchronization.style.KemuStyle;

import com.zenranix.jiakao.android.core.ui.dialog.RabbitDialog;
import com.zenranix.jiakao.android.data.MyApplication;
import com.zenranix.jiakao.android.data.UserSettings;
import com.zenranix.jiakao.android.stat.ExamConfig;
import com.zenranix.jiakao.android.stat.PracticeDao;
import com.zenranix.jiakao.android.utils.AppHelper;
import com.zenranix.jiakao.android.utils.ListUtils;

import java.net.URLEncoder;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;

public class RankWebView extends SubjectPageActivity {

    private static final String SHARE_ID = "paihangbang";

    public static final String INTENT_EXAM_ID = "_exam_id_";
    private int examId;

    ProgressDialog dialog;

    /**
     * The user id is concatenated when the class is initialized, so it is read once per process.
     * The twelve placeholders {0} to {11} are filled in order by MessageFormat in initData.
     */
    private static final String BASE_URL =
            "file:///android_asset/data/jiakao_rank/index.html#userid=" + ListUtils.getUserId() +
                    "&gender={0}&carType={1}&schoolName={2}&schoolCode={3}&cityName={4}&cityCode={5}&provinceName={6}&provinceCode={7}&nickname={8}&examType={9}&title={10}&authToken={11}";

    WebView webView;
    boolean receivedError;
    StringBuilder url;

    @Override
    protected void onViewLoad(Bundle savedInstanceState, View root) {
        super.onViewLoad(savedInstanceState, root);
        findViewById(R.id.common_header).setVisibility(View.GONE);
        initData();
    }

    final void showScanPhoneContactsDialog() {
        if (shouldShowScanPhoneDialog()) {
            AppHelper.onEvent("显示扫通讯录对话框");
            RabbitDialog.RabbitDialogBuilder builder = new RabbitDialog.RabbitDialogBuilder(this);
            builder.setCanceledOnTouchOutside(false);
            builder.setMessage("要和通讯录里的朋友比一比成绩吗？");
            builder.setPositiveText("确定");
            builder.setNegativeText("取消");
            builder.setStyle(RabbitDialog.RabbitDialogBuilder.Style.CENTER_IN_WINDOW);
            builder.setCallback(new ScanDialogCallback(this));
            builder.build().show();
        }
    }

    /**
     * Checks run left to right and stop at the first false, so AppHelper.checkFirstEvent is only
     * reached when the current exam has records and the network is connected.
     */
    private boolean shouldShowScanPhoneDialog() {
        return PracticeDao.countCurrentExamRecords() > 0 && MiscUtils.isNetworkConnected() &&
                AppHelper.checkFirstEvent("showScanPhoneContactsDialog", true);
    }

    private void initData() {
        // 0 when the extra is absent.
        examId = getIntent().getIntExtra(INTENT_EXAM_ID, 0);
        try {
            UserSettings settings = MyApplication.getInstance().getUserSettings();
            AuthUser user = AccountManager.getInstance().getCurrentUser();
            String schoolCode = String.valueOf(settings.getSchoolCode());
            String schoolName = settings.getSchoolName();
            String cityName = settings.getCityName();
            String provinceName = settings.getProvinceName();
            String provinceCode = ExamConfig.getProvinceCode(provinceName);
            String cityCode = settings.getCityCode();
            String carType = AppHelper.currentCarStyle().getCarStyle();
            String nickname = settings.getNickname();
            // Guest defaults are gender "1", an empty token and the nickname from settings. A
            // logged-in user overrides all three, with Female mapping to "0" and any other gender
            // to "1".
            String gender = "1";
            KemuStyle kemuStyle = AppHelper.currentKemuStyle();
            // KEMU_1 gives "1", KEMU_4 gives "4", and any other subject gives "5".
            String examType = kemuStyle == KemuStyle.KEMU_1 ? "1" : kemuStyle == KemuStyle.KEMU_4 ? "4" : "5";
            String title = "小车" + kemuStyle.getKemuName() + "排行榜";
            String authToken = "";
            if (user != null) {
                nickname = user.getNickname();
                gender = user.getGender() == Gender.Female ? "0" : "1";
                authToken = user.getAuthToken();
            }

            // Each value is URL-encoded before it is placed in the hash. URLEncoder.encode throws
            // on null, so a missing school, city or province name ends in the catch below with
            // nothing loaded. The loadUrl call depends on webView having been created by initUI.
            url = new StringBuilder(
                    MessageFormat.format(BASE_URL,
                            URLEncoder.encode(gender, "UTF-8"),
                            URLEncoder.encode(carType, "UTF-8"),
                            URLEncoder.encode(schoolName, "UTF-8"),
                            URLEncoder.encode(schoolCode, "UTF-8"),
                            URLEncoder.encode(cityName, "UTF-8"),
                            URLEncoder.encode(cityCode, "UTF-8"),
                            URLEncoder.encode(provinceName, "UTF-8"),
                            URLEncoder.encode(provinceCode, "UTF-8"),
                            URLEncoder.encode(nickname, "UTF-8"),
                            URLEncoder.encode(examType, "UTF-8"),
                            URLEncoder.encode(title, "UTF-8"),
                            URLEncoder.encode(authToken, "UTF-8"))
            );
            webView.loadUrl(url.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 拿到网络状态(是否连接)
    @JavascriptInterface
    public boolean isOnline() {
        return MiscUtils.isNetworkConnected();
    }

    @JavascriptInterface
    public String getInfo() {
        StringBuilder url = new StringBuilder();
        // buildUrl appends parameters into the empty builder, and the first character it writes is
        // dropped before the string is handed to the page.
        ApiHelper.buildUrl(url, "4,3", null, true, null);
        url.deleteCharAt(0);
        return url.toString();
    }


    private RelativeLayout mainPanel;

    @SuppressLint("SetJavaScriptEnabled")
    private void initUI() {
        dialog = new ProgressDialog(this);
        dialog.setMessage("正在加载排行榜，请稍候...");
        dialog.setCanceledOnTouchOutside(false);
        mainPanel = new RelativeLayout(this);
        Button closeBtn = new Button(this);
        closeBtn.setBackgroundResource(R.drawable.jiakao_exam_result_close_btn);
        // The close button is a 24dp square pinned to the right edge, 14dp from the top and 12dp
        // from the right. It is added after the WebView, so it draws above it.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(MiscUtils.getPxByDip(24), MiscUtils.getPxByDip(24));
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        params.setMargins(0, MiscUtils.getPxByDip(14), MiscUtils.getPxByDip(12), 0);
        closeBtn.setOnClickListener(new CloseClickListener(this));
        closeBtn.setLayoutParams(params);
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        // The same activity is registered under two names, so the page can reach both isOnline and
        // getInfo through either name.
        webView.addJavascriptInterface(this, "network");
        webView.addJavascriptInterface(this, "baseinfo");
        MiscUtils.setupWebView(webView, true);
        webView.setWebViewClient(new RankWebViewClient(this));
        webView.setOnTouchListener(new RankRetryTouchListener(this));
        // -1 is MATCH_PARENT for both width and height.
        mainPanel.addView(webView, -1, -1);
        mainPanel.addView(closeBtn);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Posted on every resume, with a 500 ms delay.
        ActivityTracker.postDelayed(new ShowScanDialogRunnable(this), 500L);
    }

    private Map<String, String> getContextShareMap() {
        UserSettings settings = MyApplication.getInstance().getUserSettings();
        Map<String, String> map = new HashMap<String, String>();
        map.put("cityName", settings.getCityName());
        map.put("provinceName", settings.getProvinceName());
        map.put("nickName", settings.getNickname());
        map.put("schoolName", settings.getSchoolName());
        map.put("schoolCode", String.valueOf(settings.getSchoolCode()));
        map.put("cityCode", String.valueOf(settings.getCityCode()));
        // Unlike the URL's examType, the share map only distinguishes subject one ("1") from
        // everything else ("4").
        map.put("examType", settings.isKemuOne() ? "1" : "4");
        map.put("carType", AppHelper.currentCarStyle().getCarStyle());
        map.put("userid", ListUtils.getUserId());
        return map;
    }

    @Override
    protected void doButtonRight() {
        ShareManager.getInstance().showShareDialog(SHARE_ID, getContextShareMap(), null);
    }

    @Override
    protected View getLayoutView() {
        // The view tree is built in code here, which is why getLayoutId returns 0.
        initUI();
        return mainPanel;
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    public String getStatName() {
        return "";
    }
}
