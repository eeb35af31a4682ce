package com.zenranix.jiakao.android.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.synchronization.style.KemuStyle;

import com.zenranix.jiakao.android.data.ExamRecord;
import com.zenranix.jiakao.android.exam.ExamManager;
import com.zenranix.jiakao.android.stat.PracticeDao;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 考试成绩折线：最近 10 次考试（左旧右新），虚线是及格线
 */
public class ScoreChartView extends View {

    static final int MAX_POINTS = 10;

    private final Paint axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint passPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Integer> scores = new ArrayList<Integer>();
    private int passScore = 90;

    public ScoreChartView(Context context) {
        this(context, null);
    }

    public ScoreChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        axisPaint.setColor(0xFFCCCCCC);
        axisPaint.setStrokeWidth(1);
        linePaint.setColor(0xFF1E9BE8);
        linePaint.setStrokeWidth(MiscUtils.getPxByDip(2));
        pointPaint.setColor(0xFF1E9BE8);
        passPaint.setColor(0xFF2DB84C);
        passPaint.setStyle(Paint.Style.STROKE);
        passPaint.setPathEffect(new DashPathEffect(new float[]{8, 6}, 0));
        textPaint.setColor(0xFF888888);
        textPaint.setTextSize(MiscUtils.getPxByDip(11));
    }

    /**
     * 读出当前车型、科目的考试记录重画；kemuStyle 只决定及格线以外的标注，记录按当前科目取
     */
    public void updateChart(KemuStyle kemuStyle) {
        List<ExamRecord> records = PracticeDao.getExamRecords();
        List<Integer> values = new ArrayList<Integer>();
        for (ExamRecord record : records) {
            values.add(record.getResult());
            if (values.size() == MAX_POINTS) {
                break;
            }
        }
        // 记录是新的在前，图上旧的在左
        Collections.reverse(values);
        passScore = ExamManager.getInstance().getPassScore();
        setScores(values);
    }

    public void setScores(List<Integer> values) {
        scores.clear();
        if (values != null) {
            scores.addAll(values.subList(Math.max(0, values.size() - MAX_POINTS), values.size()));
        }
        invalidate();
    }

    public List<Integer> getScores() {
        return new ArrayList<Integer>(scores);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft() + textPaint.getTextSize() * 2;
        float top = getPaddingTop() + textPaint.getTextSize();
        float right = getWidth() - getPaddingRight() - textPaint.getTextSize();
        float bottom = getHeight() - getPaddingBottom() - textPaint.getTextSize();
        if (right <= left || bottom <= top) {
            return;
        }
        canvas.drawLine(left, bottom, right, bottom, axisPaint);
        canvas.drawLine(left, top, left, bottom, axisPaint);
        canvas.drawText("100", getPaddingLeft(), top + textPaint.getTextSize() / 2, textPaint);
        canvas.drawText("0", getPaddingLeft(), bottom, textPaint);
        float passY = yOf(passScore, top, bottom);
        canvas.drawLine(left, passY, right, passY, passPaint);
        canvas.drawText(String.valueOf(passScore), getPaddingLeft(), passY + textPaint.getTextSize() / 2, textPaint);

        float step = (right - left) / MAX_POINTS;
        float lastX = 0;
        float lastY = 0;
        for (int i = 0; i < scores.size(); i++) {
            float x = left + step * (i + 0.5f);
            float y = yOf(scores.get(i), top, bottom);
            if (i > 0) {
                canvas.drawLine(lastX, lastY, x, y, linePaint);
            }
            canvas.drawCircle(x, y, MiscUtils.getPxByDip(3), pointPaint);
            canvas.drawText(String.valueOf(scores.get(i)), x - textPaint.getTextSize() / 2, y - textPaint.getTextSize() / 2, textPaint);
            lastX = x;
            lastY = y;
        }
    }

    private static float yOf(int score, float top, float bottom) {
        int clamped = Math.max(0, Math.min(100, score));
        return bottom - (bottom - top) * clamped / 100f;
    }
}
