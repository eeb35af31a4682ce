/*
 * Second step of error reporting: maps the picked item of the error-type list to a type key, then
 * opens a dialog with a free-text field. The dialog's confirm button hands the key and the field
 * to ErrorDescriptionClickListener.
 */
package cn.callalin.android.qichetoutiao.lib.edit;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

final class ErrorTypeClickListener implements DialogInterface.OnClickListener {
    final Activity activity;
    final long articleId;

    ErrorTypeClickListener(Activity activity, long articleId) {
        this.activity = activity;
        this.articleId = articleId;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // An index outside 0 to 2 leaves errorType null, and the description dialog still opens
        // with that null type.
        String errorType = null;
        switch (which) {
            case 0:
                errorType = "content";
                break;
            case 1:
                errorType = "title";
                break;
            case 2:
                errorType = "relatedSeries";
                break;
            default:
                break;
        }

        // The EditText is passed to the next listener, which reads its text only when the confirm
        // button is pressed.
        final EditText editText = new EditText(activity);
        new AlertDialog.Builder(activity)
                .setView(editText)
                .setTitle("错误描述(可以不填):")
                .setCancelable(true)
                .setPositiveButton("确定", new ErrorDescriptionClickListener(this, editText, errorType))
                .create()
                .show();
    }
}
