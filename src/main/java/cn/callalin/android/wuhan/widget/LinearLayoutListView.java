package cn.callalin.android.wuhan.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * A list that doesn't scroll, for a few rows inside a scroll view: a vertical LinearLayout holding
 * one row per adapter item, rebuilt when the adapter's data changes. Rows are parted by a thin line;
 * with the footer shown (the default) a line also closes the list below the last row.
 */
public class LinearLayoutListView extends LinearLayout {

    /** Told the tapped row's position and its adapter item. */
    public interface OnItemClickListener {
        void onItemClick(LinearLayoutListView parent, View view, int position, Object item);
    }

    private ListAdapter adapter;
    private OnItemClickListener onItemClickListener;
    private boolean showFooter = true;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            fillRows();
        }

        @Override
        public void onInvalidated() {
            fillRows();
        }
    };

    public LinearLayoutListView(Context context) {
        super(context);
        init();
    }

    public LinearLayoutListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientationForRows();
        GradientDrawable divider = new GradientDrawable();
        divider.setColor(Color.parseColor("#FFE5E5E5"));
        divider.setSize(1, 1);
        setDividerDrawable(divider);
        updateDividers();
    }

    /** Vertical here; a subclass lays its rows out its own way. */
    protected void setOrientationForRows() {
        setOrientation(VERTICAL);
    }

    public void setShowFooter(boolean showFooter) {
        this.showFooter = showFooter;
        updateDividers();
    }

    private void updateDividers() {
        setShowDividers(SHOW_DIVIDER_MIDDLE | (showFooter ? SHOW_DIVIDER_END : 0));
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        fillRows();
    }

    private void fillRows() {
        removeAllViews();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, this);
            row.setOnClickListener(new RowClickListener(i));
            addRow(row);
        }
    }

    /** Adds one row; a subclass may give it other layout parameters. */
    protected void addRow(View row) {
        addView(row);
    }

    private class RowClickListener implements OnClickListener {
        private final int position;

        RowClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(LinearLayoutListView.this, v, position, adapter.getItem(position));
            }
        }
    }
}
