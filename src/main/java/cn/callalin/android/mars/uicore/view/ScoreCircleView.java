package cn.callalin.android.mars.uicore.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 点评页头部的总评分：分数和点评人数，没有评分时显示“暂无评分”；showScore 之后再设的分数和人数随即显示
 */
public class ScoreCircleView extends TextView {
    private float score;
    private String total = "0";
    private boolean scoreShown;

    public ScoreCircleView(Context context) {
        this(context, null);
    }

    public ScoreCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public void setScore(float score) {
        this.score = score;
        if (scoreShown) showScore();
    }

    public void setTotal(String total) {
        this.total = total;
        if (scoreShown) showScore();
    }

    public void showScore() {
        scoreShown = true;
        setText(score + "分\n" + total + "人点评");
    }

    public void showNoScore() {
        scoreShown = false;
        setText("暂无评分");
    }
}
