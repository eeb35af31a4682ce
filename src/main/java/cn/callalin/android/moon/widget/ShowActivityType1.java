package cn.callalin.android.moon.widget;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.moon.MoonManager;
import cn.callalin.android.moon.utils.Utils;

/**
 * The plain launch screen: the app's name with a button that installs it and one that closes.
 */
public class ShowActivityType1 extends ShowActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!checkAppResourceValid()) {
            finish();
            return;
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setBackgroundColor(Color.WHITE);
        TextView name = new TextView(this);
        name.setText(appName);
        name.setTextColor(Color.parseColor("#333333"));
        name.setTextSize(20);
        root.addView(name);
        Button start = new Button(this);
        start.setText("立即安装");
        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                appPackageName = Utils.getPackageNameFromAPK(ShowActivityType1.this, appPath);
                MoonManager.getInstance().startAppInstall(appPath, appId, ruleId);
                finish();
            }
        });
        root.addView(start);
        if (!shortcut) {
            Button close = new Button(this);
            close.setText("关闭");
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            root.addView(close);
        }
        setContentView(root);
    }

    @Override
    public void onAppInstalled(String pkgName) {
        if (!TextUtils.isEmpty(pkgName) && pkgName.equalsIgnoreCase(appPackageName)) {
            MoonManager.getInstance().deleteShortcut(appName, ShowActivityType1.class);
        }
    }

    @Override
    public void onAppUninstalled(String pkgName) {
    }

    @Override
    public void onAppReplaced(String pkgName) {
        onAppInstalled(pkgName);
    }

    @Override
    public String getStatName() {
        return "启屏页";
    }

    @Override
    public boolean checkAppResourceValid() {
        return !TextUtils.isEmpty(appName);
    }
}
