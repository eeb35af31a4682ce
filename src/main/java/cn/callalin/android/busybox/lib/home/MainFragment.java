/*
 * Home fragment that loads module data and lays it out in contentLayout as a vertical stack of
 * grids, ads and titles. initData starts the load with a MainDataCallback. Non-empty data posts
 * ShowContentTask and ModuleRenderTask to the UI thread. The render task calls back into
 * addAdModule, addItemBlock, renderItems and updatePadding. A ViewSwitcher shows content as child
 * 0 and the error view as child 1; tapping the error view reloads. The time from initData to
 * onDestroy is reported as a duration statistic.
 */
package cn.callalin.android.busybox.lib.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.callalin.android.busybox.lib.R;
import cn.callalin.android.busybox.lib.entity.ItemEntity;
import cn.callalin.android.busybox.lib.entity.ModuleEntity;
import cn.callalin.android.busybox.lib.model.ModuleBundle;
import cn.callalin.android.busybox.lib.util.AppSettings;
import cn.callalin.android.busybox.lib.view.ViewSwitcher;
import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.core.utils.StatisticsUtils;
import cn.callalin.android.sdk.advert.ad.AdView;

import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.util.ArrayList;
import java.util.List;

public class MainFragment extends ItemListFragment {

    /**
     * Package-private so that ModuleRenderTask can clear and fill it.
     */
    LinearLayout contentLayout;

    ViewSwitcher switcher;

    private View errorView;

    /**
     * Ad modules met after a center module; renderItems places the first one after the first block
     * and the rest at the end.
     */
    List<ModuleEntity> extraModules = new ArrayList<>();
    /**
     * Items gathered from every center module and rendered together by renderItems.
     */
    List<ItemEntity> centerItems = new ArrayList<>();

    /**
     * Set only when cached data arrives; while it is false, MainDataCallback.onStart shows the
     * error view.
     */
    boolean dataLoaded;
    boolean hasCenterModules;

    private boolean showTitle;

    private long startTime;

    int debugTapCount;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.box__fragment_main, null);
        // showTitle is read only here, so setShowTitle must be called before the view is created.
        if (this.showTitle) {
            view.findViewById(R.id.title).setVisibility(View.VISIBLE);
        }

        contentLayout = (LinearLayout) view.findViewById(R.id.box_root);
        switcher = (ViewSwitcher) view.findViewById(R.id.switcher);
        errorView = view.findViewById(R.id.net_error);

        errorView.setOnClickListener(new RetryClickListener(this));

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both steps need contentLayout, which onCreateView has already set.
        setupDebugTap();
        initData();
    }

    private void setupDebugTap() {
        // enable debug mode for testing
        if (!AppSettings.isReleaseBuild()) {
            contentLayout.setOnClickListener(new DebugTapListener(this));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The product id plus one forms the version suffix of the label, so id 0 gives "v1". The
        // duration counts from the latest initData, so a retry restarts it.
        String productName = "百宝箱v" + (AppSettings.getProductId() + 1);
        StatisticsUtils.onEventDuration(getActivity(), "baibaoxiang", productName, System.currentTimeMillis() - startTime);
    }

    final void initData() {
        startTime = System.currentTimeMillis();
        itemRepository.loadData(new MainDataCallback(this));
    }

    final void onDataLoaded(List<ModuleBundle> data) {
        // Empty data or a detached fragment renders nothing. Otherwise the content is shown first
        // and then built, in posting order.
        if (!MiscUtils.isEmptyCollection(data) && getActivity() != null) {
            ActivityTracker.postOnUiThread(new ShowContentTask(this));
            ActivityTracker.postOnUiThread(new ModuleRenderTask(this, data));
        }
    }

    /**
     * Fewer than 7 items render nothing. If any item has display position 1, two blank entries are
     * inserted at indices 6 and 7, and the sizes grow to 25 and 13. Inserts go into the passed
     * list itself. For example, 30 plain items exceed 24, so "more" goes in at index 23 and the
     * list grows to 31. Entries 0–11 form the first block and entries 12–23 the second, ending
     * with "more".
     */
    void renderItems(int moduleType, List<ItemEntity> items) {
        List<ItemEntity> firstBlock = new ArrayList<>();
        List<ItemEntity> itemEntities = new ArrayList<>();
        if (items.size() < 7) {
            return;
        }

        boolean hasPinned = false;
        for (ItemEntity item : items) {
            if (item.getDisplayPosition() == 1) {
                hasPinned = true;
                break;
            }
        }

        int pageItemCount = 24;
        int firstRenderCount = 12;

        if (hasPinned) {
            items.add(6, new ItemEntity());
            items.add(7, new ItemEntity());
            pageItemCount = 25;
            firstRenderCount = 13;
        }

        int listItemCount = items.size();
        // "More" goes into the last cell of the page when the list overflows it; when the
        // repository merely reports further items, it is appended at the end instead.
        if (listItemCount > pageItemCount || itemRepository.hasMoreItems(hasPinned)) {
            ItemEntity more = createMoreItem(hasPinned);
            if (listItemCount > pageItemCount) {
                items.add(pageItemCount - 1, more);
            } else {
                items.add(more);
            }
        }

        // more items than fit in the first block
        boolean showSplitter = items.size() > firstRenderCount;
        if (showSplitter) {
            firstBlock.addAll(items.subList(0, firstRenderCount));
            itemEntities.addAll(items.subList(firstRenderCount, items.size() > pageItemCount ? pageItemCount : items.size()));
        } else {
            // show as one section
            firstBlock.addAll(items);
        }

        // add first item block
        addItemList(firstBlock, moduleType, hasPinned);

        // 添加广告模块
        if (MiscUtils.isNotEmptyCollection(extraModules)) {
            addAdModule(extraModules.get(0));
        }

        // split title
        if (showSplitter) {
            addSplitTitle(contentLayout, "其他推荐", "#EE3A3A");
        }
        // When there is no splitter, this list is empty and only a divider results.
        addItemList(itemEntities, moduleType, false);

        if (extraModules != null && extraModules.size() > 1) {
            for (int i = 1; i < extraModules.size(); i++) {
                addAdModule(extraModules.get(i));
            }
        }
    }

    /**
     * The icon comes from a drawable resource through the image loader's drawable scheme. The
     * click action is an in-app URL that carries hasPinned, so onItemClicked routes it to the URL
     * handler.
     */
    private ItemEntity createMoreItem(boolean hasPinned) {
        ItemEntity more = new ItemEntity();
        more.setImageUrl(ImageDownloader.Scheme.DRAWABLE.wrap(String.valueOf(R.drawable.box__ic_more)));
        more.setTitle("更多");
        more.setClickAction("mc-box://busybox/open-more?hasCenterView=" + hasPinned);
        return more;
    }

    final void updatePadding() {
        // On an empty layout, getChildAt(-1) returns null and the padding is still applied; a
        // trailing ad gets no bottom padding.
        if (!(contentLayout.getChildAt(contentLayout.getChildCount() - 1) instanceof AdView)) {
            contentLayout.setPadding(0, 0, 0, MiscUtils.dipToPx(10));
        }
    }

    void addItemBlock(List<ItemEntity> firstBlock, int moduleType, boolean hasPinned) {
        // hasPinned is passed as showAlert, which gives non-AD_RECT grids a 15 dp top margin;
        // badges are always shown.
        addItemsSection(moduleType, firstBlock, contentLayout, hasPinned, true);
        contentLayout.addView(createDivider(LinearLayout.HORIZONTAL));
    }

    final void addAdModule(ModuleEntity module) {
        // No parent is passed, so dismissing the ad hides only the ad view.
        contentLayout.addView(buildAdView(module, null));
    }

    private void addItemList(List<ItemEntity> itemEntities, int moduleType, boolean hasPinned) {
        contentLayout.addView(buildItemGrid(itemEntities, moduleType, hasPinned, true));
        contentLayout.addView(createDivider(LinearLayout.HORIZONTAL));
    }

    public void setShowTitle(boolean showTitle) {
        this.showTitle = showTitle;
    }

    @Override
    public String getStatName() {
        return "百宝箱Fragment";
    }

}
