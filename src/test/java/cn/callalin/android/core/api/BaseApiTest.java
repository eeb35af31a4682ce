package cn.callalin.android.core.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import cn.callalin.android.core.api.cache.CacheConfig;
import cn.callalin.android.core.api.cache.impl.CacheKeyStrategy;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.core.update.CheckUpdateInfo;
import cn.callalin.android.core.update.UpdateApi;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * API calls through a BaseApi subclass (the update check's UpdateApi) against a loopback server.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseApiTest {

    private static final String CHECK_URL = "https://update.example/api/open/v3/update/check.htm";

    private LoopbackServer server;

    @Before
    public void setUp() throws Exception {
        ActivityTracker.setApplication(RuntimeEnvironment.getApplication());
        CacheConfig.getDefault().getCacheStorage().remove(new CacheKeyStrategy().getCacheKey(CHECK_URL));
        server = new LoopbackServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void returnsParsedDataFromTheRewrittenSignedUrl() throws Exception {
        server.answer(200, "{\"success\":true,\"errorCode\":0,\"message\":\"\",\"data\":"
                + "{\"version\":\"9.1.0\",\"downloadUrl\":\"http://dl.example/app.apk\"}}");

        CheckUpdateInfo info = new UpdateApi().checkUpdate();

        assertEquals("9.1.0", info.getVersion());
        assertEquals("http://dl.example/app.apk", info.getDownloadUrl());
        LoopbackServer.Request request = server.requests.get(0);
        assertEquals("/update.example/api/open/v3/update/check.htm", request.path);
        assertTrue(request.query, request.query.contains("_platform=android"));
        assertTrue(request.query, request.query.matches(".*&sign=[0-9a-f]{32}$"));
    }

    @Test
    public void errorEnvelopeRaisesApiExceptionWithItsMessage() throws Exception {
        server.answer(200, "{\"success\":false,\"errorCode\":403,\"message\":\"签名错误\"}");
        try {
            new UpdateApi().checkUpdate();
            fail("no ApiException");
        } catch (ApiException e) {
            assertEquals("签名错误", e.getMessage());
            assertEquals(403, e.getErrorCode());
            assertNotNull(e.getApiResponse());
        }
    }

    @Test
    public void httpFailureRaisesHttpException() throws Exception {
        server.answer(500, "{}");
        try {
            new UpdateApi().checkUpdate();
            fail("no HttpException");
        } catch (HttpException e) {
            assertEquals(500, e.getStatusCode());
        }
    }

    @Test
    public void cachedAnswerStandsInWhenTheServerFails() throws Exception {
        server.answer(200, "{\"success\":true,\"data\":{\"version\":\"9.1.0\"}}");
        new UpdateApi().checkUpdate();
        server.answer(500, "{}");

        assertEquals("9.1.0", new UpdateApi().checkUpdate().getVersion());
        assertEquals(2, server.requests.size());
    }
}
