package com.zenranix.jiakao.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import cn.callalin.android.qichetoutiao.lib.home.HomeFragment;
import cn.callalin.stubs.apiserver.ApiServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {

    @BeforeClass
    public static void startServer() throws Exception {
        ApiServer.start(ApiServer.sampleDir(), 0);
    }

    @AfterClass
    public static void stopServer() {
        ApiServer.stop();
    }

    @Test
    public void webPageOpensFromTheServer() throws Exception {
        MyWebView page = Robolectric.buildActivity(MyWebView.class, new Intent()
                .putExtra("__intent_url__", "http://jiakao.api.example/pages/guidance.html")
                .putExtra("show_progress_", false)).setup().get();
        WebView webView = (WebView) page.findViewById(R.id.web_view);
        assertEquals(ApiServer.baseUrl() + "/jiakao.api.example/pages/guidance.html", shadowOf(webView).getLastLoadedUrl());

        try (InputStream in = new URL(shadowOf(webView).getLastLoadedUrl()).openStream()) {
            String html = new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
            assertTrue(html.contains("<title>学车指南</title>"));
        }

        // a page that fails to load gives way to the app's error page, which asks for a tap to retry
        shadowOf(webView).getWebViewClient().onReceivedError(webView, -2, "net::ERR_NAME_NOT_RESOLVED", shadowOf(webView).getLastLoadedUrl());
        assertEquals("file:///android_asset/data/error_page/error.htm", shadowOf(webView).getLastLoadedUrl());
        try (InputStream in = page.getAssets().open("data/error_page/error.htm")) {
            assertTrue(new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next().contains("点击屏幕重试"));
        }
    }

    @Test
    public void newsPageShowsTheNewsModule() {
        TouTiaoActivity news = Robolectric.buildActivity(TouTiaoActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(news.getSupportFragmentManager().findFragmentById(R.id.toutiao_fragment_content) instanceof HomeFragment);
    }
}
