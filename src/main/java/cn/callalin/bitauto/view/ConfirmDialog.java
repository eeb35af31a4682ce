package cn.callalin.bitauto.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import cn.callalin.bitauto.R;

/**
 * 标题、内容和一两个按钮的确认框；点按钮先执行它的 OnClickListener，再关闭对话框。
 * 没有设置的按钮不显示，标题为空时不显示标题。
 */
public class ConfirmDialog extends Dialog {

    public interface OnClickListener {
        void onClick();
    }

    private final String title;
    private final String message;
    private String negativeText;
    private OnClickListener negativeListener;
    private String positiveText;
    private OnClickListener positiveListener;

    public ConfirmDialog(Context context, String title, String message) {
        super(context);
        this.title = title;
        this.message = message;
    }

    public ConfirmDialog setNegativeButton(String text, OnClickListener listener) {
        negativeText = text;
        negativeListener = listener;
        return this;
    }

    public ConfirmDialog setPositiveButton(String text, OnClickListener listener) {
        positiveText = text;
        positiveListener = listener;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.bitauto__dialog_confirm);
        TextView titleView = (TextView) findViewById(R.id.tvDialogTitle);
        if (TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setText(title);
        }
        ((TextView) findViewById(R.id.tvDialogMessage)).setText(message);
        bindButton((Button) findViewById(R.id.btnDialogNegative), negativeText, negativeListener);
        bindButton((Button) findViewById(R.id.btnDialogPositive), positiveText, positiveListener);
    }

    private void bindButton(Button button, String text, final OnClickListener listener) {
        if (text == null) {
            button.setVisibility(View.GONE);
            return;
        }
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick();
                }
                if (isShowing()) {
                    dismiss();
                }
            }
        });
    }
}
