package cn.callalin.android.qichetoutiao.lib.home;

import android.view.View;

class ManagerBackClickListener
  implements View.OnClickListener
{
  final CategoryManagerActivity activity;

  ManagerBackClickListener(CategoryManagerActivity paramCategoryManagerActivity)
  {
    activity = paramCategoryManagerActivity;
  }

  @Override
  public void onClick(View paramView)
  {
    // When a fragment is present, back goes to it; otherwise the activity closes.
    if (activity.fragment != null)
    {
      activity.fragment.finishWithResult();
      return;
    }
    activity.finish();
  }
}
