package cn.callalin.android.qichetoutiao.lib.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A list of sections whose current section's header stays pinned at the top while its rows scroll
 * under it (the next header pushes it out). The adapter is a PinnedSectionedHeaderAdapter; the
 * list's own header views (setHeaderCount) come before the sections.
 */
public class PinnedHeaderListView extends ListView implements AbsListView.OnScrollListener {
    private PinnedSectionedHeaderAdapter sectionedAdapter;
    private int headerCount;
    private View pinnedView;
    private int pinnedSection = -1;
    private float pinnedOffset;

    public PinnedHeaderListView(Context context) {
        super(context);
        super.setOnScrollListener(this);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnScrollListener(this);
    }

    public int getHeaderCount() {
        return headerCount;
    }

    /**
     * The number of header views added before the sections.
     */
    public void setHeaderCount(int headerCount) {
        this.headerCount = headerCount;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        sectionedAdapter = adapter instanceof PinnedSectionedHeaderAdapter ? (PinnedSectionedHeaderAdapter) adapter : null;
        pinnedView = null;
        pinnedSection = -1;
        super.setAdapter(adapter);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        int position = firstVisibleItem - headerCount;
        if (sectionedAdapter == null || position < 0 || position >= sectionedAdapter.getCount()) {
            pinnedView = null;
            return;
        }
        int section = sectionedAdapter.getSectionForPosition(position);
        if (section != pinnedSection || pinnedView == null) {
            pinnedView = sectionedAdapter.getSectionHeaderView(section, pinnedView, this);
            measurePinned();
            pinnedSection = section;
        }
        pinnedOffset = 0;
        for (int i = 1; i < visibleItemCount; i++) {
            int next = position + i;
            if (next < sectionedAdapter.getCount() && sectionedAdapter.isSectionHeader(next)) {
                View nextHeader = getChildAt(i);
                if (nextHeader != null && nextHeader.getTop() < pinnedView.getMeasuredHeight()) {
                    pinnedOffset = nextHeader.getTop() - pinnedView.getMeasuredHeight();
                }
                break;
            }
        }
        invalidate();
    }

    private void measurePinned() {
        int widthSpec = MeasureSpec.makeMeasureSpec(getWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
        int heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        ViewGroup.LayoutParams params = pinnedView.getLayoutParams();
        if (params != null && params.height > 0) {
            heightSpec = MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY);
        }
        pinnedView.measure(widthSpec, heightSpec);
        pinnedView.layout(0, 0, pinnedView.getMeasuredWidth(), pinnedView.getMeasuredHeight());
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (pinnedView != null) {
            int saved = canvas.save();
            canvas.translate(getPaddingLeft(), pinnedOffset);
            pinnedView.draw(canvas);
            canvas.restoreToCount(saved);
        }
    }

    /**
     * An adapter of sections: positions (without the list's header views) are either a section's
     * header or a row of it.
     */
    public interface PinnedSectionedHeaderAdapter extends ListAdapter {
        boolean isSectionHeader(int position);

        int getSectionForPosition(int position);

        /** the row's position in its section, -1 for the section's header */
        int getPositionInSectionForPosition(int position);

        View getSectionHeaderView(int section, View convertView, ViewGroup parent);
    }
}
