/*
 * Keeps the local statistics database (stat_db.db, schema version 12) and migrates older copies of
 * it. onCreate runs a bundled SQL script in one transaction. onUpgrade walks each version above
 * the stored one, up to 12, and runs the matching Runnable from buildUpgradeSteps; each Runnable
 * calls the package-private migration methods here on the same SQLiteDatabase. Most migration
 * statements go through execSqlQuietly, so a statement that fails (such as adding a column that
 * already exists) is printed and skipped and the rest still run. Some steps rewrite exam_record
 * rows using answers read from t_question through ExamConfig; another fills a t_action table from
 * question_remark and UserSettings.
 */
package com.zenranix.jiakao.android.stat;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import cn.callalin.android.core.utils.FileUtils;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.synchronization.data.Action;
import cn.callalin.android.synchronization.style.CarStyle;
import cn.callalin.android.synchronization.style.KemuStyle;
import cn.callalin.android.synchronization.type.ActionType;
import cn.callalin.android.synchronization.type.LastIndexType;

import com.zenranix.jiakao.android.data.MyApplication;
import com.zenranix.jiakao.android.data.UserSettings;
import com.zenranix.jiakao.android.utils.ListUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 统计数据库，保存用户的做题，收藏，错题记录
 */
public class StatDbHelper extends SQLiteOpenHelper {
    /**
     * Holds acquireReference calls minus releaseReference calls, never below zero; both methods
     * lock on this instance to change it.
     */
    private int referenceCount;

    public StatDbHelper(final Context context) {
        // Version 12 is the newVersion passed to onUpgrade, so a step keyed above 12 in
        // buildUpgradeSteps would never run.
        super(context, "stat_db.db", null, 12);
    }

    public void acquireReference() {
        synchronized (this) {
            referenceCount++;
        }
    }

    /**
     * Returns the count after the decrement; an extra release clamps to zero, e.g. 0 becomes -1
     * and then 0.
     */
    public int releaseReference() {
        synchronized (this) {
            referenceCount--;
            if (referenceCount < 0) {
                referenceCount = 0;
            }
            return referenceCount;
        }
    }

    @Override
    public void onCreate(final SQLiteDatabase sqLiteDatabase) {
        // Each element of the list goes to execSQL as one statement, so the script must hold one
        // complete statement per line.
        List<String> sqlLines = FileUtils.readLines(null, "data/db/stat_db.txt");
        // If any statement throws, endTransaction runs without setTransactionSuccessful, so no
        // partial schema is kept and the exception leaves onCreate.
        sqLiteDatabase.beginTransaction();
        try {
            for (String sqlLine : sqlLines) {
                LogUtils.i("HadesLee", "execute:" + sqlLine);
                sqLiteDatabase.execSQL(sqlLine);
            }
            sqLiteDatabase.setTransactionSuccessful();
        } finally {
            sqLiteDatabase.endTransaction();
        }
    }

    /**
     * Catches every exception from execSQL and prints it. This lets an ALTER TABLE for a column
     * that already exists fail alone; the same exam_record columns are added by upgradeFrom1,
     * addExamRecordColumns and upgradeFrom4.
     */
    private void execSqlQuietly(SQLiteDatabase sqLiteDatabase, String sql) {
        try {
            sqLiteDatabase.execSQL(sql);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    final void upgradeFrom1(SQLiteDatabase sqLiteDatabase) {
        LogUtils.w("HadesLee", "StatDb.onUpgrade,oldVersion=1,newVersion=12");
        try {
            execSqlQuietly(sqLiteDatabase, "alter table question_remark add column is_last_error integer");
            // Must follow the column add above. It overwrites is_last_error with is_error for
            // every row, even if the add failed because the column already existed.
            execSqlQuietly(sqLiteDatabase, "update question_remark set is_last_error=is_error");
            execSqlQuietly(sqLiteDatabase, "alter table exam_record add column is_delete integer");
            execSqlQuietly(sqLiteDatabase, "alter table exam_record add column is_sync integer");
            execSqlQuietly(sqLiteDatabase, "alter table question_remark add column sync_right_count integer");
            execSqlQuietly(sqLiteDatabase, "alter table question_remark add column sync_error_count integer");
            // Seeds the new sync counters with the current totals, so existing counts start out
            // counted as synced.
            execSqlQuietly(sqLiteDatabase, "update question_remark set sync_right_count=right_count,sync_error_count=error_count");

            execSqlQuietly(sqLiteDatabase, "alter table exam_record add column last_order text");
            execSqlQuietly(sqLiteDatabase, "alter table exam_record add column is_cloud integer");
            execSqlQuietly(sqLiteDatabase, "alter table exam_record add column cloud_id text");
            execSqlQuietly(sqLiteDatabase, "alter table exam_record add column carstyle text");
            execSqlQuietly(sqLiteDatabase, "alter table exam_record add column kemustyle text");

            LogUtils.d("HadesLee", "sql.update.succ");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * True when str equals an entry of this row's comma-separated rightq_ids or errorq_ids. For
     * example, rightq_ids "5,9", errorq_ids "7": "9" gives true, "8" gives false. Matching is
     * exact, so " 9" would not match.
     */
    private boolean isAnsweredQuestion(Cursor cursor, String str) {
        String[] rights = cursor.getString(cursor.getColumnIndex("rightq_ids")).split(",");
        String[] wrongs = cursor.getString(cursor.getColumnIndex("errorq_ids")).split(",");
        ArrayList<String> rightIds = ListUtils.toArrayList(rights);
        ArrayList<String> errorIds = ListUtils.toArrayList(wrongs);
        return rightIds.contains(str) || errorIds.contains(str);
    }

    /**
     * For each favored row whose id fails ExamConfig.hasQuestion, clears is_favor with its own
     * single-row update. Ids that pass are left as they are.
     */
    final void clearInvalidFavorites(SQLiteDatabase db) {
        String s = "select question_id from question_remark where is_favor=1";
        Cursor cursor = db.rawQuery(s, null);
        while (cursor.moveToNext()) {
            int id = cursor.getInt(0);
            if (!ExamConfig.hasQuestion(id)) {
                String sql = "update question_remark set is_favor=0 where question_id=" + id;
                execSqlQuietly(db, sql);
            }
        }
        FileUtils.close(cursor);
    }

    /**
     * Same pass as clearInvalidFavorites, but it clears is_error instead of is_favor.
     */
    void clearInvalidErrors(SQLiteDatabase db) {
        String s = "select question_id from question_remark where is_error=1";
        Cursor cursor = db.rawQuery(s, null);
        while (cursor.moveToNext()) {
            int id = cursor.getInt(0);
            if (!ExamConfig.hasQuestion(id)) {
                String sql = "update question_remark set is_error=0 where question_id=" + id;
                execSqlQuietly(db, sql);
            }
        }
        FileUtils.close(cursor);
    }

    /**
     * Builds one '@'-separated last_order entry per id in all_ids. An answered id gets
     * "0,1,2,3,<t_question answer>" and any other id gets "null". Then it writes last_order and a
     * rebuilt answer_ids back to this row by _id. Example: all_ids "11,12", 11 answered with
     * answer 32 → "0,1,2,3,32@null".
     */
    private void rebuildLastOrder(SQLiteDatabase db, Cursor cursor) {
        StringBuilder lastOrder = new StringBuilder();
        String[] allIds = cursor.getString(cursor.getColumnIndex("all_ids")).split(",");
        for (int i = 0; i < allIds.length; i++) {
            if (isAnsweredQuestion(cursor, allIds[i])) {
                LogUtils.i("info", "isOldFinished: " + i);
                int answer = queryAnswer(allIds[i]);
                lastOrder.append("0,1,2,3,")
                        .append(answer).append("@");
            } else {
                lastOrder.append("null").append("@");
            }
        }
        // split always returns at least one element, so at least one '@' was appended and this
        // delete is in range.
        lastOrder.deleteCharAt(lastOrder.length() - 1);  //删除最后一个@
        LogUtils.i("info", "insert: " + lastOrder.toString());
        int id = cursor.getInt(cursor.getColumnIndex("_id"));
        StringBuilder sb = new StringBuilder();
        // Values are pasted into the SQL text; they hold only digits, commas, '@' and "null", so
        // no quote appears inside them.
        sb.append("update exam_record set last_order='").append(lastOrder).append("'");
        sb.append(",answer_ids='").append(buildAnswerIds(cursor)).append("'");
        sb.append(" where _id=").append(id);
        String sql = sb.toString();
        execSqlQuietly(db, sql);
    }

    /**
     * Builds one comma-separated code per all_ids entry: the t_question answer if the id is in
     * rightq_ids, mapAnswerCode of it if in errorq_ids, else 0. Example: all_ids "11,12,13", right
     * "11", error "12", answers 16 and 64 → "16,32,0". t_question is queried for every id, even
     * unanswered ones.
     */
    private static String buildAnswerIds(Cursor cursor) {
        StringBuilder answerIdsStr = new StringBuilder();
        String[] rights = cursor.getString(cursor.getColumnIndex("rightq_ids")).split(",");
        String[] wrongs = cursor.getString(cursor.getColumnIndex("errorq_ids")).split(",");
        String[] allIds = cursor.getString(cursor.getColumnIndex("all_ids")).split(",");
        ArrayList<String> rightIds = ListUtils.toArrayList(rights);
        ArrayList<String> errorIds = ListUtils.toArrayList(wrongs);
        for (int i = 0; i < allIds.length; i++) {
            int answer = queryAnswer(allIds[i]);
            if (rightIds.contains(allIds[i])) {
                answerIdsStr.append(answer).append(",");
            } else if (errorIds.contains(allIds[i])) {
                answerIdsStr.append(mapAnswerCode(answer)).append(",");
            } else {
                answerIdsStr.append("0").append(",");
            }
        }
        answerIdsStr.deleteCharAt(answerIdsStr.length() - 1);
        return answerIdsStr.toString();
    }

    // Turns a right answer code into a wrong one for questions answered wrongly
    private static int mapAnswerCode(int answer) {
        // Worked values: 16 → 32, 64 → 32, 32 → 16; an answer of 0 stays 0.
        if (answer == 16)
            return answer * 2;
        return answer / 2;
    }

    /**
     * Opens the ExamConfig database for each call and closes it in finally, so every id costs one
     * open, query and close. Returns 0 when no row matches or when the query throws.
     */
    private static int queryAnswer(String id) {
        int answer = 0;
        String sql = "select answer from t_question where question_id=" + id;
        Cursor cursor = ExamConfig.openDatabase().rawQuery(sql, null);
        try {
            if (cursor.moveToNext()) {
                answer = cursor.getInt(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            FileUtils.close(cursor);
            ExamConfig.closeDatabase();
        }
        return answer;
    }

    /**
     * Rebuilds rows whose last_order is still null (rows written before that column existed). Any
     * exception stops the remaining rows, and the cursor is closed in finally.
     */
    final void upgradeExamRecords(SQLiteDatabase sqLiteDatabase) {
        String sql;
        Cursor cursor = null;
        try {
            sql = "select * from exam_record where last_order is null";
            cursor = sqLiteDatabase.rawQuery(sql, null);
            if (cursor.getCount() > 0) {
                UserSettings userSettings = MyApplication.getInstance().getUserSettings();
                // The count is saved before any row is rebuilt, so it records the rows found even
                // if rebuilding stops partway.
                userSettings.setOldExamRecordCount(cursor.getCount());
                userSettings.save();
            }

            while (cursor.moveToNext()) {
                rebuildLastOrder(sqLiteDatabase, cursor);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            FileUtils.close(cursor);
        }
    }

    /**
     * Adds the same five exam_record columns as upgradeFrom1. Where those already exist, each
     * ALTER fails and execSqlQuietly skips it.
     */
    final void addExamRecordColumns(SQLiteDatabase sqLiteDatabase) {
        try {
            execSqlQuietly(sqLiteDatabase, "alter table exam_record add column last_order text");
            execSqlQuietly(sqLiteDatabase, "alter table exam_record add column is_cloud integer");
            execSqlQuietly(sqLiteDatabase, "alter table exam_record add column cloud_id text");
            execSqlQuietly(sqLiteDatabase, "alter table exam_record add column carstyle text");
            execSqlQuietly(sqLiteDatabase, "alter table exam_record add column kemustyle text");

            LogUtils.d("HadesLee", "sql.update.succ");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    void updateChapterIndexes(SQLiteDatabase sqLiteDatabase) {
        try {
            // Shifts only chapters below 120, e.g. 3 becomes 123. A second run leaves 123 alone,
            // so repeating the step does not shift values twice.
            execSqlQuietly(sqLiteDatabase, "update question_remark set chapter=chapter+120 where chapter<120");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Adds four of the five exam_record columns, leaving out last_order; the timestamps in the
     * logs bracket how long it takes.
     */
    final void upgradeFrom4(SQLiteDatabase sqLiteDatabase) {
        LogUtils.i("info", "start doUpdateFrom4: " + System.currentTimeMillis());
        try {
            LogUtils.d("info", "doUpdateFrom4");
            execSqlQuietly(sqLiteDatabase, "alter table exam_record add column is_cloud integer");
            execSqlQuietly(sqLiteDatabase, "alter table exam_record add column cloud_id text");
            execSqlQuietly(sqLiteDatabase, "alter table exam_record add column carstyle text");
            execSqlQuietly(sqLiteDatabase, "alter table exam_record add column kemustyle text");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        LogUtils.i("info", "end doUpdateFrom4: " + System.currentTimeMillis());
    }

    /**
     * Sets carstyle to 'xiaoche' on every exam record and sorts records into kemu1 or kemu4 by how
     * many ids all_ids holds. It sets is_cloud from is_delete, blanks cloud_id, then remaps
     * answer_ids through rewriteAnswerIds. Its columns must already exist, e.g. via upgradeFrom4.
     */
    final void upgradeExamRecordForVersion5(SQLiteDatabase sqLiteDatabase) {
        LogUtils.i("info", "start doUpdateExamRecordForVersion5: " + System.currentTimeMillis());
        Cursor cursor = null;
        try {
            execSqlQuietly(sqLiteDatabase, "update exam_record set carstyle = 'xiaoche'");
            StringBuilder kemu1Ids = new StringBuilder();
            StringBuilder kemu4Ids = new StringBuilder();
            cursor = sqLiteDatabase.rawQuery("select _id ,all_ids from exam_record", null);
            while (cursor.moveToNext()) {
                int id = cursor.getInt(0);
                String allIdsStr = cursor.getString(1);
                String[] allIds = allIdsStr.split(",");
                // Exactly 100 ids in all_ids marks a kemu1 record; any other count, such as 50,
                // marks kemu4.
                if (allIds.length == 100) {
                    kemu1Ids.append(id).append(",");
                } else {
                    kemu4Ids.append(id).append(",");
                }
            }

            // Each append adds at least two characters (an id and a comma), so only the trailing
            // comma is removed. An empty list yields "in ()", which SQLite takes as matching no
            // row.
            if (kemu1Ids.length() > 1)
                kemu1Ids.deleteCharAt(kemu1Ids.length() - 1);
            if (kemu4Ids.length() > 1)
                kemu4Ids.deleteCharAt(kemu4Ids.length() - 1);

            execSqlQuietly(sqLiteDatabase, "update exam_record set kemustyle = 'kemu1' where _id in (" + kemu1Ids.toString() + ")");
            execSqlQuietly(sqLiteDatabase, "update exam_record set kemustyle = 'kemu4' where _id in (" + kemu4Ids.toString() + ")");


            // Rows whose is_delete is neither null nor 1 keep their previous is_cloud.
            execSqlQuietly(sqLiteDatabase, "update exam_record set is_cloud = 0 where is_delete is null");
            execSqlQuietly(sqLiteDatabase, "update exam_record set is_cloud = 1 where is_delete=1");
            execSqlQuietly(sqLiteDatabase, "update exam_record set cloud_id = ''");

            // Runs last because it reads last_order and then clears it.
            rewriteAnswerIds(sqLiteDatabase);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            FileUtils.close(cursor);
        }
        LogUtils.i("info", "end doUpdateExamRecordForVersion5: " + System.currentTimeMillis());
    }

    /**
     * Remaps answer bits in answer_ids using the option order stored in last_order, for rows with
     * null is_delete. It then writes answer_ids back and sets last_order to ''. Answer bits are
     * 1<<(j+4) for option j from 0 to 3 (16, 32, 64, 128). Example: last_order entry "2,0,1,3,x"
     * with answer 16 (j=0) → 1<<(2+4) = 64.
     */
    private void rewriteAnswerIds(SQLiteDatabase sqLiteDatabase) {
        Cursor cursor = null;
        try {
            String sql = "select _id,answer_ids,last_order from exam_record where is_delete is null";
            cursor = sqLiteDatabase.rawQuery(sql, null);

            Map<Integer, String> answers = new HashMap<>();
            while (cursor.moveToNext()) {
                int id = cursor.getInt(cursor.getColumnIndex("_id"));
                String answerIds = cursor.getString(cursor.getColumnIndex("answer_ids"));
                String lastOrder = cursor.getString(cursor.getColumnIndex("last_order"));
                String[] ansArr = answerIds.split(",");
                String[] lastOrders = lastOrder.split("@");
                // Remapping happens only when both lists have the same number of entries;
                // otherwise answer_ids is written back unchanged, but last_order is still cleared.
                if (ansArr.length == lastOrders.length) {
                    for (int i = 0; i < ansArr.length; i++) {
                        String[] indexStr = lastOrders[i].split(",");
                        // Entries that parse to 0 or less, including non-numbers, keep their
                        // original text, because of the ans > 0 check below.
                        int ans = MiscUtils.parseInt(ansArr[i], 0);
                        // A "null" entry from rebuildLastOrder splits into one part, so unanswered
                        // questions are never remapped.
                        if (indexStr.length == 5) {
                            if (ans > 0) {
                                // Map each chosen option bit to the bit of its stored option order
                                int newAns = 0;
                                for (int j = 0; j < 4; j++) {
                                    if (((1 << (j + 4)) & ans) != 0) {
                                        newAns = newAns | (1 << (MiscUtils.parseInt(indexStr[j], 0) + 4));
                                    }
                                }
                                ansArr[i] = newAns + "";
                            }
                        }
                    }
                }
                String tmp = joinWithComma(ansArr);
                answers.put(id, tmp);
            }

            if (answers.size() > 0) {
                // Updates run only after every row has been read, so no row changes while the scan
                // is in progress; values are bound as arguments.
                sql = "update exam_record set answer_ids = ?,last_order='' where _id = ?";
                for (Map.Entry<Integer, String> entry : answers.entrySet()) {
                    sqLiteDatabase.execSQL(sql, new Object[]{entry.getValue(), entry.getKey()});
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            FileUtils.close(cursor);
        }
    }

    /**
     * Returns "" for an empty array; otherwise it joins the values with no trailing comma.
     */
    private String joinWithComma(String[] stringArray) {
        StringBuilder str = new StringBuilder();
        for (String value : stringArray) {
            str.append(value).append(",");
        }

        if (str.length() > 0) {
            str.deleteCharAt(str.length() - 1);
        }
        return str.toString();
    }

    /**
     * Creates t_action, then records ADD actions. For each question_remark row it records right
     * count, error count, favor and error (each only when set), then chapter page indexes, two
     * sequence indexes and the strengthening-practice indexes, all with carstyle XIAO_CHE.
     */
    final void addActionTableForVersion5(SQLiteDatabase sqLiteDatabase) {
        Cursor cursor = null;
        LogUtils.i("info", "start addAndInitTableForVersion5: " + System.currentTimeMillis());

        //创建表
        String sql = "create table if not exists t_action("
                + "_id integer primary key autoincrement,"
                + "question_id text,"
                + "type text,"
                + "action text,"
                + "value text,"
                + "time integer,"
                + "carstyle text,"
                + "kemustyle text"
                + ")";
        // The table is created outside the try block, so it exists even if the seeding below
        // fails.
        execSqlQuietly(sqLiteDatabase, sql);

        try {
            //收藏，错题，对错次数
            String queryRemark = "select question_id"
                    + ",right_count"
                    + ",error_count"
                    + ",is_error"
                    + ",is_favor"
                    + ",chapter"
                    + " from question_remark";
            cursor = sqLiteDatabase.rawQuery(queryRemark, null);
            // This one ContentValues is reused across rows; every insert sets all seven keys, so
            // no value carries over from an earlier action.
            ContentValues cv = new ContentValues();
            while (cursor.moveToNext()) {
                String questionId = cursor.getString(0);
                int rightCount = cursor.getInt(1);
                int errorCount = cursor.getInt(2);
                int isError = cursor.getInt(3);
                int isFavor = cursor.getInt(4);
                int chapter = cursor.getInt(5);
                String kemuStyle;
                // Chapters 121–124 or at most 4 count as KEMU_1; e.g. chapter 2 and 123 → KEMU_1,
                // 50 and 130 → KEMU_4.
                if ((chapter <= 124 && chapter >= 121) || chapter <= 4) {
                    kemuStyle = KemuStyle.KEMU_1.getKemuStyle();
                } else {
                    kemuStyle = KemuStyle.KEMU_4.getKemuStyle();
                }

                if (rightCount > 0) {
                    cv.put("question_id", questionId);
                    cv.put("type", ActionType.RIGHT_COUNT.getType());
                    cv.put("action", Action.ADD.getAction());
                    cv.put("value", rightCount + "");
                    cv.put("time", System.currentTimeMillis());
                    cv.put("carstyle", CarStyle.XIAO_CHE.getCarStyle());
                    cv.put("kemustyle", kemuStyle);
                    insertAction(sqLiteDatabase, cv);
                }

                if (errorCount > 0) {
                    cv.put("question_id", questionId);
                    cv.put("type", ActionType.ERROR_COUNT.getType());
                    cv.put("action", Action.ADD.getAction());
                    cv.put("value", errorCount + "");
                    cv.put("time", System.currentTimeMillis());
                    cv.put("carstyle", CarStyle.XIAO_CHE.getCarStyle());
                    cv.put("kemustyle", kemuStyle);
                    insertAction(sqLiteDatabase, cv);
                }

                if (isFavor == 1) {
                    cv.put("question_id", questionId);
                    cv.put("type", ActionType.FAVOR.getType());
                    cv.put("action", Action.ADD.getAction());
                    cv.put("value", "");
                    cv.put("time", System.currentTimeMillis());
                    cv.put("carstyle", CarStyle.XIAO_CHE.getCarStyle());
                    cv.put("kemustyle", kemuStyle);
                    insertAction(sqLiteDatabase, cv);
                }

                if (isError == 1) {
                    cv.put("question_id", questionId);
                    cv.put("type", ActionType.ERROR.getType());
                    cv.put("action", Action.ADD.getAction());
                    cv.put("value", "");
                    cv.put("time", System.currentTimeMillis());
                    cv.put("carstyle", CarStyle.XIAO_CHE.getCarStyle());
                    cv.put("kemustyle", kemuStyle);
                    insertAction(sqLiteDatabase, cv);
                }
            }

            LogUtils.d("info", "start to inserte question index");

            int chapter;
            UserSettings userSettings = MyApplication.getInstance().getUserSettings();
            // Saved so that the current chapter can be restored after the two sequence reads below
            // switch it.
            int lastChapterIndex = userSettings.getCurrentChapter();
            final int chapterList[] = {
                    121,
                    122,
                    123,
                    124,

                    127,
                    128,
                    129,
                    130,
                    131,
                    132,
                    133
            };

            for (int cur : chapterList) {
                chapter = cur;
                LogUtils.d("info", "chapterList: " + chapter + "---" + MyApplication.getInstance().getUserSettings().getCityName() + ":" + chapter + ":0");
                // Reads an int from shared preference "-pageIndex-" under the key
                // "<cityName>:<chapter>:0". Only values above 0 become CHAPTER actions, with the
                // chapter number stored as question_id.
                int chapterIndex = MiscUtils.getSharedPrefInt("-pageIndex-", MyApplication.getInstance().getUserSettings().getCityName() + ":" + chapter + ":0", 0);
                LogUtils.d("info", "chapterIndex: " + chapterIndex);
                if (chapterIndex > 0) {
                    cv = new ContentValues();
                    cv.put("question_id", chapter);
                    cv.put("type", LastIndexType.CHAPTER.getType());
                    cv.put("action", Action.ADD.getAction());
                    cv.put("value", chapterIndex + "");
                    cv.put("time", System.currentTimeMillis());
                    cv.put("carstyle", CarStyle.XIAO_CHE.getCarStyle());
                    cv.put("kemustyle", KemuStyle.KEMU_NULL.getKemuStyle());
                    insertAction(sqLiteDatabase, cv);
                }
            }

            //顺序练习
            userSettings.setCurrentChapter(UserSettings.KEMU_ONE);
            LogUtils.d("info", "getLastSequenceIndex: " + userSettings.getLastSequenceIndex());
            cv = new ContentValues();
            cv.put("question_id", "");
            cv.put("type", LastIndexType.SEQUENCE.getType());
            cv.put("action", Action.ADD.getAction());
            cv.put("value", userSettings.getLastSequenceIndex() + "");
            cv.put("time", System.currentTimeMillis());
            cv.put("carstyle", CarStyle.XIAO_CHE.getCarStyle());
            cv.put("kemustyle", KemuStyle.KEMU_1.getKemuStyle());
            insertAction(sqLiteDatabase, cv);

            //科四顺序
            userSettings.setCurrentChapter(UserSettings.KEMU_FOUR);
            LogUtils.d("info", "getLastSequenceIndex: " + userSettings.getLastSequenceIndex());
            cv = new ContentValues();
            cv.put("question_id", "");
            cv.put("type", LastIndexType.SEQUENCE.getType());
            cv.put("action", Action.ADD.getAction());
            cv.put("value", userSettings.getLastSequenceIndex() + "");
            cv.put("time", System.currentTimeMillis());
            cv.put("carstyle", CarStyle.XIAO_CHE.getCarStyle());
            cv.put("kemustyle", KemuStyle.KEMU_4.getKemuStyle());
            insertAction(sqLiteDatabase, cv);

            userSettings.setCurrentChapter(lastChapterIndex);

            //科一强化训练题
            Map<Integer, Integer> qianghua = userSettings.getKemu1QiangHuaIndexes();
            LogUtils.d("info", "qianghuaSize: " + qianghua.size());
            for (Map.Entry<Integer, Integer> entry : qianghua.entrySet()) {
                LogUtils.d("info", "kemu1--->key: " + entry.getKey() + "---value: " + entry.getValue());
                cv = new ContentValues();
                cv.put("question_id", entry.getKey() + "");
                cv.put("type", LastIndexType.QIANG_HUA.getType());
                cv.put("action", Action.ADD.getAction());
                cv.put("value", entry.getValue() + "");
                cv.put("time", System.currentTimeMillis());
                cv.put("carstyle", CarStyle.XIAO_CHE.getCarStyle());
                cv.put("kemustyle", KemuStyle.KEMU_1.getKemuStyle());
                insertAction(sqLiteDatabase, cv);
            }

            Map<Integer, Integer> qianghuaKemu4 = userSettings.getKemu4QiangHuaIndexes();
            for (Map.Entry<Integer, Integer> entry : qianghuaKemu4.entrySet()) {
                LogUtils.d("info", "kemu4--->key: " + entry.getKey() + "---value: " + entry.getValue());
                cv = new ContentValues();
                cv.put("question_id", entry.getKey() + "");
                cv.put("type", LastIndexType.QIANG_HUA.getType());
                cv.put("action", Action.ADD.getAction());
                cv.put("value", entry.getValue() + "");
                cv.put("time", System.currentTimeMillis());
                cv.put("carstyle", CarStyle.XIAO_CHE.getCarStyle());
                cv.put("kemustyle", KemuStyle.KEMU_4.getKemuStyle());
                insertAction(sqLiteDatabase, cv);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            FileUtils.close(cursor);
        }

        LogUtils.i("info", "end addAndInitTableForVersion5: " + System.currentTimeMillis());
    }

    /**
     * Dropping t_action first matters: addActionTableForVersion5 uses "create table if not exists"
     * and inserts seed rows, so without the drop the old rows would be kept and duplicated.
     * Columns are added before upgradeExamRecordForVersion5 writes them.
     */
    final void rebuildActionTable(SQLiteDatabase sqLiteDatabase) {
        try {
            sqLiteDatabase.execSQL("drop table if exists t_action");
            upgradeFrom4(sqLiteDatabase);
            upgradeExamRecordForVersion5(sqLiteDatabase);
            addActionTableForVersion5(sqLiteDatabase);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    final void addConsecutiveRightColumn(SQLiteDatabase sqLiteDatabase) {
        // One ALTER only; if the column already exists, the failure is printed and ignored.
        execSqlQuietly(sqLiteDatabase, "alter table question_remark add column lianxu_right_count integer");
    }

    final void upgradeQuestionRemarkStyle(SQLiteDatabase sqLiteDatabase) {
        execSqlQuietly(sqLiteDatabase, "alter table question_remark add column carstyle text");
        execSqlQuietly(sqLiteDatabase, "alter table question_remark add column kemustyle text");
        execSqlQuietly(sqLiteDatabase, "update question_remark set carstyle='" + CarStyle.XIAO_CHE.getCarStyle() + "'");

        // Chapters at most 124 get KEMU_1 and chapters 125–133 get KEMU_4; e.g. 130 → KEMU_4,
        // while a chapter above 133 keeps a null kemustyle.
        execSqlQuietly(sqLiteDatabase, "update question_remark set kemustyle='" + KemuStyle.KEMU_1.getKemuStyle() + "'" + " where chapter<=124");
        execSqlQuietly(sqLiteDatabase, "update question_remark set kemustyle='" + KemuStyle.KEMU_4.getKemuStyle() + "'" + " where chapter>124 and chapter<=133");

        String fullQuestionTable = "create table if not exists question_answer_card("
                + "_id integer primary key autoincrement,"
                + "question_id integer,"
                + "answer_id integer,"
                + "right_count integer,"
                + "error_count integer,"
                + "is_last_error integer,"
                + "tag integer,"
                + "carstyle text,"
                + "kemustyle text"
                + ");";
        execSqlQuietly(sqLiteDatabase, fullQuestionTable);
    }

    final void addLastPracticeTime(SQLiteDatabase sqLiteDatabase) {
        execSqlQuietly(sqLiteDatabase, "alter table question_remark add column last_practice_time integer");
        // Fills the new column with 0 for existing rows so that they hold no null.
        execSqlQuietly(sqLiteDatabase, "update question_remark set last_practice_time=0");
    }

    final void addExamTypeColumn(SQLiteDatabase sqLiteDatabase) {
        execSqlQuietly(sqLiteDatabase, "alter table exam_record add column exam_type text");
    }

    final void addPracticeStatisticsTable(SQLiteDatabase sqLiteDatabase) {
        execSqlQuietly(sqLiteDatabase, "create table if not exists practice_statistics(_id integer primary key autoincrement,"
                + "question_id integer,"
                + "type integer,"
                + "result integer,"
                + "create_time integer,"
                + "count_type text,"
                + "is_sync integer)");

        execSqlQuietly(sqLiteDatabase, "alter table exam_record add column is_posted_for_statistics integer");
        // Marks every existing exam record as not yet posted, so none holds a null flag.
        execSqlQuietly(sqLiteDatabase, "update exam_record set is_posted_for_statistics=0");
    }

    private void insertAction(SQLiteDatabase sqLiteDatabase, ContentValues cv) {
        // SQLiteDatabase.insert reports a failed row by returning -1. That result is not checked,
        // so seeding goes on past it.
        sqLiteDatabase.insert("t_action", null, cv);
    }

    /**
     * Keys are the version being reached, so key 3 performs the move from 2 to 3. A version with
     * no key, such as 1 or 2, is simply passed over in onUpgrade.
     */
    private Map<Integer, Runnable> buildUpgradeSteps(SQLiteDatabase sqLiteDatabase) {
        Map<Integer, Runnable> steps = new HashMap<>();
        steps.put(3, new VersionThreeUpgrade(this, sqLiteDatabase));
        steps.put(4, new VersionFourUpgrade(this, sqLiteDatabase));
        steps.put(5, new VersionFiveUpgrade(this, sqLiteDatabase));
        steps.put(6, new VersionSixUpgrade(this, sqLiteDatabase));
        steps.put(7, new VersionSevenUpgrade(this, sqLiteDatabase));
        steps.put(8, new VersionEightUpgrade(this, sqLiteDatabase));
        steps.put(9, new VersionNineUpgrade(this, sqLiteDatabase));
        steps.put(10, new VersionTenUpgrade(this, sqLiteDatabase));
        steps.put(11, new VersionElevenUpgrade(this, sqLiteDatabase));
        steps.put(12, new VersionTwelveUpgrade(this, sqLiteDatabase));
        return steps;
    }

    @Override
    public void onUpgrade(final SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        Map<Integer, Runnable> upgradeSteps = buildUpgradeSteps(sqLiteDatabase);
        LogUtils.d("gaoyang", "start onUpgrade: " + System.currentTimeMillis());
        // Run every step between the old and the new version in order
        for (int version = oldVersion + 1; version <= newVersion; version++) {
            // Example: oldVersion 4 and newVersion 12 run steps 5 through 12 in ascending order;
            // step 4 is not rerun.
            Runnable upgradeStep = upgradeSteps.get(version);
            if (upgradeStep != null) {
                upgradeStep.run();
            }
        }
        LogUtils.d("gaoyang", "end onUpgrade: " + System.currentTimeMillis());
    }
}
