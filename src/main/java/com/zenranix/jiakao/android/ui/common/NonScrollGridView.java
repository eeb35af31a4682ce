/*
 * Grid view that takes all the height its rows need instead of scrolling, and draws separator
 * lines over its cells. When the view is visible, onMeasure passes GridView a very large AT_MOST
 * height so the grid is sized to its full content. dispatchDraw then draws the right and bottom
 * edges of each cell in a color from resources, and adds lines across the empty cells of a short
 * last row.
 */
package com.zenranix.jiakao.android.ui.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

import com.zenranix.jiakao.android.R;

public class NonScrollGridView extends GridView {

	private boolean drawLines = true;
	private Paint paint;

	public NonScrollGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public NonScrollGridView(Context context, boolean drawLines) {
		super(context);
		this.drawLines = drawLines;
		init();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int expandSpec = heightMeasureSpec;
		if (getVisibility() == View.VISIBLE) {
			// MeasureSpec keeps the mode in the top two bits, so the size is shifted down by two
			// to fit.
			expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
					MeasureSpec.AT_MOST);
		}
		super.onMeasure(widthMeasureSpec, expandSpec);
	}

	private void init() {
		paint = new Paint();
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(getContext().getResources().getColor(R.color.box__grid_line));
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);

		if (drawLines) {
			View cell = getChildAt(0);
			if (cell == null) {
				return;
			}
			int gridViewWidth = getWidth();
			int cellWidth = cell.getWidth();
			// Columns are worked out from the first cell: a width of 300 and a cell of 100 give 3.
			int columnNum = gridViewWidth / cellWidth;

			int childCount = getChildCount();
			for (int i = 0; i < childCount; i++) {
				View childView = getChildAt(i);

				// The last cell of each row gets only a bottom edge, cells in a short final row
				// only a right edge, and all other cells both.
				if ((i + 1) % columnNum == 0) {
					canvas.drawLine(childView.getLeft(), childView.getBottom(),
							childView.getRight(), childView.getBottom(), paint);
				}
				// 如果该cell在最后一行 不能再向下画线了
				else if (i + 1 > childCount - (childCount % columnNum)) {
					canvas.drawLine(childView.getRight(), childView.getTop(),
							childView.getRight(), childView.getBottom(), paint);
				} else {
					canvas.drawLine(childView.getRight(), childView.getTop(),
							childView.getRight(), childView.getBottom(), paint);
					canvas.drawLine(childView.getLeft(), childView.getBottom(),
							childView.getRight(), childView.getBottom(), paint);
				}
			}
			// With 7 cells in 3 columns, one cell sits in the last row, so 2 vertical lines are
			// drawn: at the last cell's right edge and one cell width further.
			if (childCount % columnNum != 0) {
				for (int j = 0; j < (columnNum - (childCount % columnNum)); j++) {
					View lastChild = getChildAt(childCount - 1);
					int newChildLeft = lastChild.getRight()
							+ (lastChild.getWidth() * j);
					int newChildTop = lastChild.getTop();
					int newChildRight = lastChild.getRight()
							+ (lastChild.getWidth() * j);
					int newChildBottom = lastChild.getBottom();
					canvas.drawLine(newChildLeft, newChildTop, newChildRight,
							newChildBottom, paint);
				}
			}
		}
	}

	/**
	 * Invalidates so the change shows on the next draw.
	 */
	public void setDrawLine(boolean isDraw) {
		drawLines = isDraw;
		invalidate();
	}
}
