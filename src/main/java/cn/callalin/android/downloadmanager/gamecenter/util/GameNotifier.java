package cn.callalin.android.downloadmanager.gamecenter.util;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import cn.callalin.android.downloadmanager.gamecenter.GameDownloadActivity;

/**
 * 游戏下载的通知栏提示
 */
public class GameNotifier {

    private GameNotifier() {
    }

    /**
     * 下载完成的通知，每个游戏一条；点开时下载页安装这个游戏（from_notification、gameId）
     */
    public static void notifyDownloadCompleted(Context context, long gameId, String title) {
        Intent intent = new Intent(context, GameDownloadActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("from_notification", true);
        intent.putExtra("gameId", gameId);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, (int) gameId, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setSmallIcon(android.R.drawable.stat_sys_download_done)
                .setContentTitle(title)
                .setContentText("下载完成，点击安装")
                .setTicker(title + " 下载完成")
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify("gamedownload", (int) gameId, builder.build());
    }
}
