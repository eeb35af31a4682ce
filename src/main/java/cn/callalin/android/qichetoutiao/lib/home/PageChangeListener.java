/*
 * Reacts to pager page changes by scrolling the tab strip to the new page and scheduling a delayed
 * channel-switch statistic.
 */
package cn.callalin.android.qichetoutiao.lib.home;

import android.support.v4.view.ViewPager;

import cn.callalin.android.core.config.ActivityTracker;

class PageChangeListener
  implements ViewPager.OnPageChangeListener
{
  final HomeFragment homeFragment;
  int switchCount;

  PageChangeListener(HomeFragment fragment)
  {
    homeFragment = fragment;
    switchCount = 0;
  }

  @Override
  public void onPageScrollStateChanged(int state)
  {
  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
  {
  }

  @Override
  public void onPageSelected(int position)
  {
    homeFragment.smoothScrollTabToPosition(position);
    // Each switch gets a number, and the runnable posted 3 s later reports only if that number is
    // still current, so switching to page 2 and then page 3 within 3 s is counted once.
    switchCount = (1 + switchCount);
    int currentCount = switchCount;
    ActivityTracker.postDelayed(new ChangeCategoryStatRunnable(this, position, currentCount), 3000L);
  }
}
