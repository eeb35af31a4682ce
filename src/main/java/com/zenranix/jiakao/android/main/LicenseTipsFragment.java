/*
 * Builds the page for after the license is obtained. It inflates a scroll-view layout, sets up a
 * share footer, and registers this fragment as click listener on a fixed set of rows. onClick
 * dispatches by view id. The school-review row either asks the user to pick a school or opens that
 * school's comment list. Several rows open topic details by fixed id, one row opens a web page and
 * one opens a list screen. Three rows launch a companion app by package name when it is installed,
 * and otherwise open a store page for it. findViewById is scoped to scrollView, so views are
 * reachable only after onCreateView has run.
 */
package com.zenranix.jiakao.android.main;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.callalin.android.core.activity.HTML5WebView2;
import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.mars.student.ui.image.ActivityLauncher;

import com.zenranix.jiakao.android.CommonList;
import com.zenranix.jiakao.android.R;
import com.zenranix.jiakao.android.core.ui.CommonShareFooter;
import com.zenranix.jiakao.android.core.ui.dialog.RabbitDialog;
import com.zenranix.jiakao.android.data.MyApplication;
import com.zenranix.jiakao.android.data.UserSettings;
import com.zenranix.jiakao.android.utils.AppHelper;

/**
 * 拿本：
 */
public class LicenseTipsFragment extends BaseSubjectFragment {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The base call binds descView through this class's findViewById, which works only because
        // onCreateView has already set scrollView. initView then runs against the same root.
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the root's XML layout params are not resolved against a
        // container. The returned view also becomes the lookup root.
        scrollView = (ScrollView) inflater.inflate(R.layout.fragment_subject5, null);
        return scrollView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void initView() {
        // The empty base hook and placeholder run before the share footer and the click wiring.
        initSubjectViews();
        initPlaceholder();
        initShareFooter();
        // 拿本
        findViewById(R.id.qiche_peilian).setOnClickListener(this);
        findViewById(R.id.jiaxiao_dianping).setOnClickListener(this);
        findViewById(R.id.license_time).setOnClickListener(this);
        findViewById(R.id.license_checking).setOnClickListener(this);
        findViewById(R.id.license_lost).setOnClickListener(this);
        findViewById(R.id.license_change).setOnClickListener(this);
        findViewById(R.id.before_driving_tips).setOnClickListener(this);
        findViewById(R.id.driving_tips).setOnClickListener(this);
        findViewById(R.id.parking_tips).setOnClickListener(this);
        findViewById(R.id.useful_tips).setOnClickListener(this);
        findViewById(R.id.rl_kai_che_bi_bei_xiao_zhu_2).setOnClickListener(this);
        findViewById(R.id.rl_kai_che_bi_bei_wei_zhang).setOnClickListener(this);
        findViewById(R.id.rl_kai_che_bi_bei_tou_tiao).setOnClickListener(this);
    }

    private boolean isPackageInstalled(String packageName) {
        boolean installed = false;
        try {
            // A successful lookup means the package is installed. NameNotFoundException is the
            // not-installed path: its trace is printed and the method returns false.
            PackageInfo packageInfo = ActivityTracker.getContext().getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            if (packageInfo != null) {
                installed = true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return installed;
    }

    private void launchPackage(String url) {
        try {
            //启动这个应用程序
            PackageManager packageManager = ActivityTracker.getContext().getPackageManager();
            PackageInfo pi = packageManager.getPackageInfo(url, 0);
            Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
            mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            mainIntent.setPackage(pi.packageName);
            // Restricts the launcher query to that package and takes the first match. Its
            // activityInfo.name is the activity class name, which is paired with the package in an
            // explicit ComponentName.
            ResolveInfo ri = packageManager.queryIntentActivities(mainIntent, 0).iterator().next();
            if (ri != null) {
                String packageName = ri.activityInfo.name;
                Intent i = new Intent(Intent.ACTION_MAIN);
                i.addCategory(Intent.CATEGORY_LAUNCHER);
                i.addCategory(Intent.CATEGORY_DEFAULT);
                ComponentName cn = new ComponentName(url, packageName);
                i.setComponent(cn);
                startActivity(i);
            }
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package only logs a failure message and starts nothing.
            MiscUtils.logMessage("启动失败，请重试");
        }
    }

    private void initShareFooter() {
        ((TextView) findViewById(R.id.share_tips)).setText(AppHelper.randomShareText());
        CommonShareFooter shareFooter = (CommonShareFooter) findViewById(R.id.share_panel);
        // Four event names for share tracking. The "naben" share id groups every share made from
        // this page.
        shareFooter.setShareEvent(new String[]{
                "拿本首页分享微信", "拿本首页分享朋友圈",
                "拿本首页分享QQ", "拿本首页分享sina微博"
        });
        shareFooter.setShareId("naben");
    }

    private void initPlaceholder() {
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.jiaxiao_dianping: // 驾校点评
                UserSettings userSettings = MyApplication.getInstance().getUserSettings();
                // A school id of -1 means no school is set. The dialog then routes to school
                // selection through SettingsDialogCallback. The event is logged after either
                // branch.
                if (userSettings.getSchoolId() == -1) {
                    new RabbitDialog.RabbitDialogBuilder(getActivity())
                            .setMessage("尚未设置\"我的驾校\",现在就去设置吧")
                            .setPositiveText("去设置")
                            .setNegativeText("以后再说")
                            .setCallback(new SettingsDialogCallback(this))
                            .build()
                            .show();
                } else {
                    ActivityLauncher.openCommentList(getActivity(), userSettings.getSchoolId(), userSettings.getSchoolName());
                }
                AppHelper.onEvent("拿本-驾校点评");
                break;
            case R.id.qiche_peilian: //汽车陪练
                AppHelper.onEvent("拿本汽车陪练");
                // Opens the page in HTML5WebView2 with hash parameters turned off and a fixed
                // default title.
                Intent intent = new Intent(getActivity(), HTML5WebView2.class);
                intent.putExtra("baseURL", "http://share.m.app.example/qichepeilian/");
                intent.putExtra("useHashConnectParams", false);
                intent.putExtra("defaultTitle", "汽车陪练");
                startActivity(intent);
                break;
            case R.id.license_time://驾照册时间
                // Each topic row logs the shared group event, then opens one fixed topic id. Rows
                // differ only in the id they pass.
                AppHelper.onEvent(buildEventName("领照须知-子项"));
                AppHelper.openTopicDetail(getActivity(), 1025183L);
                break;
            case R.id.license_checking: //驾照册检测
                AppHelper.onEvent(buildEventName("领照须知-子项"));
                AppHelper.openTopicDetail(getActivity(), 1025184L);
                break;
            case R.id.license_lost: //驾照卡丢失
                AppHelper.onEvent(buildEventName("领照须知-子项"));
                AppHelper.openTopicDetail(getActivity(), 1025185L);
                break;
            case R.id.license_change: //驾照卡绑定换证
                AppHelper.onEvent(buildEventName("领照须知-子项"));
                AppHelper.openTopicDetail(getActivity(), 1025186L);
                break;
            case R.id.before_driving_tips://开车之前
                AppHelper.onEvent(buildEventName("新手上路-子项"));
                AppHelper.openTopicDetail(getActivity(), 1025187L);
                break;
            case R.id.driving_tips://开车
                AppHelper.onEvent(buildEventName("新手上路-子项"));
                AppHelper.openTopicDetail(getActivity(), 1025188L);
                break;
            case R.id.parking_tips://停车
                AppHelper.onEvent(buildEventName("新手上路-子项"));
                AppHelper.openTopicDetail(getActivity(), 1025189L);
                break;
            case R.id.useful_tips:
                AppHelper.onEvent(buildEventName("新手上路-子项"));
                // Opens list type 1989 with a fixed title and change_title_ set to false.
                Intent in = new Intent(getActivity(), CommonList.class);
                in.putExtra("__list_type__", 1989);
                in.putExtra("__title__", "实用驾车技巧");
                in.putExtra("change_title_", false);
                getActivity().startActivity(in);
                break;
            case R.id.rl_kai_che_bi_bei_xiao_zhu_2://酒后代驾
                AppHelper.onEvent(buildEventName("新车必备-子项"));
                // Each of the three app rows follows the same pattern: launch the app when it is
                // installed, otherwise open a VIEW intent whose URL ends with the package name as
                // the pkgname parameter.
                String drinkingDriver = "cn.callalin.drunkremind.android";
                if (isPackageInstalled(drinkingDriver)) {
                    launchPackage(drinkingDriver);
                } else {
                    startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://a.app.qq.com/o/simple.jsp?pkgname=" + drinkingDriver)));
                }
                break;
            case R.id.rl_kai_che_bi_bei_wei_zhang://交通违章
                AppHelper.onEvent(buildEventName("新车必备-子项"));
                String violationOfTraffic = "cn.callalin.xiaomi.android.wz";
                if (isPackageInstalled(violationOfTraffic)) {
                    launchPackage(violationOfTraffic);
                } else {
                    startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://a.app.qq.com/o/simple.jsp?pkgname=" + violationOfTraffic)));
                }
                break;
            case R.id.rl_kai_che_bi_bei_tou_tiao://汽车头条
                AppHelper.onEvent(buildEventName("新车必备-子项"));
                String qichetoutiao = "cn.callalin.android.qichetoutiao";
                if (isPackageInstalled(qichetoutiao)) {
                    launchPackage(qichetoutiao);
                } else {
                    startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://a.app.qq.com/o/simple.jsp?pkgname=" + qichetoutiao)));
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void updateDescVisibility() {
        super.updateDescVisibility();
    }


    @Override
    public String getStatName() {
        return "拿本";
    }

    @Override
    protected void onPageReady() {
    }

    @Override
    protected View findViewById(int id) {
        // Throws NullPointerException if called before onCreateView has set scrollView.
        return scrollView.findViewById(id);
    }

}
