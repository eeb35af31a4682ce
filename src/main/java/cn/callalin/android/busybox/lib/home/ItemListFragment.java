/*
 * Base fragment that builds the grid, ad, title and divider views its subclasses stack into a
 * layout, and routes taps on them. Image options are built in onCreate for the center image. Every
 * AdView created is kept so that onDestroy can destroy it. Taps from ItemClickListener,
 * CenterItemClickListener or EntityClickListener reach onItemClicked, which opens the action and
 * records it through the repository and a statistics event. Grid taps then schedule a delayed
 * badge refresh and may pass a freshly fetched badge to the BadgeCallback.
 */
package cn.callalin.android.busybox.lib.home;

import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.callalin.android.busybox.lib.BBConst;
import cn.callalin.android.busybox.lib.R;
import cn.callalin.android.busybox.lib.adapter.ItemGridAdapter;
import cn.callalin.android.busybox.lib.api.ModuleApi;
import cn.callalin.android.busybox.lib.entity.ItemEntity;
import cn.callalin.android.busybox.lib.entity.ModuleEntity;
import cn.callalin.android.busybox.lib.model.Badge;
import cn.callalin.android.busybox.lib.repository.ItemRepository;
import cn.callalin.android.busybox.lib.util.AppSettings;
import cn.callalin.android.busybox.lib.view.BadgeView;
import cn.callalin.android.busybox.lib.view.ItemCardView;
import cn.callalin.android.busybox.lib.view.ItemGridView;
import cn.callalin.android.busybox.lib.view.SplitView;
import cn.callalin.android.core.activity.UrlHandler;
import cn.callalin.android.core.activity.UrlHandlerProvider;
import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.core.config.BaseFragment;
import cn.callalin.android.core.utils.AppUtils;
import cn.callalin.android.core.utils.DisplayUtils;
import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.core.utils.StatisticsUtils;
import cn.callalin.android.sdk.advert.ad.AdManager;
import cn.callalin.android.sdk.advert.ad.AdOptions;
import cn.callalin.android.sdk.advert.ad.AdView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

public abstract class ItemListFragment extends BaseFragment {

    /**
     * Each AdView made by buildAdView is added here so that onDestroy can release it; the list is
     * cleared after that.
     */
    private List<AdView> adViews = new ArrayList<>();

    /**
     * Receives badges fetched in refreshBadge; while it is null, no badge is fetched at all.
     */
    private BadgeCallback badgeCallback;
    /**
     * Set in onCreate and used by buildItemGrid for the center image, so grids should be built
     * only after onCreate.
     */
    private DisplayImageOptions options;
    protected ItemRepository itemRepository = new ItemRepository();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // One grey placeholder covers loading, an empty URL and failure; images are cached in
        // memory and on disk, and EXIF orientation is applied.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.box__default_icon_grey_big)
                .showImageForEmptyUri(R.drawable.box__default_icon_grey_big)
                .showImageOnFail(R.drawable.box__default_icon_grey_big)
                .considerExifParams(true)
                .cacheOnDisk(true)
                .cacheInMemory(true)
                .build();
    }

    /**
     * With an empty list it returns the bare grid, with no adapter or listener. Otherwise it
     * returns a RelativeLayout holding a 4-column grid, an optional center image and a trailing
     * divider. When hasPeople is set, entry 0 is always left out of the grid. It is shown as the
     * center image only if the list has more than five entries. For example, 13 entries give 12
     * grid cells plus the image, while 5 entries give 4 cells and no image.
     */
    protected View buildItemGrid(List<ItemEntity> itemEntities, int moduleType, boolean hasPeople, boolean showStatus) {
        ItemGridView itemGrid = createGridView(true);
        View container = itemGrid;

        if (!MiscUtils.isEmptyCollection(itemEntities)) {
            container = new RelativeLayout(getActivity());
            RelativeLayout.LayoutParams canvasParam = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            itemGrid.setNumColumns(4);
            itemGrid.setOnItemClickListener(new ItemClickListener());

            if (hasPeople) {
                // subList is a live view of the caller's list, not a copy.
                itemGrid.setAdapter(new ItemGridAdapter(getActivity(), itemEntities.subList(1, itemEntities.size()), moduleType, showStatus));
                ((ViewGroup) container).addView(itemGrid, canvasParam);

                // add center view item
                if (itemEntities.size() > 5) {

                    ItemEntity centralEntity = itemEntities.get(0);
                    ImageView personImageView = new ImageView(getActivity());
                    personImageView.setBackgroundResource(R.color.box__bg_item_default);
                    AppUtils.getImageLoader().displayImage(centralEntity.getImageUrl(), personImageView, options);
                    // The image is 180 by 85 dp, each side less 2 px. It is centered in the
                    // RelativeLayout, so it sits over the middle of the grid. The 10 dp padding
                    // insets the picture within its default background.
                    RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
                            MiscUtils.dipToPx(180) - 2,
                            MiscUtils.dipToPx(85) - 2);
                    param.addRule(RelativeLayout.CENTER_IN_PARENT);
                    personImageView.setPadding(MiscUtils.dipToPx(10),
                            MiscUtils.dipToPx(10),
                            MiscUtils.dipToPx(10),
                            MiscUtils.dipToPx(10));
                    ((ViewGroup) container).addView(personImageView, param);
                    personImageView.setOnClickListener(new CenterItemClickListener(this, centralEntity));
                }

            } else {
                itemGrid.setAdapter(new ItemGridAdapter(getActivity(), itemEntities, moduleType, showStatus));
                ((ViewGroup) container).addView(itemGrid, canvasParam);
            }

            ((ViewGroup) container).addView(createDivider(0));
        }

        return container;
    }

    /**
     * Appends one grid to parentLayout. The AD_RECT type gets padding and 4 columns. Any other
     * type gets the top-view background and min(size, 4) columns, so 3 items give 3 columns and 9
     * give 4. It also gets a 15 dp top margin when showAlert is set. showBadge is passed as the
     * adapter's status flag.
     */
    protected void addItemsSection(int moduleType, List<ItemEntity> itemEntities, LinearLayout parentLayout, boolean showAlert, boolean showBadge) {
        final ItemGridView itemGridView = createGridView(moduleType == BBConst.AdType.AD_RECT.getType());
        LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        if (moduleType == BBConst.AdType.AD_RECT.getType()) {
            itemGridView.setNumColumns(getColumnCount(itemEntities.size()));
        } else {
            itemGridView.setBackgroundResource(R.color.busybox__top_view_color);
            int columnCount = itemEntities.size() > 4 ? 4 : itemEntities.size();
            itemGridView.setNumColumns(columnCount);
            if (showAlert) {
                layout.topMargin = MiscUtils.dipToPx(15);
            }
        }
        itemGridView.setOnItemClickListener(new ItemClickListener());
        itemGridView.setAdapter(new ItemGridAdapter(getActivity(), itemEntities, moduleType, showBadge));
        parentLayout.addView(itemGridView, layout);
    }

    /**
     * Returns 4 whatever count is passed.
     */
    private int getColumnCount(int count) {
        return 4;
    }

    /**
     * The transparent selector removes the grid's default pressed highlight; shouldSetPadding goes
     * straight to ItemGridView.
     */
    private ItemGridView createGridView(boolean shouldSetPadding) {
        ItemGridView gridView = new ItemGridView(getActivity(), shouldSetPadding);
        gridView.setSelector(android.R.color.transparent);
        gridView.setBackgroundResource(R.color.box__bg_grid_view);
        return gridView;
    }

    /**
     * Width is the screen width minus the module's left and right padding. computeAdHeight turns
     * the module's ad size into a height for that width. A result of zero or less falls back to
     * WRAP_CONTENT. The ad argument is the parent that AdViewListener hides on dismissal.
     */
    protected View buildAdView(ModuleEntity entity, View ad) {
        int adHeight = entity.getAdvertiseHeight();
        int adWidth = entity.getAdvertiseWidth();
        DisplayMetrics displayMetrics = DisplayUtils.getCurrentDisplayMetrics();
        int screenWidth = displayMetrics.widthPixels - entity.getPaddingLeft() - entity.getPaddingRight();
        int realHeight = AppSettings.computeAdHeight(adWidth, adHeight, screenWidth);
        realHeight = realHeight <= 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : realHeight;
        final AdView adView = new AdView(getActivity());
        adView.setRequestNotIntercept(false);
        adView.setForeverLoop(true);
        // The view is registered before loading starts, so onDestroy releases it even if loading
        // never finishes.
        adViews.add(adView);
        adView.setBackgroundResource(R.color.box__bg_item_default);
        LinearLayout.LayoutParams adParam = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                realHeight);
        adParam.leftMargin = MiscUtils.dipToPx(entity.getPaddingLeft());
        adParam.topMargin = MiscUtils.dipToPx(entity.getPaddingTop());
        adParam.rightMargin = MiscUtils.dipToPx(entity.getPaddingRight());
        adParam.bottomMargin = MiscUtils.dipToPx(entity.getPaddingBottom());
        adView.setLayoutParams(adParam);
        // The aspect ratio is computed in float: a 640 by 200 ad gives 3.2.
        AdOptions.Builder builder = new AdOptions.Builder((int) entity.getAdvertiseId())
                .setAspectRatio(adWidth * 1F / adHeight);
        AdManager.getInstance().loadAd(adView, builder.build(), new AdViewListener(this, adView, ad));
        return adView;
    }

    /**
     * Adds a full-width divider title with 10 dp of space above and below; the color string is
     * passed through as given, for example "#EE3A3A".
     */
    protected void addSplitTitle(LinearLayout parentLayout, String text, String color) {
        SplitView splitView = new SplitView(getActivity());
        splitView.setSplitText(text);
        splitView.setSplitTextColor(color);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = MiscUtils.dipToPx(10);
        layoutParams.bottomMargin = MiscUtils.dipToPx(10);
        splitView.setLayoutParams(layoutParams);
        parentLayout.addView(splitView);
    }

    protected View createDivider(int orientation) {
        View view = new View(getActivity());
        LinearLayout.LayoutParams dividerParam;
        if (orientation != LinearLayout.HORIZONTAL) {
            dividerParam = new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.MATCH_PARENT);
        } else {
            dividerParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
        }
        view.setBackgroundColor(Color.parseColor("#DEDEDE"));
        view.setLayoutParams(dividerParam);
        return view;
    }

    /**
     * Inflated with no parent, so the root gets no layout params from a container.
     */
    protected View inflateLayout(int layoutId) {
        return View.inflate(getActivity(), layoutId, null);
    }


    public interface BadgeCallback {
        void onBadgeLoaded(Badge badge);
    }

    /**
     * Forwards every tap straight to onItemClicked, without the empty-action check that the other
     * click listeners make.
     */
    class EntityClickListener implements View.OnClickListener {

        private ItemEntity item;

        public EntityClickListener(ItemEntity item) {
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            onItemClicked(item);
        }
    }

    /**
     * Taps on entries with an empty click action are ignored. Otherwise the action is opened
     * first. A badge refresh of the cell's card is then scheduled 1500 ms later, and refreshBadge
     * runs at once.
     */
    class ItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            ItemEntity entity = (ItemEntity) parent.getItemAtPosition(position);
            if (!MiscUtils.isEmpty(entity.getClickAction())) {
                // Each grid cell view is expected to contain an ItemCardView with this id.
                ItemCardView cardView = (ItemCardView) view.findViewById(R.id.item_list_ad_item_view);
                onItemClicked(entity);
                ActivityTracker.postDelayed(new BadgeRefreshTask(this, cardView), 1500);
                refreshBadge(cardView.getBadgeView());
            }
        }
    }

    void onItemClicked(ItemEntity entity) {
        String url = entity.getClickAction();

        if (!url.startsWith("http")) {
            openPage(url);
            itemRepository.trackItemOpen(entity.getItemId());
        } else {
            AppSettings.openClickUrl(getActivity(), entity.getClickAction(), entity.getTitle());
        }
        itemRepository.trackItemClick(entity.getItemId());
        StatisticsUtils.onEvent(getActivity(), "busybox-click", entity.getTitle());
    }

    private void openPage(String url) {
        // The tracked context is cast to UrlHandlerProvider; when it has no handler, the URL is
        // silently dropped.
        UrlHandler urlHandler = ((UrlHandlerProvider) ActivityTracker.getContext()).getUrlHandler();
        if (urlHandler != null) {
            urlHandler.handleUrl(url);
        }
    }

    /**
     * Does nothing without a callback. For a given badge view, a badge is fetched only if that
     * view currently has a badge. A null view always triggers a fetch. ModuleApi.getBadge runs
     * directly on the calling thread, which is the UI thread for grid taps.
     */
    private void refreshBadge(BadgeView cardView) {
        if (badgeCallback != null) {
            if (cardView != null) {
                if (cardView.hasBadge()) {
                    Badge badge = ModuleApi.getBadge();
                    badgeCallback.onBadgeLoaded(badge);
                }
            } else {
                Badge badge = ModuleApi.getBadge();
                badgeCallback.onBadgeLoaded(badge);
            }
        }
    }



    /**
     * Builds new options on every call, with caching and EXIF handling but none of the
     * placeholders set in onCreate.
     */
    public DisplayImageOptions getDisplayImageOptions() {
        return new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases each ad created by buildAdView before the list is emptied.
        for(AdView adView :adViews) {
            adView.destroy();
        }
        adViews.clear();
    }
}
