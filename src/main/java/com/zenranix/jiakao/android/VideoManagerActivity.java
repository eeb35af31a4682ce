/*
 * Hosts two swipeable tabs of video lists, one for subject-two and one for subject-three videos,
 * under an animated title indicator. Each tab is a VideoListFragment configured by a bundle
 * holding its video type and the "key" extra passed to this activity. The tab to open comes from
 * the "actionToTab" extra. Building the UI also starts DownloadMonitorService.
 */
package com.zenranix.jiakao.android;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import cn.callalin.android.wuhan.widget.viewpagerindicator.BasePagerFragment;
import cn.callalin.android.wuhan.widget.viewpagerindicator.IndicatorPagerAdapter;

import com.zenranix.jiakao.android.service.DownloadMonitorService;
import com.zenranix.jiakao.android.ui.common.AnimationTitleIndicator;
import com.zenranix.jiakao.android.utils.SubjectUtils;

import java.util.ArrayList;
import java.util.List;

public class VideoManagerActivity extends BrightnessActivity {
    private AnimationTitleIndicator titleIndicator;
    private ViewPager pager;
    private Button backButton;
    private IndicatorPagerAdapter pagerAdapter;
    /**
     * Index of the tab to open; 0 is the first tab.
     */
    private int initialTab = 0;

    @Override
    protected void onViewLoad(Bundle savedInstanceState, View view) {
        super.onViewLoad(savedInstanceState, view);
        // Hides the shared header, since this screen uses its own back button and indicator from
        // its layout.
        findViewById(R.id.common_header).setVisibility(View.GONE);
        // Without extras the first tab stays selected.
        if (getIntent().getExtras() != null) {
            initialTab = getIntent().getExtras().getInt("actionToTab", initialTab);
        }
        initUI();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.light_voice_activity;
    }

    private void initUI() {
        backButton = (Button) findViewById(R.id.top_back_1);
        backButton.setOnClickListener(new VideoManagerBackClickListener(this));
        titleIndicator = (AnimationTitleIndicator) findViewById(R.id.indicator);
        // Title order must match the order in which fragments are added below: index 0 is subject
        // two and index 1 is subject three.
        titleIndicator.setTitles(new String[]{"科目二视频", "科目三视频"});
        pager = (ViewPager) findViewById(R.id.view_pager);
        pagerAdapter = new IndicatorPagerAdapter(getSupportFragmentManager());

        List<BasePagerFragment> adapters = new ArrayList<>();
        VideoListFragment fragmentSubjectTowVideo = new VideoListFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("videoType", SubjectUtils.VideoType.SUBJECT_TOW_VIDEO);
        // Both tabs receive the same "key" extra; only videoType differs between them.
        bundle.putString("key", this.getIntent().getStringExtra("key"));
        fragmentSubjectTowVideo.setArguments(bundle);
        adapters.add(fragmentSubjectTowVideo);

        VideoListFragment fragmentSubjectThreeVideo = new VideoListFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putSerializable("videoType", SubjectUtils.VideoType.SUBJECT_THREE_VIDEO);
        bundle2.putString("key", this.getIntent().getStringExtra("key"));
        fragmentSubjectThreeVideo.setArguments(bundle2);
        adapters.add(fragmentSubjectThreeVideo);

        pagerAdapter.setFragments(adapters);
        pager.setAdapter(pagerAdapter);
        titleIndicator.setViewPager(pager);
        // Only a non-zero index needs selecting, since the pager starts on its first page.
        if (initialTab > 0) {
            titleIndicator.setCurrentItem(initialTab);
        }
        // startService runs on every UI build. Starting a service that is already running only
        // delivers another start request to it.
        Intent intent = new Intent(this, DownloadMonitorService.class);
        startService(intent);
    }

    @Override
    protected void doButtonLeft() {
        super.doButtonLeft();
    }

    @Override
    public String getStatName() {
        return "视频管理";
    }
}
