/*
 * Runs a first-launch guide as a vertical pager with three full-screen images and a last page that
 * loops an animation and carries a handle button. The pager, button and animation listener objects
 * receive this activity, and slideView and startFinish are package-visible for their use.
 * Finishing fades the pager out while the back image fades in, then posts a runnable 2.5 seconds
 * later.
 */
package com.zenranix.jiakao.android;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.callalin.android.core.config.ActivityTracker;
import com.zenranix.jiakao.android.core.BaseActivity;

import com.zenranix.jiakao.android.ui.common.vertical_pager.ViewPager;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity1 extends BaseActivity {
    ViewPager viewPager;

    private ImageView backImage;
    private AnimationSet biangAnimation;

    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        // Loaded before initViews because initViewPager starts it on the last page.
        biangAnimation = (AnimationSet) AnimationUtils.loadAnimation(this, R.anim.guide_biang);
        initViews();
    }

    private void initViews() {
        this.viewPager = (ViewPager) findViewById(R.id.pager);
        initViewPager();
        // Looked up after the pager is set up; it is only used later by fadeOutAndLaunch.
        this.backImage = (ImageView) findViewById(R.id.back_image);
    }

    private void initViewPager() {
        // Page order in this list is the order the adapter shows: three images, then the
        // interactive last page.
        this.pages.add(createPageImage(R.drawable.startup1));
        this.pages.add(createPageImage(R.drawable.startup2));
        this.pages.add(createPageImage(R.drawable.startup3));
        this.lastPage = View.inflate(getApplicationContext(), R.layout.guide_last, null);
        this.biangView = (ImageView) this.lastPage.findViewById(R.id.biang_biang);
        this.biangView.startAnimation(this.biangAnimation);
        this.pages.add(this.lastPage);
        this.handleView = (ImageView) this.lastPage.findViewById(R.id.handle_view);
        this.handleView.setOnClickListener(new GuideButtonClickListener(this));
        this.viewPager.setAdapter(new GuidePagerAdapter(this));
        this.viewPager.setOnPageChangeListener(new GuidePageChangeListener(this));
    }

    private View lastPage;
    ImageView handleView;
    ImageView biangView;

    /**
     * Moves the view by offsetY pixels vertically over 600 ms; fillAfter keeps it at the end
     * position once the animation stops.
     */
    final void slideView(View view, int offsetY) {
        Animation slideDown = new TranslateAnimation(0, 0, 0, offsetY);
        slideDown.setFillAfter(true);
        slideDown.setDuration(600);
        slideDown.setAnimationListener(new GuideAnimationListener(this));
        view.startAnimation(slideDown);
    }

    final void startFinish() {
        fadeOutAndLaunch();
    }

    List<View> pages = new ArrayList<View>();

    private View createPageImage(int imageId) {
        ImageView imageView = new ImageView(getApplicationContext());
        imageView.setImageResource(imageId);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Each image fills its page and is cropped to fit.
        imageView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        return imageView;
    }

    private void fadeOutAndLaunch() {
        // Despite its variable name this animator takes the back image from transparent to opaque,
        // while the next one fades the pager out over the same 1500 ms.
        ObjectAnimator fadeOutAppView = ObjectAnimator.ofFloat(backImage, "alpha", new float[]{0.0F, 1.0F});
        fadeOutAppView.setDuration(1500);
        fadeOutAppView.start();
        ObjectAnimator fadeOutGuideView = ObjectAnimator.ofFloat(viewPager, "alpha", new float[]{1F, 0F});
        fadeOutGuideView.setDuration(1500);
        fadeOutGuideView.start();
        // The runnable fires 1000 ms after both 1500 ms fades end.
        ActivityTracker.postDelayed(new GuideStartRunnable(this), 2500);
    }

    @Override
    public String getStatName() {
        return "引导页面";
    }
}
