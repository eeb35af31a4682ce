package com.zenranix.jiakao.android.stat;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zenranix.jiakao.android.data.MyApplication;
import com.zenranix.jiakao.android.data.Question;

import java.io.File;

/**
 * 从题库读出一道题的内容，收藏和错题标记取自做题记录（stat_db.db 的 question_remark 表）
 */
public class QuestionLoader {

    private static final String STAT_DB_NAME = "stat_db.db";

    public static void loadQuestion(Question question) {
        boolean[] marks = readMarks(question.getQuestionId());
        SQLiteDatabase db = ExamConfig.openDatabase();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("select * from t_question where question_id=?",
                    new String[]{String.valueOf(question.getQuestionId())});
            Question.fillQuestion(question, cursor.moveToNext() ? cursor : null, marks[0], marks[1]);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            ExamConfig.closeDatabase();
        }
    }

    /**
     * 当前车型、科目下这道题是否收藏、是否在错题本里；还没有做题记录时都为 false
     */
    private static boolean[] readMarks(int questionId) {
        boolean[] marks = new boolean[2];
        File file = MyApplication.getInstance().getDatabasePath(STAT_DB_NAME);
        if (!file.exists()) {
            return marks;
        }
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = SQLiteDatabase.openDatabase(file.getAbsolutePath(), null, SQLiteDatabase.OPEN_READONLY);
            cursor = db.rawQuery("select is_favor,is_error from question_remark where question_id=? and carstyle=? and kemustyle=?",
                    new String[]{String.valueOf(questionId), ExamConfig.currentCarStyle().getCarStyle(),
                            ExamConfig.currentKemuStyle().getKemuStyle()});
            if (cursor.moveToNext()) {
                marks[0] = cursor.getInt(0) == 1;
                marks[1] = cursor.getInt(1) == 1;
            }
        } catch (RuntimeException e) {
            // 做题记录库还没建好表时按没有记录处理
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
        }
        return marks;
    }
}
