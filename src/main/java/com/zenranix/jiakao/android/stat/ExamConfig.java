package com.zenranix.jiakao.android.stat;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.util.Pair;

import cn.callalin.android.core.data.AreaData;
import cn.callalin.android.synchronization.style.CarStyle;
import cn.callalin.android.synchronization.style.KemuStyle;

import com.zenranix.jiakao.android.adapter.CommonListAdapter;
import com.zenranix.jiakao.android.data.KnowledgeItem;
import com.zenranix.jiakao.android.data.MyApplication;
import com.zenranix.jiakao.android.data.UserSettings;
import com.zenranix.jiakao.android.question.QuestionRepository;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * 题库：题目、章节和知识点，按车型和科目选出。
 * 题库文件在第一次打开时由 assets 里的 data/db/question.sql 建成（一行一条语句），脚本的 user_version 变了就重建。
 */
public class ExamConfig {

    private static final String TAG = "ExamConfig";
    static final String DB_NAME = "jiakao_question.db";
    private static final String DB_SCRIPT = "data/db/question.sql";
    /** 脚本建成的题库版本，与 question.sql 末尾的 user_version 一致 */
    private static final int DB_VERSION = 1;

    /** 题库版本号，显示在关于页的版本号后面 */
    public static int buildNumber = DB_VERSION;

    private static SQLiteDatabase database;
    private static int openCount;

    /**
     * 打开题库，每次 openDatabase 都要对应一次 closeDatabase；题库文件不存在时先建库
     */
    public static synchronized SQLiteDatabase openDatabase() {
        if (database == null || !database.isOpen()) {
            Context context = MyApplication.getInstance();
            File file = context.getDatabasePath(DB_NAME);
            if (!isReady(file)) {
                build(context, file);
            }
            database = SQLiteDatabase.openDatabase(file.getAbsolutePath(), null, SQLiteDatabase.OPEN_READONLY);
            openCount = 0;
        }
        openCount++;
        return database;
    }

    /**
     * 打开次数减到 0 时关闭题库
     */
    public static synchronized void closeDatabase() {
        if (openCount > 0) {
            openCount--;
        }
        if (openCount == 0 && database != null) {
            database.close();
            database = null;
        }
    }

    /**
     * 在后台线程里调用，让第一次进入做题页时题库已建好
     */
    public static void prepare() {
        openDatabase();
        closeDatabase();
    }

    private static boolean isReady(File file) {
        if (!file.exists()) {
            return false;
        }
        SQLiteDatabase db = null;
        try {
            db = SQLiteDatabase.openDatabase(file.getAbsolutePath(), null, SQLiteDatabase.OPEN_READONLY);
            return db.getVersion() == DB_VERSION;
        } catch (Exception e) {
            return false;
        } finally {
            if (db != null) {
                db.close();
            }
        }
    }

    /**
     * 先建到临时文件，全部成功后再换上，半途失败不会留下残缺的题库
     */
    private static void build(Context context, File file) {
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        File tmp = new File(file.getAbsolutePath() + ".tmp");
        SQLiteDatabase.deleteDatabase(tmp);
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(tmp, null);
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(context.getAssets().open(DB_SCRIPT), "UTF-8"));
            db.beginTransaction();
            try {
                String line;
                while ((line = reader.readLine()) != null) {
                    if (line.trim().length() > 0) {
                        db.execSQL(line);
                    }
                }
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        } catch (IOException e) {
            throw new IllegalStateException("题库脚本读取失败: " + DB_SCRIPT, e);
        } finally {
            db.close();
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ignored) {
                }
            }
        }
        SQLiteDatabase.deleteDatabase(file);
        if (!tmp.renameTo(file)) {
            throw new IllegalStateException("题库文件无法写入: " + file);
        }
        Log.i(TAG, "question database built: " + file);
    }

    // ---------------------------------------------------------------- 当前车型与科目

    /**
     * 与 AppHelper.currentCarStyle 相同：0..7 以外按小车
     */
    public static CarStyle currentCarStyle() {
        int carType = MyApplication.getInstance().getUserSettings().getCarType();
        CarStyle[] styles = CarStyle.values();
        return carType >= 0 && carType < styles.length ? styles[carType] : CarStyle.XIAO_CHE;
    }

    public static KemuStyle currentKemuStyle() {
        UserSettings settings = MyApplication.getInstance().getUserSettings();
        return kemuStyleOf(settings.getCarType(), settings.isKemu1());
    }

    /**
     * 与 AppHelper.currentKemuStyle 相同：0..3 的车型分科目一、科目四，4 以上是资格证
     */
    private static KemuStyle kemuStyleOf(int carType, boolean kemu1) {
        if (carType >= 0 && carType <= 3) {
            return kemu1 ? KemuStyle.KEMU_1 : KemuStyle.KEMU_4;
        } else if (carType >= 4) {
            return KemuStyle.KEMU_CERTIFICATE;
        }
        return KemuStyle.KEMU_NULL;
    }

    // ---------------------------------------------------------------- 查询

    /**
     * 当前车型、当前科目的题数
     */
    public static int getQuestionCount() {
        return queryInt("select count(*) from t_question q, t_chapter c where q.chapter_id=c.chapter_id"
                + " and c.carstyle=? and c.kemu=?", currentCarStyle().getCarStyle(), currentKemuStyle().getKemuStyle());
    }

    /**
     * 某章（section 为 0 时是整章）的题数
     */
    public static int getQuestionCount(int chapter, int section) {
        if (section == 0) {
            return queryInt("select count(*) from t_question where chapter_id=?", String.valueOf(chapter));
        }
        return queryInt("select count(*) from t_question where chapter_id=? and section_id=?",
                String.valueOf(chapter), String.valueOf(section));
    }

    /**
     * 当前车型在科目代码（100 科目一，200 科目四）下是否有题
     */
    public static boolean hasKemuData(int kemuCode) {
        if (kemuCode != UserSettings.KEMU_ONE && kemuCode != UserSettings.KEMU_FOUR) {
            return false;
        }
        int carType = MyApplication.getInstance().getUserSettings().getCarType();
        KemuStyle kemuStyle = kemuStyleOf(carType, kemuCode == UserSettings.KEMU_ONE);
        return queryInt("select count(*) from t_question q, t_chapter c where q.chapter_id=c.chapter_id"
                + " and c.carstyle=? and c.kemu=?", currentCarStyle().getCarStyle(), kemuStyle.getKemuStyle()) > 0;
    }

    /**
     * 当前车型的题库里是否有这个科目（如 kemu3 地方题库）
     */
    public static boolean isKemuEnabled(String kemu) {
        return queryInt("select count(*) from t_chapter where carstyle=? and kemu=?",
                currentCarStyle().getCarStyle(), kemu) > 0;
    }

    public static boolean hasQuestion(int questionId) {
        return queryInt("select count(*) from t_question where question_id=?", String.valueOf(questionId)) > 0;
    }

    /**
     * 当前车型、当前科目的章节号，按章节号排序
     */
    public static List<Integer> getChapterIds() {
        return queryIntList("select chapter_id from t_chapter where carstyle=? and kemu=? order by chapter_id",
                currentCarStyle().getCarStyle(), currentKemuStyle().getKemuStyle());
    }

    /**
     * 当前章节号拼成 SQL 的 in 列表，如 "(121,122)"；没有章节时为 "(-1)"，不匹配任何题
     */
    public static String getChapterIdsSql() {
        List<Integer> ids = getChapterIds();
        if (ids.isEmpty()) {
            return "(-1)";
        }
        StringBuilder sb = new StringBuilder("(");
        for (int i = 0; i < ids.size(); i++) {
            if (i > 0) {
                sb.append(',');
            }
            sb.append(ids.get(i));
        }
        return sb.append(')').toString();
    }

    /**
     * 章节所属的科目，不认识的章节为 KEMU_NULL
     */
    public static KemuStyle getChapterType(int chapter) {
        String kemu = queryString("select kemu from t_chapter where chapter_id=?", String.valueOf(chapter));
        for (KemuStyle kemuStyle : KemuStyle.values()) {
            if (kemuStyle.getKemuStyle().equals(kemu)) {
                return kemuStyle;
            }
        }
        return KemuStyle.KEMU_NULL;
    }

    public static int getSectionId(int questionId) {
        return queryInt("select section_id from t_question where question_id=?", String.valueOf(questionId));
    }

    /**
     * 题目关联的知识点，题库里存为逗号分隔的编号
     */
    public static List<Integer> getKnowledgeIdList(int questionId) {
        List<Integer> ids = new ArrayList<Integer>();
        String text = queryString("select knowledge_ids from t_question where question_id=?", String.valueOf(questionId));
        if (text != null) {
            for (String id : text.split(",")) {
                try {
                    ids.add(Integer.parseInt(id.trim()));
                } catch (NumberFormatException ignored) {
                    // 空串或损坏的编号
                }
            }
        }
        return ids;
    }

    public static int getKnowledgeQuestionCount(int knowledgeId) {
        String id = String.valueOf(knowledgeId);
        return queryInt("select count(*) from t_question where knowledge_ids=? or knowledge_ids like ?"
                + " or knowledge_ids like ? or knowledge_ids like ?", id, id + ",%", "%," + id, "%," + id + ",%");
    }

    /**
     * 当前车型、当前科目的全部题号
     */
    public static List<Integer> getAllQuestionIdList() {
        return getAllQuestionIdsByKemu(currentKemuStyle());
    }

    public static List<Integer> getAllQuestionIdsByKemu(KemuStyle kemuStyle) {
        return queryIntList("select q.question_id from t_question q, t_chapter c where q.chapter_id=c.chapter_id"
                        + " and c.carstyle=? and c.kemu=? order by q.chapter_id, q.question_id",
                currentCarStyle().getCarStyle(), kemuStyle.getKemuStyle());
    }

    /**
     * 某科目的知识点，按编号排序
     */
    public static List<KnowledgeItem> getKnowledgeList(KemuStyle kemuStyle) {
        List<KnowledgeItem> rows = new ArrayList<KnowledgeItem>();
        SQLiteDatabase db = openDatabase();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("select knowledge_id,group_id,group_name,title from t_knowledge where kemu=? order by knowledge_id",
                    new String[]{kemuStyle.getKemuStyle()});
            while (cursor.moveToNext()) {
                rows.add(new KnowledgeItem(cursor.getInt(0), cursor.getInt(1), cursor.getString(2), cursor.getString(3)));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            closeDatabase();
        }
        return rows;
    }

    // ---------------------------------------------------------------- 专项练习

    /**
     * 当前车型、科目下有题的专项练习小类：(tagId, 题数)
     */
    public static List<Pair<Integer, Integer>> getChooseList() {
        List<Pair<Integer, Integer>> list = new ArrayList<Pair<Integer, Integer>>();
        List<CommonListAdapter.QiangHuaNodeData> nodes = new ArrayList<CommonListAdapter.QiangHuaNodeData>(QuestionRepository.getTypeNodes());
        nodes.addAll(QuestionRepository.getKnowledgeNodes());
        for (CommonListAdapter.QiangHuaNodeData node : nodes) {
            if (node.count > 0) {
                list.add(new Pair<Integer, Integer>(node.tagId, node.count));
            }
        }
        return list;
    }

    /**
     * 首页专项练习进度计入的小类，与 getChooseList 相同
     */
    public static List<Pair<Integer, Integer>> getForecastGroups() {
        return getChooseList();
    }

    /**
     * 留下 tagId 在 chooseList 里的小类，顺序不变；items 为 null 时返回空列表
     */
    public static List<CommonListAdapter.ListItem> filterItems(List<Pair<Integer, Integer>> chooseList,
                                                               List<CommonListAdapter.ListItem> items) {
        List<CommonListAdapter.ListItem> result = new ArrayList<CommonListAdapter.ListItem>();
        if (items == null) {
            return result;
        }
        for (CommonListAdapter.ListItem item : items) {
            Object tagId = item.extras.get("tagId");
            if (tagId instanceof Integer && containsTag(chooseList, (Integer) tagId)) {
                result.add(item);
            }
        }
        return result;
    }

    /**
     * groups 里各小类的题数之和（按 nodes 里的题数算）
     */
    public static int countByGroups(List<Pair<Integer, Integer>> groups, List<CommonListAdapter.QiangHuaNodeData> nodes) {
        int count = 0;
        if (nodes != null) {
            for (CommonListAdapter.QiangHuaNodeData node : nodes) {
                if (containsTag(groups, node.tagId)) {
                    count += node.count;
                }
            }
        }
        return count;
    }

    private static boolean containsTag(List<Pair<Integer, Integer>> pairs, int tagId) {
        if (pairs != null) {
            for (Pair<Integer, Integer> pair : pairs) {
                if (pair.first != null && pair.first == tagId) {
                    return true;
                }
            }
        }
        return false;
    }

    private static int queryInt(String sql, String... args) {
        SQLiteDatabase db = openDatabase();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(sql, args);
            return cursor.moveToNext() ? cursor.getInt(0) : 0;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            closeDatabase();
        }
    }

    private static String queryString(String sql, String... args) {
        SQLiteDatabase db = openDatabase();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(sql, args);
            return cursor.moveToNext() ? cursor.getString(0) : null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            closeDatabase();
        }
    }

    private static List<Integer> queryIntList(String sql, String... args) {
        List<Integer> list = new ArrayList<Integer>();
        SQLiteDatabase db = openDatabase();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(sql, args);
            while (cursor.moveToNext()) {
                list.add(cursor.getInt(0));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            closeDatabase();
        }
        return list;
    }

    /**
     * 省名对应的行政区划代码（如“北京市”为 110000），没有这个省时为空串
     */
    public static String getProvinceCode(String provinceName) {
        if (provinceName != null) {
            for (int prefix = 11; prefix <= 99; prefix++) {
                String code = prefix + "0000";
                if (provinceName.equals(AreaData.getNameByCode(code))) {
                    return code;
                }
            }
        }
        return "";
    }
}
