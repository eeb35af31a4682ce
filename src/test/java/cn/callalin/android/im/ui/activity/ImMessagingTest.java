package cn.callalin.android.im.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.im.R;
import cn.callalin.android.im.db.ImDb;
import cn.callalin.android.im.manager.MuConnectionStatus;
import cn.callalin.android.im.manager.MuImClient;
import cn.callalin.android.im.message.MuImageMessage;
import cn.callalin.android.im.message.MuMessage;
import cn.callalin.android.im.message.MuNoticeMessage;
import cn.callalin.android.im.message.MuTextMessage;
import cn.callalin.android.im.message.MuVoiceMessage;
import cn.callalin.android.im.model.Direction;
import cn.callalin.android.im.model.MuConversationType;
import cn.callalin.android.im.model.MuSentStatus;
import cn.callalin.android.im.model.Notice;
import cn.callalin.android.im.model.UIMessage;
import cn.callalin.android.message.MessageModule;
import cn.callalin.android.message.Wait;
import cn.callalin.android.message.store.MessageStore;
import cn.callalin.stubs.apiserver.ApiServer;

import io.rong.imlib.RongIMClient;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImMessagingTest {

    @BeforeClass
    public static void startServer() throws Exception {
        ApiServer.start(ApiServer.sampleDir(), 0);
    }

    @AfterClass
    public static void stopServer() {
        ApiServer.stop();
    }

    /** Signs the user in (the IM client connects on the login broadcast) and waits for the connection. */
    static void signInAndConnect(final String callalinId) throws Exception {
        if (MuImClient.hasInit() && MuImClient.getInstance().getConnectionStatus() == MuConnectionStatus.CONNECTED) {
            signOut();
        }
        AuthUser user = new AuthUser();
        user.setCallalinId(callalinId);
        user.setAuthToken("token-" + callalinId);
        AccountManager.getInstance().saveLogin(user);
        MuImClient.init(RuntimeEnvironment.getApplication());
        Wait.until(new Callable<Boolean>() {
            public Boolean call() {
                return MuImClient.getInstance().getConnectionStatus() == MuConnectionStatus.CONNECTED
                        && callalinId.equals(RongIMClient.getInstance().getCurrentUserId());
            }
        });
    }

    static void signOut() throws Exception {
        AccountManager.getInstance().logout();
        Wait.until(new Callable<Boolean>() {
            public Boolean call() {
                return MuImClient.getInstance().getConnectionStatus() == MuConnectionStatus.DISCONNECTED;
            }
        });
    }

    static ActivityController<MCConversationActivity> openConversation(String targetId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MCConversationActivity.class);
        intent.putExtra(MCConversationActivity.TARGET_ID, targetId);
        intent.putExtra(MCConversationActivity.CONVERSATION_TYPE, "private");
        return Robolectric.buildActivity(MCConversationActivity.class, intent).setup();
    }

    /** How many stored messages of the conversation with the user show when it opens now (other tests' too). */
    static int history(String targetId) {
        return ImDb.getInstance().getMessageByChatId("private:" + targetId, System.currentTimeMillis(), 20).size();
    }

    static List<UIMessage> rows(Activity activity) {
        ListView list = (ListView) activity.findViewById(R.id.mcim__listview);
        return ((cn.callalin.android.im.ui.adapter.MCMessageListAdapter) list.getAdapter()).getData();
    }

    @Test
    public void textImageAndVoiceMessagesReachTheOtherUserAndShowInBothConversations() throws Exception {
        MessageModule.doInit();
        signInAndConnect("u1001");
        final int sentBefore = history("u1002");
        final MCConversationActivity mine = openConversation("u1002").get();

        ((EditText) mine.findViewById(R.id.mcim__input)).setText("明天一起练车吗");
        mine.findViewById(R.id.mcim__btn_send).performClick();
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        mine.onActivityResult(1, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        Wait.until(new Callable<Boolean>() {
            public Boolean call() {
                return rows(mine).size() == sentBefore + 2;
            }
        });
        File voice = new File(RuntimeEnvironment.getApplication().getCacheDir(), "voice.amr");
        assertTrue(voice.createNewFile());
        MuImClient.getInstance().sendMessage(MuMessage.create("u1002", MuConversationType.PRIVATE,
                MuVoiceMessage.create(Uri.fromFile(voice), 3)));
        Wait.until(new Callable<Boolean>() {
            public Boolean call() {
                List<UIMessage> rows = rows(mine);
                return rows.size() == sentBefore + 3 && rows.get(sentBefore).getSentStatus() == MuSentStatus.SENT
                        && rows.get(sentBefore + 1).getSentStatus() == MuSentStatus.SENT
                        && rows.get(sentBefore + 2).getSentStatus() == MuSentStatus.SENT;
            }
        });
        assertEquals("明天一起练车吗", ((MuTextMessage) rows(mine).get(sentBefore).getContent()).getContent());
        assertTrue(rows(mine).get(sentBefore + 1).getContent() instanceof MuImageMessage);
        assertEquals(3, ((MuVoiceMessage) rows(mine).get(sentBefore + 2).getContent()).getDuration());

        signOut();
        signInAndConnect("u1002");
        Wait.until(new Callable<Boolean>() {
            public Boolean call() {
                return MessageStore.getInstance().findGroup("u1001") != null
                        && MessageStore.getInstance().findGroup("u1001").getCount() == 3;
            }
        });
        final int received = history("u1001");
        ActivityController<MCConversationActivity> conversation = openConversation("u1001");
        final MCConversationActivity theirs = conversation.get();
        Wait.until(new Callable<Boolean>() {
            public Boolean call() {
                return rows(theirs).size() == received;
            }
        });
        List<UIMessage> rows = rows(theirs).subList(received - 3, received);
        assertEquals(Direction.RECEIVE, rows.get(0).getDirection());
        assertEquals("明天一起练车吗", ((MuTextMessage) rows.get(0).getContent()).getContent());
        assertTrue(new File(((MuImageMessage) rows.get(1).getContent()).getLocalUri().getPath()).isFile());
        assertEquals(3, ((MuVoiceMessage) rows.get(2).getContent()).getDuration());
        // leaving the read conversation clears its count in the message box
        conversation.pause();
        Wait.until(new Callable<Boolean>() {
            public Boolean call() {
                return MessageStore.getInstance().findGroup("u1001").getCount() == 0;
            }
        });
    }

    @Test
    public void aUserBlockedFromTheConversationMenuIsListedAndTheBlackListUnblocksIt() throws Exception {
        signInAndConnect("u1001");
        MCConversationActivity conversation = openConversation("u1003").get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("加入黑名单", conversation.addBlackView.getText().toString());
        conversation.findViewById(R.id.mcim__title_right).performClick();
        conversation.addBlackView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("移出黑名单", conversation.addBlackView.getText().toString());

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MCBlackListFragment blackList = new MCBlackListFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, blackList).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = (ListView) blackList.getView().findViewById(R.id.listView);
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("u1003", ((TextView) row.findViewById(R.id.mcim__black_name)).getText().toString());

        row.findViewById(R.id.mcim__black_remove).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(View.VISIBLE, blackList.getView().findViewById(R.id.emptyView).getVisibility());
        conversation.checkBlackStatusAndSet();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("加入黑名单", conversation.addBlackView.getText().toString());
    }

    @Test
    public void aMessageToAUserWhoBlockedTheSenderFailsWithANotice() throws Exception {
        signInAndConnect("u1002");
        MuImClient.getInstance().addToBlackList("u1001", null);
        signInAndConnect("u1001");
        final int history = history("u1002");
        final MCConversationActivity conversation = openConversation("u1002").get();
        Wait.until(new Callable<Boolean>() {
            public Boolean call() {
                return rows(conversation).size() == history;
            }
        });

        ((EditText) conversation.findViewById(R.id.mcim__input)).setText("在吗");
        conversation.findViewById(R.id.mcim__btn_send).performClick();
        Wait.until(new Callable<Boolean>() {
            public Boolean call() {
                return rows(conversation).size() == history + 2;
            }
        });
        assertEquals(MuSentStatus.FAILED, rows(conversation).get(history).getSentStatus());
        assertEquals(Notice.IN_BLACK, ((MuNoticeMessage) rows(conversation).get(history + 1).getContent()).getNotice());

        // the relay outlives the test: u1002 takes u1001 off the black list again
        signInAndConnect("u1002");
        MuImClient.getInstance().removeFromBlackList("u1001", null);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
