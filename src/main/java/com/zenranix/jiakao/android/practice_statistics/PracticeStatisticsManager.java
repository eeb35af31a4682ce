package com.zenranix.jiakao.android.practice_statistics;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import cn.callalin.android.core.config.ActivityTracker;

import com.zenranix.jiakao.android.data.MyApplication;
import com.zenranix.jiakao.android.practice_statistics.data.QuestionRecord;
import com.zenranix.jiakao.android.stat.ExamConfig;
import com.zenranix.jiakao.android.stat.StatDbHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 每次作答记进做题记录库的 practice_statistics 表（count_type 为当时的科目），未上传的记录由 startUpload
 * 在后台上传，成功后标为已上传
 */
public class PracticeStatisticsManager {

    private static final String TAG = "PracticeStatistics";

    private static PracticeStatisticsManager instance;

    private StatDbHelper helper;
    private volatile boolean uploading;

    public static synchronized PracticeStatisticsManager getInstance() {
        if (instance == null) {
            instance = new PracticeStatisticsManager();
        }
        return instance;
    }

    private synchronized SQLiteDatabase getDatabase() {
        if (helper == null) {
            helper = new StatDbHelper(MyApplication.getInstance());
        }
        return helper.getWritableDatabase();
    }

    public synchronized void addQuestions(List<QuestionRecord> records) {
        if (records == null || records.isEmpty()) {
            return;
        }
        String countType = ExamConfig.currentKemuStyle().getKemuStyle();
        long now = System.currentTimeMillis();
        SQLiteDatabase db = getDatabase();
        db.beginTransaction();
        try {
            for (QuestionRecord record : records) {
                ContentValues values = new ContentValues();
                values.put("question_id", record.getQuestionId());
                values.put("type", record.getType().getValue());
                values.put("result", record.getStatus().getValue());
                values.put("create_time", now);
                values.put("count_type", countType);
                values.put("is_sync", 0);
                db.insert("practice_statistics", null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * 还没上传的记录条数
     */
    public synchronized int getPendingCount() {
        Cursor cursor = getDatabase().rawQuery("select count(*) from practice_statistics where is_sync=0", null);
        try {
            return cursor.moveToNext() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }

    /**
     * 在后台上传当前科目未上传的记录；已在上传时不重复开始
     */
    public void startUpload() {
        if (uploading) {
            return;
        }
        uploading = true;
        ActivityTracker.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    upload();
                } finally {
                    uploading = false;
                }
            }
        });
    }

    final void upload() {
        String kemuStyle = ExamConfig.currentKemuStyle().getKemuStyle();
        List<Long> ids = new ArrayList<Long>();
        JSONArray records = new JSONArray();
        synchronized (this) {
            Cursor cursor = getDatabase().rawQuery("select _id,question_id,type,result,create_time from practice_statistics"
                    + " where is_sync=0 and count_type=? order by _id", new String[]{kemuStyle});
            try {
                while (cursor.moveToNext()) {
                    JSONObject record = new JSONObject();
                    record.put("questionId", cursor.getInt(1));
                    record.put("type", cursor.getInt(2));
                    record.put("result", cursor.getInt(3));
                    record.put("time", cursor.getLong(4));
                    records.put(record);
                    ids.add(cursor.getLong(0));
                }
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            } finally {
                cursor.close();
            }
        }
        if (ids.isEmpty()) {
            return;
        }
        try {
            new PracticeStatisticsApi().upload(ExamConfig.currentCarStyle().getCarStyle(), kemuStyle, records.toString());
        } catch (Exception e) {
            Log.w(TAG, "upload failed, kept for the next time", e);
            return;
        }
        synchronized (this) {
            SQLiteDatabase db = getDatabase();
            db.beginTransaction();
            try {
                ContentValues values = new ContentValues();
                values.put("is_sync", 1);
                for (Long id : ids) {
                    db.update("practice_statistics", values, "_id=?", new String[]{String.valueOf(id)});
                }
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        }
    }
}
