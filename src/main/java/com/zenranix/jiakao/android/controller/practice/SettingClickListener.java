/*
 * Opens the dialog for choosing how many right answers remove an error question. It inflates the
 * setting layout and fills its list with a NumberAdapter preselected at the saved count. Taps go
 * to NumberItemClickListener and the OK view to ConfirmClickListener; both share the adapter, and
 * the confirm listener also gets the settings object.
 */
package com.zenranix.jiakao.android.controller.practice;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zenranix.jiakao.android.R;
import com.zenranix.jiakao.android.core.ui.dialog.RabbitDialog;
import com.zenranix.jiakao.android.data.MyApplication;
import com.zenranix.jiakao.android.data.UserSettings;
import com.zenranix.jiakao.android.utils.AppHelper;

class SettingClickListener implements View.OnClickListener {
    final ErrorQuestionController controller;

    SettingClickListener(ErrorQuestionController errorQuestionController) {
        this.controller = errorQuestionController;
    }

    public void onClick(View view) {
        AppHelper.onEvent(this.controller.buildEventName("自动移除设置"));
        UserSettings userSettings = MyApplication.getInstance().getUserSettings();
        RabbitDialog.RabbitDialogBuilder rabbitDialogBuilder = new RabbitDialog.RabbitDialogBuilder(this.controller.activity);
        View inflate = View.inflate(this.controller.activity, R.layout.error_question_setting, null);
        TextView textView = (TextView) inflate.findViewById(R.id.error_question_right_count);
        ListView listView = (ListView) inflate.findViewById(R.id.error_question_list_view);
        ErrorQuestionController.NumberAdapter numberAdapter = new ErrorQuestionController.NumberAdapter(this.controller.activity);
        // A count of 3 selects row index 2, and max keeps a count of 0 or less at the first row.
        // The null view only records the index; getView paints the highlight.
        numberAdapter.select(Math.max(userSettings.getAutoRemoveRightCount() - 1, 0), null);
        listView.setAdapter(numberAdapter);
        listView.setOnItemClickListener(new NumberItemClickListener(this, numberAdapter, textView));

        View findViewById = inflate.findViewById(R.id.error_question_ok);
        textView.setText(userSettings.getAutoRemoveRightCount() + "次");
        rabbitDialogBuilder.setCustomView(inflate);
        RabbitDialog dlg = rabbitDialogBuilder.build();
        dlg.show();
        // The confirm listener needs the built dialog so it can dismiss it, so it is attached
        // after build and show.
        findViewById.setOnClickListener(new ConfirmClickListener(this, dlg, numberAdapter, userSettings));
    }
}
