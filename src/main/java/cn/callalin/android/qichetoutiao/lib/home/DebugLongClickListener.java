/*
 * A long press on the title opens the article id dialog once the test flag is on; returning true
 * consumes the press so no click follows, and false leaves normal click handling.
 */
package cn.callalin.android.qichetoutiao.lib.home;

import android.view.View;

import cn.callalin.android.qichetoutiao.lib.UserConfig;

class DebugLongClickListener
  implements View.OnLongClickListener
{
  final HomeFragment homeFragment;

  DebugLongClickListener(HomeFragment fragment)
  {
    homeFragment = fragment;
  }

  @Override
  public boolean onLongClick(View v)
  {
    if (UserConfig.isArticleFunctionForTest())
    {
      homeFragment.showArticleIdDialog();
      return true;
    }
    return false;
  }
}
