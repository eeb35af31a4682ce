/*
 * Keeps local practice statistics in SQLite in three tables: per-question remark rows (right and
 * error counts, error and favourite flags, a run count in lianxu_right_count, last practice time),
 * answer-card rows grouped by an integer tag, and exam records. Most methods scope their queries
 * to the car style and kemu style that AppHelper reports as current, but some count over one car
 * style only and a few count over everything. Each method takes the shared connection through
 * getDatabase and releases it with close in a finally block, so calls can nest and the database
 * closes only when the last reference is released. The record, favourite and clear methods also
 * report changes to SyncManager after the local write.
 */
package com.zenranix.jiakao.android.stat;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import cn.callalin.android.core.utils.DisplayUtils;
import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.synchronization.SyncManager;
import cn.callalin.android.synchronization.data.Action;
import cn.callalin.android.synchronization.style.CarStyle;
import cn.callalin.android.synchronization.style.KemuStyle;

import com.zenranix.jiakao.android.adapter.CommonListAdapter;
import com.zenranix.jiakao.android.data.AnswerCardData;
import com.zenranix.jiakao.android.data.ExamRecord;
import com.zenranix.jiakao.android.data.ExamType;
import com.zenranix.jiakao.android.data.MyApplication;
import com.zenranix.jiakao.android.data.Question;
import com.zenranix.jiakao.android.data.QuestionRemark;
import com.zenranix.jiakao.android.utils.AppHelper;
import com.zenranix.jiakao.android.utils.ListUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class PracticeDao {
    /**
     * Created lazily by getHelper from the application instance and then reused; getDatabase and
     * close use it as the reference counter that decides when the connection may close.
     */
    private static StatDbHelper helper;
    /**
     * Cached connection shared by every method; getDatabase reopens it whenever it is null or a
     * previous close has shut it.
     */
    private static SQLiteDatabase database;
    /**
     * While true, close never closes the connection, even when the reference count reaches zero;
     * changed only through setKeepOpen.
     */
    private static boolean keepOpen;

    /**
     * Builds a list item for questions with no practice in the current styles: the subtitle is the
     * id count with the suffix 题, type is "1", and the id list itself goes under the "ids" extra
     * for the caller to read.
     */
    public static CommonListAdapter.ListItem buildUndoneCard() {
        List<Integer> ids = getUndoneIds();
        CommonListAdapter.ListItem listItem = new CommonListAdapter.ListItem();
        listItem.title = "未做题";
        listItem.subTitle = ids.size() + "题";
        listItem.type = "1";
        listItem.extras.put("ids", ids);
        return listItem;
    }

    /**
     * Returns every question_id with a remark row for the current car style, over all kemu styles.
     * On a query error the ids read so far are returned.
     */
    public static List<Integer> getAllQuestionIds() {
        ArrayList<Integer> result = new ArrayList<Integer>();
        Cursor cursor = null;
        try {
            cursor = getDatabase().rawQuery("select question_id from question_remark where carstyle=?",
                    new String[]{AppHelper.currentCarStyle().getCarStyle()});
            while (cursor.moveToNext()) {
                result.add(cursor.getInt(0));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            DisplayUtils.closeCursor(cursor);
            close();
        }
        return result;
    }

    /**
     * Maps question_id, read as a string, to a QuestionRemark holding only the right and error
     * counts for the current car and kemu styles. A question without a remark row has no entry, so
     * callers must treat a missing key as having no counts.
     */
    public static Map<String, QuestionRemark> getRemarkMap() {
        Map<String, QuestionRemark> result = new HashMap<String, QuestionRemark>();
        Cursor cursor = null;
        try {
            String carstyle = AppHelper.currentCarStyle().getCarStyle();
            String kemustyle = AppHelper.currentKemuStyle().getKemuStyle();
            cursor = getDatabase().rawQuery(
                    "select question_id,right_count,error_count from question_remark where carstyle=? and kemustyle=?",
                    new String[]{carstyle, kemustyle});
            while (cursor.moveToNext()) {
                QuestionRemark remark = new QuestionRemark();
                remark.setRightCount(cursor.getInt(1));
                remark.setErrorCount(cursor.getInt(2));
                result.put(cursor.getString(0), remark);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            DisplayUtils.closeCursor(cursor);
            close();
        }
        return result;
    }

    /**
     * Passes null for both filters, so this counts rows of every car and kemu style.
     */
    public static int countPracticedSince(long time) {
        return countPracticedSinceFor(time, null, null);
    }

    /**
     * Counts remark rows whose last_practice_time is strictly after time; recordError and
     * recordRight store System.currentTimeMillis there, so time must be epoch milliseconds. The
     * style filter applies only when both kemu and carStyle are non-null; if either is null, rows
     * of every style are counted.
     */
    public static int countPracticedSinceFor(long time, KemuStyle kemu, CarStyle carStyle) {
        int result = 0;
        Cursor cursor = null;

        try {
            if (kemu != null && carStyle != null) {
                cursor = getDatabase().rawQuery(
                        "select count(*) from question_remark where last_practice_time>? and carstyle=? and kemustyle=?",
                        new String[]{String.valueOf(time), carStyle.getCarStyle(), kemu.getKemuStyle()});
            } else {
                cursor = getDatabase().rawQuery(
                        "select count(*) from question_remark where last_practice_time>?",
                        new String[]{String.valueOf(time)});
            }
            if (cursor.moveToNext()) {
                result = cursor.getInt(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            DisplayUtils.closeCursor(cursor);
            close();
        }

        return result;
    }

    /**
     * Counts rows practised after time whose latest answer was right (is_last_error=0), over all
     * styles. Rows created by setFavorite hold is_last_error 2 and no last_practice_time, so they
     * never match.
     */
    public static int countRightSince(long time) {
        int result = 0;
        Cursor cursor = null;
        try {
            cursor = getDatabase().rawQuery(
                    "select count(*) from question_remark where is_last_error=0 and last_practice_time>?",
                    new String[]{String.valueOf(time)});
            if (cursor.moveToNext()) {
                result = cursor.getInt(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            DisplayUtils.closeCursor(cursor);
            close();
        }

        return result;
    }

    /**
     * 保存答题卡
     */
    public static void saveAnswerCard(int questionId, int tag, int answerId, boolean rightCount) {
        // Non-positive question ids and tags return at once, so no card row is stored with either
        // value at zero or below.
        if (questionId <= 0 || tag <= 0) {
            return;
        }
        try {
            // hasAnswerCard takes and releases its own reference before the write below takes a
            // new one. The update keeps the other counter and replaces answer_id with the latest
            // choice: a card at right 2, error 0 answered wrongly becomes right 2, error 1,
            // is_last_error 1.
            if (hasAnswerCard(questionId, tag)) {
                if (rightCount) {
                    getDatabase().execSQL("update question_answer_card set right_count=right_count+1,is_last_error=0,answer_id=? where question_id=? and tag=? and carstyle=? and kemustyle=?",
                            new Object[]{answerId, questionId, tag, AppHelper.currentCarStyle().getCarStyle(), AppHelper.currentKemuStyle().getKemuStyle()});
                } else {
                    getDatabase().execSQL("update question_answer_card set error_count=error_count+1,is_last_error=1,answer_id=? where question_id=? and tag=? and carstyle=? and kemustyle=?",
                            new Object[]{answerId, questionId, tag, AppHelper.currentCarStyle().getCarStyle(), AppHelper.currentKemuStyle().getKemuStyle()});
                }
            } else {
                // First answer for this question, tag and style combination: exactly one of
                // right_count and error_count starts at 1, and is_last_error mirrors which.
                ContentValues values = new ContentValues();
                values.put("question_id", questionId);
                values.put("answer_id", answerId);
                values.put("right_count", rightCount ? 1 : 0);
                values.put("error_count", rightCount ? 0 : 1);
                values.put("is_last_error", rightCount ? 0 : 1);
                values.put("tag", tag);
                values.put("carstyle", AppHelper.currentCarStyle().getCarStyle());
                values.put("kemustyle", AppHelper.currentKemuStyle().getKemuStyle());
                getDatabase().insert("question_answer_card", null, values);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            close();
        }
    }

    /**
     * 获取答题卡
     */
    public static List<AnswerCardData> getAnswerCards(int tag) {
        List<AnswerCardData> result = new ArrayList<AnswerCardData>();
        Cursor cursor = null;
        try {
            // The answer_id > -1 condition skips rows reset by resetAnswerCards, so after a reset
            // of this tag the list stays empty until cards are saved again.
            final String sql = "select right_count,error_count,is_last_error,answer_id,question_id from question_answer_card where answer_id >-1 and tag=? and carstyle=? and kemustyle=?";
            final String carStyleString = AppHelper.currentCarStyle().getCarStyle();
            final String kemuStyleString = AppHelper.currentKemuStyle().getKemuStyle();
            cursor = getDatabase().rawQuery(sql, new String[]{String.valueOf(tag), carStyleString, kemuStyleString});

            while (cursor.moveToNext()) {
                AnswerCardData data = new AnswerCardData();
                data.setRightCount(cursor.getInt(0));
                data.setErrorCount(cursor.getInt(1));
                // saveAnswerCard stores is_last_error as 0 or 1; only 1 maps to true.
                data.setLastError(cursor.getInt(2) == 1);
                data.setAnswerIndex(cursor.getInt(3));
                data.setQuestionId(cursor.getInt(4));
                result.add(data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            DisplayUtils.closeCursor(cursor);
            close();
        }
        return result;
    }

    /**
     * 清空答题卡
     */
    public static void resetAnswerCards(int tag) {
        // Resets the cards of this tag for the current styles in place instead of deleting them.
        // Their answer_id of -1 hides them from getAnswerCards and countCardsInTags, but
        // countCardsByTag still counts them.
        try {
            ContentValues values = new ContentValues();
            values.put("answer_id", -1); // -1：未答题
            values.put("right_count", 0);
            values.put("error_count", 0);
            values.put("is_last_error", 0);
            getDatabase().update("question_answer_card",
                    values, "tag=? and carstyle=? and kemustyle=?",
                    new String[]{String.valueOf(tag), AppHelper.currentCarStyle().getCarStyle(), AppHelper.currentKemuStyle().getKemuStyle()});
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            close();
        }
    }

    /**
     * 统计 tag 大于 70000 的答题卡个数
     */
    public static int countSpecialCards() {
        int result = 0;
        Cursor cursor = null;
        try {
            // The comparison is strict, so a tag of exactly 70000 is not counted; rows reset to
            // answer_id -1 are included.
            cursor = getDatabase().rawQuery("select count(*) from question_answer_card where tag>? and carstyle=? and kemustyle=?",
                    new String[]{String.valueOf(70000), AppHelper.currentCarStyle().getCarStyle(), AppHelper.currentKemuStyle().getKemuStyle()});
            if (cursor.moveToNext()) {
                result = cursor.getInt(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            DisplayUtils.closeCursor(cursor);
            close();
        }
        return result;
    }

    /**
     * Removes the one card row for this question and tag under the current styles. setFavorite
     * calls it with tag 3000 when unfavouriting and removeError with tag 4000.
     */
    private static void deleteAnswerCard(int questionId, int tag) {
        try {
            getDatabase().delete("question_answer_card",
                    "question_id=? and tag=? and carstyle=? and kemustyle=?",
                    new String[]{String.valueOf(questionId), String.valueOf(tag), AppHelper.currentCarStyle().getCarStyle(), AppHelper.currentKemuStyle().getKemuStyle()});
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            close();
        }
    }

    /**
     * Fixed-tag shorthand for countCardsByTag; countCards61000 below does the same for 61000.
     */
    public static int countCards60000() {
        return countCardsByTag(60000);
    }

    public static int countCards61000() {
        return countCardsByTag(61000);
    }

    /**
     * 根据tag查找有过答卡记录的题的数目
     */
    public static int countCardsByTag(int tag) {
        int result = 0;
        Cursor cursor = null;

        try {
            // Counts every card row for the tag and current styles, answered or reset to answer_id
            // -1, since no answer_id condition is applied.
            cursor = getDatabase().rawQuery("select count(*) from question_answer_card where tag=? and carstyle=? and kemustyle=?",
                    new String[]{String.valueOf(tag), AppHelper.currentCarStyle().getCarStyle(), AppHelper.currentKemuStyle().getKemuStyle()});
            if (cursor.moveToNext()) {
                result = cursor.getInt(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            DisplayUtils.closeCursor(cursor);
            close();
        }
        return result;
    }

    /**
     * True when a card row exists for the question, tag and current styles. A query error is
     * swallowed and reads as false, which sends saveAnswerCard down the insert branch.
     */
    private static boolean hasAnswerCard(int questionId, int tag) {
        boolean result = false;
        Cursor cursor = null;

        try {
            cursor = getDatabase().rawQuery("select 1 from question_answer_card where question_id=? and tag=? and carstyle=? and kemustyle=?",
                    new String[]{String.valueOf(questionId), String.valueOf(tag), AppHelper.currentCarStyle().getCarStyle(), AppHelper.currentKemuStyle().getKemuStyle()});
            if (cursor.moveToNext()) {
                result = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            DisplayUtils.closeCursor(cursor);
            close();
        }
        return result;
    }

    /**
     * Returns {right_count, error_count} for the question under the current styles, or {0, 0} when
     * no remark row exists or the query fails.
     */
    public static int[] getRemarkCounts(int questionId) {
        int right = 0;
        int error = 0;

        CarStyle carStyle = AppHelper.currentCarStyle();
        KemuStyle kemuStyle = AppHelper.currentKemuStyle();

        Cursor cursor = null;
        try {
            cursor = getDatabase().rawQuery("select right_count,error_count from question_remark where question_id=? and carstyle=? and kemustyle=?",
                    new String[]{String.valueOf(questionId), carStyle.getCarStyle(), kemuStyle.getKemuStyle()});
            if (cursor.moveToNext()) {
                right = cursor.getInt(0);
                error = cursor.getInt(1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            DisplayUtils.closeCursor(cursor);
            close();
        }

        return new int[]{right, error};
    }


    /**
     * Builds SQL text with the style values written inside quotes, then lets queryQuestions run
     * it. A positive chapter selects that chapter only; zero or less appends whatever
     * ExamConfig.getChapterIdsSql returns directly after "in". Results are sorted by chapter, then
     * question id, and carry only the id.
     */
    public static List<Question> getFavoriteQuestions(int chapter) {
        final CarStyle carStyle = AppHelper.currentCarStyle();
        final KemuStyle kemuStyle = AppHelper.currentKemuStyle();
        StringBuilder sb = new StringBuilder();
        sb.append("select question_id from question_remark where is_favor=1");
        sb.append(" and carstyle='").append(carStyle.getCarStyle()).append("'");
        sb.append(" and kemustyle='").append(kemuStyle.getKemuStyle()).append("'");
        if (chapter > 0) {
            sb.append(" and chapter=").append(chapter);
        } else {
            sb.append(" and chapter in ");
            sb.append(ExamConfig.getChapterIdsSql());
        }
        sb.append(" order by chapter asc,question_id asc");
        return queryQuestions(sb.toString());
    }

    /**
     * Counts favourites for the current car style over every kemu style; countFavoritesByKemu
     * below narrows the count to one kemu.
     */
    public static int countFavorites() {
        int result = 0;
        Cursor cursor = null;
        final CarStyle carStyle = AppHelper.currentCarStyle();
        try {
            cursor = getDatabase().rawQuery("select count(*) from question_remark where is_favor=1 and carstyle=?",
                    new String[]{carStyle.getCarStyle()});
            if (cursor.moveToNext()) {
                result = cursor.getInt(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            DisplayUtils.closeCursor(cursor);
            close();
        }
        return result;
    }

    public static int countFavoritesByKemu(KemuStyle kemu) {
        int result = 0;
        Cursor cursor = null;
        final CarStyle carStyle = AppHelper.currentCarStyle();
        try {
            // kemu must be non-null; its style string replaces the current kemu style in the
            // filter.
            cursor = getDatabase().rawQuery("select count(*) from question_remark where is_favor=1 and carstyle=? and kemustyle = ?",
                    new String[]{carStyle.getCarStyle(), kemu.getKemuStyle()});
            if (cursor.moveToNext()) {
                result = cursor.getInt(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            DisplayUtils.closeCursor(cursor);
            close();
        }
        return result;
    }

    /**
     * Same query shape and chapter rule as getFavoriteQuestions, selecting rows flagged
     * is_error=1.
     */
    public static List<Question> getErrorQuestions(int chapter) {
        final CarStyle carStyle = AppHelper.currentCarStyle();
        final KemuStyle kemuStyle = AppHelper.currentKemuStyle();
        StringBuilder sb = new StringBuilder();
        sb.append("select question_id from question_remark where is_error=1");
        sb.append(" and carstyle='").append(carStyle.getCarStyle()).append("'");
        sb.append(" and kemustyle='").append(kemuStyle.getKemuStyle()).append("'");
        if (chapter > 0) {
            sb.append(" and chapter=").append(chapter);
        } else {
            sb.append(" and chapter in ").append(ExamConfig.getChapterIdsSql());
        }
        sb.append(" order by chapter asc,question_id asc");
        return queryQuestions(sb.toString());
    }

    /**
     * Selects questions with at least one right answer that are not currently flagged as errors. A
     * question taken out of the error list by removeError or clearErrors therefore shows up here
     * if it was ever answered right.
     */
    public static List<Question> getCorrectQuestions(int chapter) {
        final CarStyle carStyle = AppHelper.currentCarStyle();
        final KemuStyle kemuStyle = AppHelper.currentKemuStyle();
        StringBuilder sb = new StringBuilder();
        sb.append("select question_id from question_remark where is_error=0 and right_count >0");
        sb.append(" and carstyle='").append(carStyle.getCarStyle()).append("'");
        sb.append(" and kemustyle='").append(kemuStyle.getKemuStyle()).append("'");
        if (chapter > 0) {
            sb.append(" and chapter=").append(chapter);
        } else {
            sb.append(" and chapter in ").append(ExamConfig.getChapterIdsSql());
        }
        sb.append(" order by chapter asc,question_id asc");
        return queryQuestions(sb.toString());
    }

    public static int countErrors() {
        int result = 0;
        Cursor cursor = null;
        final CarStyle carStyle = AppHelper.currentCarStyle();
        try {
            // Counts error-flagged rows for the current car style over every kemu style.
            cursor = getDatabase().rawQuery("select count(*) from question_remark where is_error=1 and carstyle=?",
                    new String[]{carStyle.getCarStyle()});
            if (cursor.moveToNext()) {
                result = cursor.getInt(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            DisplayUtils.closeCursor(cursor);
            close();
        }
        return result;
    }

    public static int countErrorsByKemu(KemuStyle kemu) {
        int result = 0;
        Cursor cursor = null;
        final CarStyle carStyle = AppHelper.currentCarStyle();
        try {
            cursor = getDatabase().rawQuery("select count(*) from question_remark where is_error=1 and carstyle=? and kemustyle = ?",
                    new String[]{carStyle.getCarStyle(), kemu.getKemuStyle()});
            if (cursor.moveToNext()) {
                result = cursor.getInt(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            DisplayUtils.closeCursor(cursor);
            close();
        }
        return result;
    }

    public static int countRightNotLast() {
        int result = 0;
        Cursor cursor = null;
        final CarStyle carStyle = AppHelper.currentCarStyle();
        try {
            // Counts rows whose latest answer was right and that have at least one right answer,
            // over the current car style only. Favourite-only rows with is_last_error 2 fail the
            // first condition.
            cursor = getDatabase().rawQuery("select count(*) from question_remark where is_last_error=0 and right_count >0 and carstyle=?",
                    new String[]{carStyle.getCarStyle()});
            if (cursor.moveToNext()) {
                result = cursor.getInt(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            DisplayUtils.closeCursor(cursor);
            close();
        }
        return result;
    }

    public static int countPracticed() {
        int result = 0;
        Cursor cursor = null;
        final CarStyle carStyle = AppHelper.currentCarStyle();
        try {
            // A row counts as practised when either counter is positive; rows created only by
            // setFavorite hold zero in both and are left out.
            cursor = getDatabase().rawQuery("select count(*) from question_remark where (error_count+right_count>0) and carstyle=?", new String[]{carStyle.getCarStyle()});
            if (cursor.moveToNext()) {
                result = cursor.getInt(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            DisplayUtils.closeCursor(cursor);
            close();
        }
        return result;
    }

    public static int countExamRecords() {
        int result = 0;
        Cursor cursor = null;
        final CarStyle carStyle = AppHelper.currentCarStyle();
        try {
            // Live records are those whose is_delete has length 0: insertExamRecord stores an
            // empty string there, and markExamDeleted and deleteAllExamRecords store 1. Counts
            // over every kemu style for the current car style.
            cursor = getDatabase().rawQuery("select count(*) from exam_record where length(is_delete)=0 and carstyle=?", new String[]{carStyle.getCarStyle()});
            if (cursor.moveToNext()) {
                result = cursor.getInt(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            DisplayUtils.closeCursor(cursor);
            close();
        }
        return result;
    }

    public static int countCurrentExamRecords() {
        int result = 0;
        Cursor cursor = null;
        final String kemuStyle = AppHelper.currentKemuStyle().getKemuStyle();
        final String carStyle = AppHelper.currentCarStyle().getCarStyle();
        try {
            // Same live-record rule, narrowed to the current kemu and car styles. A count query
            // yields one row, so the loop reads it once.
            cursor = getDatabase().rawQuery("select count(*) from exam_record where length(is_delete)=0 and kemustyle=? and carstyle=?", new String[]{kemuStyle, carStyle});
            while (cursor.moveToNext()) {
                result = cursor.getInt(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            DisplayUtils.closeCursor(cursor);
            close();
        }
        return result;
    }

    public static ExamRecord getBestExamRecord(KemuStyle kemuStyle) {
        ExamRecord record = null;
        final String carStyle = AppHelper.currentCarStyle().getCarStyle();
        Cursor cursor = null;
        try {
            // Rows are sorted by result descending and the loop breaks after the first, so this
            // returns the highest-scoring live record, or null when there is none or the query
            // fails.
            cursor = getDatabase().rawQuery("select _id,begin_time,end_time,errorq_ids,result from exam_record where length(is_delete)=0 and kemustyle=? and carstyle=? order by result desc",
                    new String[]{kemuStyle.getKemuStyle(), carStyle});
            while (cursor.moveToNext()) {
                int examId = cursor.getInt(0);
                record = new ExamRecord();
                long beginTime = cursor.getLong(1);
                long endTime = cursor.getLong(2);
                String errorQs = cursor.getString(3);
                int result = cursor.getInt(4);
                int errors = 0;
                if (MiscUtils.isNotEmpty(errorQs)) {
                    // The error count is the number of comma-separated ids: "3,7,9" gives 3, and a
                    // null or empty string gives 0.
                    errors = errorQs.split(",").length;
                }
                record.setCreateTime(MiscUtils.formatDate(new Date(beginTime), "yyyy-MM-dd HH:mm"));
                record.setErrorCount(errors);
                record.setExamId(examId);
                record.setResult(result);
                // result serves as both the score and the right count here.
                record.setRightCount(result);
                // Duration in whole seconds, capped at 45 * 60 = 2700: begin 0 and end 3000000 ms
                // give 3000 s, stored as 2700.
                int usedTime = (int) ((endTime - beginTime) / 1000);
                if (usedTime > 45 * 60) {
                    usedTime = 45 * 60;
                }
                record.setUsedTime(ListUtils.formatMinutesSeconds(usedTime));
                // Integer percentage over result plus errors: result 45 with 3 errors gives 4500 /
                // 48 = 93%. A zero total takes the "0%" branch instead of dividing by zero.
                int allCount = result + errors;
                if (allCount == 0) {
                    record.setRightPercent("0%");
                } else {
                    record.setRightPercent((result * 100 / allCount) + "%");
                }
                break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            DisplayUtils.closeCursor(cursor);
            close();
        }
        return record;
    }

    public static ExamRecord getLatestExamRecord(KemuStyle kemuStyle) {
        ExamRecord record = null;
        final String carStyle = AppHelper.currentCarStyle().getCarStyle();
        Cursor cursor = null;
        try {
            // Same mapping as getBestExamRecord, but sorted by begin_time descending and returning
            // from inside the loop, so it yields the most recently started live record. The
            // finally block still closes the cursor and releases the connection on that return.
            cursor = getDatabase().rawQuery("select _id,begin_time,end_time,errorq_ids,result from exam_record where length(is_delete)=0 and kemustyle=? and carstyle=? order by begin_time desc",
                    new String[]{kemuStyle.getKemuStyle(), carStyle});
            while (cursor.moveToNext()) {
                int examId = cursor.getInt(0);
                record = new ExamRecord();
                long beginTime = cursor.getLong(1);
                long endTime = cursor.getLong(2);
                String errorQs = cursor.getString(3);
                int result = cursor.getInt(4);
                int errors = 0;
                if (MiscUtils.isNotEmpty(errorQs)) {
                    errors = errorQs.split(",").length;
                }
                record.setCreateTime(MiscUtils.formatDate(new Date(beginTime), "yyyy-MM-dd HH:mm"));
                record.setErrorCount(errors);
                record.setExamId(examId);
                record.setResult(result);
                record.setRightCount(result);
                int usedTime = (int) ((endTime - beginTime) / 1000);
                if (usedTime > 45 * 60) {
                    usedTime = 45 * 60;
                }
                record.setUsedTime(ListUtils.formatMinutesSeconds(usedTime));
                int allCount = result + errors;
                if (allCount == 0) {
                    record.setRightPercent("0%");
                } else {
                    record.setRightPercent((result * 100 / allCount) + "%");
                }
                return record;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            DisplayUtils.closeCursor(cursor);
            close();
        }

        return record;
    }

    public static List<Question> getExamQuestions(int examId) {
        Cursor cursor = null;
        List<Question> result = new ArrayList<Question>();
        try {
            // examId is appended directly to the SQL text. all_ids and answer_ids are parallel
            // comma lists, and last_order is the '@'-separated string described below.
            cursor = getDatabase().rawQuery("select all_ids,answer_ids,last_order from exam_record where _id=" + examId, null);
            while (cursor.moveToNext()) {
                final String allIds = cursor.getString(0);
                final String answerIds = cursor.getString(1);
                final String lastOrder = cursor.getString(2);
                final String[] allIdsArray = allIds.split(",");
                final String[] answerIdsArray = answerIds.split(",");
                // last_order holds one comma-separated option order per question, with '@' between
                // questions, e.g. "2,1,3,4@@3,1,2,4". String.split drops trailing empty entries,
                // so this array can be shorter than allIdsArray. Questions past its end get no
                // restored order.
                final String[] lastOrders = lastOrder.split("@");
                // When the two lists differ in length, the loop breaks before adding anything and
                // an empty list is returned. A non-numeric entry later throws, is caught below,
                // and leaves the questions built up to that point.
                if (allIdsArray.length != answerIdsArray.length) {
                    break;
                }
                for (int i = 0; i < allIdsArray.length; i++) {
                    final int questionId = Integer.parseInt(allIdsArray[i]);
                    final int answerIndex = Integer.parseInt(answerIdsArray[i]);
                    Question q = new Question(questionId);
                    q.setSelectedIndex(answerIndex);
                    // Exam positions are one-based, matching the order of all_ids.
                    q.setExamIndex(i + 1);
                    // An answer value of 0 means unanswered; any other value marks the question
                    // finished.
                    if (answerIndex != 0) {
                        q.setFinished(true);
                    }
                    // 恢复排序
                    int[] lastOrderArray = null;
                    // Restoring needs more than one '@' segment, so a record holding a single
                    // order with no separator restores nothing. Segments holding the literal text
                    // "null" are skipped too.
                    if (lastOrders.length > 1
                            && i < lastOrders.length
                            && MiscUtils.isNotEmpty(lastOrders[i])
                            && !"null".equals(lastOrders[i])) {
                        String[] orderTemp = lastOrders[i].split(",");
                        // A single-element order is ignored; in that case setExamQuestion is not
                        // called at all, while the else branch below sets it to false.
                        if (orderTemp.length > 1) {
                            lastOrderArray = new int[orderTemp.length];
                            for (int j = 0; j < orderTemp.length; j++) {
                                lastOrderArray[j] = Integer.parseInt(orderTemp[j]);
                            }
                            q.setExamQuestion(true);
                        }
                    } else {
                        q.setExamQuestion(false);
                    }
                    // Stays null whenever no order was restored, for any of the reasons above.
                    q.setLastAnswers(lastOrderArray);
                    result.add(q);
                }
                // _id matches at most one row; the break ends the loop after it.
                break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            DisplayUtils.closeCursor(cursor);
            close();
        }
        return result;
    }

    public static void markExamDeleted(int examId) {
        if (examId <= 0) {
            return;
        }
        try {
            // Soft delete: is_delete becomes 1, which hides the record from every
            // length(is_delete)=0 query, and is_cloud goes back to 0. Non-positive ids return
            // without touching the database.
            getDatabase().execSQL("update exam_record set is_delete=1,is_cloud=0 where _id= (" + examId + ")");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            close();
        }
    }

    /**
     * Soft-deletes every record of the current kemu and car styles in one update, writing the same
     * column values as markExamDeleted.
     */
    public static void deleteAllExamRecords() {
        final String kemuStyle = AppHelper.currentKemuStyle().getKemuStyle();
        final String carStyle = AppHelper.currentCarStyle().getCarStyle();
        try {
            ContentValues values = new ContentValues();
            values.put("is_delete", 1);
            values.put("is_cloud", 0);
            getDatabase().update("exam_record",
                    values,
                    "kemustyle=? and carstyle=?",
                    new String[]{kemuStyle, carStyle});
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            close();
        }
    }

    /**
     * A pass is a result of at least 90 and countFailedExams counts results below 90, so for one
     * exam type the two counts do not overlap. examType must be non-null, since its name is bound
     * as a parameter.
     */
    public static int countPassedExams(ExamType examType) {
        int result = 0;
        Cursor cursor = null;
        final String kemuStyle = AppHelper.currentKemuStyle().getKemuStyle();
        final String carStyle = AppHelper.currentCarStyle().getCarStyle();
        try {
            cursor = getDatabase().rawQuery("select count(*) from exam_record where result>=90 and kemustyle=? and carstyle=? and exam_type=?",
                    new String[]{kemuStyle, carStyle, examType.getExamName()});
            if (cursor.moveToNext()) {
                result = cursor.getInt(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            DisplayUtils.closeCursor(cursor);
            close();
        }
        return result;
    }

    public static int countFailedExams(ExamType examType) {
        int result = 0;
        Cursor cursor = null;
        final String kemuStyle = AppHelper.currentKemuStyle().getKemuStyle();
        final String carStyle = AppHelper.currentCarStyle().getCarStyle();
        try {
            cursor = getDatabase().rawQuery("select count(*) from exam_record where result<90 and kemustyle=? and carstyle=? and exam_type=?",
                    new String[]{kemuStyle, carStyle, examType.getExamName()});
            if (cursor.moveToNext()) {
                result = cursor.getInt(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            DisplayUtils.closeCursor(cursor);
            close();
        }
        return result;
    }

    /**
     * Builds the exam history newest first. Unlike the single-record readers, the right count and
     * percentage here come from the rightq_ids list, not from result.
     */
    public static List<ExamRecord> getExamRecords() {
        List<ExamRecord> result = new LinkedList<ExamRecord>();
        Cursor cursor = null;
        final String kemuStyle = AppHelper.currentKemuStyle().getKemuStyle();
        final String carStyle = AppHelper.currentCarStyle().getCarStyle();
        try {
            cursor = getDatabase().rawQuery("select _id,begin_time,end_time,errorq_ids,result,rightq_ids from exam_record where length(is_delete)=0 and kemustyle=? and carstyle=? order by begin_time desc",
                    new String[]{kemuStyle, carStyle});
            // Numbering starts at the row count and counts down, so with three records the newest
            // is numbered 3 and the oldest 1.
            int size = cursor.getCount();
            int index = size;
            while (cursor.moveToNext()) {
                ExamRecord record = new ExamRecord();
                int examId = cursor.getInt(0);
                long beginTime = cursor.getLong(1);
                long endTime = cursor.getLong(2);

                String errorQs = cursor.getString(3);
                int result1 = cursor.getInt(4);
                String rightIds = cursor.getString(5);
                int errors = 0;
                if (MiscUtils.isNotEmpty(errorQs)) {
                    errors = errorQs.split(",").length;
                }
                int rights = 0;
                if (MiscUtils.isNotEmpty(rightIds)) {
                    rights = rightIds.split(",").length;
                }
                int allCount = rights + errors;

                if (MiscUtils.isNotEmpty(errorQs)) {
                    errors = errorQs.split(",").length;
                }

                record.setCreateTime(MiscUtils.formatDate(new Date(beginTime), "yyyy.MM.dd  HH时mm分"));
                record.setErrorCount(errors);
                record.setExamId(examId);
                record.setResult(result1);
                record.setRightCount(rights);
                // The begin/end difference is normally milliseconds. When it is below 1000, or
                // below 2700 with at least 50 ids across both lists, it is multiplied by 1000 so
                // the division below treats it as seconds: a difference of 1500 with 100 ids
                // becomes 1500 s. The result is then capped at 2700 s.
                long usedTimeInMillis = endTime - beginTime;
                if (usedTimeInMillis < 1000) {
                    usedTimeInMillis *= 1000;
                } else if (allCount >= 50 && usedTimeInMillis < 45 * 60) {
                    usedTimeInMillis *= 1000;
                }
                int usedTime = (int) (usedTimeInMillis / 1000);
                if (usedTime > 45 * 60) {
                    usedTime = 45 * 60;
                }
                record.setUsedTime(ListUtils.formatMinutesSeconds(usedTime));
                if (allCount == 0) {
                    record.setRightPercent("0%");
                } else {
                    // Integer percentage over both lists: 90 rights and 10 errors give 9000 / 100
                    // = 90%.
                    record.setRightPercent((rights * 100 / allCount) + "%");
                }
                record.setIndex(index);
                record.setTitle("第" + index + "次考试");
                result.add(record);

                index--;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            DisplayUtils.closeCursor(cursor);
            close();
        }
        return result;
    }

    /**
     * Marks every exam record of that kemu style as synced, over all car styles. A null or empty
     * style returns without touching the database.
     */
    public static void markExamSynced(String kemuStyle) {
        if (!MiscUtils.isNotEmpty(kemuStyle)) {
            return;
        }
        try {
            getDatabase().execSQL("update exam_record set is_sync=1 where kemustyle=?", new Object[]{kemuStyle});
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            close();
        }
    }

    //考试结果保存
    public static int insertExamRecord(ExamType examType,
                                       long begin,
                                       long end,
                                       String errorIds,
                                       String rightIds,
                                       String questionIds,
                                       String answerIds,
                                       String lastOrder,
                                       int result,
                                       KemuStyle kemuStyle,
                                       String cloudId) {
        // Android's insert returns -1 on failure. This stays 0 if an exception is thrown before
        // the insert. The row id is narrowed to int.
        int rowId = 0;
        try {
            // A null lastOrder is stored as an empty string so getExamQuestions can split it. That
            // split yields one segment, so such a record restores no orders.
            lastOrder = MiscUtils.isEmpty(lastOrder) ? "" : lastOrder;
            ContentValues values = new ContentValues();
            values.put("begin_time", begin);
            values.put("end_time", end);
            values.put("errorq_ids", errorIds);
            values.put("rightq_ids", rightIds);
            values.put("all_ids", questionIds);
            values.put("answer_ids", answerIds);
            values.put("result", result);
            // The empty string marks the record live for every length(is_delete)=0 query.
            values.put("is_delete", "");
            values.put("last_order", lastOrder);
            values.put("carstyle", AppHelper.currentCarStyle().getCarStyle());
            values.put("kemustyle", kemuStyle.getKemuStyle());
            // A null exam type falls back to NORMAL_UNDONE_FIRST_EXAM, so countPassedExams and
            // countFailedExams always find a name in exam_type.
            values.put("exam_type", (examType == null ? ExamType.NORMAL_UNDONE_FIRST_EXAM : examType).getExamName());
            // Without a cloud id the record is local: is_cloud 0, and is_sync is left unset. With
            // one, the record is stored as already uploaded, synced and posted.
            if (MiscUtils.isEmpty(cloudId)) {
                values.put("is_cloud", 0);
                values.put("cloud_id", "");
                values.put("is_posted_for_statistics", 0);
            } else {
                values.put("is_cloud", 1);
                values.put("cloud_id", cloudId);
                values.put("is_sync", 1);
                values.put("is_posted_for_statistics", 1);
            }
            rowId = (int) getDatabase().insert("exam_record", null, values);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            close();
        }
        return rowId;
    }

    public static int countErrorsInChapter(int chapterType) {
        int result = 0;
        Cursor cursor = null;

        CarStyle carStyle = AppHelper.currentCarStyle();
        KemuStyle kemuStyle = AppHelper.currentKemuStyle();

        try {
            // The chapter number is bound as a string parameter; only error-flagged rows of that
            // chapter in the current styles are counted.
            cursor = getDatabase().rawQuery("select count(*) from question_remark where is_error=1 and chapter=? and carstyle=? and kemustyle=?",
                    new String[]{String.valueOf(chapterType), carStyle.getCarStyle(), kemuStyle.getKemuStyle()});
            if (cursor.moveToNext()) {
                result = cursor.getInt(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            DisplayUtils.closeCursor(cursor);
            close();
        }
        return result;
    }

    public static int countCorrectInChapter(int chapterType) {
        int result = 0;
        Cursor cursor = null;

        CarStyle carStyle = AppHelper.currentCarStyle();
        KemuStyle kemuStyle = AppHelper.currentKemuStyle();

        try {
            // Same rule as getCorrectQuestions, restricted to one chapter.
            cursor = getDatabase().rawQuery("select count(*) from question_remark where is_error=0 and right_count >0 and chapter=? and carstyle=? and kemustyle=?",
                    new String[]{String.valueOf(chapterType), carStyle.getCarStyle(), kemuStyle.getKemuStyle()});
            if (cursor.moveToNext()) {
                result = cursor.getInt(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            DisplayUtils.closeCursor(cursor);
            close();
        }
        return result;
    }

    public static int countFavoritesInChapter(int chapterType) {
        int result = 0;
        Cursor cursor = null;

        CarStyle carStyle = AppHelper.currentCarStyle();
        KemuStyle kemuStyle = AppHelper.currentKemuStyle();

        try {
            // Counts favourites of one chapter under the current car and kemu styles.
            cursor = getDatabase().rawQuery("select count(*) from question_remark where is_favor=1 and chapter=? and carstyle=? and kemustyle=?",
                    new String[]{String.valueOf(chapterType), carStyle.getCarStyle(), kemuStyle.getKemuStyle()});
            if (cursor.moveToNext()) {
                result = cursor.getInt(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            DisplayUtils.closeCursor(cursor);
            close();
        }
        return result;
    }

    /**
     * Records a wrong answer. An existing row gets both error counters incremented, is_error and
     * is_last_error set, and lianxu_right_count reset to 0; otherwise a new row starts at
     * error_count 1. The sync step runs after close and outside the try, so it still reports to
     * SyncManager when the local write failed.
     */
    public static void recordError(int questionId, int chapterType, boolean sync) {
        try {
            String sql;
            // isErrorRemarkExists matches any remark row, not only error-flagged ones, so
            // favourite-only rows and previously right rows are updated here too.
            if (isErrorRemarkExists(questionId)) {
                sql = "update question_remark set error_count=error_count+1,"
                        + "is_error=1,"
                        + "is_last_error=1,"
                        + "sync_error_count=sync_error_count+1,"
                        + "lianxu_right_count=0,"
                        + "last_practice_time=?"
                        + " where question_id=? and carstyle=? and kemustyle=?";
                // last_practice_time is bound first to match the first placeholder; the rest
                // follow the where clause order.
                getDatabase().execSQL(sql, new Object[]{System.currentTimeMillis(), questionId,
                        AppHelper.currentCarStyle().getCarStyle(), AppHelper.currentKemuStyle().getKemuStyle()});
            } else {
                ContentValues values = new ContentValues();
                values.put("chapter", chapterType);
                values.put("question_id", questionId);
                values.put("is_error", 1);
                values.put("is_favor", 0);
                values.put("right_count", 0);
                values.put("error_count", 1);
                values.put("is_last_error", 1);
                values.put("sync_right_count", 0);
                values.put("sync_error_count", 1);
                values.put("lianxu_right_count", 0);
                values.put("carstyle", AppHelper.currentCarStyle().getCarStyle());
                values.put("kemustyle", AppHelper.currentKemuStyle().getKemuStyle());
                values.put("last_practice_time", System.currentTimeMillis());
                getDatabase().insert("question_remark", null, values);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            close();
        }
        if (sync) {
            //同步数据到云端
            SyncManager.getInstance().recordWrongAnswer(questionId + "", ExamConfig.getChapterType(chapterType), AppHelper.currentCarStyle());
            // Both the wrong-answer record and the error-list ADD receive the chapter type that
            // ExamConfig derives from chapterType.
            SyncManager.getInstance().syncError(questionId + "", Action.ADD, ExamConfig.getChapterType(chapterType), AppHelper.currentCarStyle());
        }
    }

    public static void recordErrors(List<Question> questions) {
        // The outer reference taken here keeps the helper count above zero, so the get/close pairs
        // inside recordError never close the connection mid-transaction. Any exception skips
        // setTransactionSuccessful, and endTransaction then rolls back the writes made in the
        // loop; sync calls already sent are not undone.
        SQLiteDatabase db = getDatabase();
        db.beginTransaction();

        try {
            for (Question question : questions) {
                recordError(question.getQuestionId(), question.getChapter(), true);
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
            close();
        }

    }

    /**
     * Records a right answer: increments right_count, sync_right_count and lianxu_right_count and
     * sets is_last_error to 0. is_error is left as it was, so the question stays in the error list
     * until removeError or clearErrors clears it.
     */
    public static void recordRight(int questionId, int chapterType, boolean sync) {
        try {
            String sql;
            if (isErrorRemarkExists(questionId)) {
                sql = "update question_remark set right_count=right_count+1,"
                        + "is_last_error=0,"
                        + "sync_right_count=sync_right_count+1,"
                        + "lianxu_right_count=lianxu_right_count+1,"
                        + "last_practice_time=?"
                        + " where question_id=? and carstyle=? and kemustyle=?";
                getDatabase().execSQL(sql, new Object[]{System.currentTimeMillis(), questionId,
                        AppHelper.currentCarStyle().getCarStyle(), AppHelper.currentKemuStyle().getKemuStyle()});
            } else {
                ContentValues values = new ContentValues();
                values.put("chapter", chapterType);
                values.put("question_id", questionId);
                values.put("is_error", 0);
                values.put("is_favor", 0);
                values.put("right_count", 1);
                values.put("error_count", 0);
                values.put("is_last_error", 0);
                values.put("sync_right_count", 1);
                values.put("sync_error_count", 0);
                values.put("lianxu_right_count", 1);
                values.put("carstyle", AppHelper.currentCarStyle().getCarStyle());
                values.put("kemustyle", AppHelper.currentKemuStyle().getKemuStyle());
                values.put("last_practice_time", System.currentTimeMillis());
                getDatabase().insert("question_remark", null, values);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            close();
        }
        //  自动移除功能
        boolean autoRemove = MyApplication.getInstance().getUserSettings().isAutoRemoveEnabled();
        int autoRemoveCount = MyApplication.getInstance().getUserSettings().getAutoRemoveCount();
        // With auto-removal on and a threshold of 3, the third right answer since
        // lianxu_right_count was last zeroed calls removeError. That call always passes sync as
        // true, whatever this method was given. A threshold of 0 or less disables the check.
        if (autoRemove && autoRemoveCount > 0
                && getContinuousRight(questionId) >= autoRemoveCount) {
            removeError(questionId, true);
        }
        if (sync) {
            SyncManager.getInstance().recordRightAnswer(questionId + "", ExamConfig.getChapterType(chapterType), AppHelper.currentCarStyle());
        }
    }

    public static void recordRights(List<Question> questions) {
        // Same pattern as recordErrors: the outer reference keeps the connection open across the
        // nested get/close pairs, and a failure rolls back the whole batch.
        SQLiteDatabase db = getDatabase();
        db.beginTransaction();
        try {
            for (Question question : questions) {
                recordRight(question.getQuestionId(), question.getChapter(), true);
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
            close();
        }
    }

    /**
     * On an existing row only is_favor changes. A new row starts with zero counters, no
     * last_practice_time and is_last_error 2, a value that none of the 0 or 1 conditions used
     * elsewhere match.
     */
    public static void setFavorite(int questionId, int chapterType, boolean favor, boolean sync) {
        try {
            int favorValue = favor ? 1 : 0;
            if (isErrorRemarkExists(questionId)) {
                String sql = "update question_remark set is_favor=? where question_id=? and carstyle=? and kemustyle=?";
                getDatabase().execSQL(sql, new Object[]{favorValue, questionId,
                        AppHelper.currentCarStyle().getCarStyle(), AppHelper.currentKemuStyle().getKemuStyle()});
            } else {
                ContentValues values = new ContentValues();
                values.put("chapter", chapterType);
                values.put("question_id", questionId);
                values.put("is_error", 0);
                values.put("is_favor", favorValue);
                values.put("right_count", 0);
                values.put("error_count", 0);
                values.put("is_last_error", 2);
                values.put("sync_right_count", 0);
                values.put("sync_error_count", 0);
                values.put("lianxu_right_count", 0);
                values.put("carstyle", AppHelper.currentCarStyle().getCarStyle());
                values.put("kemustyle", AppHelper.currentKemuStyle().getKemuStyle());
                getDatabase().insert("question_remark", null, values);
            }
            // Unfavouriting also deletes this question's card under tag 3000; favouriting leaves
            // cards alone.
            if (!favor) {
                deleteAnswerCard(questionId, 3000);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            close();
        }
        if (sync) {
            SyncManager.getInstance().syncFavorite(questionId + "",
                    favor ? Action.ADD : Action.DELETE,
                    ExamConfig.getChapterType(chapterType),
                    AppHelper.currentCarStyle());
        }
    }

    public static void clearFavorites() {
        // The ids are read before the update because no row would match is_favor=1 afterwards.
        // SyncManager receives them even if the local update below fails. Cards under tag 3000 are
        // reset last.
        ArrayList<String> favoriteIds = getFavoriteIdList();
        SyncManager.getInstance().removeFavorites(favoriteIds, AppHelper.currentCarStyle(), AppHelper.currentKemuStyle());
        try {
            CarStyle carStyle = AppHelper.currentCarStyle();
            KemuStyle kemuStyle = AppHelper.currentKemuStyle();
            ContentValues values = new ContentValues();
            values.put("is_favor", 0);
            getDatabase().update("question_remark", values,
                    "is_favor=1 and carstyle=? and kemustyle=?",
                    new String[]{carStyle.getCarStyle(), kemuStyle.getKemuStyle()});
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            close();
        }
        resetAnswerCards(3000);
    }

    public static void removeError(int questionId, boolean sync) {
        // Does nothing, not even sync, when the question has no remark row. Only is_error is
        // cleared; both counters and lianxu_right_count keep their values. The question's card
        // under tag 4000 is deleted next.
        if (isErrorRemarkExists(questionId)) {
            String carStyle = AppHelper.currentCarStyle().getCarStyle();
            String kemuStyle = AppHelper.currentKemuStyle().getKemuStyle();
            try {
                ContentValues values = new ContentValues();
                values.put("is_error", 0);
                getDatabase().update("question_remark", values,
                        "question_id=? and carstyle=? and kemustyle=?",
                        new String[]{String.valueOf(questionId), carStyle, kemuStyle});
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                close();
            }
            deleteAnswerCard(questionId, 4000);
            if (sync) {
                SyncManager.getInstance().syncError(questionId + "", Action.DELETE, AppHelper.currentKemuStyle(), AppHelper.currentCarStyle());
            }
        }
    }

    /**
     * Package-private; returns question ids as strings for favourites of the current styles, as
     * clearFavorites passes them to SyncManager.
     */
    static ArrayList<String> getFavoriteIdList() {
        ArrayList<String> ids = new ArrayList<String>();
        Cursor cursor = null;
        try {
            String kemuStyle = AppHelper.currentKemuStyle().getKemuStyle();
            String carStyle = AppHelper.currentCarStyle().getCarStyle();
            cursor = getDatabase().rawQuery("select question_id from question_remark where is_favor=1 and kemustyle=? and carstyle=?", new String[]{kemuStyle, carStyle});
            while (cursor.moveToNext()) {
                ids.add(cursor.getString(0));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            DisplayUtils.closeCursor(cursor);
            close();
        }
        return ids;
    }

    /**
     * Same as getFavoriteIdList but for error-flagged rows; clearErrors reads it before clearing
     * the flags.
     */
    static ArrayList<String> getErrorIdList() {
        ArrayList<String> ids = new ArrayList<String>();
        Cursor cursor = null;
        try {
            String kemuStyle = AppHelper.currentKemuStyle().getKemuStyle();
            String carStyle = AppHelper.currentCarStyle().getCarStyle();
            cursor = getDatabase().rawQuery("select question_id from question_remark where is_error=1 and kemustyle=? and carstyle=?", new String[]{kemuStyle, carStyle});
            while (cursor.moveToNext()) {
                ids.add(cursor.getString(0));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            DisplayUtils.closeCursor(cursor);
            close();
        }
        return ids;
    }

    /**
     * Despite the name, true for any remark row of the question under the current styles, whatever
     * its is_error value. recordError, recordRight and setFavorite use it to choose update over
     * insert, and removeError uses it to skip questions without a row.
     */
    private static boolean isErrorRemarkExists(int questionId) {
        boolean result = false;
        Cursor cursor = null;
        CarStyle carStyle = AppHelper.currentCarStyle();
        KemuStyle kemuStyle = AppHelper.currentKemuStyle();
        try {
            cursor = getDatabase().rawQuery("select 1 from question_remark where question_id=? and kemustyle=? and carstyle=?",
                    new String[]{String.valueOf(questionId), kemuStyle.getKemuStyle(), carStyle.getCarStyle()});
            if (cursor.moveToNext()) {
                result = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            DisplayUtils.closeCursor(cursor);
            close();
        }
        return result;
    }

    public static boolean isErrorQuestion(int questionId) {
        boolean result = false;
        Cursor cursor = null;
        CarStyle carStyle = AppHelper.currentCarStyle();
        KemuStyle kemuStyle = AppHelper.currentKemuStyle();
        try {
            // Unlike isErrorRemarkExists, this one also requires is_error=1.
            cursor = getDatabase().rawQuery("select 1 from question_remark where question_id = ? and is_error=1 and carstyle=? and kemustyle=?",
                    new String[]{String.valueOf(questionId), carStyle.getCarStyle(), kemuStyle.getKemuStyle()});
            if (cursor.moveToNext()) {
                result = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            DisplayUtils.closeCursor(cursor);
            close();
        }
        return result;
    }

    /**
     * Zeroes the run count only on error-flagged rows, so auto-removal in recordRight then needs a
     * fresh run of right answers.
     */
    public static void resetContinuousRight() {
        try {
            final String kemuStyle = AppHelper.currentKemuStyle().getKemuStyle();
            final String carStyle = AppHelper.currentCarStyle().getCarStyle();
            ContentValues values = new ContentValues();
            values.put("lianxu_right_count", 0);
            getDatabase().update("question_remark", values,
                    "is_error=1 and carstyle=? and kemustyle=?",
                    new String[]{carStyle, kemuStyle});
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            close();
        }
    }

    public static void clearErrors() {
        // As in clearFavorites, the ids are read before the update so the list sent to SyncManager
        // is the set being cleared. The update also zeroes lianxu_right_count, then cards under
        // tag 4000 are reset.
        ArrayList<String> errorIds = getErrorIdList();
        SyncManager.getInstance().removeErrors(errorIds, AppHelper.currentCarStyle(), AppHelper.currentKemuStyle());
        try {
            String carStyle = AppHelper.currentCarStyle().getCarStyle();
            String kemuStyle = AppHelper.currentKemuStyle().getKemuStyle();
            ContentValues values = new ContentValues();
            values.put("is_error", 0);
            values.put("lianxu_right_count", 0);
            getDatabase().update("question_remark", values,
                    "is_error=1 and carstyle=? and kemustyle=?",
                    new String[]{carStyle, kemuStyle});
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            close();
        }
        resetAnswerCards(4000);
    }

    /**
     * Returns 0 when no row exists. Only SQLException is caught here.
     */
    private static int getContinuousRight(int questionId) {
        int result = 0;
        Cursor cursor = null;
        CarStyle carStyle = AppHelper.currentCarStyle();
        KemuStyle kemuStyle = AppHelper.currentKemuStyle();
        try {
            cursor = getDatabase().rawQuery("select lianxu_right_count from question_remark where question_id=? and carstyle=? and kemustyle=?",
                    new String[]{String.valueOf(questionId), carStyle.getCarStyle(), kemuStyle.getKemuStyle()});
            if (cursor.moveToNext()) {
                result = cursor.getInt(0);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            DisplayUtils.closeCursor(cursor);
            close();
        }
        return result;
    }

    /**
     * Each call takes a helper reference that exactly one close call must release; every method
     * pairs them in a finally block. Being synchronized, two threads cannot open the connection at
     * the same time.
     */
    public static synchronized SQLiteDatabase getDatabase() {
        if (database == null || !database.isOpen()) {
            database = getHelper().getWritableDatabase();
        }
        getHelper().acquireReference();
        return database;
    }

    /**
     * Lazily builds the helper with the application instance on first use by getDatabase or close.
     */
    private static StatDbHelper getHelper() {
        if (helper == null) {
            helper = new StatDbHelper(MyApplication.getInstance());
        }
        return helper;
    }

    private static List<Integer> getUndoneIds() {
        // Starts from ExamConfig's full id list and removes every id that has a positive counter
        // in the current styles. The Integer cast makes remove match the value through
        // remove(Object) instead of treating it as an index through remove(int).
        List<Integer> ids = ExamConfig.getAllQuestionIdList();
        Cursor cursor = null;
        try {
            String kemuStyle = AppHelper.currentKemuStyle().getKemuStyle();
            String carStyle = AppHelper.currentCarStyle().getCarStyle();
            cursor = getDatabase().rawQuery("select question_id from question_remark where (error_count>0 or right_count>0) and kemustyle=? and carstyle=?", new String[]{kemuStyle, carStyle});
            while (cursor.moveToNext()) {
                ids.remove((Integer) cursor.getInt(0));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            DisplayUtils.closeCursor(cursor);
            close();
        }
        return ids;
    }

    public static int getUndoneCount(KemuStyle kemuStyle) {
        // Same subtraction for a given kemu style under the current car style, returning only the
        // size. On a query error the size counts only the ids removed so far.
        List<Integer> ids = ExamConfig.getAllQuestionIdsByKemu(kemuStyle);
        Cursor cursor = null;
        try {
            final String carStyle = AppHelper.currentCarStyle().getCarStyle();
            cursor = getDatabase().rawQuery("select question_id from question_remark where (error_count>0 or right_count>0) and kemustyle=? and carstyle=?", new String[]{kemuStyle.getKemuStyle(), carStyle});
            while (cursor.moveToNext()) {
                ids.remove((Integer) cursor.getInt(0));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            DisplayUtils.closeCursor(cursor);
            close();
        }
        return ids.size();
    }

    /**
     * Runs prebuilt SQL text with no bound arguments and wraps column 0 of each row in a Question.
     * The order is the one the SQL sets.
     */
    private static List<Question> queryQuestions(String sql) {
        Cursor cursor = null;
        List<Question> result = new ArrayList<Question>();
        try {
            cursor = getDatabase().rawQuery(sql, null);
            while (cursor.moveToNext()) {
                int id = cursor.getInt(0);
                Question q = new Question(id);
                result.add(q);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            DisplayUtils.closeCursor(cursor);
            close();
        }
        return result;
    }

    /**
     * Setting true before a run of calls keeps the connection open between them. After setting
     * false, the connection closes at the next close that brings the count to zero.
     */
    public static void setKeepOpen(boolean keepOpen) {
        PracticeDao.keepOpen = keepOpen;
    }

    /**
     * Releases the reference taken by getDatabase. It closes the cached connection only when the
     * helper reports no references left, keepOpen is false and a connection was opened.
     */
    public static void close() {
        if (getHelper().releaseReference() == 0 && !keepOpen
                && database != null) {
            DisplayUtils.closeDatabase(database);
        }
    }

    public static int countCardsInTags(String tags) {
        // Null or empty tags returns 0 without opening the database.
        if (MiscUtils.isEmpty(tags)) {
            return 0;
        }
        Cursor cursor = null;
        try {

            // tags is inserted as-is after "in", so it must already be a parenthesised list such
            // as "(60000,61000)". The result is the cursor's row count of answered cards
            // (answer_id above -1), and the finally block still runs on the return inside try.
            cursor = getDatabase().rawQuery("select question_id from question_answer_card where answer_id >-1 and tag in " + tags + " and carstyle=? and kemustyle=?",
                    new String[]{AppHelper.currentCarStyle().getCarStyle(), AppHelper.currentKemuStyle().getKemuStyle()});
            return cursor.getCount();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            DisplayUtils.closeCursor(cursor);
            close();
        }
        return 0;
    }

}
