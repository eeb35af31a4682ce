package cn.callalin.android.qichetoutiao.lib.home;

import android.support.v4.view.ViewPager;

import cn.callalin.android.core.config.ActivityTracker;

class PageChangeListener
  implements ViewPager.OnPageChangeListener
{
  final HomeFragment homeFragment;
  int switchCount;

  PageChangeListener(HomeFragment paramHomeFragment)
  {
    homeFragment = paramHomeFragment;
    switchCount = 0;
  }

  @Override
  public void onPageScrollStateChanged(int paramInt)
  {
  }

  @Override
  public void onPageScrolled(int paramInt1, float paramFloat, int paramInt2)
  {
  }

  /**
   * Every selection increments switchCount. The delayed runnable keeps that snapshot and logs the
   * switch only if no later switch happened within 3 s.
   */
  @Override
  public void onPageSelected(int paramInt)
  {
    homeFragment.smoothScrollTabToPosition(paramInt);
    switchCount = (1 + switchCount);
    int i = switchCount;
    ActivityTracker.postDelayed(new ChangeCategoryStatRunnable(this, paramInt, i), 3000L);
  }
}
