package cn.callalin.android.qichetoutiao.lib.home;

import cn.callalin.android.qichetoutiao.lib.util.EventUtils;

class ChangeCategoryStatRunnable
  implements Runnable
{
  final int count;
  final PageChangeListener listener;
  final int position;

  ChangeCategoryStatRunnable(PageChangeListener pageChangeListener, int selectedPosition, int switchCount)
  {
    listener = pageChangeListener;
    position = selectedPosition;
    count = switchCount;
  }

  // Counts the switch only if the user is still on that page and has not switched again
  @Override
  public void run()
  {
    // isDestroyed comes first because this can run up to 3 s after the screen is gone.
    if ((!listener.homeFragment.isDestroyed()) && (listener.homeFragment.viewPager.getCurrentItem() == position) && (count == listener.switchCount))
      EventUtils.onEvent("新闻－切换频道");
  }
}
