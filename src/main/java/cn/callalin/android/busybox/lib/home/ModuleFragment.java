/*
 * Builds one product's module page. When the view is created it asks the repository for that
 * product's modules. Each list that arrives, cached or fresh, is rendered on the UI thread by
 * ModuleViewBuilder, which calls back into the create methods here for each module type. productId
 * must be set before the view is created, because initData reads it then.
 */
package cn.callalin.android.busybox.lib.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.busybox.lib.R;
import cn.callalin.android.busybox.lib.entity.ItemEntity;
import cn.callalin.android.busybox.lib.entity.ModuleEntity;
import cn.callalin.android.busybox.lib.model.ModuleBundle;
import cn.callalin.android.busybox.lib.view.CountdownView;
import cn.callalin.android.busybox.lib.view.SplitView;
import cn.callalin.android.busybox.lib.view.ViewSwitcher;
import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.core.utils.AppUtils;
import cn.callalin.android.core.utils.MiscUtils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

public class ModuleFragment extends ItemListFragment {

    /**
     * Chooses which product's modules load; product 5 also gets a split title above each item
     * list.
     */
    private long productId;
    private String pageName;

    private List<CountdownView> countdownViews = new ArrayList<CountdownView>();
    private DisplayImageOptions options;
    /**
     * Package-visible because ModuleViewBuilder clears and fills it. It is null until onCreateView
     * runs, and showModules drops results while it is null.
     */
    LinearLayout rootLayout;
    /**
     * Set from the text module's name just before createTopNewsView reads it.
     */
    private String newsTitle;

    public ModuleFragment() {
        options = getDisplayImageOptions();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.box__fragment_child, null);
        rootLayout = (LinearLayout) view.findViewById(R.id.root);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Data is requested only after onCreateView has set rootLayout, which showModules needs.
        initData();
    }

    /**
     * Posts rendering to the UI thread rather than running it in place. An empty list, a detached
     * fragment or a missing layout is dropped, and the current views stay.
     */
    final void showModules(List<ModuleBundle> modules) {
        if (!MiscUtils.isEmptyCollection(modules) && getActivity() != null && rootLayout != null) {
            ActivityTracker.postOnUiThread(new ModuleViewBuilder(this, modules));
        }
    }

    private void initData() {
        itemRepository.requestModules(productId, new ModuleDataCallback(this));
    }

    /**
     * Reads newsTitle, so the caller must set it first. The view from buildAdView is added below
     * the title text inside the inflated box.
     */
    final View createTopNewsView(ModuleEntity moduleEntity) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout escapeBox = (LinearLayout) inflateLayout(R.layout.box__view_top_news);
        escapeBox.setLayoutParams(layoutParams);
        TextView topNews = (TextView) escapeBox.findViewById(R.id.top_news);
        topNews.setText(newsTitle);
        View view = buildAdView(moduleEntity, escapeBox);
        escapeBox.addView(view);
        return escapeBox;
    }

    public void setNewsTitle(String newsTitle) {
        this.newsTitle = newsTitle;
    }


    /**
     * Splits items by display position: 1 goes to the left tab, 2 to the right, and anything else
     * is dropped. For positions 1,2,1,3 the left list gets two items, the right gets one, and the
     * 3 is not shown; the left child is displayed first.
     */
    final View createTabbedView(List<ItemEntity> itemList) {
        View testDrivingView = inflateLayout(R.layout.box__view_test_driving);
        List<ItemEntity> leftItemList = new ArrayList<ItemEntity>();
        List<ItemEntity> rightItemList = new ArrayList<ItemEntity>();
        for (ItemEntity itemEntity : itemList) {
            if (itemEntity.getDisplayPosition() == 1) {
                leftItemList.add(itemEntity);
            } else if (itemEntity.getDisplayPosition() == 2) {
                rightItemList.add(itemEntity);
            }
        }
        View leftView = createItemListView(leftItemList);
        View rightView = createItemListView(rightItemList);
        ViewSwitcher tabSwitcher = (ViewSwitcher) testDrivingView.findViewById(R.id.switcher);
        tabSwitcher.addView(leftView);
        tabSwitcher.addView(rightView);
        tabSwitcher.setDisplayedChild(0);
        TextView leftTab = (TextView) testDrivingView.findViewById(R.id.left_text);
        TextView rightTab = (TextView) testDrivingView.findViewById(R.id.right_text);
        leftTab.setOnClickListener(new TabLeftClickListener(this, tabSwitcher,leftTab, rightTab));
        rightTab.setOnClickListener(new TabRightClickListener(this, tabSwitcher, leftTab, rightTab));
        return testDrivingView;
    }

    /**
     * Adds a divider after each item except the last, so three items give two dividers. An empty
     * list gives an empty layout, apart from the product 5 title, and the subtitle view is hidden
     * when its text is empty.
     */
    final View createItemListView(List<ItemEntity> itemList) {
        LinearLayout linearLayout = new LinearLayout(getActivity());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setLayoutParams(layoutParams);
        if (productId == 5L) {
            String moduleTitle = "";
            String moreText = "";
            addSplitTitle(linearLayout, moduleTitle, moreText);
        }
        int itemCount = itemList.size();
        for (int i = 0; i < itemCount; ++i) {
            ItemEntity itemEntity = itemList.get(i);
            View itemView = inflateLayout(R.layout.box__item_sub_page_hot);
            ImageView icon = (ImageView) itemView.findViewById(R.id.icon);
            ImageView logo = (ImageView) itemView.findViewById(R.id.logo);
            TextView title = (TextView) itemView.findViewById(R.id.title);
            TextView subTitle = (TextView) itemView.findViewById(R.id.desc);
            TextView badge = (TextView) itemView.findViewById(R.id.btn_apply);
            AppUtils.getImageLoader().displayImage(itemEntity.getImageUrl(), logo, options);
            AppUtils.getImageLoader().displayImage(itemEntity.getThumbnailUrl(), icon, options);
            title.setText(itemEntity.getTitle());
            subTitle.setText(itemEntity.getSubTitle());
            badge.setText(itemEntity.getDescription());
            if (MiscUtils.isEmpty(itemEntity.getSubTitle())) {
                subTitle.setVisibility(View.GONE);
            }
            linearLayout.addView(itemView, layoutParams);
            if (i != itemCount - 1) {
                linearLayout.addView(createDivider(0));
            }
            itemView.setOnClickListener(new EntityClickListener(itemEntity));
        }
        return linearLayout;
    }

    /**
     * Spacer appended after all modules, with 10dp margins above and below.
     */
    final View createSplitView() {
        SplitView splitBottomView = new SplitView(getActivity());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.topMargin = MiscUtils.dipToPx(10);
        params.bottomMargin = MiscUtils.dipToPx(10);
        splitBottomView.setLayoutParams(params);
        return splitBottomView;
    }

    /**
     * Destroys each tracked countdown view after the superclass teardown.
     */
    public void onDestroy() {
        super.onDestroy();
        for (CountdownView view : countdownViews) {
            view.destroy();
        }
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    /**
     * Returns the name given through setPageName, or null if it was never set.
     */
    @Override
    public String getStatName() {
        return pageName;
    }

    public void setProductId(long productId) {
        this.productId = productId;
    }
}
