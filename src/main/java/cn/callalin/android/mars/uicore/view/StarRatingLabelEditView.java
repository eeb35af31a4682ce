package cn.callalin.android.mars.uicore.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 可点选的一项评分：标签、五颗星（点第几颗就是几分）和该分数的说明
 */
public class StarRatingLabelEditView extends LinearLayout {
    private final TextView labelText;
    private final FiveStarView starView;
    private final TextView descText;
    private String[] desc = new String[0];
    private int score;

    public StarRatingLabelEditView(Context context) {
        this(context, null);
    }

    public StarRatingLabelEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        labelText = new TextView(context);
        labelText.setPadding(0, 0, padding, 0);
        starView = new FiveStarView(context);
        starView.setMinimumHeight(padding * 3);
        descText = new TextView(context);
        descText.setPadding(padding, 0, 0, 0);
        addView(labelText);
        addView(starView, new LayoutParams(LayoutParams.WRAP_CONTENT, padding * 3));
        addView(descText);
        starView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP && v.getWidth() > 0) {
                    setScore((int) Math.ceil(5 * event.getX() / v.getWidth()));
                }
                return true;
            }
        });
    }

    public void setLabel(String label) {
        labelText.setText(label);
    }

    /**
     * 1 到 5 分各自的说明
     */
    public void setDesc(String[] desc) {
        this.desc = desc == null ? new String[0] : desc;
        showDesc();
    }

    /**
     * 0 表示还没评分
     */
    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = Math.max(0, Math.min(5, score));
        starView.setRating(this.score);
        showDesc();
    }

    private void showDesc() {
        descText.setText(score > 0 && score <= desc.length ? desc[score - 1] : "");
    }
}
