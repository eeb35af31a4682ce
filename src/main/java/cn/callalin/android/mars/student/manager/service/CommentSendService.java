/*
 * Sends a stored comment in the background while keeping one status notification and local
 * broadcasts in step with it. startSending starts the service with an entity id, and
 * onStartCommand records that id in the static sendingCommentIds list. It then calls sendComment,
 * which shows the notification, broadcasts the sending action and hands an ImageUploadTask to
 * ActivityTracker.execute. That task uploads any images and then has the controller submit the
 * post. The outcome arrives in onSendSuccess or onSendFailure, which clear the id, cancel the
 * notification and broadcast the result. The helper tasks in this package read poster,
 * notificationManager, notificationBuilder and notifyId directly, so those fields must stay
 * package-visible.
 */
package cn.callalin.android.mars.student.manager.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.NotificationCompat;

import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.mars.student.callback.CommentSendCallback;
import cn.callalin.android.mars.student.api.po.CommentItemSendData;
import cn.callalin.android.mars.student.manager.R;
import cn.callalin.android.mars.student.manager.eo.CommentSendStatus;
import cn.callalin.android.mars.student.manager.CommentController;
import cn.callalin.android.mars.student.manager.impl.CommentControllerImpl;
import cn.callalin.android.mars.student.manager.to.CommentSendPost;

import java.util.ArrayList;
import java.util.List;

public class CommentSendService extends Service implements CommentSendCallback {

    /**
     * Local broadcast actions for the three stages: the sending and fail broadcasts carry
     * COMMENT_ENTITY_ID, while the success broadcast carries only a topic extra.
     */
    public static final String ACTION_COMMENT_SENDING = "cn.callalin.android.mars.student.ACTION_COMMENT_SENDING";
    public static final String ACTION_COMMENT_SEND_SUCCESS = "cn.callalin.android.mars.student.ACTION_COMMENT_SEND_SUCCESS";
    public static final String ACTION_COMMENT_SEND_FAIL = "cn.callalin.android.mars.student.ACTION_COMMENT_SEND_FAIL";

    public static final String COMMENT_ENTITY_ID = "comment_entity_id";

    /**
     * Static, so it is shared across service instances; it holds each in-progress id once, and an
     * id leaves it only when a success or failure callback arrives for it.
     */
    public static List<Long> sendingCommentIds = new ArrayList<>();

    CommentController poster;

    NotificationManagerCompat notificationManager;
    NotificationCompat.Builder notificationBuilder;

    /**
     * One notification id serves every send, so concurrent sends overwrite the same notification
     * and the first one to finish cancels it.
     */
    int notifyId = 19840;

    public static void startSending(Context context, long commentEntityId) {
        Intent intent = new Intent(context, CommentSendService.class);
        intent.putExtra(COMMENT_ENTITY_ID, commentEntityId);
        context.startService(intent);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The controller receives this service, which implements CommentSendCallback, as its
        // constructor argument.
        poster = new CommentControllerImpl(this);

        // The notification objects are built once here and reused by sendComment and the progress
        // tasks, which only change the content text.
        notificationManager = NotificationManagerCompat.from(ActivityTracker.getContext());

        notificationBuilder = new NotificationCompat.Builder(ActivityTracker.getContext());
        notificationBuilder.setSmallIcon(R.drawable.mars_student__jiakao_app_icon);
        notificationBuilder.setAutoCancel(true);
        notificationBuilder.setContentTitle("驾考宝典");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent is skipped, and a missing extra reads as id 0.
        if (intent != null) {
            long commentEntityId = intent.getLongExtra(COMMENT_ENTITY_ID, 0);
            // Keeps the list free of duplicates, but sendComment still runs for an id that is
            // already in the list.
            if (!sendingCommentIds.contains(commentEntityId)) {
                sendingCommentIds.add(commentEntityId);
            }
            sendComment(commentEntityId);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    public void sendComment(long commentEntityId) {
        // Loads the pending post from the comment store by entity id; the tasks share this post
        // object, and UploadDoneTask rewrites its images field.
        final CommentSendPost sendPost = cn.callalin.android.mars.student.manager.store.CommentStore.getInstance().getSendPost(commentEntityId);

        notificationBuilder.setContentText("正在发送点评...");
        notificationManager.notify(notifyId, notificationBuilder.build());

        Intent broadIntent = new Intent(ACTION_COMMENT_SENDING);
        broadIntent.putExtra(COMMENT_ENTITY_ID, commentEntityId);
        LocalBroadcastManager.getInstance(ActivityTracker.getContext()).sendBroadcast(broadIntent);

        // ImageUploadTask posts every later step back through ActivityTracker.postOnUiThread.
        ActivityTracker.execute(new ImageUploadTask(this, sendPost, commentEntityId));
    }

    @Override
    public void onSendSuccess(final long id, CommentItemSendData data) {
        // Success deletes the stored post, whereas failure keeps it with status SEND_FAIL and the
        // exception message.
        cn.callalin.android.mars.student.manager.store.CommentStore.getInstance().delete(id);

        if (sendingCommentIds.contains(id)) {
            // id is a long, so this call boxes it to Long and removes by value, not by index.
            sendingCommentIds.remove(id);
        }

        notificationManager.cancel(notifyId);

        Intent intent = new Intent(ACTION_COMMENT_SEND_SUCCESS);
        intent.putExtra("topic", data.getTopic());
        LocalBroadcastManager.getInstance(ActivityTracker.getContext()).sendBroadcast(intent);

    }

    @Override
    public void onSendFailure(long id, Exception e) {
        // Stores the failure ordinal and message, so the post stays in the store for another send.
        cn.callalin.android.mars.student.manager.store.CommentStore.getInstance().updateStatus(id, CommentSendStatus.SEND_FAIL.ordinal(), e.getMessage());
        if (sendingCommentIds.contains(id)) {
            sendingCommentIds.remove(id);
        }

        notificationManager.cancel(notifyId);

        Intent intent = new Intent(ACTION_COMMENT_SEND_FAIL);
        intent.putExtra(COMMENT_ENTITY_ID, id);
        LocalBroadcastManager.getInstance(ActivityTracker.getContext()).sendBroadcast(intent);
    }

    @Override
    public boolean isFinishing() {
        // Always reports that the callback target is not finishing.
        return false;
    }

}
