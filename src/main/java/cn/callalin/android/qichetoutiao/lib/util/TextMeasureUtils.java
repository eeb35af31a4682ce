/*
 * Estimates how many lines a text wraps to by laying it out in a throwaway TextView at a given
 * width.
 */
package cn.callalin.android.qichetoutiao.lib.util;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

public class TextMeasureUtils {
	private static int measureTextHeight(Context ctx, String text, int textSize, int width) {
		TextView textView = new TextView(ctx);
		textView.setText(text);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		// Width is capped AT_MOST and height is unconstrained, so the measured height grows with
		// each wrapped line.
		textView.measure(
				View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
		);
		return textView.getMeasuredHeight();
	}

	public static int measureTextLines(Context ctx, String text, int textSize, int width) {
		// Integer division by the pixel text size truncates: a height of 95 with size 30 gives 3.
		return measureTextHeight(ctx, text, textSize, width) / textSize;
	}
}
