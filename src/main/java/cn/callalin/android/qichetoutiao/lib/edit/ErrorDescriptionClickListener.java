/*
 * Confirm handler of the error-description dialog: reads the typed text and passes it, along with
 * the error type and the owning ErrorTypeClickListener's activity and article id, to
 * EditHelper.reportFormatError.
 */
package cn.callalin.android.qichetoutiao.lib.edit;

import android.content.DialogInterface;
import android.widget.EditText;

class ErrorDescriptionClickListener implements DialogInterface.OnClickListener {
    final ErrorTypeClickListener owner;
    final EditText text;
    final String errorType;

    ErrorDescriptionClickListener(ErrorTypeClickListener owner, EditText text, String errorType) {
        this.owner = owner;
        this.text = text;
        this.errorType = errorType;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // May be an empty string, since the dialog marks the description as optional.
        String errorDescription = text.getText().toString();
        EditHelper.reportFormatError(owner.activity, owner.articleId, errorType, errorDescription);
    }
}
