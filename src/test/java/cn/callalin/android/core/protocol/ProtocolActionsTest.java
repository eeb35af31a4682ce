package cn.callalin.android.core.protocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;

import cn.callalin.android.core.R;
import cn.callalin.android.core.activity.HTML5WebView2;
import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.core.ui.CallalinWebView;
import cn.callalin.stubs.apiserver.ApiServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class ProtocolActionsTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private HTML5WebView2 activity;
    private CallalinWebView webView;

    @Before
    public void setUp() {
        ActivityTracker.setApplication(RuntimeEnvironment.getApplication());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HTML5WebView2.class)
                .putExtra("baseURL", "file:///android_asset/web/index.html");
        activity = Robolectric.buildActivity(HTML5WebView2.class, intent).setup().get();
        webView = (CallalinWebView) activity.findViewById(R.id.web_view);
    }

    @After
    public void tearDown() {
        ApiServer.stop();
    }

    /** The page navigates to a protocol URL, as a link or location.href does. */
    private void pageOpens(String url) {
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, url);
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private Callable<Boolean> pageCalled(final String callback) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                String last = shadowOf(webView).getLastLoadedUrl();
                return last != null && last.startsWith("javascript:" + callback + "(");
            }
        };
    }

    private JSONObject callbackResult(String callback) throws Exception {
        String last = shadowOf(webView).getLastLoadedUrl();
        return new JSONObject(last.substring(("javascript:" + callback + "(").length(), last.length() - 1));
    }

    @Test
    public void openProtocolOpensTheUrlInANewWebScreen() throws Exception {
        pageOpens("mc-web://web/open?url=" + Uri.encode("http://127.0.0.1/next.html") + "&title=" + Uri.encode("下一页") + "&menu=false");

        final Intent[] started = new Intent[1];
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                return started[0] != null;
            }
        });
        assertEquals(HTML5WebView2.class.getName(), started[0].getComponent().getClassName());
        assertEquals("http://127.0.0.1/next.html", started[0].getStringExtra("baseURL"));
        assertEquals("下一页", started[0].getStringExtra("defaultTitle"));
        assertTrue(started[0].getBooleanExtra("hideRightButton", false));
    }

    @Test
    public void registeredModuleProtocolAnswersThePagesCallback() throws Exception {
        ProtocolRegistry.register("test/echo", new ProtocolRegistry.ProtocolHandler() {
            @Override
            public String doIt(WeakReference<CallalinWebView> view, Uri uri, String callback) {
                view.get().handleCallback(callback, "{\"echo\":\"" + uri.getQueryParameter("text") + "\"}");
                return "";
            }
        });

        pageOpens("mc-web://test/echo/?text=hi&callback=onEcho");

        waitFor(pageCalled("onEcho"));
        assertEquals("hi", callbackResult("onEcho").getString("echo"));
    }

    @Test
    public void httpGetGivesThePageTheResponseAndItsErrors() throws Exception {
        File data = folder.newFolder("data");
        new File(data, "data.example").mkdirs();
        Files.write(new File(data, "data.example/hello.txt").toPath(), "hello page".getBytes(StandardCharsets.UTF_8));
        ApiServer.start(data, 0);

        pageOpens("mc-web://http/get?url=" + Uri.encode("http://data.example/hello.txt") + "&callback=onHello");
        waitFor(pageCalled("onHello"));
        JSONObject ok = callbackResult("onHello");
        assertEquals("success", ok.getString("status"));
        assertEquals("hello page", ok.getString("data"));

        pageOpens("mc-web://http/get?url=" + Uri.encode("http://data.example/missing.txt") + "&callback=onMissing");
        waitFor(pageCalled("onMissing"));
        JSONObject error = callbackResult("onMissing");
        assertEquals("error", error.getString("status"));
        assertEquals("HTTP 404", error.getString("message"));
    }

    @Test
    public void httpGetWithParamsToAUrlThatDoesNotParseGivesThePageAnError() throws Exception {
        pageOpens("mc-web://http/get?url=" + Uri.encode("not a url") + "&params=" + Uri.encode("{\"a\":\"1\"}") + "&callback=onBad");
        waitFor(pageCalled("onBad"));
        assertEquals("error", callbackResult("onBad").getString("status"));
    }

    @Test
    public void confirmAnswersTheButtonThatWasPressed() throws Exception {
        pageOpens("mc-web://confirm?title=" + Uri.encode("提示") + "&message=" + Uri.encode("确定删除？") + "&callback=onConfirm");
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
            }
        });
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        waitFor(pageCalled("onConfirm"));
        assertEquals("true", callbackResult("onConfirm").getString("data"));
    }
}
