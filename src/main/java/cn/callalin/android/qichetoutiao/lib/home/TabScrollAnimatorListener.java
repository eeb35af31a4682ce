package cn.callalin.android.qichetoutiao.lib.home;

import com.nineoldandroids.animation.Animator;

class TabScrollAnimatorListener
  implements Animator.AnimatorListener
{
  final HomeFragment homeFragment;
  final int position;

  TabScrollAnimatorListener(HomeFragment paramHomeFragment, int paramInt)
  {
    this.homeFragment = paramHomeFragment;
    this.position = paramInt;
  }

  @Override
  public void onAnimationCancel(Animator parama)
  {
  }

  /**
   * Selects the tab only after the scroll ends, and clears the field so a finished animator is
   * never cancelled.
   */
  @Override
  public void onAnimationEnd(Animator parama)
  {
    homeFragment.categoryTabs.selectTab(position, true);
    homeFragment.scrollAnimator = null;
  }

  @Override
  public void onAnimationRepeat(Animator parama)
  {
  }

  @Override
  public void onAnimationStart(Animator parama)
  {
  }
}
