/*
 * Runs the news home screen: a row of channel tabs above a pager with one news list per channel.
 * Channels come first from the cached list in ArticleManager and may then be refreshed through
 * CategoryApi, after which the tabs and pager are rebuilt together. Tab taps move the pager, page
 * changes scroll the tab strip and then highlight the tab, and a local broadcast can jump to a
 * given channel. onCreateView must run before onViewCreated and onActivityCreated, since both use
 * the views it looks up, and onDestroy undoes the receiver, pending retries and shared caches.
 */
package cn.callalin.android.qichetoutiao.lib.home;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;

import cn.callalin.android.core.api.async.ApiExecutor;
import cn.callalin.android.core.api.async.OwnedApiCallback;
import cn.callalin.android.core.utils.AppUtils;
import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.message.activity.MessageIconFragment;
import cn.callalin.android.optimus.lib.views.TabView;
import cn.callalin.android.qichetoutiao.lib.ArticleManager;
import cn.callalin.android.qichetoutiao.lib.BaseLifecycleActivity;
import cn.callalin.android.qichetoutiao.lib.NewsListAdManager;
import cn.callalin.android.qichetoutiao.lib.NewsSearchActivity;
import cn.callalin.android.qichetoutiao.lib.R;
import cn.callalin.android.qichetoutiao.lib.UserConfig;
import cn.callalin.android.qichetoutiao.lib.adapter.ArticleReadCache;
import cn.callalin.android.qichetoutiao.lib.api.CategoryApi;
import cn.callalin.android.qichetoutiao.lib.detail.DetailHelper;
import cn.callalin.android.qichetoutiao.lib.entity.CategoryEntity;

import com.nineoldandroids.animation.ObjectAnimator;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends BaseLifecycleActivity
  implements View.OnClickListener
{
  private LocalBroadcastManager localBroadcastManager;
  TabView categoryTabs;
  private List<CategoryEntity> categoryList = new ArrayList();
  /**
   * Created with the field so the same instance is registered in onActivityCreated and
   * unregistered in onDestroy.
   */
  private BroadcastReceiver receiver = new CategoryChangeReceiver(this);
  /**
   * Runs the delayed tab-scroll retries; onDestroy clears every message on it.
   */
  private Handler handler = new Handler();
  /**
   * The tab scroll animation in flight, or null; a new scroll cancels the old one and the end
   * listener sets this back to null.
   */
  ObjectAnimator scrollAnimator;
  private ImageView searchButton;
  private HorizontalScrollView tabsScrollView;
  ViewPager viewPager;

  /**
   * The flag is read in onCreateView to show or hide the back button.
   */
  public static HomeFragment newInstance(boolean showBackView)
  {
    HomeFragment fragment = new HomeFragment();
    Bundle args = new Bundle();
    args.putBoolean("key_is_show_back_view", showBackView);
    fragment.setArguments(args);
    return fragment;
  }

  final void showArticleIdDialog()
  {
    EditText input = new EditText(getActivity());
    // Not cancelable, so a back press or an outside tap does not dismiss it; only the two buttons
    // close it, and the confirm handler may reopen it on bad input.
    new AlertDialog.Builder(getActivity()).setCancelable(false).setView(input).setTitle("请输入文章id:").setPositiveButton("确定", new ArticleIdConfirmListener(this, input)).setNegativeButton("取消", new CancelDialogListener(this)).create().show();
  }

  private void bindTitleListeners()
  {
    // Uses getView(), so this must run after onCreateView has returned the root view.
    View titleView = getView().findViewById(R.id.toutiao__main_page_title);
    if (titleView != null)
    {
      titleView.setOnClickListener(new EasterEggClickListener(this));
      titleView.setOnLongClickListener(new DebugLongClickListener(this));
    }
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState)
  {
    super.onActivityCreated(savedInstanceState);
    localBroadcastManager = LocalBroadcastManager.getInstance(getContext());
    IntentFilter filter = new IntentFilter();
    filter.addAction("cn.callalin.android.qichetoutiao.change.category.data");
    // Pairs with the unregister in onDestroy, which checks localBroadcastManager for null in case
    // this method never ran.
    localBroadcastManager.registerReceiver(receiver, filter);
    NewsListAdManager.getInstance().initAdvert();
    bindTitleListeners();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    Log.d("warren", "onCreateView");
    // Inflated without a parent, so layout params set on the root in XML are not applied.
    View rootView = inflater.inflate(R.layout.toutiao__home_page_fragment, null);
    rootView.findViewById(R.id.main_btn_edit_category).setOnClickListener(this);
    tabsScrollView = ((HorizontalScrollView)rootView.findViewById(R.id.category_tabs_horizontal_scrollview));
    tabsScrollView.setSmoothScrollingEnabled(true);
    categoryTabs = ((TabView)rootView.findViewById(R.id.category_tabs_view));
    viewPager = ((ViewPager)rootView.findViewById(R.id.category_viewpager));
    searchButton = ((ImageView)rootView.findViewById(R.id.news_search));
    searchButton.setOnClickListener(this);
    View backView = rootView.findViewById(R.id.toutiao__main_page_back);
    // Defaults to false when the argument is absent; the back button then stays hidden and gets no
    // listener.
    boolean showBackView = getArguments().getBoolean("key_is_show_back_view", false);
    backView.setVisibility(showBackView ? View.VISIBLE : View.GONE);
    if (showBackView)
      backView.setOnClickListener(this);
    // A resource flag decides whether the message icon fragment fills the box or the box is
    // hidden.
    if (getResources().getBoolean(R.bool.global_top_bar_show_messageBox))
    {
      MessageIconFragment messageIconFragment = new MessageIconFragment();
      getChildFragmentManager().beginTransaction().replace(R.id.message_box_content, messageIconFragment).commit();
    }
    else
    {
      rootView.findViewById(R.id.message_box_content).setVisibility(View.GONE);
    }
    return rootView;
  }

  @Override
  public void onDestroy()
  {
    Log.d("warren", "onDestroy");
    super.onDestroy();
    // Removes pending ScrollToTabRunnable retries so none runs after this point.
    handler.removeCallbacksAndMessages(null);
    if (localBroadcastManager != null)
      localBroadcastManager.unregisterReceiver(receiver);
    // Clears state held statically or in singletons rather than in this fragment.
    DetailHelper.cachedData = null;
    NewsListAdManager.getInstance().releaseAdvert();
    AppUtils.getImageLoader().stop();
    ArticleReadCache.clear();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState)
  {
    super.onViewCreated(view, savedInstanceState);
    Log.d("warren", "onViewCreated");
    loadCategories();
  }

  final void selectCategory(long categoryId)
  {
    // An empty stored list counts as unchanged, so the tabs on screen are kept.
    List<CategoryEntity> storedCategories = ArticleManager.getInstance().getCategoryList(0);
    boolean changed = (!MiscUtils.isEmpty(storedCategories)) && (!storedCategories.equals(categoryList));
    int tabIndex = categoryTabs.getCurrentTab();
    // Id 0 means no target; otherwise the index is looked up in the stored list, and an id that is
    // not found keeps the current tab.
    if (categoryId != 0L)
    {
      for (int k = 0; k < storedCategories.size(); k++)
      {
        if (storedCategories.get(k).categoryId == categoryId)
        {
          tabIndex = k;
          break;
        }
      }
    }
    if (changed)
    {
      // Tabs are rebuilt before categoryList is replaced, so the clamp below uses the new size.
      setupTabs(storedCategories);
      categoryList = storedCategories;
    }
    // Clamps to the list's range: with 5 channels an index of 7 becomes 4, and with an empty list
    // an index of 0 is above -1 and becomes -1.
    if (tabIndex < 0)
      tabIndex = 0;
    else if (tabIndex > -1 + categoryList.size())
      tabIndex = -1 + categoryList.size();
    categoryTabs.setCurrentTab(tabIndex);
  }

  private void loadCategories()
  {
    // The cached list may be empty; the tabs are built only when it has entries, selecting
    // category 13's tab or else the first.
    categoryList = ArticleManager.getInstance().getCategoryList(0);
    Log.d("warren", "myCategoryList:" + categoryList);
    if (MiscUtils.isNotEmpty(categoryList))
    {
      setupTabs(categoryList);
      categoryTabs.setCurrentTab(findCategoryTabIndex(0));
    }
    // Any stored value other than "save" starts the CategoryListCallback fetch, which rebuilds the
    // tabs when it succeeds.
    if (!"save".equals(UserConfig.getValue("__save__has_got_category")))
    {
      ApiExecutor.execute(new CategoryListCallback(this));
      UserConfig.setUserGene("__save__has_got_category", "clear");
    }
  }

  // Index of the tab for category 13, or the given fallback if it is absent
  private int findCategoryTabIndex(int fallback)
  {
    // Scans in list order, so the first match wins.
    for (int j = 0; j < categoryList.size(); j++)
    {
      if (categoryList.get(j).getCategoryId() == 13L)
        return j;
    }
    return fallback;
  }

  /**
   * Replaces the tab views, adapter and both listeners on every call. The adapter keeps categories
   * itself.
   */
  private void setupTabs(List<CategoryEntity> categories)
  {
    Log.d("warren", "createTabsAndViewPager: tabs count:" + categories.size());
    categoryTabs.removeAllViews();
    ArrayList<String> tabNames = new ArrayList<>();
    // Names are taken in list order, so tab i matches pager page i.
    for (CategoryEntity category : categories)
    {
      tabNames.add(category.categoryName);
    }
    categoryTabs.setTabs(tabNames);
    // Keeps three pages on each side of the current one alive in the pager.
    viewPager.setOffscreenPageLimit(3);
    viewPager.setAdapter(new CategoryPagerAdapter(this, getChildFragmentManager(), categories));
    PageChangeListener pageChangeListener = new PageChangeListener(this);
    // The pager drives the tab strip through PageChangeListener, and the strip drives the pager
    // through TabChangeListener.
    viewPager.setOnPageChangeListener(pageChangeListener);
    categoryTabs.setOnTabChangeListener(new TabChangeListener(this));
  }

  final void smoothScrollTabToPosition(int position)
  {
    Log.d("warren", "smoothScrollTabToPosition pos:" + position);
    View tabView = categoryTabs.getChildAt(position);
    int scrollViewWidth = tabsScrollView.getWidth();
    int tabWidth = tabView.getWidth();
    if ((scrollViewWidth != 0) && (tabWidth != 0))
    {
      // Centers the tab in the visible strip within the scroll range: a strip 400 wide with a tab
      // at left 600 and 100 wide gives 600 - 200 + 50 = 450, which is kept if the tabs row is at
      // least 850 wide.
      int targetScrollX = Math.min(Math.max(tabView.getLeft() - scrollViewWidth / 2 + tabWidth / 2, 0), categoryTabs.getWidth() - scrollViewWidth);
      // Stops a scroll that is still running so two animations do not both drive scrollX.
      if (scrollAnimator != null)
        scrollAnimator.cancel();
      // Animates the scroll view's scrollX property over 300 ms; the end listener then selects the
      // tab and clears this field.
      scrollAnimator = ObjectAnimator.ofInt(tabsScrollView, "scrollX", new int[] { targetScrollX });
      scrollAnimator.setDuration(300L);
      scrollAnimator.addListener(new TabScrollAnimatorListener(this, position));
      scrollAnimator.start();
    }
    else
    {
      // Not laid out yet, so retry a little later
      Log.d("warren", "smoothScrollTabToPosition post delay");
      // This keeps rescheduling every 400 ms until both widths are non-zero or the screen is destroyed.
      handler.postDelayed(new ScrollToTabRunnable(this, position), 400L);
    }
  }

  @Override
  public void onClick(View v)
  {
    if (v.getId() == R.id.main_btn_edit_category)
    {
      Intent intent = new Intent(getActivity(), CategoryManagerActivity.class);
      // The manager screen receives the index of the page on screen, not a category id.
      intent.putExtra("selected_index", viewPager.getCurrentItem());
      startActivity(intent);
    }
    else if (v.getId() == R.id.toutiao__main_page_back)
    {
      getActivity().finish();
    }
    else if (v.getId() == R.id.news_search)
    {
      startActivity(new Intent(getActivity(), NewsSearchActivity.class));
    }
  }

  @Override
  public String getStatName()
  {
    return "页面：底部导航－新闻";
  }

  /**
   * Fetches the channel list through CategoryApi and, on a non-empty result, rebuilds the owner's
   * tabs and pager.
   */
  private static class CategoryListCallback extends OwnedApiCallback<HomeFragment, List<CategoryEntity>>
  {
    public CategoryListCallback(HomeFragment owner)
    {
      super(owner);
    }

    @Override
    public List<CategoryEntity> request()
      throws Exception
    {
      return new CategoryApi().getMyNewCategoryList();
    }

    @Override
    public void onApiSuccess(List<CategoryEntity> categories)
    {
      // An empty or missing list goes to the failure path and leaves the current tabs unchanged.
      if (MiscUtils.isEmpty(categories))
      {
        onApiFailure(new Exception("获取频道列表失败"));
        return;
      }
      Log.d("warren", "myNewCategoryList:" + categories);
      HomeFragment fragment = getOwner();
      // Read before setupTabs rebuilds the strip, and used as the fallback when category 13 is
      // absent from the new list.
      int currentTab = fragment.categoryTabs.getCurrentTab();
      fragment.setupTabs(categories);
      fragment.categoryList = categories;
      fragment.categoryTabs.setCurrentTab(fragment.findCategoryTabIndex(currentTab));
    }

    @Override
    public void onApiFailure(Exception exception)
    {
      // Only defers to the base class; nothing on screen changes on failure.
      super.onApiFailure(exception);
    }
  }
}
