package cn.callalin.android.mars.uicore.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 一项评分：星级和分数文字并排
 */
public class ScoreRatingView extends LinearLayout {
    private final FiveStarView starView;
    private final TextView scoreText;

    public ScoreRatingView(Context context) {
        this(context, null);
    }

    public ScoreRatingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        starView = new FiveStarView(context);
        scoreText = new TextView(context);
        scoreText.setPadding((int) (8 * getResources().getDisplayMetrics().density), 0, 0, 0);
        addView(starView);
        addView(scoreText);
    }

    public void setRating(float rating, String text) {
        starView.setRating(rating);
        scoreText.setText(text);
    }
}
