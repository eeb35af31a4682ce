package com.zenranix.jiakao.android.stat;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import cn.callalin.android.core.config.ActivityTracker;

import com.zenranix.jiakao.android.data.VideoDownload;
import com.zenranix.jiakao.android.utils.SubjectUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 科目二、科目三教学视频的下载记录（video_download.db 的 t_video_download 表），以视频的 key 区分。
 * 列表按插入的先后排列，也就是视频清单文件里的顺序。
 */
public class VideoDownloadDb {

    private static final String TABLE = "t_video_download";
    private static final String[] COLUMNS = {"video_key", "type", "title", "duration", "download_url",
            "download_id", "download_status", "current_length", "total_length", "md5"};

    private static VideoDownloadDb instance;

    private final SQLiteOpenHelper helper;

    private VideoDownloadDb(Context context) {
        helper = new SQLiteOpenHelper(context, "video_download.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("create table " + TABLE + "(_id integer primary key autoincrement,"
                        + "video_key text unique,type text,title text,duration text,download_url text,"
                        + "download_id integer default 0,download_status integer default 0,"
                        + "current_length integer default 0,total_length integer default 0,md5 text)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public static synchronized VideoDownloadDb getInstance() {
        if (instance == null) {
            instance = new VideoDownloadDb(ActivityTracker.getContext());
        }
        return instance;
    }

    /**
     * 该 key 的记录，没有时为 null
     */
    public synchronized VideoDownload getByKey(String key) {
        List<VideoDownload> list = query("video_key=?", new String[]{key});
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * 该科目的全部视频，按插入顺序
     */
    public synchronized List<VideoDownload> queryByType(SubjectUtils.VideoType videoType) {
        return query("type=?", new String[]{videoType.name()});
    }

    public synchronized void insert(VideoDownload download) {
        ContentValues values = allValues(download);
        values.put("video_key", download.getKey());
        helper.getWritableDatabase().insert(TABLE, null, values);
    }

    /**
     * 按 key 改写整条记录
     */
    public synchronized void update(VideoDownload download) {
        helper.getWritableDatabase().update(TABLE, allValues(download), "video_key=?", new String[]{download.getKey()});
    }

    /**
     * 只改写下载的进度：下载 id、状态和已下载、总的长度
     */
    public synchronized void updateDownload(VideoDownload download) {
        helper.getWritableDatabase().update(TABLE, downloadValues(download), "video_key=?", new String[]{download.getKey()});
    }

    private ContentValues allValues(VideoDownload download) {
        ContentValues values = downloadValues(download);
        values.put("type", download.getType());
        values.put("title", download.getTitle());
        values.put("duration", download.getDuration());
        values.put("download_url", download.getDownloadUrl());
        values.put("md5", download.getMd5());
        return values;
    }

    private ContentValues downloadValues(VideoDownload download) {
        ContentValues values = new ContentValues();
        values.put("download_id", download.getDownloadId() == null ? 0L : download.getDownloadId());
        values.put("download_status", download.getDownloadStatus());
        values.put("current_length", download.getCurrentLength());
        values.put("total_length", download.getTotalLength());
        return values;
    }

    private List<VideoDownload> query(String selection, String[] selectionArgs) {
        List<VideoDownload> list = new ArrayList<VideoDownload>();
        Cursor cursor = helper.getReadableDatabase().query(TABLE, COLUMNS, selection, selectionArgs, null, null, "_id");
        try {
            while (cursor.moveToNext()) {
                VideoDownload download = new VideoDownload();
                download.setKey(cursor.getString(0));
                download.setType(cursor.getString(1));
                download.setTitle(cursor.getString(2));
                download.setDuration(cursor.getString(3));
                download.setDownloadUrl(cursor.getString(4));
                download.setDownloadId(cursor.getLong(5));
                download.setDownloadStatus(cursor.getInt(6));
                download.setCurrentLength(cursor.getLong(7));
                download.setTotalLength(cursor.getLong(8));
                download.setMd5(cursor.getString(9));
                list.add(download);
            }
        } finally {
            cursor.close();
        }
        return list;
    }
}
