package com.zenranix.jiakao.android.question;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.callalin.android.synchronization.style.CarStyle;
import cn.callalin.android.synchronization.style.KemuStyle;

import com.zenranix.jiakao.android.adapter.CommonListAdapter;
import com.zenranix.jiakao.android.data.KnowledgeItem;
import com.zenranix.jiakao.android.data.Question;
import com.zenranix.jiakao.android.exam.ExamManager;
import com.zenranix.jiakao.android.stat.ExamConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * 按练习方式从题库里选题：章节、小节、题型、知识点、难题、易错题和考试。
 * 没有特别说明时都按当前车型、当前科目（ExamConfig.currentCarStyle / currentKemuStyle）选。
 */
public class QuestionRepository {

    /** 专项练习的 tag：按题型（判断、单选、多选） */
    public static final int TAG_OPTION_TYPE_BASE = 71000;
    /** 专项练习的 tag：按题目形式（文字、图片、动画） */
    public static final int TAG_MEDIA_TYPE_BASE = 72000;
    /** 专项练习的 tag：按知识点 */
    public static final int TAG_KNOWLEDGE_BASE = 73000;

    private static final String[] OPTION_TYPE_NAMES = {"判断题", "单选题", "多选题"};
    private static final String[] MEDIA_TYPE_NAMES = {"文字题", "图片题", "动画题"};

    /**
     * 章节列表：标题、"N题"，extras 里有 chapter（章节号）和 count（题数），indexLabel 为 1 起的序号
     */
    public static List<CommonListAdapter.ListItem> getChapterItems() {
        CarStyle carStyle = ExamConfig.currentCarStyle();
        KemuStyle kemuStyle = ExamConfig.currentKemuStyle();
        List<CommonListAdapter.ListItem> items = new ArrayList<CommonListAdapter.ListItem>();
        SQLiteDatabase db = ExamConfig.openDatabase();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("select c.chapter_id,c.title,count(q.question_id) from t_chapter c"
                            + " left join t_question q on q.chapter_id=c.chapter_id"
                            + " where c.carstyle=? and c.kemu=? group by c.chapter_id order by c.chapter_id",
                    new String[]{carStyle.getCarStyle(), kemuStyle.getKemuStyle()});
            while (cursor.moveToNext()) {
                CommonListAdapter.ListItem item = new CommonListAdapter.ListItem();
                item.title = cursor.getString(1);
                item.subTitle = cursor.getInt(2) + "题";
                item.indexLabel = String.valueOf(items.size() + 1);
                item.extras.put("chapter", cursor.getInt(0));
                item.extras.put("count", cursor.getInt(2));
                items.add(item);
            }
        } finally {
            close(cursor);
        }
        return items;
    }

    /**
     * 当前科目各章的小节：标题为 "章名 第N节"，extras 里有 chapter、section、count
     */
    public static List<CommonListAdapter.ListItem> getSectionItems() {
        CarStyle carStyle = ExamConfig.currentCarStyle();
        KemuStyle kemuStyle = ExamConfig.currentKemuStyle();
        List<CommonListAdapter.ListItem> items = new ArrayList<CommonListAdapter.ListItem>();
        SQLiteDatabase db = ExamConfig.openDatabase();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("select q.chapter_id,q.section_id,c.title,count(*) from t_question q, t_chapter c"
                            + " where q.chapter_id=c.chapter_id and c.carstyle=? and c.kemu=?"
                            + " group by q.chapter_id,q.section_id order by q.chapter_id,q.section_id",
                    new String[]{carStyle.getCarStyle(), kemuStyle.getKemuStyle()});
            while (cursor.moveToNext()) {
                CommonListAdapter.ListItem item = new CommonListAdapter.ListItem();
                item.title = cursor.getString(2) + " 第" + cursor.getInt(1) + "节";
                item.subTitle = cursor.getInt(3) + "题";
                item.extras.put("chapter", cursor.getInt(0));
                item.extras.put("section", cursor.getInt(1));
                item.extras.put("count", cursor.getInt(3));
                items.add(item);
            }
        } finally {
            close(cursor);
        }
        for (int i = 0; i < items.size(); i++) {
            items.get(i).indexLabel = String.valueOf(i + 1);
        }
        return items;
    }

    public static String getChapterTitle(int chapter) {
        SQLiteDatabase db = ExamConfig.openDatabase();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("select title from t_chapter where chapter_id=?", new String[]{String.valueOf(chapter)});
            return cursor.moveToNext() ? cursor.getString(0) : null;
        } finally {
            close(cursor);
        }
    }

    /**
     * 一章（section 为 0 时）或一节的题号，按题号排序
     */
    public static List<Integer> getQuestionIds(int chapter, int section) {
        if (section == 0) {
            return queryIds("select question_id from t_question where chapter_id=? order by question_id",
                    String.valueOf(chapter));
        }
        return queryIds("select question_id from t_question where chapter_id=? and section_id=? order by question_id",
                String.valueOf(chapter), String.valueOf(section));
    }

    /**
     * 与某知识点相关的题（当前科目），题库里 knowledge_ids 存为逗号分隔的编号
     */
    public static List<Integer> getKnowledgeQuestionIds(int knowledgeId) {
        List<Integer> result = new ArrayList<Integer>();
        List<Integer> current = ExamConfig.getAllQuestionIdList();
        for (Integer id : current) {
            if (ExamConfig.getKnowledgeIdList(id).contains(knowledgeId)) {
                result.add(id);
            }
        }
        return result;
    }

    /**
     * 难题：当前科目里错误率最高的三分之一（至少一题），错误率高的在前
     */
    public static List<Integer> getHardQuestionIds() {
        List<Integer> ids = queryCurrentIds("order by q.wrong_rate desc, q.question_id");
        int count = Math.max(1, (ids.size() + 2) / 3);
        return new ArrayList<Integer>(ids.subList(0, Math.min(count, ids.size())));
    }

    /**
     * 易错题：错误率不低于当前科目平均错误率的题，按题号排序
     */
    public static List<Integer> getEasyWrongQuestionIds() {
        List<Integer> ids = new ArrayList<Integer>();
        List<Integer> chapters = ExamConfig.getChapterIds();
        if (chapters.isEmpty()) {
            return ids;
        }
        String in = placeholders(chapters.size());
        String[] args = toArgs(chapters);
        SQLiteDatabase db = ExamConfig.openDatabase();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("select avg(wrong_rate) from t_question where chapter_id in " + in, args);
            double average = cursor.moveToNext() ? cursor.getDouble(0) : 0;
            cursor.close();
            String[] withRate = new String[args.length + 1];
            System.arraycopy(args, 0, withRate, 0, args.length);
            withRate[args.length] = String.valueOf(average);
            cursor = db.rawQuery("select question_id from t_question where chapter_id in " + in
                    + " and wrong_rate>=? order by question_id", withRate);
            while (cursor.moveToNext()) {
                ids.add(cursor.getInt(0));
            }
        } finally {
            close(cursor);
        }
        return ids;
    }

    /**
     * 专项练习的小类：题型、题目形式和当前科目的知识点，各带 tag 和当前车型、科目下的题数（可能为 0）
     */
    public static List<CommonListAdapter.QiangHuaNodeData> getTypeNodes() {
        List<CommonListAdapter.QiangHuaNodeData> nodes = new ArrayList<CommonListAdapter.QiangHuaNodeData>();
        for (int i = 0; i < OPTION_TYPE_NAMES.length; i++) {
            int tagId = TAG_OPTION_TYPE_BASE + i;
            nodes.add(new CommonListAdapter.QiangHuaNodeData(tagId, OPTION_TYPE_NAMES[i], getTagQuestionIds(tagId).size()));
        }
        for (int i = 0; i < MEDIA_TYPE_NAMES.length; i++) {
            int tagId = TAG_MEDIA_TYPE_BASE + i;
            nodes.add(new CommonListAdapter.QiangHuaNodeData(tagId, MEDIA_TYPE_NAMES[i], getTagQuestionIds(tagId).size()));
        }
        return nodes;
    }

    public static List<CommonListAdapter.QiangHuaNodeData> getKnowledgeNodes() {
        List<CommonListAdapter.QiangHuaNodeData> nodes = new ArrayList<CommonListAdapter.QiangHuaNodeData>();
        for (KnowledgeItem item : ExamConfig.getKnowledgeList(ExamConfig.currentKemuStyle())) {
            int tagId = TAG_KNOWLEDGE_BASE + item.getKnowledgeId();
            nodes.add(new CommonListAdapter.QiangHuaNodeData(tagId, item.getTitle(), getTagQuestionIds(tagId).size()));
        }
        return nodes;
    }

    /**
     * 专项练习某个 tag 的题号；不认识的 tag 没有题
     */
    public static List<Integer> getTagQuestionIds(int tagId) {
        if (tagId >= TAG_KNOWLEDGE_BASE) {
            return getKnowledgeQuestionIds(tagId - TAG_KNOWLEDGE_BASE);
        } else if (tagId >= TAG_MEDIA_TYPE_BASE && tagId < TAG_MEDIA_TYPE_BASE + MEDIA_TYPE_NAMES.length) {
            return queryCurrentIds("and q.media_type=? order by q.question_id", String.valueOf(tagId - TAG_MEDIA_TYPE_BASE));
        } else if (tagId >= TAG_OPTION_TYPE_BASE && tagId < TAG_OPTION_TYPE_BASE + OPTION_TYPE_NAMES.length) {
            return queryCurrentIds("and q.option_type=? order by q.question_id", String.valueOf(tagId - TAG_OPTION_TYPE_BASE));
        }
        return new ArrayList<Integer>();
    }

    /**
     * 智能考试：先出上次考试答错的题和错题本里的题，再出没做过的题，最后用做过的题补足，每一类内部打乱，
     * 题数按 ExamManager 的规则。做题记录按给出的车型、科目读取
     */
    public static List<Question> getIntelligentExamQuestions(CarStyle carStyle, KemuStyle kemuStyle) {
        List<Integer> all = queryIds("select q.question_id from t_question q, t_chapter c where q.chapter_id=c.chapter_id"
                + " and c.carstyle=? and c.kemu=? order by q.question_id", carStyle.getCarStyle(), kemuStyle.getKemuStyle());
        Set<Integer> allSet = new LinkedHashSet<Integer>(all);
        Set<Integer> weak = new LinkedHashSet<Integer>();
        for (Integer id : ExamManager.getInstance().getLastExamErrorIds()) {
            if (allSet.contains(id)) {
                weak.add(id);
            }
        }
        for (Integer id : PracticeRecords.getErrorIds(carStyle, kemuStyle)) {
            if (allSet.contains(id)) {
                weak.add(id);
            }
        }
        Set<Integer> practiced = PracticeRecords.getPracticedIds(carStyle, kemuStyle);
        List<Integer> undone = new ArrayList<Integer>();
        List<Integer> others = new ArrayList<Integer>();
        for (Integer id : all) {
            if (weak.contains(id)) {
                continue;
            }
            if (practiced.contains(id)) {
                others.add(id);
            } else {
                undone.add(id);
            }
        }
        List<Integer> ordered = new ArrayList<Integer>(weak);
        Collections.shuffle(ordered);
        Collections.shuffle(undone);
        Collections.shuffle(others);
        ordered.addAll(undone);
        ordered.addAll(others);
        int size = Math.min(ordered.size(), ExamManager.getInstance().getQuestionCount(kemuStyle));
        return toExamQuestions(ordered.subList(0, size));
    }

    /**
     * 优先考未做题：当前车型、科目下没做过的题在前，做过的题补足，各自打乱，题数按 ExamManager 的规则
     */
    public static List<Question> getUndoneFirstExamQuestions() {
        CarStyle carStyle = ExamConfig.currentCarStyle();
        KemuStyle kemuStyle = ExamConfig.currentKemuStyle();
        Set<Integer> practiced = PracticeRecords.getPracticedIds(carStyle, kemuStyle);
        List<Integer> undone = new ArrayList<Integer>();
        List<Integer> done = new ArrayList<Integer>();
        for (Integer id : ExamConfig.getAllQuestionIdList()) {
            if (practiced.contains(id)) {
                done.add(id);
            } else {
                undone.add(id);
            }
        }
        Collections.shuffle(undone);
        Collections.shuffle(done);
        List<Integer> ordered = new ArrayList<Integer>(undone);
        ordered.addAll(done);
        int size = Math.min(ordered.size(), ExamManager.getInstance().getQuestionCount(kemuStyle));
        return toExamQuestions(ordered.subList(0, size));
    }

    /**
     * 按给出的题号建考试题，examIndex 从 1 开始，并标为考试题（选项顺序会打乱）
     */
    public static List<Question> toExamQuestions(List<Integer> ids) {
        List<Question> questions = new ArrayList<Question>();
        for (int i = 0; i < ids.size(); i++) {
            Question question = new Question(ids.get(i));
            question.setExamQuestion(true);
            question.setExamIndex(i + 1);
            questions.add(question);
        }
        return questions;
    }

    public static List<Question> toQuestions(List<Integer> ids) {
        List<Question> questions = new ArrayList<Question>();
        for (Integer id : ids) {
            questions.add(new Question(id));
        }
        return questions;
    }

    // ---------------------------------------------------------------- 查询

    /**
     * 当前车型、科目下的题号，condition 接在章节条件之后（"and ..." 和 / 或 "order by ..."）
     */
    private static List<Integer> queryCurrentIds(String condition, String... conditionArgs) {
        List<Integer> chapters = ExamConfig.getChapterIds();
        if (chapters.isEmpty()) {
            return new ArrayList<Integer>();
        }
        String[] chapterArgs = toArgs(chapters);
        String[] args = new String[chapterArgs.length + conditionArgs.length];
        System.arraycopy(chapterArgs, 0, args, 0, chapterArgs.length);
        System.arraycopy(conditionArgs, 0, args, chapterArgs.length, conditionArgs.length);
        return queryIds("select q.question_id from t_question q where q.chapter_id in " + placeholders(chapters.size())
                + " " + condition, args);
    }

    private static List<Integer> queryIds(String sql, String... args) {
        List<Integer> ids = new ArrayList<Integer>();
        SQLiteDatabase db = ExamConfig.openDatabase();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(sql, args);
            while (cursor.moveToNext()) {
                ids.add(cursor.getInt(0));
            }
        } finally {
            close(cursor);
        }
        return ids;
    }

    private static String placeholders(int count) {
        StringBuilder sb = new StringBuilder("(");
        for (int i = 0; i < count; i++) {
            sb.append(i == 0 ? "?" : ",?");
        }
        return sb.append(')').toString();
    }

    private static String[] toArgs(List<Integer> values) {
        String[] args = new String[values.size()];
        for (int i = 0; i < args.length; i++) {
            args[i] = String.valueOf(values.get(i));
        }
        return args;
    }

    private static void close(Cursor cursor) {
        if (cursor != null) {
            cursor.close();
        }
        ExamConfig.closeDatabase();
    }
}
