package cn.callalin.android.ui.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A pull-to-refresh ListView. The inner ListView (getRefreshableView()) has the id android.R.id.list
 * and takes the layout's list attributes and the style given to the three-argument constructor.
 */
public class PullToRefreshListView extends PullToRefreshAdapterViewBase<ListView> {

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs, int defStyleRes) {
        super(context, attrs, defStyleRes);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs, int defStyleRes) {
        ListView listView = new ListView(context, attrs, 0, defStyleRes);
        listView.setId(android.R.id.list);
        return listView;
    }

    /** Position counts the loading row at 0, as the list's item positions do. */
    public void setSelection(int position) {
        getRefreshableView().setSelection(position);
    }
}
