package cn.callalin.android.qichetoutiao.lib.home;

/**
 * Retries a deferred tab scroll, and may reschedule itself while widths are still zero.
 */
class ScrollToTabRunnable
  implements Runnable
{
  final int position;
  final HomeFragment homeFragment;

  ScrollToTabRunnable(HomeFragment paramHomeFragment, int paramInt1)
  {
    this.homeFragment = paramHomeFragment;
    this.position = paramInt1;
  }

  @Override
  public void run()
  {
    homeFragment.smoothScrollTabToPosition(position);
  }
}
