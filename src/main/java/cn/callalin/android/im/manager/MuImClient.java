/*
 * Singleton entry point for the instant-messaging layer. It fills in defaults on outgoing and
 * incoming messages, then forwards calls to the ImManager instance's chat, connection and roster
 * managers and to its context. The instance is built lazily on the first getInstance(). init()
 * must run first, because the constructor's connect path and most methods go through
 * ImManager.getInstance(). On construction it listens for a local login broadcast and connects
 * when one arrives, and it also connects at once if a user is already signed in. Image sends are
 * prepared on a background task and end in the same sendMessage path as every other outgoing
 * message.
 */
package cn.callalin.android.im.manager;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Pair;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.im.MuContext;
import cn.callalin.android.im.db.ImDb;
import cn.callalin.android.im.message.MuImageMessage;
import cn.callalin.android.im.message.MuMessage;
import cn.callalin.android.im.model.Direction;
import cn.callalin.android.im.model.MuReceivedStatus;
import cn.callalin.android.im.model.MuSentStatus;
import cn.callalin.android.im.model.UserInfo;
import cn.callalin.android.im.utils.ImageUtils;
import cn.callalin.android.im.utils.MiscUtils;

import java.io.File;
import java.util.UUID;

public class MuImClient {
    public static final String ACTION_IM_MESSAGE_RECEIVE = "cn.callalin.android.im.message.receive";

    public static final String ACTION_IM_MESSAGE_READ = "cn.callalin.android.im.message.read";
    /**
     * 所传递的群组id参数（key）
     */
    public static final String INTENT_KEY_GROUP_ID = "group_id";

    /**
     * Returns true once ImManager.init has produced an instance. It does not build the MuImClient
     * singleton itself.
     */
    public static boolean hasInit() {
        return ImManager.getInstance() != null;
    }

    private MuImClient() {
        // The receiver is registered with LocalBroadcastManager, so only broadcasts sent
        // in-process through that manager reach it. It calls getInstance(), which returns this
        // same instance by the time any broadcast is delivered.
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if ("cn.callalin.android.account.ACTION_LOGINED".equals(intent.getAction())) {
                    MuImClient.getInstance().connect();
                }
            }
        };

        IntentFilter filter = new IntentFilter("cn.callalin.android.account.ACTION_LOGINED");

        LocalBroadcastManager.getInstance(ActivityTracker.getContext()).registerReceiver(receiver, filter);

        // Covers a user who logged in before the client was built, because that login broadcast
        // has already gone by.
        if (AccountManager.getInstance().getCurrentUser() != null) {
            connect();
        }
    }

    /**
     * With no signed-in user the call does nothing, so the login receiver and the constructor can
     * both call it without checking first.
     */
    public void connect() {
        if (AccountManager.getInstance().getCurrentUser() == null) {
            return;
        }
        ImManager.getInstance().getConnectionManager().connect();
    }

    public MuConnectionStatus getConnectionStatus() {
        return ImManager.getInstance().getConnectionManager().getCurrentConnectionStatus();
    }

    /**
     * Fills each unset field in place and then hands the message to the chat manager, so callers
     * only need to supply target, type and content. An extra, sender, time or status that is
     * already set is kept, but the direction is always overwritten with SEND.
     */
    public void sendMessage(MuMessage message) {
        // The extra acts as a 32-character id: a random UUID with its four dashes removed (36 - 4
        // = 32).
        if (TextUtils.isEmpty(message.getExtra())) {
            String uuid = UUID.randomUUID().toString();
            uuid = uuid.replace("-", "");
            message.setExtra(uuid);
        }

        //设置发送人
        if (TextUtils.isEmpty(message.getSenderId())) {
            AuthUser user = AccountManager.getInstance().getCurrentUser();
            // With no signed-in user the sender becomes the empty string instead of staying null.
            if (user == null) {
                message.setSenderId("");
            } else {
                message.setSenderId(user.getCallalinId());
            }
        }

        // Zero or negative counts as unset. The received time then copies the sent time, so a
        // locally created message carries the same moment in both fields.
        if (message.getSentTime() <= 0) {
            message.setSentTime(System.currentTimeMillis());
        }
        if (message.getReceivedTime() <= 0) {
            message.setReceivedTime(message.getSentTime());
        }

        if (message.getSentStatus() == null) {
            message.setSentStatus(MuSentStatus.CREATE);
        }

        message.setDirection(Direction.SEND);

        ImManager.getInstance().getChatManager().sendMessage(message);
    }

    public void registerChat(ChatInfo info) {
        ImManager.getInstance().getChatManager().registerChat(info);
    }

    /**
     * Resolves the Uri to a file path and passes false, so the picked file is left in place.
     */
    public void sendImageMessage(final ChatInfo chatInfo, Uri filePath) {
        if (chatInfo == null || filePath == null) {
            return;
        }
        sendImageMessage(chatInfo, MiscUtils.getRealFilePath(filePath), false);

    }

    /**
     * Returns at once. The work runs through MiscUtils.execute, so the message is sent from that
     * background task, not from the caller's thread.
     */
    public void sendImageMessage(final ChatInfo chatInfo, final String filePath, boolean deleteSource) {
        if (chatInfo == null || filePath == null) {
            return;
        }
        // Copied into a final local so the anonymous Runnable can read it.
        final boolean d = deleteSource;
        MiscUtils.execute(new Runnable() {
            @Override
            public void run() {
                Pair<Uri, Uri> uriPair = ImageUtils.obtainImageAndThumb(filePath);
                // The source is deleted only after the image and thumbnail have been produced from
                // it, and the deletion happens even when that step returned null.
                if (d) {
                    File f = new File(filePath);
                    if (f.exists()) {
                        f.delete();
                    }
                }
                MuImageMessage msg = new MuImageMessage();
                // If no image pair was produced, nothing is sent and the caller gets no signal.
                if (uriPair != null) {
                    msg.setThumbUri(uriPair.first);
                    msg.setLocalUri(uriPair.second);

                    MuMessage message = MuMessage.create(chatInfo.getTargetId(), chatInfo.getType(), msg);
                    sendMessage(message);
                }
            }
        });
    }

    public void registerReceiveMessageListener(MuMessage.MessageReceiveListener listener) {
        ImManager.getInstance().getChatManager().addMessageReceiveListener(listener);
    }

    public void unRegisterReceiveMessageListener(MuMessage.MessageReceiveListener listener) {
        ImManager.getInstance().getChatManager().removeMessageReceiveListener(listener);
    }

    /**
     * 处理收到的消息：补全状态、存库并交给会话管理分发
     */
    public void onReceiveMessage(MuMessage imMessage) {
        // A missing extra gets a fresh dashless UUID, as in sendMessage.
        if (TextUtils.isEmpty(imMessage.getExtra())) {
            String uuid = UUID.randomUUID().toString();
            uuid = uuid.replace("-", "");
            imMessage.setExtra(uuid);
        }
        // The incoming flag is only logged. A null status is replaced by a status with flag 0, so
        // the stored message always carries one.
        if (imMessage.getMuReceivedStatus() != null) {
            LogUtils.i("MUIM", "" + imMessage.getMuReceivedStatus().getFlag());
        } else {
            LogUtils.i("MUIM", "消息收到了，但消息的状态为空");
            imMessage.setMuReceivedStatus(new MuReceivedStatus(0));
        }
        // The message is stored in ImDb before the chat manager sees it, so anything dispatched
        // from there finds it already saved.
        ImDb.getInstance().updateMessage(imMessage);

        ImManager.getInstance().getChatManager().onReceiveMessage(imMessage);
    }

    /**
     * Blacklist calls are forwarded unchanged to the roster manager. Results come back through the
     * callback, not through a return value.
     */
    public void addToBlackList(String callaLinId, OperationCallback callback) {
        ImManager.getInstance().getRosterManager().addToBlacklist(callaLinId, callback);
    }

    public void isInBlackList(String callaLinId, ResultCallback<Boolean> callback) {
        ImManager.getInstance().getRosterManager().isInBlackList(callaLinId, callback);
    }

    public void removeFromBlackList(String callaLinId, OperationCallback callback) {
        ImManager.getInstance().getRosterManager().removeFromBlackList(callaLinId, callback);
    }

    /**
     * User info lookup and its provider live on the ImManager context object rather than on one of
     * its managers.
     */
    public void getUserInfo(String callaLinId, ResultCallback<UserInfo> callback) {
        ImManager.getInstance().getContext().getUserInfo(callaLinId, callback);
    }

    public void setUserInfoProvider(UserInfo.UserInfoProvider userInfoProvider) {
        ImManager.getInstance().getContext().setUserInfoProvider(userInfoProvider);
    }

    public void registerConnectionStatusListener(ConnectionStatusChangeListener connectionStatusListener) {
        ImManager.getInstance().getConnectionManager().addConnectionStatusChangeListener(connectionStatusListener);
    }

    public void getBlackList(ResultCallback<String[]> listResultCallback) {
        ImManager.getInstance().getRosterManager().getBlackList(listResultCallback);
    }

    public boolean hasSetUserInfoProvider() {
        return ImManager.getInstance().getContext().hasSetUserInfoProvider();
    }

    /**
     * 显示一个新消息的通知
     */
    public void sendNotification(UserInfo userInfo, MuMessage messageSender) {
        MuNotificationManager.getInstance().sendNotification(userInfo,messageSender);
    }

    /**
     * The first call builds the instance, which runs the constructor's receiver registration and
     * its possible connect.
     */
    public static MuImClient getInstance() {
        return Holder.instance;
    }

    /**
     * The order matters: MuContext first, then ImManager with that context, then getInstance() to
     * build the client, whose constructor needs ImManager ready.
     */
    public static void init(Application application) {
        MuContext.init(application);
        ImManager.init(MuContext.getInstance());
        getInstance();
    }

    /**
     * Holder idiom: the JVM initializes this class on first access, which gives one lazily built
     * instance without explicit locking.
     */
    private static class Holder {
        private static MuImClient instance = new MuImClient();
    }

}
