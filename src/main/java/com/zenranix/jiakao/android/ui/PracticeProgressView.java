/*
 * Draws a progress track with four parts: a one-pixel split line, a fill bar whose width marks
 * progress, a cursor riding the fill's end, and an end marker at the right edge. setProgress
 * starts a shared Scroller, and computeScroll drains it each frame. scrollMode tells computeScroll
 * whether the scroller drives the fill width or the end-marker slide. Until ProgressLayoutListener
 * clears initialLayout, setProgress only stores the value. If the value is positive, the listener
 * then reposts this view so run() replays it with measured sizes.
 */
package com.zenranix.jiakao.android.ui;

import android.content.Context;
import android.graphics.Color;
import android.support.percent.PercentRelativeLayout;
import android.support.v4.view.ViewCompat;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import com.zenranix.jiakao.android.R;

public class PracticeProgressView extends RelativeLayout implements Runnable {

    private int maxProgress = 100;
    private Scroller scroller;
    private View progressFill;

    private View splitLine;
    private ImageView cursor;
    private ImageView cursorEnd;

    private final static int SCROLL_MODE_RESET = 0;
    private final static int SCROLL_MODE_PROGRESS = 1;
    /**
     * The value -1 makes computeScroll do nothing until setProgress picks a mode.
     */
    private int scrollMode = -1;    // 记录Scroller使用的mod  0：恢复初始状态 1：进度

    /**
     * Kept in the range 0 to maxProgress by setProgress, and read by ProgressLayoutListener.
     */
    int progress;
    /**
     * After initCursors this holds 32% of the cursor's natural width. It is the fill's starting
     * width and the inset at both ends in progressToX.
     */
    private int cursorWidth;
    private int cursorHeight;
    private ProgressTheme theme;

    public PracticeProgressView(Context context) {
        super(context);
        init();
    }


    /**
     * initCursors must run before initProgressFill, because the fill's size uses cursorWidth and
     * cursorHeight, which are still 0 before the cursor is measured.
     */
    private void init() {
        this.setBackgroundColor(Color.TRANSPARENT);
        theme = ProgressTheme.fromNightMode(false);
        scroller = new Scroller(getContext(), new DecelerateInterpolator());
        //分割线
        initSplitLine();

        //滑块
        initCursors();

        //进度条
        initProgressFill();

        // The listener ends the initialLayout phase on the first layout pass.
        getViewTreeObserver().addOnGlobalLayoutListener(new ProgressLayoutListener(this));
    }

    private void initSplitLine() {
        splitLine = new View(getContext());
        splitLine.setBackgroundResource(theme.splitLineColorRes);
        LayoutParams splitParams = new PercentRelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1);
        splitParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);

        addView(splitLine, splitParams);
    }

    private void initProgressFill() {
        progressFill = new View(getContext());
        progressFill.setBackgroundResource(theme.progressBgRes);
        // The fill starts one cursorWidth wide and 20% of the cursor's height, so a cursor 50 px
        // high gives a fill 10 px high.
        LayoutParams fillParams = new LayoutParams(cursorWidth,
                (int) (0.2F * cursorHeight));
        fillParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);

        addView(progressFill, fillParams);
    }

    private void initCursors() {
        cursor = new ImageView(getContext());
        cursor.setImageResource(theme.cursorRes);
        // An UNSPECIFIED measure of the unattached view yields its drawable's natural size.
        int measureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        cursor.measure(measureSpec, measureSpec);

        cursorWidth = cursor.getMeasuredWidth();
        cursorHeight = cursor.getMeasuredHeight();

        // For example, a natural width of 100 gives a cursorWidth of 32.
        cursorWidth = (int) (0.32F * cursorWidth);
        LayoutParams cursorParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        cursorParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        addView(cursor, cursorParams);

        cursorEnd = new ImageView(getContext());
        // Shown only while a single-step advance animates it.
        cursorEnd.setVisibility(INVISIBLE);
        cursorEnd.setImageResource(theme.cursorEndRes);
        LayoutParams cursorEndParam = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        cursorEndParam.addRule(CENTER_VERTICAL, RelativeLayout.TRUE);
        cursorEndParam.addRule(ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        addView(cursorEnd, cursorEndParam);
    }


    /**
     * 应用主题
     *
     * @param isNight 是否夜间模式
     */
    public void applyTheme(boolean isNight) {
        // Swaps every themed drawable in place; init starts with the day theme.
        theme = ProgressTheme.fromNightMode(isNight);
        progressFill.setBackgroundResource(theme.progressBgRes);
        cursor.setImageResource(theme.cursorRes);
        cursorEnd.setImageResource(theme.cursorEndRes);
        splitLine.setBackgroundResource(theme.splitLineColorRes);
    }


    /**
     * Replays the stored progress so the fill rescales to the new maximum; a stored progress of 0
     * is left alone.
     */
    public void setMaxProgress(int max) {
        if (maxProgress != max) {
            maxProgress = max;
            if (progress > 0) {
                setProgress(progress);
            }
        }
    }

    public int getProgress() {
        return progress;
    }

    /**
     * Cleared on the first global layout by ProgressLayoutListener.
     */
    boolean initialLayout = true;

    public void setProgress(int p) {
        // With a maximum of 100, an input of 130 becomes 100 and -5 becomes 0.
        p = Math.max(0, Math.min(maxProgress, p));

        if (initialLayout) {
            this.progress = p;
        } else {
            // Advancing by exactly one step plays the end-marker slide instead of growing the
            // fill; the fill snaps to its target when the slide ends.
            if (p - progress == 1) {
                scrollMode = SCROLL_MODE_RESET;
                // This measures how far the cursor's right edge, including its translation, lies
                // from the marker's left edge. For example, width 1000, marker 40 and cursor right
                // 600 give -360, so the marker slides 360 px left over 500 ms.
                int rightPosX = (int) (cursor.getRight() + cursor.getTranslationX() - (getMeasuredWidth() - cursorEnd.getMeasuredWidth()));

                cursorEnd.setVisibility(VISIBLE);
                if (rightPosX < 0) {
                    scroller.startScroll(0, 0, rightPosX, 0, 500);
                } else {
                    // A cursor at or past the marker makes the marker start one marker-width right
                    // and end at rightPosX over 400 ms.
                    int distance = rightPosX - cursorEnd.getMeasuredWidth();
                    scroller.startScroll(cursorEnd.getMeasuredWidth(), 0, distance, 0, 400);
                }
            } else {
                // Jumps, decreases and unchanged values animate the fill from its current measured
                // width to the new x.
                scrollMode = SCROLL_MODE_PROGRESS;
                int end = progressToX(p);
                int distance = end - progressFill.getMeasuredWidth();
                scroller.startScroll(progressFill.getMeasuredWidth(), 0, distance, 0, 500);
            }
            // Stored before the animation ends, so computeScroll's finishing branch snaps to the
            // new target.
            this.progress = p;
            // Requests a frame so computeScroll runs and starts draining the scroller.
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private int progressToX(int progress) {
        // Maps progress linearly between cursorWidth and width minus cursorWidth. For example,
        // width 1000, cursorWidth 32, max 100 and progress 50 give 0.5 × 936 + 32 = 500.
        return (int) (((float) progress / maxProgress) * (getMeasuredWidth() - 2 * cursorWidth)) + cursorWidth;
    }

    @Override
    public void computeScroll() {
        // While the scroller runs, each frame applies its x and asks for another frame. After it
        // stops, the else branch also runs on every later call, so that branch only sets fixed
        // values.
        if (!scroller.isFinished() && scroller.computeScrollOffset()) {
            Log.e("jdoe", "scroller: " + scroller.getCurrX() * 1.0f / scroller.getFinalX());
            if (scrollMode == SCROLL_MODE_RESET) {
                cursorEnd.setTranslationX(scroller.getCurrX());
                // The ratio is the fraction of travel done. Above 0.95 the marker fades, so 0.96
                // gives alpha 0.34. Above 0.98 the alpha is 1.1 minus the ratio, so 0.99 gives
                // 0.11, and the cursor switches to its flash image.
                float ratio = scroller.getCurrX() * 1.0f / scroller.getFinalX();
                if (ratio > 0.95) {
                    cursorEnd.setAlpha(1f - ratio + 0.3f);
                    if (ratio > 0.98) {
                        cursorEnd.setAlpha(1f - ratio + 0.1f);
                        cursor.setImageResource(theme.cursorFlashRes);
                    }
                }
            } else if (scrollMode == SCROLL_MODE_PROGRESS) {
                setFillWidth(scroller.getCurrX());
            }
            ViewCompat.postInvalidateOnAnimation(this);
        } else {
            // When the slide ends, the fill snaps to the stored progress, the marker is hidden and
            // reset, and the cursor gets its normal image back.
            if (scrollMode == SCROLL_MODE_RESET) {
                setFillWidth(progressToX(progress));
                cursorEnd.setVisibility(INVISIBLE);
                cursorEnd.setTranslationX(0);
                cursorEnd.setAlpha(1f);
                cursor.setImageResource(theme.cursorRes);
            }
        }
    }

    private void setFillWidth(int width) {
        ViewGroup.LayoutParams params = progressFill.getLayoutParams();

        // Returning on an unchanged width skips a needless relayout.
        if (params.width == width) {
            return;
        }
        params.width = width;

        // Places the cursor near the fill's end, not below 0, so a width of 500 with a cursorWidth
        // of 32 moves it 468.
        cursor.setTranslationX(Math.max(0, params.width - cursorWidth));
        progressFill.setLayoutParams(params);
    }


    @Override
    public void run() {
        // Posted after the first layout, so the animation starts from real measured sizes.
        setProgress(progress);
    }

    /**
     * Holds one mode's resource ids; fromNightMode fills either the night set or the day set.
     */
    private static class ProgressTheme {
        int progressBgRes;
        int cursorRes;
        int cursorFlashRes;
        int cursorEndRes;
        int splitLineColorRes;

        static ProgressTheme fromNightMode(boolean isNightMode) {
            ProgressTheme theme = new ProgressTheme();

            if (isNightMode) {
                theme.progressBgRes = R.drawable.jiakao_practice_progress_bg_night;
                theme.cursorRes = R.drawable.jiakao_parctise_progress_cursor_bg_night;
                theme.cursorFlashRes = R.drawable.jiakao_parctise_progress_cursor_flash_bg_night;
                theme.cursorEndRes = R.drawable.jiakao_parctise_progress_cursor_bg_2_night;
                theme.splitLineColorRes = R.color.practice_answer_card_split_line_color_night;
            } else {
                theme.progressBgRes = R.drawable.jiakao_practice_progress_bg_day;
                theme.cursorRes = R.drawable.jiakao_parctise_progress_cursor_bg_day;
                theme.cursorFlashRes = R.drawable.jiakao_parctise_progress_cursor_flash_bg_day;
                theme.cursorEndRes = R.drawable.jiakao_parctise_progress_cursor_bg_2_day;
                theme.splitLineColorRes = R.color.practice_answer_card_split_line_color_day;
            }
            return theme;
        }
    }
}
