package com.zenranix.jiakao.android.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.MiscUtils;

/**
 * 标题、一段话和确定 / 取消两个按钮的对话框，大小、文字和按钮布局由 CommonDialogConfig 给出
 */
public class CommonDialog extends Dialog implements View.OnClickListener {

    public interface OnActionListener {
        void onConfirmClick();

        void onCancelClick();
    }

    /**
     * 对话框的设置；width、height 为 0 时按内容大小，messageTextSize 以像素计
     */
    public static class CommonDialogConfig {
        public int width;
        public int height;
        public String title;
        public String message;
        public int messageTextSize;
        public String positiveText = "确定";
        public String negativeText;
        public LinearLayout.LayoutParams positiveLayoutParams;
        public LinearLayout.LayoutParams negativeLayoutParams;
    }

    private final CommonDialogConfig config;
    private OnActionListener callback;
    private Button positiveButton;
    private Button negativeButton;

    public CommonDialog(Context context, CommonDialogConfig config) {
        super(context);
        this.config = config;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        build(context);
    }

    public void setCallback(OnActionListener callback) {
        this.callback = callback;
    }

    private void build(Context context) {
        int padding = MiscUtils.dipToPx(16);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(padding, padding, padding, padding);
        if (!TextUtils.isEmpty(config.title)) {
            TextView title = new TextView(context);
            title.setText(config.title);
            title.setTextSize(18);
            title.setTextColor(0xFF333333);
            title.setGravity(Gravity.CENTER);
            root.addView(title);
        }
        TextView message = new TextView(context);
        message.setText(config.message);
        message.setTextColor(0xFF333333);
        message.setGravity(Gravity.CENTER);
        if (config.messageTextSize > 0) {
            message.setTextSize(TypedValue.COMPLEX_UNIT_PX, config.messageTextSize);
        }
        root.addView(message, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        buttons.setGravity(Gravity.CENTER);
        positiveButton = new Button(context);
        positiveButton.setText(config.positiveText);
        positiveButton.setOnClickListener(this);
        buttons.addView(positiveButton, config.positiveLayoutParams != null ? config.positiveLayoutParams
                : new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        if (!TextUtils.isEmpty(config.negativeText)) {
            negativeButton = new Button(context);
            negativeButton.setText(config.negativeText);
            negativeButton.setOnClickListener(this);
            buttons.addView(negativeButton, config.negativeLayoutParams != null ? config.negativeLayoutParams
                    : new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        root.addView(buttons);
        setContentView(root);

        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(config.width > 0 ? config.width : ViewGroup.LayoutParams.WRAP_CONTENT,
                    config.height > 0 ? config.height : ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (callback == null) {
            return;
        }
        if (v == positiveButton) {
            callback.onConfirmClick();
        } else if (v == negativeButton) {
            callback.onCancelClick();
        }
    }
}
