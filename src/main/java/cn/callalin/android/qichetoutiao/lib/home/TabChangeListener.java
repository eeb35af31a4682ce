/*
 * Moves the pager to the tapped tab's index without the slide animation; when the index changes,
 * PageChangeListener then scrolls the tab strip.
 */
package cn.callalin.android.qichetoutiao.lib.home;

import cn.callalin.android.optimus.lib.views.TabView;

class TabChangeListener
  implements TabView.OnTabChangeListener
{
  final HomeFragment homeFragment;

  TabChangeListener(HomeFragment fragment)
  {
    homeFragment = fragment;
  }

  @Override
  public void onTabChange(TabView tabView, int index, String title)
  {
    homeFragment.viewPager.setCurrentItem(index, false);
  }
}
