package cn.callalin.android.qichetoutiao.lib.home;

import cn.callalin.android.optimus.lib.views.TabView;

class TabChangeListener
  implements TabView.OnTabChangeListener
{
  final HomeFragment homeFragment;

  TabChangeListener(HomeFragment paramHomeFragment)
  {
    homeFragment = paramHomeFragment;
  }

  @Override
  public void onTabChange(TabView paramTabView, int paramInt, String paramString)
  {
    // Switches without animation, and the resulting page selection then scrolls the tab row.
    homeFragment.viewPager.setCurrentItem(paramInt, false);
  }
}
