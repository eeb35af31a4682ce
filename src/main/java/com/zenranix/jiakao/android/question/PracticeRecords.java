package com.zenranix.jiakao.android.question;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.callalin.android.synchronization.style.CarStyle;
import cn.callalin.android.synchronization.style.KemuStyle;

import com.zenranix.jiakao.android.data.MyApplication;

import java.io.File;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * 组卷时只读地查做题记录（stat_db.db 的 question_remark 表），与 QuestionLoader 读收藏、错题标记的方式相同；
 * 记录库还没建好时当作没有记录
 */
public class PracticeRecords {

    private static final String STAT_DB_NAME = "stat_db.db";

    /**
     * 错题本里的题（is_error=1）
     */
    public static Set<Integer> getErrorIds(CarStyle carStyle, KemuStyle kemuStyle) {
        return queryIds("select question_id from question_remark where is_error=1 and carstyle=? and kemustyle=? order by question_id",
                carStyle, kemuStyle);
    }

    /**
     * 答过（对或错）至少一次的题
     */
    public static Set<Integer> getPracticedIds(CarStyle carStyle, KemuStyle kemuStyle) {
        return queryIds("select question_id from question_remark where (right_count>0 or error_count>0) and carstyle=? and kemustyle=?",
                carStyle, kemuStyle);
    }

    /**
     * 最后一次答对的题（is_last_error=0 且答对过）
     */
    public static Set<Integer> getLastRightIds(CarStyle carStyle, KemuStyle kemuStyle) {
        return queryIds("select question_id from question_remark where is_last_error=0 and right_count>0 and carstyle=? and kemustyle=?",
                carStyle, kemuStyle);
    }

    private static Set<Integer> queryIds(String sql, CarStyle carStyle, KemuStyle kemuStyle) {
        Set<Integer> ids = new LinkedHashSet<Integer>();
        File file = MyApplication.getInstance().getDatabasePath(STAT_DB_NAME);
        if (!file.exists()) {
            return ids;
        }
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = SQLiteDatabase.openDatabase(file.getAbsolutePath(), null, SQLiteDatabase.OPEN_READONLY);
            cursor = db.rawQuery(sql, new String[]{carStyle.getCarStyle(), kemuStyle.getKemuStyle()});
            while (cursor.moveToNext()) {
                ids.add(cursor.getInt(0));
            }
        } catch (RuntimeException e) {
            // 记录库还没建表
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
        }
        return ids;
    }
}
