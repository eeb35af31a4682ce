/*
 * Builds and posts a system notification for a new message. The title comes from the sender's
 * UserInfo, the text from the description of the message content, and tapping the notification
 * opens MCConversationActivity with the conversation type and sender id. The ticker text and small
 * icon are looked up by resource name in the app's own package. The app icon is used instead when
 * the named drawable is absent or the platform is older than Lollipop. The single instance
 * captures ActivityTracker's context once, when it is created, and uses it for every later call.
 */
package cn.callalin.android.im.manager;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.im.message.MuMessage;
import cn.callalin.android.im.model.UserInfo;
import cn.callalin.android.im.ui.activity.MCConversationActivity;

public class MuNotificationManager {

    private Context context;

    private MuNotificationManager() {
        this.context = ActivityTracker.getContext();
    }

    public static final MuNotificationManager getInstance() {
        return Holder.manager;
    }

    /**
     * 为消息显示一个新通知
     * @param message
     */
    public void sendNotification(UserInfo userInfo, MuMessage message) {
        // Every call posts under the same notification id 0, so a new message replaces the
        // notification already shown instead of adding a second one.
        PendingIntent pendingIntent = buildPendingIntent(message);
        String title = getNotificationTitle(userInfo);
        String content = getNotificationContent(message);
        Log.i("PushNotificationManager", "send. title:" + title);
        Log.i("PushNotificationManager", "android.os.Build.VERSION.SDK_INT is");
        Notification notification = onCreate(context, title, content, pendingIntent);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(0, notification);
    }

    private String getResourceString(String key) {
        // The named string must exist in the app's package. getIdentifier returns 0 for an unknown
        // name, and getString(0) throws Resources.NotFoundException.
        return context.getResources().getString(context.getResources().getIdentifier(key, "string", context.getPackageName()));
    }

    private String getNotificationContent(MuMessage message) {
        String contentTextTemplate = "新消息:%s";
        // With content present, the template is filled with its description. Without content, a
        // fixed fallback line is used.
        if (message.getContent() != null) {
            return String.format(contentTextTemplate, message.getContent().getDescription());
        } else {
            return "新消息:您收到一条新消息";
        }
    }

    private String getNotificationTitle(UserInfo userInfo) {
        // A null user or an empty name falls back to a fixed generic title.
        if (userInfo != null && !TextUtils.isEmpty(userInfo.getName())) {
            return userInfo.getName();
        } else {
            return "即时消息";
        }
    }

    private PendingIntent buildPendingIntent(MuMessage message) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        intent.putExtra("conversation_type", message.getMuConversationType().getName());
        // The target_id extra is the message's sender id, not a conversation id.
        intent.putExtra("target_id", message.getSenderId());
        intent.setClass(context, MCConversationActivity.class);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and replaces its extras
        // on each call, which matches the single notification id.
        return PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private Bitmap getAppIcon() {
        ApplicationInfo info = ActivityTracker.getContext().getApplicationInfo();
        Drawable icon = info.loadIcon(ActivityTracker.getContext().getPackageManager());
        // A BitmapDrawable already holds a bitmap, so it is returned without redrawing.
        if (icon instanceof BitmapDrawable) {
            return ((BitmapDrawable) icon).getBitmap();
        }
        // Any other icon (e.g. an adaptive one) is drawn into a bitmap of its own size.
        Bitmap bitmap = Bitmap.createBitmap(icon.getIntrinsicWidth(), icon.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        icon.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        icon.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Uses the Notification.Builder(Context) constructor and getNotification(). DEFAULT_ALL turns
     * on the default sound, vibration and lights, and auto-cancel removes the notification once it
     * is tapped.
     */
    Notification onCreate(Context context, String title, String content, PendingIntent pendingIntent) {
        Bitmap largeIcon = getAppIcon();
        String tickerText = getResourceString("mcim__notification_ticket_text");
        Notification.Builder notificationBuilder = new Notification.Builder(context);
        notificationBuilder.setLargeIcon(largeIcon);
        notificationBuilder.setSmallIcon(getNotificationIcon(context));
        notificationBuilder.setTicker(tickerText);
        notificationBuilder.setContentTitle(title);
        notificationBuilder.setContentText(content);
        notificationBuilder.setContentIntent(pendingIntent);
        notificationBuilder.setAutoCancel(true);
        notificationBuilder.setDefaults(Notification.DEFAULT_ALL);
        return notificationBuilder.getNotification();
    }

    private int getNotificationIcon(Context context) {
        // The named small icon is used only when it exists and the device runs Lollipop (API 21)
        // or later. Otherwise the app icon from ApplicationInfo is used; for example, on API 19
        // the named icon is ignored even when present.
        boolean useLarge = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
        int notificationIcon = context.getResources().getIdentifier("mcim__notification_small_icon", "drawable", ActivityTracker.getContext().getPackageName());
        if (notificationIcon > 0 && useLarge) {
            return notificationIcon;
        }
        return context.getApplicationInfo().icon;
    }

    /**
     * This class loads on the first getInstance(), so ActivityTracker must already hold a context
     * at that moment.
     */
    private static class Holder {
        private static final MuNotificationManager manager = new MuNotificationManager();
    }
}
