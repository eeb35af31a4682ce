package cn.callalin.android.core.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import cn.callalin.android.core.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HTML5WebView2Test {

    private static Intent page(String url) {
        return new Intent(RuntimeEnvironment.getApplication(), HTML5WebView2.class).putExtra("baseURL", url);
    }

    @Test
    public void loadsTheGivenPageUnderItsTitle() {
        String url = "http://127.0.0.1:8080/agreement.html";
        Intent intent = page(url).putExtra("defaultTitle", "用户协议").putExtra("hideRightButton", true)
                .putExtra("showProgress", true);

        HTML5WebView2 activity = Robolectric.buildActivity(HTML5WebView2.class, intent).setup().get();

        WebView webView = (WebView) activity.findViewById(R.id.web_view);
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
        assertEquals("用户协议", ((TextView) activity.findViewById(R.id.top_title)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.btn_browser_option).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.webview_progress).getVisibility());
    }

    @Test
    public void backGoesBackInThePageThenClosesTheScreen() {
        HTML5WebView2 activity = Robolectric.buildActivity(HTML5WebView2.class,
                page("file:///android_asset/web/index.html")).setup().get();
        WebView webView = (WebView) activity.findViewById(R.id.web_view);
        shadowOf(webView).pushEntryToHistory("file:///android_asset/web/index.html");
        shadowOf(webView).pushEntryToHistory("file:///android_asset/web/detail.html");

        activity.findViewById(R.id.btn_browser_back).performClick();
        assertEquals("file:///android_asset/web/index.html", webView.getUrl());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_browser_close).getVisibility());

        activity.findViewById(R.id.btn_browser_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
