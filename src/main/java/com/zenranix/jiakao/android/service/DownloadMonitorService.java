package com.zenranix.jiakao.android.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.core.utils.IoUtils;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.download.DownloadEntity;
import cn.callalin.android.download.client.DownloadManager;
import cn.callalin.android.download.client.DownloadServiceConnection;
import cn.callalin.android.download.client.ResultCallback;

import com.zenranix.jiakao.android.VideoListFragment;
import com.zenranix.jiakao.android.data.VideoDownload;
import com.zenranix.jiakao.android.stat.VideoDownloadDb;
import com.zenranix.jiakao.android.utils.SubjectUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * 科目二、科目三视频下载的后台监听。视频（下载组 "jiakao:video"）下在存储目录的 "key.temp"，
 * 下完后在后台解压到该科目的视频目录（SubjectUtils.getVideoDir）成为 "key.mp4"：是 zip 包时解出其中的文件，
 * 否则直接移过去。成功时把视频状态记为 512 并广播 ACTION_EXTRACTED_SUCCESS，失败时记为 1024 并广播
 * ACTION_EXTRACTED_FAILED，都带上 download_id，视频列表和播放页据此更新。
 */
public class DownloadMonitorService extends Service {

    static final String VIDEO_GROUP = "jiakao:video";
    static final String ACTION_EXTRACTED_SUCCESS = "com.zenranix.jiakao.android.ACTION_EXTRACTED_SUCCESS";
    static final String ACTION_EXTRACTED_FAILED = "com.zenranix.jiakao.android.ACTION_EXTRACTED_FAILED";
    private static final String TAG = "DownloadMonitorService";

    private final DownloadServiceConnection downloadConnection = new VideoDownloadListener(this);

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        DownloadManager.getInstance(this).bind(downloadConnection);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        DownloadManager.getInstance(this).unbind(downloadConnection);
        super.onDestroy();
    }

    /**
     * 在后台线程运行：解压、记下状态、发广播
     */
    static void extractVideo(Context context, long downloadId, String storePath) {
        File temp = new File(storePath);
        String name = temp.getName();
        String key = name.endsWith(".temp") ? name.substring(0, name.length() - ".temp".length()) : name;
        boolean success = false;
        SubjectUtils.VideoType type = findVideoType(key);
        if (type != null && temp.exists()) {
            File dir = new File(SubjectUtils.getVideoDir(type));
            try {
                dir.mkdirs();
                moveOrUnzip(temp, dir, key);
                success = true;
            } catch (IOException e) {
                LogUtils.w(TAG, "video " + key + " not extracted", e);
            }
        }
        int status = success ? 512 : 1024;
        VideoDownload download = VideoDownloadDb.getInstance().getByKey(key);
        if (download != null) {
            download.setDownloadStatus(status);
            VideoDownloadDb.getInstance().update(download);
        }
        Intent intent = new Intent(success ? ACTION_EXTRACTED_SUCCESS : ACTION_EXTRACTED_FAILED);
        intent.putExtra("download_id", downloadId);
        context.sendBroadcast(intent);
    }

    private static SubjectUtils.VideoType findVideoType(String key) {
        for (SubjectUtils.VideoType type : SubjectUtils.VideoType.values()) {
            for (VideoDownload video : VideoListFragment.buildVideoList(type)) {
                if (key.equals(video.getKey())) {
                    return type;
                }
            }
        }
        return null;
    }

    private static void moveOrUnzip(File temp, File dir, String key) throws IOException {
        if (isZip(temp)) {
            ZipInputStream in = new ZipInputStream(new FileInputStream(temp));
            try {
                ZipEntry entry;
                while ((entry = in.getNextEntry()) != null) {
                    if (!entry.isDirectory()) {
                        // 只取文件名，包里的目录不带出来
                        writeFile(in, new File(dir, new File(entry.getName()).getName()));
                    }
                }
            } finally {
                IoUtils.close(in);
            }
        } else {
            File target = new File(dir, key + ".mp4");
            if (!temp.renameTo(target)) {
                InputStream in = new FileInputStream(temp);
                try {
                    writeFile(in, target);
                } finally {
                    IoUtils.close(in);
                }
            }
        }
        temp.delete();
    }

    private static boolean isZip(File file) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            byte[] head = new byte[4];
            return in.read(head) == 4 && head[0] == 'P' && head[1] == 'K' && head[2] == 3 && head[3] == 4;
        } finally {
            IoUtils.close(in);
        }
    }

    private static void writeFile(InputStream in, File target) throws IOException {
        OutputStream out = new FileOutputStream(target);
        try {
            IoUtils.copy(in, out);
        } finally {
            IoUtils.close(out);
        }
    }

    /**
     * 只管视频组的下载完成事件；查到下载记录后交给后台线程
     */
    private static class VideoDownloadListener extends DownloadServiceConnection {
        private final DownloadMonitorService service;

        VideoDownloadListener(DownloadMonitorService service) {
            this.service = service;
        }

        @Override
        public void onDownloadCompleted(final long id) {
            DownloadManager.getInstance(service).queryById(id, new ResultCallback<DownloadEntity>() {
                @Override
                public void onReceivedValue(final DownloadEntity entity) {
                    if (entity != null && VIDEO_GROUP.equals(entity.getDownloadGroup()) && entity.getStorePath() != null) {
                        final Context context = service.getApplicationContext();
                        ActivityTracker.execute(new Runnable() {
                            @Override
                            public void run() {
                                extractVideo(context, id, entity.getStorePath());
                            }
                        });
                    }
                }
            });
        }
    }
}
