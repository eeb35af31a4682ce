/*
 * Dialog listener that finishes the given activity when a dialog button is clicked or the dialog
 * is cancelled; both callbacks go through run.
 */
package cn.callalin.android.message.barcode;

import android.app.Activity;
import android.content.DialogInterface;

public final class FinishClickListener implements DialogInterface.OnClickListener, DialogInterface.OnCancelListener {
  private final Activity activity;

  public FinishClickListener(Activity activity) {
    this.activity = activity;
  }

  @Override
  public void onCancel(DialogInterface dialogInterface) {
    run();
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    run();
  }

  private void run() {
    activity.finish();
  }
}
