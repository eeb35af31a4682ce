/*
 * Back button on the channel manager screen: when the activity holds its fragment, that fragment
 * finishes with a result; otherwise the activity simply finishes.
 */
package cn.callalin.android.qichetoutiao.lib.home;

import android.view.View;

class ManagerBackClickListener
  implements View.OnClickListener
{
  final CategoryManagerActivity activity;

  ManagerBackClickListener(CategoryManagerActivity managerActivity)
  {
    activity = managerActivity;
  }

  @Override
  public void onClick(View v)
  {
    if (activity.fragment != null)
    {
      activity.fragment.finishWithResult();
      return;
    }
    activity.finish();
  }
}
