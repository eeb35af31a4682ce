package com.zenranix.jiakao.android;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.callalin.android.sdk.advert.ad.AdManager;
import cn.callalin.android.sdk.advert.ad.AdOptions;
import cn.callalin.android.sdk.advert.ad.AdView;

import com.zenranix.jiakao.android.core.BaseActivity;

/**
 * 启动页：显示启动图和开屏广告，广告结束或等待超时后进入引导页。
 * 广告可能一直不来，jumpRunnable 到时间就往下走；走下一步的路径都会先移除 jumpRunnable。
 */
public class Login extends BaseActivity {

    /** 等待开屏广告的最长时间 */
    static final long AD_WAIT_MILLIS = 3000;
    /** 有启动图时，启动图显示多久后再显示广告 */
    static final long START_UP_IMAGE_MILLIS = 1500;

    final Handler handler = new Handler(Looper.getMainLooper());
    Runnable jumpRunnable;

    /** 广告已加载，可以显示 */
    boolean adReady;
    /** 广告阶段已结束（显示完或超时） */
    boolean adFinished;
    /** 用户点广告离开了应用，回来时再进入下一页 */
    boolean pendingJump;
    /** 启动图资源，0 表示没有启动图，广告加载后立即显示 */
    int startUpImageId;

    private View adContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jiakao__login);
        adContainer = findViewById(R.id.login_ad_container);
        jumpRunnable = new LoginTimeoutRunnable(this);
        handler.postDelayed(jumpRunnable, AD_WAIT_MILLIS);
        // 开屏广告（广告位 52）放进广告容器，加载结果由 LoginAdListener 处理
        AdView adView = new AdView(this);
        ((ViewGroup) adContainer).addView(adView);
        AdManager.getInstance().loadAd(adView, new AdOptions.Builder(52).build(), new LoginAdListener(this));
        if (startUpImageId != 0) {
            ((ImageView) findViewById(R.id.login_start_up_image)).setImageResource(startUpImageId);
            handler.postDelayed(new LoginNextRunnable(this), START_UP_IMAGE_MILLIS);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (pendingJump) {
            pendingJump = false;
            goToNextScreen();
        }
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * 广告已加载且广告阶段没结束时显示广告，否则等 jumpRunnable 往下走
     */
    final void showAd() {
        if (!adReady || adFinished || isFinishing()) {
            return;
        }
        adContainer.setVisibility(View.VISIBLE);
    }

    /**
     * 进入引导页并关闭启动页，只走一次
     */
    final void goToNextScreen() {
        if (isFinishing()) {
            return;
        }
        handler.removeCallbacks(jumpRunnable);
        adFinished = true;
        Intent intent = new Intent(this, GuideActivity1.class);
        startActivity(intent);
        finish();
    }

    @Override
    public String getStatName() {
        return "启动页面";
    }
}
