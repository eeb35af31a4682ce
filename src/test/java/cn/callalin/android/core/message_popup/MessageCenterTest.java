package cn.callalin.android.core.message_popup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.webkit.JsPromptResult;
import android.webkit.WebView;
import android.widget.TextView;

import cn.callalin.android.core.R;
import cn.callalin.android.core.activity.HTML5WebView2;
import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.stubs.apiserver.ApiServer;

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
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MessageCenterTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Activity activity;
    private final List<String> heard = new ArrayList<String>();

    private final MessageCenter.MessageListener recorder = new MessageCenter.MessageListener() {
        @Override
        public void onCheckFinished() {
            heard.add("finished");
        }

        @Override
        public void onMessageReceived(String type, String code, String title, String image, String content, String action) {
            heard.add(code);
        }
    };

    @Before
    public void setUp() throws Exception {
        ActivityTracker.setApplication(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        MessageCenter.getInstance().setListener(null);
        ApiServer.stop();
    }

    private void serveMessages(String messages) throws Exception {
        File data = folder.newFolder();
        File endpoint = new File(data, "popup.api.example/api/open/popup/message-list.htm.json");
        endpoint.getParentFile().mkdirs();
        Files.write(endpoint.toPath(), messages.getBytes(StandardCharsets.UTF_8));
        ApiServer.start(data, 0);
    }

    private void check() {
        MessageCenter.getInstance().checkMessage(activity);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void newMessageShowsAsAPopupWhoseButtonOpensItsPage() throws Exception {
        serveMessages("[{\"code\":\"sprint\",\"type\":\"template1\",\"title\":\"考前冲刺\",\"content\":\"三天过科目一\","
                + "\"action\":{\"ok\":{\"url\":\"http://127.0.0.1/sprint.html\"}}}]");

        check();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("考前冲刺", ((TextView) dialog.findViewById(R.id.title)).getText().toString());

        dialog.findViewById(R.id.btn_detail).performClick();
        assertFalse(dialog.isShowing());
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(HTML5WebView2.class.getName(), started.getComponent().getClassName());
        assertEquals("http://127.0.0.1/sprint.html", started.getStringExtra("baseURL"));
    }

    @Test
    public void onlyMessagesInTheirTimeAreOffered() throws Exception {
        serveMessages("[{\"code\":\"old\",\"title\":\"过期\",\"endTime\":\"2000-01-01 00:00:00\"},"
                + "{\"code\":\"later\",\"title\":\"未开始\",\"startTime\":\"2999-01-01 00:00:00\"},"
                + "{\"code\":\"now\",\"title\":\"当前\",\"startTime\":\"2000-01-01 00:00:00\",\"endTime\":\"2999-01-01 00:00:00\"}]");
        MessageCenter.getInstance().setListener(recorder);

        check();

        assertEquals("finished", heard.get(0));
        assertEquals("now", heard.get(1));
        assertEquals("every message is kept in the message box", 3, PopupMessageStore.listMessageIds(1, 20).getInt("total"));
    }

    @Test
    public void aPagesOwnPromptIsLeftToTheWebView() {
        PopupWebUtils.PopupChromeClient.ClientConfig config = new PopupWebUtils.PopupChromeClient.ClientConfig();
        config.activity = activity;
        assertFalse(PopupWebUtils.newChromeClient(config).onJsPrompt(new WebView(activity), "http://127.0.0.1/",
                "你的姓名？", "", new JsPromptResult(null)));
    }

    @Test
    public void aShownMessageIsNotShownAgain() throws Exception {
        serveMessages("[{\"code\":\"tip\",\"title\":\"提示\",\"content\":\"记得复习\"}]");
        check();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        MessageCenter.getInstance().setListener(recorder);
        check();

        assertEquals(1, heard.size());
        assertEquals("finished", heard.get(0));
    }
}
