/*
 * Delayed retry that calls smoothScrollTabToPosition again with the same position, which may post
 * another retry if layout is still not done.
 */
package cn.callalin.android.qichetoutiao.lib.home;

class ScrollToTabRunnable
  implements Runnable
{
  final int position;
  final HomeFragment homeFragment;

  ScrollToTabRunnable(HomeFragment homeFragment, int position)
  {
    this.homeFragment = homeFragment;
    this.position = position;
  }

  @Override
  public void run()
  {
    homeFragment.smoothScrollTabToPosition(position);
  }
}
