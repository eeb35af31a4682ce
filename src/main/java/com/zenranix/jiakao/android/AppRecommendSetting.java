/*
 * A settings screen for recommended apps: one checkbox mirrors and changes MoonManager's
 * auto-download flag, and one button clears the cache. Both listeners are separate classes that
 * receive this activity.
 */
package com.zenranix.jiakao.android;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import cn.callalin.android.moon.MoonManager;

public class AppRecommendSetting extends SubjectPageActivity {

    @Override
    protected void onViewLoad(Bundle savedInstanceState, View rootView){
        super.onViewLoad(savedInstanceState,rootView);
        initUI();
    }

    private void initUI() {
        CheckBox checkBox = (CheckBox) findViewById(R.id.recommend_auto_load_box);
        // The stored state is applied before the listener is attached, so this first setChecked
        // does not trigger the change handler.
        checkBox.setChecked(MoonManager.getInstance().isAutoDownload());
        checkBox.setOnCheckedChangeListener(new AutoDownloadCheckListener(this));

        View clearCacheBtn = findViewById(R.id.recommend_auto_clear_cache_btn);
        clearCacheBtn.setOnClickListener(new CacheClearClickListener(this));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.recommend_app_setting;
    }

    @Override
    public String getStatName() {
        return "推荐应用设置界面";
    }

}
