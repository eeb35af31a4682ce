package cn.callalin.android.saturn.drag;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.callalin.android.core.utils.MiscUtils;

import java.util.List;

/**
 * The cells of a drag table in rows of a fixed number of columns.
 */
public class DragTableLayout extends LinearLayout {
    private int columnCount = 3;
    private int cellHeight;
    private int spacing;
    private ClubDragController controller;

    public DragTableLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public DragTableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * The columns, and the cell height, the space between cells and the padding (dp).
     */
    public void setup(int columnCount, int cellHeightDp, int spacingDp, int paddingDp) {
        this.columnCount = Math.max(1, columnCount);
        this.cellHeight = MiscUtils.dipToPx(cellHeightDp);
        this.spacing = MiscUtils.dipToPx(spacingDp);
        int padding = MiscUtils.dipToPx(paddingDp);
        setPadding(padding, padding, padding, padding);
    }

    public void setController(ClubDragController controller) {
        this.controller = controller;
    }

    public int getCellHeight() {
        return cellHeight;
    }

    /**
     * Lays the cells out in order, row by row.
     */
    public void setCells(List<View> cells) {
        removeAllViews();
        LinearLayout row = null;
        for (int i = 0; i < cells.size(); i++) {
            if (i % columnCount == 0) {
                row = new LinearLayout(getContext());
                row.setOrientation(HORIZONTAL);
                LayoutParams rowParams = new LayoutParams(LayoutParams.MATCH_PARENT, cellHeight);
                rowParams.bottomMargin = spacing;
                addView(row, rowParams);
            }
            View cell = cells.get(i);
            if (cell.getParent() instanceof ViewGroup) {
                ((ViewGroup) cell.getParent()).removeView(cell);
            }
            LayoutParams params = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
            if (i % columnCount != 0) {
                params.leftMargin = spacing;
            }
            row.addView(cell, params);
        }
        int rest = cells.size() % columnCount;
        for (int i = rest == 0 ? columnCount : rest; i < columnCount && row != null; i++) {
            LayoutParams params = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = spacing;
            row.addView(new View(getContext()), params);
        }
    }
}
