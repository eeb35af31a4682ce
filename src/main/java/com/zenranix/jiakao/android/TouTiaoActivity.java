/*
 * Opens a full-screen host for the library's HomeFragment. start(Context) launches it, and each
 * onCreate replaces the content container with a new HomeFragment instance.
 */
package com.zenranix.jiakao.android;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.callalin.android.core.config.BaseFragmentActivity;
import cn.callalin.android.qichetoutiao.lib.home.HomeFragment;

public class TouTiaoActivity extends BaseFragmentActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, TouTiaoActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tou_tiao_activity);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.toutiao_fragment_content, HomeFragment.newInstance(true))
                .commit();
    }

    @Override
    public String getStatName() {
        return "汽车头条";
    }
}
