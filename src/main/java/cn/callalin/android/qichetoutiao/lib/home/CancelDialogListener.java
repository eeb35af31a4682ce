/*
 * Cancel button handler for the article id dialog; it does nothing itself, and pressing the button
 * closes the dialog.
 */
package cn.callalin.android.qichetoutiao.lib.home;

import android.content.DialogInterface;

class CancelDialogListener
  implements DialogInterface.OnClickListener
{
  final HomeFragment homeFragment;

  CancelDialogListener(HomeFragment fragment)
  {
    homeFragment = fragment;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
  }
}
