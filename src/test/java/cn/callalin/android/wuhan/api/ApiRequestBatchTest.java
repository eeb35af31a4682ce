package cn.callalin.android.wuhan.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import cn.callalin.android.wuhan.api.parser.ApiDataParser;
import cn.callalin.stubs.apiserver.ApiServer;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Page lists loaded through ApiRequestBatch from the API stand-in (over a data folder of its own: a
 * page list of schools and an endpoint that answers success false), their file cache, and the
 * failure reply.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiRequestBatchTest {

    @ClassRule
    public static TemporaryFolder data = new TemporaryFolder();

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private static void write(File file, String text) throws Exception {
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        out.write(text.getBytes("UTF-8"));
        out.close();
    }

    @BeforeClass
    public static void startServer() throws Exception {
        write(new File(data.getRoot(), "collections/schools.json"), "[{\"id\": 1, \"name\": \"江城驾校\"}, "
                + "{\"id\": 2, \"name\": \"长江驾校\"}, {\"id\": 3, \"name\": \"东湖驾校\"}]");
        write(new File(data.getRoot(), "wuhan.api.example/api/open/school/list.htm.json"),
                "{\"@\": \"list\", \"collection\": \"schools\", \"paging\": \"page\"}");
        write(new File(data.getRoot(), "wuhan.api.example/api/open/maintenance.htm.json"),
                "{\"@\": \"error\", \"errorCode\": 503, \"message\": \"服务维护中\"}");
        ApiServer.start(data.getRoot(), 0);
    }

    @AfterClass
    public static void stopServer() {
        ApiServer.stop();
    }

    /** The names of the schools in the data. */
    public static class SchoolNamesParser implements ApiDataParser<List<String>> {
        @Override
        public List<String> parseData(String data) {
            List<String> names = new ArrayList<String>();
            JSONArray array = JSON.parseArray(data);
            for (int i = 0; i < array.size(); i++) {
                names.add(array.getJSONObject(i).getString("name"));
            }
            return names;
        }
    }

    /** What the callback heard: paging and data, or the failure. */
    static class Result implements ApiRequestBatch.Callback<Object> {
        Paging paging;
        Object data;
        String failure;

        @Override
        public void onSuccessLoaded(Paging paging, Object data) {
            this.paging = paging;
            this.data = data;
        }

        @Override
        public void onSuccessLoaded(List<ApiResponse> responseList) {
        }

        @Override
        public void onFailLoaded(int errorCode, String msg) {
            failure = errorCode + " " + msg;
        }

        @Override
        public void onNetError(String msg) {
            failure = "net " + msg;
        }
    }

    /** load() runs the request on the calling thread, so it is run off the main thread here. */
    private static Result load(final ApiRequestBatch batch) throws Exception {
        final Result result = new Result();
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                batch.load(result);
            }
        });
        thread.start();
        thread.join(10000);
        return result;
    }

    private ApiRequestBatch schoolPage(String page) {
        UrlParamMap params = new UrlParamMap();
        params.put("page", page);
        params.put("limit", "2");
        ApiRequestBatch batch = new ApiRequestBatch(folder.getRoot().getPath(), "http://wuhan.api.example");
        batch.addRequest(new ApiRequest("/api/open/school/list.htm", params, SchoolNamesParser.class, false, "schools-" + page));
        return batch;
    }

    @Test
    public void loadsAPageOfTheListParsedByTheRequestsParser() throws Exception {
        Result first = load(schoolPage("1"));
        assertNotNull(first.paging);
        assertEquals(Arrays.asList("江城驾校", "长江驾校"), first.data);

        Result second = load(schoolPage("2"));
        assertEquals(Arrays.asList("东湖驾校"), second.data);
    }

    @Test
    public void aFailedFetchFallsBackToTheCachedCopyAndAFailureReplyGoesToOnFailLoaded() throws Exception {
        load(schoolPage("1"));
        ApiServer.stop();
        try {
            assertEquals(Arrays.asList("江城驾校", "长江驾校"), load(schoolPage("1")).data);
        } finally {
            ApiServer.start(data.getRoot(), 0);
        }

        ApiRequestBatch batch = new ApiRequestBatch(folder.getRoot().getPath(), "http://wuhan.api.example");
        batch.addRequest(new ApiRequest("/api/open/maintenance.htm"));
        assertEquals("503 服务维护中", load(batch).failure);
    }
}
