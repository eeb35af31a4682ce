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

/**
 * Home screen with a scrollable row of category tabs kept in step with a ViewPager holding one
 * news list per category.
 */
public class HomeFragment extends BaseLifecycleActivity
  implements View.OnClickListener
{
  private LocalBroadcastManager localBroadcastManager;
  TabView categoryTabs;
  private List<CategoryEntity> categoryList = new ArrayList();
  /**
   * Registered in onActivityCreated and unregistered in onDestroy.
   */
  private BroadcastReceiver receiver = new CategoryChangeReceiver(this);
  private Handler handler = new Handler();
  ObjectAnimator scrollAnimator;
  private ImageView searchButton;
  private HorizontalScrollView tabsScrollView;
  ViewPager viewPager;

  /**
   * The flag is read in onCreateView and decides whether the back view is shown and clickable.
   */
  public static HomeFragment newInstance(boolean paramBoolean)
  {
    HomeFragment localHomeFragment = new HomeFragment();
    Bundle localBundle = new Bundle();
    localBundle.putBoolean("key_is_show_back_view", paramBoolean);
    localHomeFragment.setArguments(localBundle);
    return localHomeFragment;
  }

  /**
   * The dialog can't be dismissed by back or outside taps, and it is opened again after invalid
   * input.
   */
  final void showArticleIdDialog()
  {
    EditText localEditText = new EditText(getActivity());
    new AlertDialog.Builder(getActivity()).setCancelable(false).setView(localEditText).setTitle("请输入文章id:").setPositiveButton("确定", new ArticleIdConfirmListener(this, localEditText)).setNegativeButton("取消", new CancelDialogListener(this)).create().show();
  }

  private void bindTitleListeners()
  {
    View localView = getView().findViewById(R.id.toutiao__main_page_title);
    // The layout may lack a title view, in which case the tap and long-press hooks are not bound.
    if (localView != null)
    {
      localView.setOnClickListener(new EasterEggClickListener(this));
      localView.setOnLongClickListener(new DebugLongClickListener(this));
    }
  }

  @Override
  public void onActivityCreated(Bundle paramBundle)
  {
    super.onActivityCreated(paramBundle);
    localBroadcastManager = LocalBroadcastManager.getInstance(getContext());
    IntentFilter localIntentFilter = new IntentFilter();
    localIntentFilter.addAction("cn.callalin.android.qichetoutiao.change.category.data");
    localBroadcastManager.registerReceiver(receiver, localIntentFilter);
    NewsListAdManager.getInstance().initAdvert();
    bindTitleListeners();
  }

  @Override
  public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle)
  {
    Log.d("warren", "onCreateView");
    View localView = paramLayoutInflater.inflate(R.layout.toutiao__home_page_fragment, null);
    localView.findViewById(R.id.main_btn_edit_category).setOnClickListener(this);
    tabsScrollView = ((HorizontalScrollView)localView.findViewById(R.id.category_tabs_horizontal_scrollview));
    tabsScrollView.setSmoothScrollingEnabled(true);
    categoryTabs = ((TabView)localView.findViewById(R.id.category_tabs_view));
    viewPager = ((ViewPager)localView.findViewById(R.id.category_viewpager));
    searchButton = ((ImageView)localView.findViewById(R.id.news_search));
    searchButton.setOnClickListener(this);
    View localView2 = localView.findViewById(R.id.toutiao__main_page_back);
    boolean bool = getArguments().getBoolean("key_is_show_back_view", false);
    localView2.setVisibility(bool ? View.VISIBLE : View.GONE);
    if (bool)
      localView2.setOnClickListener(this);
    // The message box is either shown as a child fragment or its container is hidden.
    if (getResources().getBoolean(R.bool.global_top_bar_show_messageBox))
    {
      MessageIconFragment localMessageIconFragment = new MessageIconFragment();
      getChildFragmentManager().beginTransaction().replace(R.id.message_box_content, localMessageIconFragment).commit();
    }
    else
    {
      localView.findViewById(R.id.message_box_content).setVisibility(View.GONE);
    }
    return localView;
  }

  @Override
  public void onDestroy()
  {
    Log.d("warren", "onDestroy");
    super.onDestroy();
    handler.removeCallbacksAndMessages(null);
    // onDestroy can run without onActivityCreated having registered the receiver.
    if (localBroadcastManager != null)
      localBroadcastManager.unregisterReceiver(receiver);
    // These are shared caches and singletons cleared together with this screen.
    DetailHelper.cachedData = null;
    NewsListAdManager.getInstance().releaseAdvert();
    AppUtils.getImageLoader().stop();
    ArticleReadCache.clear();
  }

  @Override
  public void onViewCreated(View paramView, Bundle paramBundle)
  {
    super.onViewCreated(paramView, paramBundle);
    Log.d("warren", "onViewCreated");
    loadCategories();
  }

  /**
   * Rebuilds the tabs only when the stored list is non-empty and differs from the shown one. Then
   * it picks the tab whose id matches, or keeps the current tab when the id is 0 or not found. For
   * example, if tab 7 was current and the new list has 5 entries, tab 4 is selected.
   */
  final void selectCategory(long paramLong)
  {
    List<CategoryEntity> localList = ArticleManager.getInstance().getCategoryList(0);
    boolean changed = (!MiscUtils.isEmpty(localList)) && (!localList.equals(categoryList));
    int j = categoryTabs.getCurrentTab();
    if (paramLong != 0L)
    {
      for (int k = 0; k < localList.size(); k++)
      {
        if (localList.get(k).categoryId == paramLong)
        {
          j = k;
          break;
        }
      }
    }
    if (changed)
    {
      setupTabs(localList);
      categoryList = localList;
    }
    // Clamps against categoryList, which has already been replaced if it changed.
    if (j < 0)
      j = 0;
    else if (j > -1 + categoryList.size())
      j = -1 + categoryList.size();
    categoryTabs.setCurrentTab(j);
  }

  /**
   * Shows the stored list at once, preferring the category 13 tab and otherwise the first one. The
   * API is queried unless the stored marker equals "save".
   */
  private void loadCategories()
  {
    categoryList = ArticleManager.getInstance().getCategoryList(0);
    Log.d("warren", "myCategoryList:" + categoryList);
    if (MiscUtils.isNotEmpty(categoryList))
    {
      setupTabs(categoryList);
      categoryTabs.setCurrentTab(findCategoryTabIndex(0));
    }
    if (!"save".equals(UserConfig.getValue("__save__has_got_category")))
    {
      ApiExecutor.execute(new CategoryListCallback(this));
      UserConfig.setUserGene("__save__has_got_category", "clear");
    }
  }

  // Index of the tab for category 13, or the given fallback if it is absent
  private int findCategoryTabIndex(int paramInt)
  {
    for (int j = 0; j < categoryList.size(); j++)
    {
      if (categoryList.get(j).getCategoryId() == 13L)
        return j;
    }
    return paramInt;
  }

  /**
   * Replaces the tab views, adapter and both listeners on every call. The adapter keeps paramList
   * itself.
   */
  private void setupTabs(List<CategoryEntity> paramList)
  {
    Log.d("warren", "createTabsAndViewPager: tabs count:" + paramList.size());
    categoryTabs.removeAllViews();
    ArrayList<String> localArrayList = new ArrayList<>();
    for (CategoryEntity localCategoryEntity : paramList)
    {
      localArrayList.add(localCategoryEntity.categoryName);
    }
    categoryTabs.setTabs(localArrayList);
    // Keeps 3 pages on each side of the current one alive.
    viewPager.setOffscreenPageLimit(3);
    viewPager.setAdapter(new CategoryPagerAdapter(this, getChildFragmentManager(), paramList));
    PageChangeListener localPageChangeListener = new PageChangeListener(this);
    viewPager.setOnPageChangeListener(localPageChangeListener);
    categoryTabs.setOnTabChangeListener(new TabChangeListener(this));
  }

  /**
   * Scrolls the tab row so the tab is centred, clamped to the scrollable range. With a 400 px
   * view, a tab at left 900 that is 100 wide, and a row 1000 wide, the target is 900-200+50=750,
   * clamped to 600.
   */
  final void smoothScrollTabToPosition(int paramInt)
  {
    Log.d("warren", "smoothScrollTabToPosition pos:" + paramInt);
    View localView = categoryTabs.getChildAt(paramInt);
    int i = tabsScrollView.getWidth();
    int j = localView.getWidth();
    if ((i != 0) && (j != 0))
    {
      int m = Math.min(Math.max(localView.getLeft() - i / 2 + j / 2, 0), categoryTabs.getWidth() - i);
      // Only the latest target should run, so any scroll still in progress is cancelled.
      if (scrollAnimator != null)
        scrollAnimator.cancel();
      scrollAnimator = ObjectAnimator.ofInt(tabsScrollView, "scrollX", new int[] { m });
      scrollAnimator.setDuration(300L);
      scrollAnimator.addListener(new TabScrollAnimatorListener(this, paramInt));
      scrollAnimator.start();
    }
    else
    {
      // Not laid out yet, so retry a little later
      Log.d("warren", "smoothScrollTabToPosition post delay");
      // This keeps rescheduling every 400 ms until both widths are non-zero or the screen is destroyed.
      handler.postDelayed(new ScrollToTabRunnable(this, paramInt), 400L);
    }
  }

  @Override
  public void onClick(View paramView)
  {
    if (paramView.getId() == R.id.main_btn_edit_category)
    {
      Intent localIntent = new Intent(getActivity(), CategoryManagerActivity.class);
      // Passes the index of the current page to the manager screen.
      localIntent.putExtra("selected_index", viewPager.getCurrentItem());
      startActivity(localIntent);
    }
    else if (paramView.getId() == R.id.toutiao__main_page_back)
    {
      getActivity().finish();
    }
    else if (paramView.getId() == R.id.news_search)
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
   * The owner is the fragment that started the request.
   */
  private static class CategoryListCallback extends OwnedApiCallback<HomeFragment, List<CategoryEntity>>
  {
    public CategoryListCallback(HomeFragment paramHomeFragment)
    {
      super(paramHomeFragment);
    }

    @Override
    public List<CategoryEntity> request()
      throws Exception
    {
      return new CategoryApi().getMyNewCategoryList();
    }

    @Override
    public void onApiSuccess(List<CategoryEntity> paramList)
    {
      // An empty result is treated as a failure, so the tabs already shown stay in place.
      if (MiscUtils.isEmpty(paramList))
      {
        onApiFailure(new Exception("获取频道列表失败"));
        return;
      }
      Log.d("warren", "myNewCategoryList:" + paramList);
      HomeFragment localHomeFragment = getOwner();
      // The current tab is read before setupTabs replaces the tabs.
      int i = localHomeFragment.categoryTabs.getCurrentTab();
      localHomeFragment.setupTabs(paramList);
      // This must come before findCategoryTabIndex, which reads categoryList. Category 13, when
      // present, wins over the previous tab.
      localHomeFragment.categoryList = paramList;
      localHomeFragment.categoryTabs.setCurrentTab(localHomeFragment.findCategoryTabIndex(i));
    }

    @Override
    public void onApiFailure(Exception paramException)
    {
      super.onApiFailure(paramException);
    }
  }
}
