package com.zenranix.jiakao.android.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.MiscUtils;

import com.zenranix.jiakao.android.question.PracticeResult;

/**
 * 做题页顶部的成绩条：答对、答错的题数和做题进度；做完或交卷时显示一句总结
 */
public class PracticeResultView extends LinearLayout {

    /**
     * showResult 之后调用，考试页在这里交卷
     */
    public interface OnResultShownListener {
        void onResultShown(PracticeResult result);
    }

    private final TextView rightText;
    private final TextView errorText;
    private final TextView progressText;
    private final TextView summaryText;
    private final PracticeProgressView progressView;
    private OnResultShownListener listener;
    private PracticeResult shownResult;

    public PracticeResultView(Context context) {
        this(context, null);
    }

    public PracticeResultView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        int padding = MiscUtils.getPxByDip(8);
        setPadding(padding, padding / 2, padding, padding / 2);

        LinearLayout row = new LinearLayout(context);
        row.setOrientation(HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);
        rightText = createText(context, 0xFF2DB84C);
        errorText = createText(context, 0xFFE84E40);
        progressText = createText(context, 0xFF666666);
        progressText.setGravity(Gravity.RIGHT);
        row.addView(rightText, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        row.addView(errorText, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        row.addView(progressText, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        addView(row, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        progressView = new PracticeProgressView(context);
        addView(progressView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, MiscUtils.getPxByDip(16)));

        summaryText = createText(context, 0xFF333333);
        summaryText.setVisibility(GONE);
        addView(summaryText, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private static TextView createText(Context context, int color) {
        TextView textView = new TextView(context);
        textView.setTextColor(color);
        textView.setTextSize(14);
        return textView;
    }

    public void setOnResultShownListener(OnResultShownListener listener) {
        this.listener = listener;
    }

    public void applyTheme(boolean night) {
        setBackgroundColor(night ? Color.rgb(0x22, 0x22, 0x22) : Color.WHITE);
        progressView.applyTheme(night);
    }

    /**
     * 刷新题数和进度；练习时 allDone 为 true（每道题都答了）接着显示总结（考试答完由考试页问是否交卷）
     */
    public void updateProgress(PracticeResult result, boolean allDone) {
        rightText.setText("答对 " + result.getRightCount());
        errorText.setText("答错 " + result.getErrorCount());
        progressText.setText(result.getAnsweredCount() + "/" + result.getTotalCount());
        progressView.setMaxProgress(Math.max(1, result.getTotalCount()));
        progressView.setProgress(result.getAnsweredCount());
        if (allDone && !result.isExam() && result.getTotalCount() > 0) {
            showResult(result);
        }
    }

    /**
     * 显示总结并通知监听者
     */
    public void showResult(PracticeResult result) {
        shownResult = result;
        summaryText.setVisibility(VISIBLE);
        if (result.isExam()) {
            summaryText.setText("考试得分 " + result.getScore() + " 分：答对" + result.getRightCount() + "题，答错"
                    + result.getErrorCount() + "题，未答" + result.getUndoneCount() + "题");
        } else {
            summaryText.setText("共答" + result.getAnsweredCount() + "题，答对" + result.getRightCount()
                    + "题，正确率" + result.getRightPercent() + "%");
        }
        if (listener != null) {
            listener.onResultShown(result);
        }
    }

    public void hideResult() {
        shownResult = null;
        summaryText.setVisibility(GONE);
    }

    /**
     * 正在显示的总结，没有时为 null
     */
    public PracticeResult getShownResult() {
        return shownResult;
    }

    public String getSummaryText() {
        return summaryText.getVisibility() == VISIBLE ? summaryText.getText().toString() : null;
    }
}
