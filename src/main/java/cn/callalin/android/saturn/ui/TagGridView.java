/*
 * A paged grid of club tag buttons. Tags are split into pages of pageSize, each shown as a
 * two-column grid in a ViewPager with an icon page indicator. setTagList either shows the given
 * tags, deduplicated with the preset selected tag applied, and jumps to that tag's page; or, when
 * the list is empty, fetches tags for the club on a background task, caches them in ClubDb and
 * feeds them back into setTagList on the UI thread. Clicking a tag makes it the only selected tag
 * across all pages, refreshes the live pages and notifies TagSelectListener.
 */
package cn.callalin.android.saturn.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;

import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.api.ClubApi;
import cn.callalin.android.saturn.api.data.list.ClubTagListJsonData;
import cn.callalin.android.saturn.db.ClubDb;
import cn.callalin.android.saturn.helper.ToastHelper;

import java.util.ArrayList;
import java.util.List;

public class TagGridView extends RelativeLayout implements ViewPager.OnPageChangeListener {

    /**
     * Page capacity, used for the page count, each page's slice and the jump-to-page calculation.
     */
    private int pageSize = 8;
    private SaturnIconPageIndicator iconPageIndicator;
    private ViewPager viewPager;
    private MyPagerAdapter myPagerAdapter;
    LoadingDataTipsView loadingDataTipsView;
    /**
     * Pages show slices of this list, and button clicks set selection flags on its elements.
     */
    List<ClubTagListJsonData> tagList = new ArrayList<ClubTagListJsonData>();
    TagSelectListener tagSelectListener;
    /**
     * 0 means no preset; while it stays 0, setSelectedTag leaves the tags' own flags alone.
     */
    private int selectedTagId;
    /**
     * Generation counter. Each setTagList call increments it, and posted results or errors from an
     * older call see a mismatch and are dropped.
     */
    private int loadRequestId;

    public TagGridView(Context context) {
        super(context);
        initOther();
    }

    public TagGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initOther();
    }


    private void initOther() {
        View root = View.inflate(getContext(), R.layout.saturn__tag_grid_view, this);
        iconPageIndicator = (SaturnIconPageIndicator) root.findViewById(R.id.indicator);
        viewPager = (ViewPager) root.findViewById(R.id.view_pager);
        loadingDataTipsView = (LoadingDataTipsView) root.findViewById(R.id.loading_tips_view);
        myPagerAdapter = new MyPagerAdapter();

        iconPageIndicator.setIconResId(R.drawable.saturn__selector_tag_gridview_indicator);
        iconPageIndicator.setAutoHide(true);
        iconPageIndicator.setLeftMargin(MiscUtils.dipToPx(5));
        iconPageIndicator.initPageIndicator(viewPager, myPagerAdapter, this);
    }

    /**
     * 设置初始选择 tag
     **/
    public void setSelectedTagId(int selectedTagId) {
        // Non-positive ids are ignored, so a preset cannot be cleared by passing 0.
        if (selectedTagId > 0) {
            this.selectedTagId = selectedTagId;
        }
    }


    public void setTagList(final long clubId, List<ClubTagListJsonData> tags) {
        final int requestId = ++loadRequestId;
        int position = 0;
        // With no club, only the tip is shown; tagList and the pages keep their previous contents.
        if (clubId <= 0) {
            loadingDataTipsView.showTips("请先选择车友会", -1);
        } else {
            if (MiscUtils.isNotEmptyCollection(tags)) {
                tagList.clear();
                for (ClubTagListJsonData data : tags) {
                    // Deduplication uses ClubTagListJsonData.equals, keeping the first of each
                    // equal group.
                    if (!tagList.contains(data)) {
                        tagList.add(data);
                    }
                }
                // Flags are set on every element of tags, and tagList holds references to those
                // same objects.
                setSelectedTag(tags);

                for (int i = 0; i < tagList.size(); i++) {
                    // The page is computed from the deduplicated list, after setSelectedTag
                    // applies selectedTagId. E.g. the first selected tag at index 9 gives page 1.
                    if (tagList.get(i).isSelected()) {
                        position = i / pageSize;
                        break;
                    }
                }

                // position stays 0 when no tag is selected, so the first page is shown.
                myPagerAdapter.notifyDataSetChanged();
                iconPageIndicator.notifyDataSetChanged();
                viewPager.setCurrentItem(position, true);//选中标签所在页
                loadingDataTipsView.hide();
            } else {
                // A null or empty list is treated as a request to load from the server, and the
                // grid is emptied while it loads.
                loadingDataTipsView.showLoading();
                tagList.clear();
                myPagerAdapter.notifyDataSetChanged();
                iconPageIndicator.notifyDataSetChanged();
                // The network call and database write run off the UI thread; only UI changes are
                // posted back.
                ActivityTracker.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // 标签是从服务器获取
                            List<ClubTagListJsonData> tagList = new ClubApi().getTagList(clubId);
                            if (MiscUtils.isNotEmptyCollection(tagList)) {
                                ActivityTracker.postOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Drops the result if setTagList was called again after
                                        // this request began.
                                        if (requestId != loadRequestId) {
                                            return;
                                        }
                                        // The list here is non-empty, so the call takes the
                                        // display branch and does not fetch again.
                                        setTagList(clubId, tagList);
                                    }
                                });
                                // The cache is written on the background thread even if the posted
                                // UI update turns out to be stale.
                                ClubDb.getInstance().saveClubTagList(clubId, tagList);
                            } else {
                                // An empty server result is reported the same way as an exception.
                                postLoadError(clubId, requestId);
                            }
                        } catch (Exception e) {
                            // On an exception the tips view shows an error and offers a retry.
                            e.printStackTrace();
                            postLoadError(clubId, requestId);
                        }
                    }
                });
            }
        }

    }


    /**
     * Shows the load error with a retry on the UI thread, unless a newer setTagList has started.
     */
    private void postLoadError(final long clubId, final int requestId) {
        ActivityTracker.postOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (requestId != loadRequestId) {
                    return;
                }
                loadingDataTipsView.showError("加载失败，点击重试");
                // Retrying passes null tags, which re-enters the loading branch under a new
                // request id.
                loadingDataTipsView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setTagList(clubId, null);
                    }
                });
            }
        });
    }

    /**
     * setBackgroundResource can apply the drawable's own padding, so fixed padding is set after
     * it.
     */
    private void updateButtonState(Button button, boolean isSelected) {
        if (isSelected) {
            button.setTextColor(0xffffffff);
            button.setBackgroundResource(R.drawable.saturn__shape_corner_blue);
        } else {
            button.setTextColor(0xff666666);
            button.setBackgroundResource(R.drawable.saturn__white_btn_bg_normal);
        }
        int paddingHoriz = MiscUtils.dipToPx(15);
        int paddingVert = MiscUtils.dipToPx(10);
        button.setPadding(paddingHoriz, paddingVert, paddingHoriz, paddingVert);
    }


    private Button createTagButton() {
        Button button = new Button(getContext());
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.saturn__g_text_size_large));
        button.setTextColor(0xff666666);
        return button;
    }

    class MyPagerAdapter extends SaturnIconPageIndicator.PageIndicatorAdapter {
        private SparseArray<GridViewAdapter> adapterList = new SparseArray<GridViewAdapter>();

        private MyPagerAdapter() {
        }

        @Override
        public int getCount() {
            // Ceiling division: 17 tags with pageSize 8 gives 17/8+1 = 3 pages, 16 gives 2, and 0
            // gives 0.
            return (tagList.size() % pageSize == 0) ? (tagList.size() / pageSize) : (tagList.size() / pageSize + 1);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
            // Keeps adapterList limited to live pages, which notifyDataSetChanged then refreshes.
            adapterList.remove(position);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            GridView gridView = new GridView(getContext());
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            gridView.setLayoutParams(lp);
            gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
            gridView.setNumColumns(2);
            gridView.setFadingEdgeLength(0);
            gridView.setPadding(MiscUtils.dipToPx(15), MiscUtils.dipToPx(15), MiscUtils.dipToPx(15), 0);//内容部分边距
            gridView.setVerticalSpacing(MiscUtils.dipToPx(15));
            gridView.setHorizontalSpacing(MiscUtils.dipToPx(15));

            // Clamps the last page. With 17 tags, position 2 gets subList(16, 17), a single tag.
            int end = Math.min((position + 1) * pageSize, tagList.size());//防止节点越界
            List<ClubTagListJsonData> dataList = tagList.subList(position * pageSize, end);
            GridViewAdapter adapter = new GridViewAdapter(this, dataList);
            gridView.setAdapter(adapter);
            adapterList.put(position, adapter);
            container.addView(gridView);
            return gridView;
        }

        //为了刷到布局上，全部刷新
        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes ViewPager destroy and recreate every page on
            // notifyDataSetChanged, so pages pick up new slices after tagList changes.
            return PagerAdapter.POSITION_NONE;
        }

        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
            // Also refreshes the grids of pages still alive, so their buttons redraw their
            // selection state.
            for (int i = 0; i < adapterList.size(); i++) {
                adapterList.valueAt(i).notifyDataSetChanged();
            }
        }

        @Override
        public int getIconCount() {
            // One indicator icon per page.
            return getCount();
        }
    }

    class GridViewAdapter extends BaseAdapter {
        private List<ClubTagListJsonData> dataList;
        /**
         * Buttons are cached per position and reused instead of convertView.
         */
        private SparseArray<Button> buttonList = new SparseArray<Button>();
        MyPagerAdapter pagerAdapter;

        public GridViewAdapter(MyPagerAdapter pagerAdapter, List<ClubTagListJsonData> datas) {
            this.pagerAdapter = pagerAdapter;
            dataList = datas;
        }

        @Override
        public int getCount() {
            return dataList.size();
        }

        @Override
        public Object getItem(int position) {
            return dataList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final ClubTagListJsonData data = dataList.get(position);
            Button button = buttonList.get(position);
            if (button == null) {
                button = createTagButton();
                buttonList.put(position, button);
            }
            // Text and state are reapplied on every call because selection may have changed since
            // the button was created.
            button.setText(data.getTagName());
            updateButtonState(button, data.isSelected());

            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Matching by tag id over the whole tagList makes selection exclusive across
                    // pages. Clicking the selected tag keeps it selected, so the listener always
                    // receives true.
                    for (ClubTagListJsonData data1 : tagList) {
                        if (data1.getTagId() == data.getTagId()) {
                            data1.setSelected(true);
                        } else {
                            data1.setSelected(false);
                        }
                    }
                    pagerAdapter.notifyDataSetChanged();
                    if (tagSelectListener != null) {
                        tagSelectListener.onTagSelectChanged(data, data.isSelected());
                    }
                }
            });
            button.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Shows the tag id only in debug builds. Returning false leaves the long press
                    // unconsumed.
                    if (ActivityTracker.isDebug()) {
                        ToastHelper.showToast("ID：" + data.getTagId());
                    }
                    return false;
                }
            });
            return button;
        }
    }


    /**
     * Page changes need no handling here; these callbacks are empty.
     */
    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int arg0) {
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    public void setTagSelectListener(TagSelectListener tagCheckListener) {
        this.tagSelectListener = tagCheckListener;
    }

    public interface TagSelectListener {
        void onTagSelectChanged(ClubTagListJsonData tagId, boolean isSelected);
    }

    /**
     * Does nothing without a positive preset id. Otherwise the tag with that id is selected and
     * every other tag is cleared. The listener is told once for each matching element, so
     * duplicates by id notify more than once.
     */
    private void setSelectedTag(List<ClubTagListJsonData> dataList) {
        if (dataList == null || dataList.size() == 0) {
            return;
        }
        if (selectedTagId > 0) {
            for (ClubTagListJsonData tagData : dataList) {
                boolean isSelectd = tagData.getTagId() == selectedTagId;
                tagData.setSelected(isSelectd);
                if (isSelectd) {
                    // Without a listener only the flag is set; continue just skips the
                    // notification.
                    if (tagSelectListener == null) {
                        continue;
                    }
                    tagSelectListener.onTagSelectChanged(tagData, isSelectd);
                }
            }
        }
    }
}
