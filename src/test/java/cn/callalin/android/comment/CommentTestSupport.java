package cn.callalin.android.comment;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.stubs.apiserver.ApiServer;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.Callable;

/**
 * The comment tests' server (the sample's comment and upload endpoints with their collections, in a
 * fresh folder each time), sign-in and waiting for background loads.
 */
public final class CommentTestSupport {
    public static final String PLACE_TOKEN = "jiakao-question";
    public static final String TOPIC = "question-101";

    private CommentTestSupport() {
    }

    /**
     * Starts the server over a copy of the sample's comment data in folder; every call starts with the
     * sample's comments.
     */
    public static void startServer(File folder) throws Exception {
        File sample = ApiServer.sampleDir();
        copy(new File(sample, "comment.api.example"), new File(folder, "comment.api.example"));
        copy(new File(sample, "upload.image-service.example"), new File(folder, "upload.image-service.example"));
        for (String name : new String[]{"dianping.json", "dianping-zans.json", "users.json"}) {
            copy(new File(sample, "collections/" + name), new File(folder, "collections/" + name));
        }
        File zans = new File(folder, "comment.api.example/test/zans.htm.json");
        zans.getParentFile().mkdirs();
        Files.write(zans.toPath(), "{\"@\":\"list\",\"collection\":\"dianping-zans\"}".getBytes(StandardCharsets.UTF_8));
        ApiServer.start(folder, 0);
        ActivityTracker.setApplication(RuntimeEnvironment.getApplication());
    }

    /**
     * Signs in as the sample user u1001 (小林), or signs out with null.
     */
    public static void signIn(String authToken) {
        if (authToken == null) {
            AccountManager.getInstance().updateCurrentUser(null);
            return;
        }
        AuthUser user = new AuthUser();
        user.setCallalinId("u1001");
        user.setNickname("小林");
        user.setAuthToken(authToken);
        AccountManager.getInstance().updateCurrentUser(user);
    }

    /**
     * The items a GET of the server path gives (the envelope's data, or data.itemList).
     */
    public static JSONArray serverItems(String path) throws Exception {
        InputStream in = new URL(ApiServer.baseUrl() + path).openStream();
        try {
            Object data = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).get("data");
            return data instanceof JSONArray ? (JSONArray) data : ((com.alibaba.fastjson.JSONObject) data).getJSONArray("itemList");
        } finally {
            in.close();
        }
    }

    /**
     * Runs the main looper (and its delayed tasks) until condition holds; background loads run on real
     * threads meanwhile.
     */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in 10 s");
            }
            Thread.sleep(20);
        }
    }

    private static void copy(File from, File to) throws Exception {
        if (from.isDirectory()) {
            to.mkdirs();
            for (File child : from.listFiles()) {
                copy(child, new File(to, child.getName()));
            }
        } else {
            to.getParentFile().mkdirs();
            Files.copy(from.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
    }
}
