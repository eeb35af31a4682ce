/*
 * Arranges children in rows from left to right, starting a new row when the next child would pass
 * the available width. onMeasure walks the children in order, sums each row's width and tallest
 * child, stores every row's height in lineHeights and tags each child with a TagPosition holding
 * its row. onLayout then reads those tags and heights, so it relies on the measure pass that came
 * before it. Each child is preceded by a gap equal to the larger of its left margin and
 * columnSpacing, and each row's height includes lineSpacing below it.
 */
package com.zenranix.jiakao.android.ui.common;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

import com.zenranix.jiakao.android.R;

public class FlowLayout extends ViewGroup {
    // Height of each line, keyed by line index
    private SparseIntArray lineHeights = new SparseIntArray();
    private int lineSpacing = 10;
    private int columnSpacing = 10;

    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Row heights are rebuilt from scratch on every measure.
        lineHeights.clear();
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec);
        int maxHeight = MeasureSpec.getSize(heightMeasureSpec);

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        int column = 0;
        int line = 0;
        int tmpLineWidth = 0;
        int tmpLineHeight = 0;
        int layoutWidth = 0;
        int layoutHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);

            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            int marginSpaceWidth = 0;

            ViewGroup.LayoutParams layoutParams = child.getLayoutParams();
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                // Only the left margin widens a child's slot; the top and bottom margins add to
                // its height.
                marginSpaceWidth = ((ViewGroup.MarginLayoutParams) layoutParams).leftMargin;
                childHeight += ((ViewGroup.MarginLayoutParams) layoutParams).topMargin + ((ViewGroup.MarginLayoutParams) layoutParams).bottomMargin;
            }
            // Same gap rule that onLayout uses when it places the child.
            int widthSpace = columnSpacing;
            if (marginSpaceWidth > columnSpacing) {
                widthSpace = marginSpaceWidth;
            }

            childWidth += widthSpace;
            childHeight += lineSpacing;
            // Children that are gone or wider than the layout take no space
            boolean skipped = false;
            if (child.getVisibility() == GONE || childWidth > maxWidth) {
                childHeight = 0;
                childWidth = 0;
                // A child too wide to fit is left out of this pass only. A later, wider measure
                // places it again.
                skipped = true;
            }

            // Width 300, spacing 10 and 100 px children give 110 each, so the third child wraps
            // (330 > 300). The new line's width starts with that child, leading gap included.
            if (tmpLineWidth + childWidth > maxWidth) {
                lineHeights.put(line, tmpLineHeight);
                line++;
                column = 0;
                layoutHeight = layoutHeight + tmpLineHeight;
                layoutWidth = Math.max(layoutWidth, tmpLineWidth);
                tmpLineWidth = childWidth;
                tmpLineHeight = childHeight;
            } else {
                tmpLineWidth += childWidth;
                tmpLineHeight = Math.max(tmpLineHeight, childHeight);
            }


            // After the last child, the open row is recorded and one lineSpacing is taken off so
            // there is no gap below the final row. Two rows of 40 px children with spacing 10
            // store 50 and 50 but measure 50 + 40 = 90 tall. With no children nothing is stored,
            // and onLayout places nothing.
            if (i == getChildCount() - 1) {
                lineHeights.put(line, tmpLineHeight);
                tmpLineHeight -= lineSpacing;
                layoutHeight = layoutHeight + tmpLineHeight;
                layoutWidth = Math.max(layoutWidth, tmpLineWidth);
            }

            // The row goes into a view tag keyed by a resource id; an existing TagPosition is
            // updated instead of being replaced.
            TagPosition position = (TagPosition) child.getTag(R.string.flow_layout_tag_id);
            if (position == null) {
                child.setTag(R.string.flow_layout_tag_id, new TagPosition(skipped ? -1 : line, column));
            } else {
                position.line = skipped ? -1 : line;
                position.column = column;
            }
            column++;
        }
        // An exact spec wins over the computed size; otherwise resolveSize caps the computed size
        // by any AT_MOST limit.
        if (heightMode == MeasureSpec.EXACTLY) {
            layoutHeight = maxHeight;
        }

        if (widthMode == MeasureSpec.EXACTLY) {
            layoutWidth = maxWidth;
        }

        setMeasuredDimension(resolveSize(layoutWidth, widthMeasureSpec),
                resolveSize(layoutHeight, heightMeasureSpec));
    }


    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (lineHeights == null || lineHeights.size() == 0) {
            return;
        }

        int tempTop = 0;
        int tempLeft = 0;
        int line = 0;
        // Starts with row 0's stored height, which includes that row's lineSpacing.
        int lineHeight = lineHeights.get(line);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            TagPosition position = (TagPosition) child.getTag(R.string.flow_layout_tag_id);
            if (position == null) {
                continue;
            }

            if (child.getVisibility() == GONE) {
                continue;
            }

            // A child too wide for the layout is laid out at zero size.
            if (position.line < 0) {
                child.layout(0, 0, 0, 0);
                continue;
            }

            // When a child's row is greater than the current one, x returns to 0 and y moves down
            // by the previous row's stored height.
            if (position.line > line) {
                tempLeft = 0;
                tempTop = tempTop + lineHeight;
                line = position.line;
                lineHeight = lineHeights.get(line);
            }

            int topPadding = 0;
            int leftPadding = 0;
            ViewGroup.LayoutParams layoutParams = child.getLayoutParams();
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                leftPadding = ((ViewGroup.MarginLayoutParams) layoutParams).leftMargin;
                topPadding = ((ViewGroup.MarginLayoutParams) layoutParams).topMargin;
            }
            // Leading gap, as in onMeasure: at least columnSpacing.
            if (leftPadding < columnSpacing) {
                leftPadding = columnSpacing;
            }

            tempLeft += leftPadding;

            int right = tempLeft + child.getMeasuredWidth();
            int top = tempTop;
            // A child shorter than its row minus spacing is centered, but pushed down by at least
            // its top margin. A row of 60, spacing 10, a child of 30 and a top margin of 4 give an
            // offset of max(10, 4) = 10.
            if (lineHeight - lineSpacing > child.getMeasuredHeight()) {
                top += Math.max((lineHeight - lineSpacing - child.getMeasuredHeight()) / 2, topPadding);
            }
            int bottom = top + child.getMeasuredHeight();

            child.layout(tempLeft, top, right, bottom);
            // The next child's gap starts from this child's right edge.
            tempLeft = right;

        }
    }


    @Override
    public boolean isInEditMode() {
        return true;
    }

    /**
     * The spacing setters only store the value, which is used from the next measure and layout;
     * they do not request one themselves.
     */
    public void setLineSpacing(int spacing) {
        lineSpacing = spacing;
    }

    public void setColumnSpacing(int columnSpacing) {
        this.columnSpacing = columnSpacing;
    }

    /**
     * Placement stored as a view tag on each child; line is -1 for a child left out of the last
     * measure.
     */
    private static class TagPosition {
        int line;
        int column;

        public TagPosition(int line, int column) {
            this.line = line;
            this.column = column;
        }
    }
}
