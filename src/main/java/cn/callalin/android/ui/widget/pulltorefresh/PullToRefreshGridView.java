package cn.callalin.android.ui.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * A pull-to-refresh GridView (getRefreshableView()), which takes the layout's grid attributes (such
 * as numColumns) and has the id android.R.id.list. Its item positions start at 0.
 */
public class PullToRefreshGridView extends PullToRefreshAdapterViewBase<GridView> {

    public PullToRefreshGridView(Context context) {
        super(context);
    }

    public PullToRefreshGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected GridView createRefreshableView(Context context, AttributeSet attrs, int defStyleRes) {
        GridView gridView = new GridView(context, attrs, 0, defStyleRes);
        gridView.setId(android.R.id.list);
        return gridView;
    }
}
