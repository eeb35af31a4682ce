package com.zenranix.jiakao.android;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.zenranix.jiakao.android.controller.LightVoicePlayer;
import com.zenranix.jiakao.android.ui.common.AnimationTitleIndicator;
import com.zenranix.jiakao.android.utils.AppHelper;

/**
 * 科目三的灯光操作和语音模拟，两页左右切换（actionToTab 为 1 时先显示语音模拟）。
 * 第一次打开（或资源不在）时先解压音频资源，完成后再建页面。
 */
public class LightVoiceActivity extends BrightnessActivity {

    static final String RESOURCE_EVENT = "light_voice_resource_version_3";

    ProgressDialog progressDialog;
    private ViewPager pager;
    private AnimationTitleIndicator titleIndicator;
    private int initialTab;

    @Override
    protected int getLayoutId() {
        return R.layout.light_voice_activity;
    }

    @Override
    protected void onViewLoad(Bundle savedInstanceState, View parentView) {
        super.onViewLoad(savedInstanceState, parentView);
        findViewById(R.id.common_header).setVisibility(View.GONE);
        findViewById(R.id.top_back_1).setOnClickListener(new LightVoiceLeftClickListener(this));
        initialTab = getIntent().getIntExtra("actionToTab", 0);
        if (AppHelper.checkFirstEvent(RESOURCE_EVENT, false) || !LightVoicePlayer.isResourceReady(this)) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("正在准备语音资源，请稍候...");
            progressDialog.setCancelable(false);
            progressDialog.show();
            LightVoicePlayer.prepareResources(this, new LightVoiceLoadListener(this));
        } else {
            loadData();
        }
    }

    /**
     * 资源就绪后建两页
     */
    void loadData() {
        titleIndicator = (AnimationTitleIndicator) findViewById(R.id.indicator);
        titleIndicator.setTitles(new String[]{"灯光操作", "语音模拟"});
        pager = (ViewPager) findViewById(R.id.view_pager);
        final Fragment[] pages = {new LightVoiceFragment(), new VoiceFragment()};
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return pages[position];
            }

            @Override
            public int getCount() {
                return pages.length;
            }
        });
        titleIndicator.setViewPager(pager);
        if (initialTab > 0) {
            titleIndicator.setCurrentItem(initialTab);
        }
    }

    @Override
    protected void doButtonLeft() {
        super.doButtonLeft();
    }

    @Override
    protected void onDestroy() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public String getStatName() {
        return "灯光语音";
    }
}
