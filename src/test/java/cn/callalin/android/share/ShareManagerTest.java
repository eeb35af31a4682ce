package cn.callalin.android.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import cn.callalin.android.core.activity.HTML5WebView2;
import cn.callalin.android.share.data.ShareContent;
import cn.callalin.android.share.data.ShareType;
import cn.callalin.stubs.apiserver.ApiServer;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class ShareManagerTest {

    @BeforeClass
    public static void startServer() throws Exception {
        ApiServer.start(ApiServer.sampleDir(), 0);
    }

    @AfterClass
    public static void stopServer() {
        ApiServer.stop();
    }

    @After
    public void clearResult() {
        System.clearProperty(Platform.PROP_SHARE_RESULT);
    }

    static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 250 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("timed out", condition.call());
    }

    /** Records what the platforms report, as "done:Wechat" or "cancelled:QQ". */
    static class Results implements PlatformActionListener, ShareManager.BeforeShareCallback {
        final List<String> results = new ArrayList<>();
        final List<String> shared = new ArrayList<>();

        public ShareContent onBeforeShare(ShareType shareType, ShareContent content) {
            shared.add(shareType + ":" + content.getTitle() + "/" + content.getContent());
            return content;
        }

        public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
            results.add("done:" + platform.getName());
        }

        public void onError(Platform platform, int action, Throwable throwable) {
            results.add("error:" + (platform == null ? action : platform.getName()));
        }

        public void onCancel(Platform platform, int action) {
            results.add("cancelled:" + platform.getName());
        }
    }

    /** Opens the share dialog, taps the button (the share waits for the share data) and waits for the result. */
    private void shareFromDialog(final Results results, int buttonId, String text) throws Exception {
        final int before = results.results.size();
        Map<String, String> params = new HashMap<>();
        params.put("content_force", text);
        ShareManager.getInstance().showShareDialogFull("jiakaobaodian-test", params, results, null, results);
        final Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(buttonId).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return results.results.size() > before;
            }
        });
        assertTrue(!dialog.isShowing());
    }

    @Test
    public void eachPlatformButtonSharesTheServersContentAndReportsDoneOrCancelled() throws Exception {
        ApiServer.start(ApiServer.sampleDir(), 0);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // WeChat counts as installed when its app can be launched.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setComponent(new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI"));
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(launch.getComponent());
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(launch.getComponent(),
                new IntentFilter(Intent.ACTION_MAIN) {{
                    addCategory(Intent.CATEGORY_LAUNCHER);
                }});

        Results results = new Results();
        int[] buttons = {R.id.share_weixin, R.id.share_weixin_moment, R.id.share_qq_friend, R.id.share_qzone, R.id.share_sina_weibo};
        for (int button : buttons) {
            shareFromDialog(results, button, "一起来练习驾考");
        }
        System.setProperty(Platform.PROP_SHARE_RESULT, "cancel");
        shareFromDialog(results, R.id.share_qq_friend, "一起来练习驾考");

        assertEquals("WeiXin:一起来练习驾考题目/一起来练习驾考", results.shared.get(0));
        assertEquals("[done:Wechat, done:WechatMoments, done:QQ, done:QZone, done:SinaWeibo, cancelled:QQ]",
                results.results.toString());
    }

    @Test
    public void theDialogOffersOnlyTheChannelsOfItsMaskAndAChannelSharesItsOwnContent() throws Exception {
        java.io.File data = java.nio.file.Files.createTempDirectory("share-data").toFile();
        java.io.File file = new java.io.File(data, "share.example/api/open/new-share/get-share.htm.json");
        file.getParentFile().mkdirs();
        java.nio.file.Files.write(file.toPath(), ("{\"@\": \"object\", \"data\": {\"shareWords\": \"驾考练习\","
                + " \"description\": \"一起来练习\", \"url\": \"http://share.app.example/\"},"
                + " \"envelope\": {\"Sina\": {\"shareWords\": \"微博专享\"}}}").getBytes("UTF-8"));
        ApiServer.start(data, 0);
        Robolectric.buildActivity(FragmentActivity.class).setup();
        final Results results = new Results();
        Map<String, String> params = new HashMap<>();
        params.put("__dialog_items__", "5");
        ShareManager.getInstance().showShareDialogFull("jiakaobaodian-rules", params, results, null, results);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.findViewById(R.id.share_weixin_moment).isEnabled());
        assertTrue(dialog.findViewById(R.id.share_sina_weibo).isEnabled());
        assertTrue(!dialog.findViewById(R.id.share_weixin).isEnabled());
        assertTrue(!dialog.findViewById(R.id.share_qq_friend).isEnabled());

        dialog.findViewById(R.id.share_sina_weibo).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !results.results.isEmpty();
            }
        });
        assertEquals("[Sina:微博专享/一起来练习]", results.shared.toString());
        assertEquals("[done:SinaWeibo]", results.results.toString());
    }

    @Test
    public void aShareThatWaitsForThePagesShareDataStillPassesTheContentToTheBeforeShareCallback() throws Exception {
        ApiServer.start(ApiServer.sampleDir(), 0);
        HTML5WebView2 page = Robolectric.buildActivity(HTML5WebView2.class, new Intent(RuntimeEnvironment.getApplication(),
                HTML5WebView2.class).putExtra("baseURL", "http://127.0.0.1/page.html")).setup().get();
        Map<String, String> params = new HashMap<>();
        params.put("content_force", "一起来练习驾考");
        ShareDataManager shareData = new ShareDataManager("jiakaobaodian-test", params);
        page.setShareDataManager(shareData);
        final Results results = new Results();

        shareData.load();
        ShareManager.getInstance().shareFromActivity("jiakaobaodian-test", ShareType.Sina, params, results, results);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !results.results.isEmpty();
            }
        });
        assertEquals("[Sina:一起来练习驾考题目/一起来练习驾考]", results.shared.toString());
        assertEquals("[done:SinaWeibo]", results.results.toString());
    }
}
