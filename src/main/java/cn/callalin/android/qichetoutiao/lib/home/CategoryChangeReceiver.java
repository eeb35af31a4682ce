/*
 * Receives the local broadcast that asks the home screen to switch channel and hands the category
 * id to HomeFragment.selectCategory.
 */
package cn.callalin.android.qichetoutiao.lib.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class CategoryChangeReceiver extends BroadcastReceiver
{
  final HomeFragment homeFragment;

  CategoryChangeReceiver(HomeFragment fragment)
  {
    homeFragment = fragment;
  }

  @Override
  public void onReceive(Context context, Intent intent)
  {
    if ("cn.callalin.android.qichetoutiao.change.category.data".equals(intent.getAction()))
    {
      // A missing extra gives 0, which selectCategory treats as keeping the current tab.
      long categoryId = intent.getLongExtra("clicked_category_id", 0L);
      homeFragment.selectCategory(categoryId);
    }
  }
}
