/*
 * Completes a tab scroll: when the scrollX animation ends, it selects the tab at the stored
 * position and clears the fragment's scrollAnimator so the next scroll starts fresh. The start,
 * repeat and cancel callbacks do nothing.
 */
package cn.callalin.android.qichetoutiao.lib.home;

import com.nineoldandroids.animation.Animator;

class TabScrollAnimatorListener
  implements Animator.AnimatorListener
{
  final HomeFragment homeFragment;
  final int position;

  TabScrollAnimatorListener(HomeFragment homeFragment, int position)
  {
    this.homeFragment = homeFragment;
    this.position = position;
  }

  @Override
  public void onAnimationCancel(Animator animation)
  {
  }

  @Override
  public void onAnimationEnd(Animator animation)
  {
    homeFragment.categoryTabs.selectTab(position, true);
    homeFragment.scrollAnimator = null;
  }

  @Override
  public void onAnimationRepeat(Animator animation)
  {
  }

  @Override
  public void onAnimationStart(Animator animation)
  {
  }
}
