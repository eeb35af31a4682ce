/*
 * Stand-in for the RongCloud IM SDK (io.rong), which no public registry serves: a small working replacement,
 * an in-process relay. connect(token) signs in the user that the token names: the token is the user id, or
 * "userId:anything" (the part before the first ":"); an empty token is incorrect. A message sent to a user is
 * kept in both users' in-memory history and delivered to the receive listener while that user is the
 * connected one, otherwise queued and delivered when that user connects. A user's blacklist rejects private
 * messages from the users on it (error 405). Nothing leaves the process and nothing outlives it.
 * All callbacks and listeners are called on the main thread.
 */
package io.rong.imlib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.notification.PushNotificationMessage;

import java.util.List;
import java.util.UUID;

/**
 * The app's client of the relay: one connected user at a time. Connecting as another user first disconnects
 * the current one; on connecting, the messages queued for the user are delivered to the receive listener.
 */
public class RongIMClient {
    /** Hears every change of the connection status. */
    public interface ConnectionStatusListener {
        enum ConnectionStatus {
            NETWORK_UNAVAILABLE,
            CONNECTED,
            CONNECTING,
            DISCONNECTED,
            KICKED_OFFLINE_BY_OTHER_CLIENT,
            TOKEN_INCORRECT,
            SERVER_INVALID
        }

        void onChanged(ConnectionStatus status);
    }

    /** Gets each message delivered to the connected user; left is how many more are being delivered now. */
    public interface OnReceiveMessageListener {
        boolean onReceived(Message message, int left);
    }

    /** Would get push notifications; the relay never pushes. */
    public interface OnReceivePushMessageListener {
        boolean onReceived(PushNotificationMessage message);
    }

    public enum ErrorCode {
        UNKNOWN(-1, "unknown error"),
        PARAMETER_ERROR(400, "parameter error"),
        REJECTED_BY_BLACKLIST(405, "rejected by the receiver's blacklist"),
        NOT_CONNECTED(503, "not connected");

        private final int value;
        private final String message;

        ErrorCode(int value, String message) {
            this.value = value;
            this.message = message;
        }

        public int getValue() {
            return value;
        }

        public String getMessage() {
            return message;
        }
    }

    public enum BlacklistStatus {
        IN_BLACK_LIST,
        NOT_IN_BLACK_LIST
    }

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T result);

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class ConnectCallback extends ResultCallback<String> {
        /** The token names no user. */
        public abstract void onTokenIncorrect();
    }

    public abstract static class GetBlacklistCallback extends ResultCallback<String[]> {
    }

    public abstract static class GetBlacklistStatusCallback extends ResultCallback<BlacklistStatus> {
    }

    public abstract static class OperationCallback {
        public abstract void onSuccess();

        public abstract void onError(ErrorCode errorCode);
    }

    /** The outcome of sending a message, by its messageId. */
    public abstract static class SendMessageCallback {
        public abstract void onError(Integer messageId, ErrorCode errorCode);

        public abstract void onSuccess(Integer messageId);
    }

    /** The outcome of sending an image: attached (kept), progress of its upload, then success or error. */
    public abstract static class SendImageMessageCallback {
        public abstract void onAttached(Message message);

        public abstract void onError(Message message, ErrorCode errorCode);

        public abstract void onSuccess(Message message);

        public abstract void onProgress(Message message, int progress);
    }

    private static final RongIMClient INSTANCE = new RongIMClient();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private static volatile Context appContext;
    private static volatile ConnectionStatusListener connectionStatusListener;
    private static volatile OnReceiveMessageListener receiveMessageListener;
    private static volatile OnReceivePushMessageListener receivePushMessageListener;

    private final Relay relay = Relay.INSTANCE;
    private ConnectionStatusListener.ConnectionStatus status = ConnectionStatusListener.ConnectionStatus.DISCONNECTED;
    private String userId;

    private RongIMClient() {
    }

    public static void init(Context context) {
        appContext = context == null ? null : context.getApplicationContext();
    }

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    public static void setConnectionStatusListener(ConnectionStatusListener listener) {
        connectionStatusListener = listener;
    }

    public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        receiveMessageListener = listener;
    }

    public static void setOnReceivePushMessageListener(OnReceivePushMessageListener listener) {
        receivePushMessageListener = listener;
    }

    /** Connects as the user that the token names (see the top of the file). */
    public static RongIMClient connect(String token, ConnectCallback callback) {
        INSTANCE.connectAs(userIdOf(token), callback);
        return INSTANCE;
    }

    static String userIdOf(String token) {
        if (token == null) {
            return null;
        }
        int colon = token.indexOf(':');
        String id = (colon >= 0 ? token.substring(0, colon) : token).trim();
        return id.length() == 0 ? null : id;
    }

    private void connectAs(final String id, final ConnectCallback callback) {
        final List<Message> queued;
        synchronized (this) {
            if (id == null) {
                setStatus(ConnectionStatusListener.ConnectionStatus.TOKEN_INCORRECT);
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onTokenIncorrect();
                        }
                    }
                });
                return;
            }
            boolean already = status == ConnectionStatusListener.ConnectionStatus.CONNECTED && id.equals(userId);
            if (!already) {
                if (status == ConnectionStatusListener.ConnectionStatus.CONNECTED) {
                    setStatus(ConnectionStatusListener.ConnectionStatus.DISCONNECTED);
                }
                userId = id;
                setStatus(ConnectionStatusListener.ConnectionStatus.CONNECTING);
                setStatus(ConnectionStatusListener.ConnectionStatus.CONNECTED);
            }
            queued = relay.takeQueued(id);
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess(id);
                }
            }
        });
        for (int i = 0; i < queued.size(); i++) {
            deliver(queued.get(i), queued.size() - 1 - i);
        }
    }

    public synchronized ConnectionStatusListener.ConnectionStatus getCurrentConnectionStatus() {
        return status;
    }

    /** The connected user's id, or null. */
    public synchronized String getCurrentUserId() {
        return status == ConnectionStatusListener.ConnectionStatus.CONNECTED ? userId : null;
    }

    public synchronized void disconnect() {
        if (status != ConnectionStatusListener.ConnectionStatus.DISCONNECTED) {
            setStatus(ConnectionStatusListener.ConnectionStatus.DISCONNECTED);
        }
    }

    public void getBlacklist(final GetBlacklistCallback callback) {
        final String me = getCurrentUserId();
        post(new Runnable() {
            @Override
            public void run() {
                if (me == null) {
                    callback.onError(ErrorCode.NOT_CONNECTED);
                } else {
                    callback.onSuccess(relay.blacklist(me));
                }
            }
        });
    }

    public void getBlacklistStatus(final String otherId, final GetBlacklistStatusCallback callback) {
        final String me = getCurrentUserId();
        post(new Runnable() {
            @Override
            public void run() {
                if (me == null) {
                    callback.onError(ErrorCode.NOT_CONNECTED);
                } else if (TextUtils.isEmpty(otherId)) {
                    callback.onError(ErrorCode.PARAMETER_ERROR);
                } else {
                    callback.onSuccess(relay.blocks(me, otherId)
                            ? BlacklistStatus.IN_BLACK_LIST : BlacklistStatus.NOT_IN_BLACK_LIST);
                }
            }
        });
    }

    public void addToBlacklist(final String otherId, final OperationCallback callback) {
        changeBlacklist(otherId, true, callback);
    }

    public void removeFromBlacklist(final String otherId, final OperationCallback callback) {
        changeBlacklist(otherId, false, callback);
    }

    private void changeBlacklist(String otherId, boolean add, final OperationCallback callback) {
        final String me = getCurrentUserId();
        final ErrorCode error;
        if (me == null) {
            error = ErrorCode.NOT_CONNECTED;
        } else if (TextUtils.isEmpty(otherId)) {
            error = ErrorCode.PARAMETER_ERROR;
        } else {
            error = null;
            if (add) {
                relay.addToBlacklist(me, otherId);
            } else {
                relay.removeFromBlacklist(me, otherId);
            }
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (callback == null) {
                    return;
                }
                if (error == null) {
                    callback.onSuccess();
                } else {
                    callback.onError(error);
                }
            }
        });
    }

    public Message sendMessage(Conversation.ConversationType type, String targetId, MessageContent content,
                               String pushContent, String pushData, SendMessageCallback callback) {
        return sendMessage(draft(type, targetId, content), pushContent, pushData, callback);
    }

    /**
     * Sends the message's content to its conversation, with its extra. The message returned is the sender's
     * copy; the callback gets its messageId.
     */
    public Message sendMessage(Message message, String pushContent, String pushData,
                               final SendMessageCallback callback) {
        final Message sent = new Message();
        final ErrorCode error = send(message, sent);
        post(new Runnable() {
            @Override
            public void run() {
                if (callback == null) {
                    return;
                }
                if (error == null) {
                    callback.onSuccess(sent.getMessageId());
                } else {
                    callback.onError(sent.getMessageId(), error);
                }
            }
        });
        return sent;
    }

    public Message sendImageMessage(Conversation.ConversationType type, String targetId, MessageContent content,
                                    String pushContent, String pushData, SendImageMessageCallback callback) {
        return sendImageMessage(draft(type, targetId, content), pushContent, pushData, callback);
    }

    /**
     * Sends an image message like sendMessage. Its content travels in the process, so the upload is done at
     * once: the callback hears onAttached, then onProgress 100 and onSuccess, or onError.
     */
    public Message sendImageMessage(Message message, String pushContent, String pushData,
                                    final SendImageMessageCallback callback) {
        final Message sent = new Message();
        final ErrorCode error = send(message, sent);
        post(new Runnable() {
            @Override
            public void run() {
                if (callback == null) {
                    return;
                }
                callback.onAttached(sent);
                if (error == null) {
                    callback.onProgress(sent, 100);
                    callback.onSuccess(sent);
                } else {
                    callback.onError(sent, error);
                }
            }
        });
        return sent;
    }

    /**
     * The connected user's messages of one conversation older than oldestMessageId (the latest ones when it
     * is -1 or 0), newest first, at most count.
     */
    public void getHistoryMessages(Conversation.ConversationType type, String targetId, int oldestMessageId,
                                   int count, final ResultCallback<List<Message>> callback) {
        final String me = getCurrentUserId();
        final List<Message> history = me == null || type == null || targetId == null ? null
                : relay.history(me, type, targetId, oldestMessageId, count);
        post(new Runnable() {
            @Override
            public void run() {
                if (history == null) {
                    callback.onError(me == null ? ErrorCode.NOT_CONNECTED : ErrorCode.PARAMETER_ERROR);
                } else {
                    callback.onSuccess(history);
                }
            }
        });
    }

    private static Message draft(Conversation.ConversationType type, String targetId, MessageContent content) {
        Message message = new Message();
        message.setConversationType(type);
        message.setTargetId(targetId);
        message.setContent(content);
        return message;
    }

    /**
     * Fills in the sender's copy of the draft, keeps it, and passes the receiver's copy on. Returns the error,
     * or null when it was sent.
     */
    private ErrorCode send(Message draft, Message sent) {
        Message toDeliver = null;
        ErrorCode error;
        synchronized (this) {
            String me = getCurrentUserId();
            long now = System.currentTimeMillis();
            sent.setMessageId(relay.newMessageId());
            sent.setUId(UUID.randomUUID().toString());
            sent.setConversationType(draft == null ? null : draft.getConversationType());
            sent.setTargetId(draft == null ? null : draft.getTargetId());
            sent.setContent(draft == null ? null : draft.getContent());
            sent.setExtra(draft == null ? null : draft.getExtra());
            sent.setSenderUserId(me == null ? userId : me);
            sent.setMessageDirection(Message.MessageDirection.SEND);
            sent.setSentStatus(Message.SentStatus.SENDING);
            sent.setSentTime(now);
            if (me == null) {
                error = ErrorCode.NOT_CONNECTED;
            } else if (sent.getConversationType() == null || TextUtils.isEmpty(sent.getTargetId())
                    || sent.getContent() == null) {
                error = ErrorCode.PARAMETER_ERROR;
            } else {
                relay.keep(me, sent);
                boolean toUser = sent.getConversationType() != Conversation.ConversationType.GROUP;
                String target = sent.getTargetId();
                if (toUser && relay.blocks(target, me)) {
                    error = ErrorCode.REJECTED_BY_BLACKLIST;
                } else {
                    error = null;
                    if (toUser) {
                        Message received = new Message();
                        received.setMessageId(relay.newMessageId());
                        received.setUId(sent.getUId());
                        received.setConversationType(sent.getConversationType());
                        received.setTargetId(me);
                        received.setSenderUserId(me);
                        received.setContent(sent.getContent());
                        received.setExtra(sent.getExtra());
                        received.setMessageDirection(Message.MessageDirection.RECEIVE);
                        received.setSentStatus(Message.SentStatus.SENT);
                        received.setReceivedStatus(new Message.ReceivedStatus(0));
                        received.setSentTime(now);
                        received.setReceivedTime(now);
                        relay.keep(target, received);
                        if (target.equals(me)) {
                            toDeliver = received;
                        } else {
                            relay.queue(target, received);
                        }
                    }
                }
            }
            sent.setSentStatus(error == null ? Message.SentStatus.SENT : Message.SentStatus.FAILED);
        }
        if (toDeliver != null) {
            deliver(toDeliver, 0);
        }
        return error;
    }

    private void deliver(final Message message, final int left) {
        post(new Runnable() {
            @Override
            public void run() {
                OnReceiveMessageListener listener = receiveMessageListener;
                if (listener != null) {
                    listener.onReceived(message, left);
                }
            }
        });
    }

    private void setStatus(final ConnectionStatusListener.ConnectionStatus newStatus) {
        status = newStatus;
        post(new Runnable() {
            @Override
            public void run() {
                ConnectionStatusListener listener = connectionStatusListener;
                if (listener != null) {
                    listener.onChanged(newStatus);
                }
            }
        });
    }

    private static void post(Runnable runnable) {
        MAIN.post(runnable);
    }
}
