package com.zenranix.jiakao.android.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenranix.jiakao.android.R;
import com.zenranix.jiakao.android.data.Question;
import com.zenranix.jiakao.android.question.QuestionManager;

/**
 * 答题卡：每题一个圆，练习时答对绿、答错红、没答白；考试中只分答了（蓝）和没答，当前题的题号加粗
 */
public class AnswerCardAdapter extends BaseAdapter {

    private final Context context;
    private final QuestionManager questionManager;
    private final boolean hideJudgement;
    private int currentIndex;

    /**
     * @param hideJudgement 为 true 时（考试中）不显示对错
     */
    public AnswerCardAdapter(Context context, QuestionManager questionManager, boolean hideJudgement) {
        this.context = context;
        this.questionManager = questionManager;
        this.hideJudgement = hideJudgement;
    }

    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return questionManager.getQuestionList().size();
    }

    @Override
    public Question getItem(int position) {
        return questionManager.getQuestion(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 这一格的底色：R.drawable.practice__card_*
     */
    public int getCellBackground(int position) {
        Question question = getItem(position);
        if (!QuestionManager.isAnswered(question)) {
            return R.drawable.practice__card_undone;
        }
        if (hideJudgement) {
            return R.drawable.practice__card_answered;
        }
        return QuestionManager.isRight(question) ? R.drawable.practice__card_right : R.drawable.practice__card_wrong;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView cell = (TextView) (convertView != null ? convertView
                : View.inflate(context, R.layout.answer_card_item, null));
        int background = getCellBackground(position);
        cell.setBackgroundResource(background);
        cell.setText(String.valueOf(position + 1));
        cell.setTextColor(background == R.drawable.practice__card_undone ? 0xFF333333 : 0xFFFFFFFF);
        cell.setTypeface(null, position == currentIndex ? Typeface.BOLD : Typeface.NORMAL);
        return cell;
    }
}
