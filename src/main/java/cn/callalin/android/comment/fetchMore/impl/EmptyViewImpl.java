/*
 * Provider of the empty-data view; it builds a new TextView with fixed placeholder text on each
 * getView call.
 */
package cn.callalin.android.comment.fetchMore.impl;

import android.view.View;
import android.widget.TextView;

import cn.callalin.android.comment.fetchMore.EmptyViewProvider;
import cn.callalin.android.core.config.ActivityTracker;

public class EmptyViewImpl implements EmptyViewProvider {
    public EmptyViewImpl() {
    }

    @Override
    public View getView() {
        // Takes its context from ActivityTracker rather than from a caller.
        TextView textView = new TextView(ActivityTracker.getContext());
        textView.setText("数据为空");
        return textView;
    }
}
