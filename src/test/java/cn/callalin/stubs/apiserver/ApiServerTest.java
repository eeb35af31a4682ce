package cn.callalin.stubs.apiserver;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.api.ImageUploadApi;
import cn.callalin.android.core.api.ImageUploadResult;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.fetchmore.ApiListResponse;
import cn.callalin.android.core.api.fetchmore.ListRequestParams;
import cn.callalin.android.core.http.ApiParam;
import cn.callalin.android.core.http.CallalinHttpClient;
import cn.callalin.android.core.update.CheckUpdateInfo;

import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The API stand-in server over the sample data, reached the way the app reaches its hosts: through the
 * app's BaseApi (host, signing, the host setting that points every host at the server, the envelope
 * check) and its list parsing. SampleApi is a BaseApi on one host, as the app's API classes are.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiServerTest {

    static class SampleApi extends BaseApi {
        private final String host;
        private final String authToken;

        SampleApi(String host, String authToken) {
            this.host = host;
            this.authToken = authToken;
        }

        @Override
        protected String getApiHost() {
            return host;
        }

        @Override
        protected String getSignKey() {
            return "sample-key";
        }

        @Override
        protected Map<String, String> getExtraParams() {
            return authToken == null ? null : Collections.singletonMap("authToken", authToken);
        }

        ApiResponse get(String path) throws Exception {
            return httpGet(path);
        }

        ApiResponse post(String path, ApiParam... params) throws Exception {
            return httpPost(path, Arrays.asList(params));
        }
    }

    private final SampleApi saturn = new SampleApi("http://saturn.api.example", "token-u1002");

    @Before
    public void startServer() throws Exception {
        ApiServer.start(ApiServer.sampleDir(), 0);
    }

    @After
    public void stopServer() {
        ApiServer.stop();
    }

    @Test
    public void cursorListPagesThroughTheCollection() throws Exception {
        ListRequestParams params = new ListRequestParams();
        params.setPageSize(2);
        List<Integer> seen = new ArrayList<>();
        ApiListResponse<JSONObject> page;
        do {
            page = saturn.get(params.appendTo("/api/open/topic/list.htm?clubId=1")).parseFetchMoreResponse(JSONObject.class);
            seen.addAll(ids(page));
            params.setCursor(page.getCursor());
        } while (page.hasMore());
        assertEquals(Arrays.asList(106, 105, 103, 102, 101), seen);
    }

    @Test
    public void pageListAnswersThePageAsked() throws Exception {
        ListRequestParams params = new ListRequestParams();
        params.setPage(2);
        params.setPageSize(2);
        ApiListResponse<JSONObject> page = new SampleApi("http://jiaxiao.api.example", null)
                .get(params.appendTo("/api/open/school/list.htm?cityCode=420100")).parseFetchMoreResponse(JSONObject.class);
        assertEquals(Arrays.asList(103), ids(page));
        assertEquals(3, page.getTotal());
        assertFalse(page.hasMore());
    }

    @Test
    public void itemIsFoundByItsId() throws Exception {
        assertEquals("科目三灯光操作", saturn.get("/api/open/topic/detail.htm?topicId=103").getData().getString("title"));
        CheckUpdateInfo update = new SampleApi("https://update.example", null)
                .get("/api/open/v3/update/check.htm").getData(CheckUpdateInfo.class);
        assertEquals("1.0", update.getVersion());
    }

    @Test
    public void postedCommentShowsInTheNextRead() throws Exception {
        JSONObject posted = saturn.post("/api/open/comment/create.htm",
                new ApiParam("topicId", "105"), new ApiParam("content", "倒库学会了")).getData();
        assertEquals("阿芳", posted.getString("authorName"));

        ApiResponse list = saturn.get("/api/open/comment/list.htm?topicId=105");
        List<JSONObject> comments = list.parseFetchMoreResponse(JSONObject.class).getList();
        assertEquals(2, list.getData().getIntValue("count"));
        assertEquals("倒库学会了", comments.get(1).getString("content"));
        assertEquals(posted.getIntValue("id"), comments.get(1).getIntValue("id"));
    }

    @Test
    public void uploadedImageIsServedBackByItsUrl() throws Exception {
        byte[] image = {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, 1, 2, 3};
        ImageUploadResult result = new ImageUploadApi("app-key", "app-secret").upload(image);
        assertTrue(result.getUrl(), result.getUrl().startsWith(ApiServer.baseUrl()));
        assertArrayEquals(image, readAll(CallalinHttpClient.getDefault().httpGetRawStream(result.getUrl())));
    }

    @Test
    public void signInAcceptsOnlyAUserOfTheData() throws Exception {
        SampleApi auth = new SampleApi("https://auth.account-service.example", null);
        String login = "/api/open/v2/login/submit.htm";
        assertEquals("token-u1001", auth.post(login, new ApiParam("phoneNumber", "13800000001")).getData().getString("authToken"));
        try {
            auth.post(login, new ApiParam("phoneNumber", "13900000000"));
            fail("a number that is not in the data signs no one in");
        } catch (ApiException e) {
            assertFalse(e.getApiResponse().isSuccess());
        }
    }

    @Test
    public void errorsComeInTheEnvelope() throws Exception {
        try {
            saturn.get("/api/open/topic/detail.htm?topicId=999");
            fail("an unknown id answers an error");
        } catch (ApiException e) {
            assertEquals(404, e.getErrorCode());
            assertEquals("帖子不存在或已删除", e.getApiResponse().getMessage());
        }
        try {
            new SampleApi("http://jiakao.api.example", null).get("/api/open/maintenance/status.htm");
            fail("a data file can declare an error");
        } catch (ApiException e) {
            assertEquals(503, e.getErrorCode());
        }
        try {
            saturn.get("/api/open/no-such-endpoint.htm");
            fail("an endpoint without data answers HTTP 404");
        } catch (HttpException e) {
            assertEquals(404, e.getStatusCode());
        }
    }

    private static List<Integer> ids(ApiListResponse<JSONObject> response) {
        List<Integer> ids = new ArrayList<>();
        for (JSONObject item : response.getList()) {
            ids.add(item.getInteger("id"));
        }
        return ids;
    }

    private static byte[] readAll(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }
}
