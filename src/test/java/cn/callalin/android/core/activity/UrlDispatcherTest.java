package cn.callalin.android.core.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import cn.callalin.android.core.config.ActivityTracker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UrlDispatcherTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ActivityTracker.setApplication(app);
    }

    /** Opens the web screen on the page named by the URL's id, the way the modules' starters open their screens. */
    static final class PageStarter implements UrlHandler.UrlStarter {
        @Override
        public boolean start(Context context, String url) {
            String id = Uri.parse(url).getQueryParameter("id");
            if (id == null) {
                return false;
            }
            Intent intent = new Intent(context, HTML5WebView2.class);
            intent.putExtra("baseURL", "http://127.0.0.1/price/" + id + ".html");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        }
    }

    @Test
    public void dispatchedUrlOpensTheScreenOfTheStarterRegisteredForIt() {
        UrlDispatcher.register("http://jiaxiao.nav.callalin.cn/student/price/list", new PageStarter());

        assertTrue(UrlDispatcher.handle("http://jiaxiao.nav.callalin.cn/student/price/list?id=42"));

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(HTML5WebView2.class.getName(), started.getComponent().getClassName());
        assertEquals("http://127.0.0.1/price/42.html", started.getStringExtra("baseURL"));
    }

    @Test
    public void urlsMatchOnSchemeHostAndPathOnly() {
        UrlHandler handler = new UrlHandler();
        handler.registerStarter("mc-gamedownload://gamedownload/open", new PageStarter());

        assertTrue(handler.handleUrl("MC-GAMEDOWNLOAD://GameDownload/open/?id=1#top"));
        assertFalse("a longer path is another URL", handler.handleUrl("mc-gamedownload://gamedownload/open_detail?id=1"));
        assertFalse("the starter's own answer is returned", handler.handleUrl("mc-gamedownload://gamedownload/open"));
        assertFalse(handler.handleUrl("not a url"));
    }

    @Test
    public void unregisteredWebUrlOpensInTheWebScreenOnlyWhenAsked() {
        String url = "http://127.0.0.1/news/joke.html";

        assertFalse(UrlDispatcher.dispatch(url, false));
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse("only web addresses fall back to the web screen", UrlDispatcher.handle("mc-unknown://page"));

        assertTrue(UrlDispatcher.handle(url));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(HTML5WebView2.class.getName(), started.getComponent().getClassName());
        assertEquals(url, started.getStringExtra("baseURL"));
    }
}
