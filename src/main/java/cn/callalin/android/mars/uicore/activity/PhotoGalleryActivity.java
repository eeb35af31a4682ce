/*
 * Shows a list of image URIs full-screen in a ViewPager, starting at a chosen position, with an
 * n/total page counter and an optional title. initData must run before afterViews, which builds
 * the pager adapter from the list read there. The page-change listener keeps currentPosition in
 * step with the pager, and the save button uses that same field to pick which URI
 * ToastUtils.saveImage receives.
 */
package cn.callalin.android.mars.uicore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.mars.uicore.R;
import cn.callalin.android.mars.uicore.adapter.PhotoPagerAdapter;
import cn.callalin.android.mars.uicore.base.MarsBaseActivity;
import cn.callalin.android.mars.uicore.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class PhotoGalleryActivity extends MarsBaseActivity implements View.OnClickListener {
    private ViewPager viewPager;
    private PhotoPagerAdapter pagerAdapter;
    private ImageView saveButton;
    /** 页码标记 */
    TextView tvIndex;
    /**
     * An empty or null title leaves the screen's default title untouched.
     */
    private String activityTitle = "";
    List<String> dataList;
    /**
     * Zero-based index of the page on screen; the counter shows it plus one.
     */
    int currentPosition = 0;
    /**
     * Set once from the list size in afterViews and reused for every counter update.
     */
    private int totalCount = 0;

    /**
     * @param context         上下文
     * @param defaultPosition 初始展示的照片位置
     * @param activityTitle   界面标题
     * @param photoUris       图片地址
     */
    public static void start(Context context, int defaultPosition, @Nullable String activityTitle, ArrayList<String> photoUris) {
        Intent intent = new Intent(context, PhotoGalleryActivity.class);
        intent.putStringArrayListExtra("uri_list", photoUris);
        intent.putExtra("default_position", defaultPosition);
        intent.putExtra("activity_title", activityTitle);
        context.startActivity(intent);
    }

    @Override
    public String getStatName() {
        return "查看大图片";
    }

    @Override
    public int getLayoutId() {
        return R.layout.mars__photo_gallery;
    }

    @Override
    public void initViews() {
        tvIndex = (TextView) findViewById(R.id.tv_index);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        saveButton = (ImageView) findViewById(R.id.iv_save);
    }


    @Override
    public void initData(Bundle bundle) {
        activityTitle = bundle.getString("activity_title");
        // The list must be present, because afterViews calls size on it.
        dataList = bundle.getStringArrayList("uri_list");
        currentPosition = bundle.getInt("default_position");
    }

    @Override
    public void afterViews() {
        if (MiscUtils.isNotEmpty(activityTitle)) {
            setTitle(activityTitle);
            // notifyDataSetChanged makes the top bar rebuild its views with the new title.
            topBarAdapter.setTitleText(activityTitle);
            topBarAdapter.notifyDataSetChanged();
        }
        totalCount = dataList.size();
        pagerAdapter = new PhotoPagerAdapter(dataList);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(currentPosition);
        // Example: default position 2 in a list of 5 shows 3/5.
        tvIndex.setText((currentPosition + 1) + "/" + totalCount);
    }

    @Override
    public void onClick(View v) {
        if (v == saveButton) {
            // An empty SD card path means there is nowhere to save, so only a toast is shown.
            if (MiscUtils.isEmpty(ToastUtils.getSdCardPath())) {
                ToastUtils.showToast("您没有SD卡呀，真的是爱莫能助了");
            } else {
                ToastUtils.saveImage(dataList.get(currentPosition));
            }
        }
    }

    @Override
    public void initListeners() {
        saveButton.setOnClickListener(this);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the field current so the save button acts on the visible page.
                currentPosition = position;
                tvIndex.setText((currentPosition + 1) + "/" + totalCount);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
}
