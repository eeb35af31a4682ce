package cn.callalin.android.qichetoutiao.lib.home;

import android.content.DialogInterface;

class CancelDialogListener
  implements DialogInterface.OnClickListener
{
  final HomeFragment homeFragment;

  CancelDialogListener(HomeFragment paramHomeFragment)
  {
    homeFragment = paramHomeFragment;
  }

  /**
   * Nothing to do, because the button's default dismissal closes the dialog.
   */
  @Override
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
  }
}
