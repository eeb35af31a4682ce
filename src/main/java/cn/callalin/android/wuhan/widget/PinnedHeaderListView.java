package cn.callalin.android.wuhan.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A ListView whose current section header stays pinned at its top while the section's items scroll
 * under it; the next section's header pushes it up. Pinning works when the adapter is a
 * {@link PinnedSectionedHeaderAdapter} (such as {@link SectionAdapter}); with any other adapter it
 * is a plain ListView. Header views added to the list are not pinned over.
 */
public class PinnedHeaderListView extends ListView implements AbsListView.OnScrollListener {

    /** An adapter whose rows are section headers and items. */
    public interface PinnedSectionedHeaderAdapter {
        boolean isSectionHeader(int position);

        int getSectionForPosition(int position);

        View getSectionHeaderView(int section, View convertView, ViewGroup parent);

        int getSectionHeaderViewType(int section);

        int getCount();
    }

    private OnScrollListener onScrollListener;
    private PinnedSectionedHeaderAdapter sectionAdapter;
    private View currentHeader;
    private int currentHeaderViewType = -1;
    private int currentSection = -1;
    private float headerOffset;

    public PinnedHeaderListView(Context context) {
        super(context);
        super.setOnScrollListener(this);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnScrollListener(this);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        super.setOnScrollListener(this);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        currentHeader = null;
        currentSection = -1;
        sectionAdapter = adapter instanceof PinnedSectionedHeaderAdapter ? (PinnedSectionedHeaderAdapter) adapter : null;
        super.setAdapter(adapter);
    }

    /** Gets every scroll event besides the pinning done here. */
    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        onScrollListener = listener;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (onScrollListener != null) {
            onScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
        updatePinnedHeader(firstVisibleItem, visibleItemCount);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (onScrollListener != null) {
            onScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    private void updatePinnedHeader(int firstVisibleItem, int visibleItemCount) {
        int headerRows = getHeaderViewsCount();
        int adapterFirst = firstVisibleItem - headerRows;
        if (sectionAdapter == null || sectionAdapter.getCount() == 0 || adapterFirst < 0
                || adapterFirst >= sectionAdapter.getCount()) {
            currentHeader = null;
            headerOffset = 0;
            for (int i = 0; i < getChildCount(); i++) {
                getChildAt(i).setVisibility(VISIBLE);
            }
            invalidate();
            return;
        }
        int section = sectionAdapter.getSectionForPosition(adapterFirst);
        int viewType = sectionAdapter.getSectionHeaderViewType(section);
        if (currentHeader == null || section != currentSection || viewType != currentHeaderViewType) {
            currentHeader = sectionAdapter.getSectionHeaderView(section,
                    viewType == currentHeaderViewType ? currentHeader : null, this);
            measureHeader(currentHeader);
            currentSection = section;
            currentHeaderViewType = viewType;
        }
        headerOffset = 0;
        float pinnedHeight = currentHeader.getMeasuredHeight();
        for (int i = 0; i < visibleItemCount && i < getChildCount(); i++) {
            int adapterPosition = adapterFirst + i;
            View child = getChildAt(i);
            child.setVisibility(VISIBLE);
            if (adapterPosition < 0 || adapterPosition >= sectionAdapter.getCount()
                    || !sectionAdapter.isSectionHeader(adapterPosition)) {
                continue;
            }
            float top = child.getTop();
            if (top <= 0) {
                // This header is where the pinned copy is drawn.
                child.setVisibility(INVISIBLE);
            } else if (top < pinnedHeight) {
                // The next section's header pushes the pinned one up.
                headerOffset = top - pinnedHeight;
            }
        }
        invalidate();
    }

    private void measureHeader(View header) {
        ViewGroup.LayoutParams params = header.getLayoutParams();
        int widthSpec = MeasureSpec.makeMeasureSpec(getWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
        int heightSpec = params != null && params.height > 0
                ? MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        header.measure(widthSpec, heightSpec);
        header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (sectionAdapter == null || currentHeader == null) {
            return;
        }
        int saveCount = canvas.save();
        canvas.translate(getPaddingLeft(), headerOffset);
        canvas.clipRect(0, 0, getWidth(), currentHeader.getMeasuredHeight());
        currentHeader.draw(canvas);
        canvas.restoreToCount(saveCount);
    }

    public void setOnItemClickListener(PinnedHeaderListView.OnItemClickListener listener) {
        super.setOnItemClickListener(listener);
    }

    /**
     * Item clicks by section and position in section. The raw list position less the position
     * offset is the adapter's row (set the offset to the number of rows before the adapter's, such as
     * header views). A section header row goes to onSectionClick; a row outside the adapter's rows
     * (a header or footer view) goes to onItemClick with section and position -1.
     */
    public static abstract class OnItemClickListener implements AdapterView.OnItemClickListener {
        private int positionOffset;

        public void setPositionOffset(int positionOffset) {
            this.positionOffset = positionOffset;
        }

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int rawPosition, long id) {
            ListAdapter adapter = (ListAdapter) adapterView.getAdapter();
            if (adapter instanceof HeaderViewListAdapter) {
                adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
            }
            int position = rawPosition - positionOffset;
            if (!(adapter instanceof SectionAdapter) || position < 0 || position >= adapter.getCount()) {
                onItemClick(adapterView, view, -1, -1, id);
                return;
            }
            SectionAdapter sectionAdapter = (SectionAdapter) adapter;
            int section = sectionAdapter.getSectionForPosition(position);
            int inSection = sectionAdapter.getPositionInSectionForPosition(position);
            if (inSection == -1) {
                onSectionClick(adapterView, view, section, id);
            } else {
                onItemClick(adapterView, view, section, inSection, id);
            }
        }

        public abstract void onItemClick(AdapterView<?> adapterView, View view, int section, int position, long id);

        public abstract void onSectionClick(AdapterView<?> adapterView, View view, int section, long id);
    }

    /**
     * The same listener under the name the car-choice lists use.
     */
    public static abstract class OnSectionItemClickListener extends OnItemClickListener {
    }
}
