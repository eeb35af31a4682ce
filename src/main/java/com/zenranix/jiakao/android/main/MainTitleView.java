/*
 * Draws the subject titles across the top of the main screen, with an indicator bar under the
 * selected one. bindSubject picks a row of the subjects table, gives each column an equal share of
 * the screen width, adds one clickable title per entry and highlights the default tab. Row 3
 * instead shows a fixed frame title and hides the indicator. setSelectedIndex highlights a title
 * and notifies the listener only when the selection changes; resetSelection clears that memory.
 */
package com.zenranix.jiakao.android.main;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.core.utils.DisplayUtils;
import cn.callalin.android.core.utils.MiscUtils;

import com.zenranix.jiakao.android.R;

public class MainTitleView extends LinearLayout {


    /**
     * Each row holds indexes into subjectTitles for one car-type group. Row 2 leaves out title 2,
     * so its third column shows title 3.
     */
    private static final int[][] subjects = new int[][]{{0, 1, 2, 3, 4}
            , {0, 1, 2, 3, 4}
            , {0, 1, 3}
            , {5}
    };

    private ImageView indicatorTitle;

    private HorizontalScrollView mSubjectContent;
    private LinearLayout mTitleContent;

    private int subjectIndex;

    private int columnWidth;

    private OnSubjectClickListener subjectClickListener;

    /**
     * -1 means nothing is selected, so any real index counts as a change.
     */
    private int selectedTitleIndex = -1;

    public interface OnSubjectClickListener {
        void onSubjectSelected(int index);
    }

    public MainTitleView(Context context) {
        super(context);
        init(context);
    }

    public MainTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public MainTitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init(Context context) {
        View root = View.inflate(context, R.layout.main_title_view, this);
        mTitleContent = (LinearLayout) root.findViewById(R.id.main_real_title_content);
        mSubjectContent = (HorizontalScrollView) root.findViewById(R.id.main_real_subject_content);
        indicatorTitle = (ImageView) root.findViewById(R.id.main_real_title_indicator);
    }

    /**
     * Clears the selection first, so the next setSelectedIndex always notifies, even with the same
     * index.
     */
    public void bindSubject(int subjectIndex, int defaultTabIndex) {
        resetSelection();

        this.subjectIndex = subjectIndex;

        int titleCount = subjects[subjectIndex].length;
        // Integer division: a 1080-pixel screen with five titles gives 216-pixel columns, and with
        // three titles 360.
        columnWidth = DisplayUtils.getCurrentDisplayMetrics().widthPixels / titleCount;

        resizeIndicator(columnWidth);

        mTitleContent.removeAllViews();

        LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(columnWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        if(subjectIndex == 3){
            findViewById(R.id.main_real_frame_title).setVisibility(View.VISIBLE);
            indicatorTitle.setVisibility(View.GONE);
        } else {
            findViewById(R.id.main_real_frame_title).setVisibility(View.GONE);
            indicatorTitle.setVisibility(View.VISIBLE);
            for (int i = 0; i < subjects[subjectIndex].length; i++) {
                View titleView = View.inflate(ActivityTracker.getContext(), R.layout.view_main_title, null);
                titleView.setLayoutParams(layoutParam);
                // The click listener receives the title number, not the column position.
                int ord = subjects[subjectIndex][i];
                ((TextView) titleView).setText(subjectTitles[ord]);
                mTitleContent.addView(titleView);
                titleView.setOnClickListener(new TitleClickListener(this, ord));
            }
        }
        // For row 3 no titles are added, so the highlight loop does nothing and only the scroll
        // runs.
        highlightTitle(defaultTabIndex);
    }

    public void setSelectedIndex(int selectedIndex) {
        if (this.selectedTitleIndex != selectedIndex) {
            highlightTitle(selectedIndex);
            if (subjectClickListener != null) {
                subjectClickListener.onSubjectSelected(selectedIndex);
            }
            this.selectedTitleIndex = selectedIndex;
        }
    }

    public void resetSelection() {
        selectedTitleIndex = -1;
    }

    /**
     * index is a title number; the loop finds the column whose entry equals it. If none matches,
     * column keeps the value of index.
     */
    private void highlightTitle(int index) {
        int count = mTitleContent.getChildCount();
        int column = index;
        for (int i = 0; i < count; i++) {
            TextView title = (TextView) mTitleContent.getChildAt(i);
            if (subjects[subjectIndex][i] != index) {
                title.setTextColor(ActivityTracker.getContext().getResources().getColor(R.color.main_title_text_color_default));
            } else {
                column = i;
                title.setTextColor(ActivityTracker.getContext().getResources().getColor(R.color.main_title_text_color_checked));
            }
        }
        moveIndicator(index);

        // Centers the selected column. With a 1080-pixel scroll view and 216-pixel columns the
        // padding is 432: column 3 scrolls to 648 − 432 = 216, and column 1 gives −216, which is
        // clamped to 0.
        int namePointPadding = (mSubjectContent.getMeasuredWidth() - columnWidth) / 2;
        int position = columnWidth * column - namePointPadding;
        if (position > 0) {
            mSubjectContent.smoothScrollTo(position, 0);
        } else {
            mSubjectContent.smoothScrollTo(0, 0);
        }
    }

    private void moveIndicator(int moveTo) {
        // In row 2 (titles 0, 1, 3) title 3 sits in column 2, so it is moved there; with 360-pixel
        // columns the indicator lands at 720. In rows 0 and 1 the title number equals the column.
        if (subjectIndex == 2 && moveTo == 3) moveTo = 2;
        indicatorTitle.setTranslationX(columnWidth * moveTo);
    }

    private void resizeIndicator(int columnWidth) {
        // The indicator is 16 dp narrower than its column, and the 8 dp left margin centers it
        // under the title.
        int indicatorWidth = columnWidth - MiscUtils.dipToPx(16);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) indicatorTitle.getLayoutParams();
        lp.width = indicatorWidth;
        lp.leftMargin = MiscUtils.dipToPx(8);
    }

    public void setOnSubjectClickListener(OnSubjectClickListener listener) {
        this.subjectClickListener = listener;
    }

    /**
     * Indexed by the entries of subjects, which range from 0 to 5.
     */
    private static final String[] subjectTitles = new String[]{"科一"
            , "科二"
            , "科三"
            , "科四"
            , "拿本"
            , "资格证"};
}
