package com.zenranix.jiakao.android.controller;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.MiscUtils;

import com.zenranix.jiakao.android.KnowledgeDetailActivity;
import com.zenranix.jiakao.android.R;
import com.zenranix.jiakao.android.data.KnowledgeItem;
import com.zenranix.jiakao.android.data.Question;
import com.zenranix.jiakao.android.question.QuestionManager;
import com.zenranix.jiakao.android.stat.ExamConfig;
import com.zenranix.jiakao.android.ui.PracticeHeader;

import java.util.List;

/**
 * 做题页每一题的页面：题干、图片或视频、选项和讲解。选项的答案码按位存：第 i 个选项是 1 << (i + 4)。
 * 单选、判断题点一下就交给 Callback 作答；多选题先勾选，再点 "确认答案"。
 */
public class QuestionController extends PagerAdapter {

    public interface Callback {
        /**
         * 作答了 position 这道题
         */
        void onAnswer(int position, int selectedIndex);

        /**
         * 考试中：只标出选了什么，不显示对错和讲解
         */
        boolean isExamMode();

        /**
         * 查看试卷、背题：不能作答，直接显示答案和讲解
         */
        boolean isReviewMode();
    }

    private static final String[] OPTION_LABELS = {"A", "B", "C", "D", "E", "F", "G"};
    private static final int COLOR_NORMAL = 0xFF333333;
    private static final int COLOR_RIGHT = 0xFF2DB84C;
    private static final int COLOR_WRONG = 0xFFE84E40;
    private static final int COLOR_SELECTED = 0xFF1E9BE8;

    private final Context context;
    private final QuestionManager questionManager;
    private final Callback callback;
    private final SparseArray<PageHolder> pages = new SparseArray<PageHolder>();
    /** 多选题还没确认的勾选 */
    private final SparseArray<Integer> pendingSelections = new SparseArray<Integer>();
    private boolean nightMode;

    public QuestionController(Context context, QuestionManager questionManager, Callback callback) {
        this.context = context;
        this.questionManager = questionManager;
        this.callback = callback;
    }

    public void setNightMode(boolean nightMode) {
        this.nightMode = nightMode;
        refresh();
    }

    /**
     * 重新填充已建好的每一页（作答、清空记录、切换背题之后）
     */
    public void refresh() {
        for (int i = 0; i < pages.size(); i++) {
            bind(pages.valueAt(i), pages.keyAt(i));
        }
    }

    /**
     * 停掉所有页面里的视频
     */
    public void stopMedia() {
        for (int i = 0; i < pages.size(); i++) {
            pages.valueAt(i).header.stop();
        }
    }

    @Override
    public int getCount() {
        return questionManager.getQuestionList().size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.practice_question_page, container, false);
        PageHolder holder = new PageHolder(view);
        pages.put(position, holder);
        bind(holder, position);
        container.addView(view);
        return holder;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        PageHolder holder = (PageHolder) object;
        holder.header.stop();
        container.removeView(holder.root);
        if (pages.get(position) == holder) {
            pages.remove(position);
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((PageHolder) object).root == view;
    }

    private void bind(final PageHolder holder, final int position) {
        Question question = questionManager.getQuestion(position);
        holder.root.setBackgroundColor(nightMode ? Color.rgb(0x22, 0x22, 0x22) : Color.WHITE);
        int textColor = nightMode ? 0xFFBBBBBB : COLOR_NORMAL;
        holder.typeText.setText(typeName(question.getOptionType()));
        holder.contentText.setText((position + 1) + ". " + question.getContent());
        holder.contentText.setTextColor(textColor);
        if (holder.header.getQuestion() != question) {
            holder.header.setQuestion(question);
        }

        boolean answered = QuestionManager.isAnswered(question);
        boolean review = callback.isReviewMode();
        boolean exam = callback.isExamMode();
        boolean showJudgement = review || (answered && !exam);
        boolean canAnswer = !review && !(answered && !exam);
        Integer pending = pendingSelections.get(position);

        holder.optionPanel.removeAllViews();
        String[] answers = question.getAnswers();
        for (int i = 0; answers != null && i < answers.length && i < OPTION_LABELS.length; i++) {
            if (MiscUtils.isEmpty(answers[i])) {
                continue;
            }
            final int mask = 1 << (i + 4);
            View row = LayoutInflater.from(context).inflate(R.layout.practice_option_item, holder.optionPanel, false);
            TextView label = (TextView) row.findViewById(R.id.option_label);
            TextView text = (TextView) row.findViewById(R.id.option_text);
            label.setText(OPTION_LABELS[i]);
            text.setText(answers[i]);
            int color = textColor;
            boolean selected = (question.getSelectedIndex() & mask) != 0;
            if (showJudgement) {
                if ((question.getAnswerIndex() & mask) != 0) {
                    color = COLOR_RIGHT;
                } else if (selected) {
                    color = COLOR_WRONG;
                }
            } else if (selected || (pending != null && (pending & mask) != 0)) {
                color = COLOR_SELECTED;
            }
            label.setTextColor(color);
            text.setTextColor(color);
            row.setSelected(selected);
            if (canAnswer) {
                row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onOptionClick(position, mask);
                    }
                });
            }
            holder.optionPanel.addView(row);
        }

        boolean multi = question.getOptionType() == Question.OPTION_TYPE_MULTI;
        holder.confirmButton.setVisibility(multi && canAnswer ? View.VISIBLE : View.GONE);
        holder.confirmButton.setEnabled(pending != null && pending != 0);
        holder.confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Integer selection = pendingSelections.get(position);
                if (selection != null && selection != 0) {
                    pendingSelections.remove(position);
                    callback.onAnswer(position, selection);
                }
            }
        });

        if (showJudgement) {
            holder.explainPanel.setVisibility(View.VISIBLE);
            holder.answerText.setText("答案：" + answerLetters(question.getAnswerIndex(), question.getOptionType()));
            holder.explainText.setText(MiscUtils.isEmpty(question.getExplain()) ? "暂无讲解" : question.getExplain());
            holder.explainText.setTextColor(textColor);
            bindKnowledge(holder, question);
        } else {
            holder.explainPanel.setVisibility(View.GONE);
        }
    }

    private void onOptionClick(int position, int mask) {
        Question question = questionManager.getQuestion(position);
        if (question.getOptionType() == Question.OPTION_TYPE_MULTI) {
            Integer pending = pendingSelections.get(position);
            int selection = (pending == null ? 0 : pending) ^ mask;
            pendingSelections.put(position, selection);
            PageHolder holder = pages.get(position);
            if (holder != null) {
                bind(holder, position);
            }
        } else {
            callback.onAnswer(position, mask);
        }
    }

    private void bindKnowledge(PageHolder holder, Question question) {
        holder.knowledgePanel.removeAllViews();
        List<KnowledgeItem> items = question.getKnowledgeIds(ExamConfig.currentKemuStyle());
        for (final KnowledgeItem item : items) {
            TextView tag = new TextView(context);
            tag.setText(item.getTitle());
            tag.setTextColor(COLOR_SELECTED);
            tag.setPadding(0, 0, MiscUtils.getPxByDip(12), 0);
            tag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, KnowledgeDetailActivity.class);
                    intent.putExtra("knowledge_id", item.getKnowledgeId());
                    intent.putExtra("title", item.getTitle());
                    intent.putExtra("load_data", "<p>" + item.getGroupName() + "：" + item.getTitle() + "</p>");
                    context.startActivity(intent);
                }
            });
            holder.knowledgePanel.addView(tag);
        }
        holder.knowledgePanel.setVisibility(items.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /**
     * 答案码转成选项字母，判断题转成 "正确" / "错误"
     */
    public static String answerLetters(int answerIndex, int optionType) {
        if (optionType == Question.OPTION_TYPE_TF) {
            return (answerIndex & 16) != 0 ? "正确" : "错误";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < OPTION_LABELS.length; i++) {
            if ((answerIndex & (1 << (i + 4))) != 0) {
                sb.append(OPTION_LABELS[i]);
            }
        }
        return sb.toString();
    }

    private static String typeName(int optionType) {
        switch (optionType) {
            case Question.OPTION_TYPE_TF:
                return "判断题";
            case Question.OPTION_TYPE_MULTI:
                return "多选题";
            default:
                return "单选题";
        }
    }

    static class PageHolder {
        final View root;
        final TextView typeText;
        final TextView contentText;
        final PracticeHeader header;
        final LinearLayout optionPanel;
        final Button confirmButton;
        final View explainPanel;
        final TextView answerText;
        final TextView explainText;
        final LinearLayout knowledgePanel;

        PageHolder(View root) {
            this.root = root;
            typeText = (TextView) root.findViewById(R.id.question_type_label);
            contentText = (TextView) root.findViewById(R.id.question_content);
            header = (PracticeHeader) root.findViewById(R.id.question_media);
            optionPanel = (LinearLayout) root.findViewById(R.id.question_options);
            confirmButton = (Button) root.findViewById(R.id.question_confirm);
            explainPanel = root.findViewById(R.id.question_explain_panel);
            answerText = (TextView) root.findViewById(R.id.question_answer_text);
            explainText = (TextView) root.findViewById(R.id.question_explain_text);
            knowledgePanel = (LinearLayout) root.findViewById(R.id.question_knowledge_panel);
        }
    }
}
