package com.zenranix.jiakao.android.core.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 驾考的通用对话框：标题、内容（文字或自定义视图）和一个或两个按钮，窗口居中或贴底显示。
 * 调用方对同一件事有几种叫法（按钮文字、回调的设置方法，回调的确认 / 取消方法），这里都接受，效果相同。
 */
public class RabbitDialog extends Dialog {

    /**
     * 按钮回调：确认按钮调 onPositiveClick，取消按钮调 onNegativeClick；只实现 onConfirm / onCancel 或
     * onPositive / onNegative 的也会被调到。
     */
    public interface DialogCallback {
        default void onPositiveClick() {
            onConfirm();
        }

        default void onNegativeClick() {
            onCancel();
        }

        default void onConfirm() {
            onPositive();
        }

        default void onCancel() {
            onNegative();
        }

        default void onPositive() {
        }

        default void onNegative() {
        }
    }

    private View customView;
    private LinearLayout root;

    RabbitDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /**
     * 构建时设置的自定义视图，没有时为 null
     */
    public View getCustomView() {
        return customView;
    }

    /**
     * 显示之后再放进自定义视图（如加载好的广告），放在按钮上面；原来的自定义视图被换掉
     */
    public void setCustomView(View view, ViewGroup.LayoutParams params) {
        if (root == null || view == null) {
            return;
        }
        if (customView != null) {
            root.removeView(customView);
        }
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        root.addView(view, root.getChildCount() - 1, params);
        customView = view;
    }

    public static class RabbitDialogBuilder {

        public enum Style {
            CENTER_IN_WINDOW,
            BOTTOM_IN_WINDOW
        }

        private final Context context;
        private Style style = Style.CENTER_IN_WINDOW;
        private String title;
        private String message;
        private String positiveText = "确定";
        private String negativeText;
        private View customView;
        private ViewGroup.LayoutParams customViewParams;
        private DialogCallback callback;
        private boolean cancelable = true;
        private boolean canceledOnTouchOutside = true;
        private boolean nightStyle;

        public RabbitDialogBuilder(Context context) {
            this.context = context;
        }

        public RabbitDialogBuilder setStyle(Style style) {
            this.style = style;
            return this;
        }

        public RabbitDialogBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public RabbitDialogBuilder setMessage(String message) {
            this.message = message;
            return this;
        }

        public RabbitDialogBuilder setContent(String message) {
            return setMessage(message);
        }

        /**
         * 确认按钮文字，默认为"确定"
         */
        public RabbitDialogBuilder setPositiveText(String text) {
            this.positiveText = text;
            return this;
        }

        public RabbitDialogBuilder setPositiveButtonText(String text) {
            return setPositiveText(text);
        }

        public RabbitDialogBuilder setConfirmText(String text) {
            return setPositiveText(text);
        }

        public RabbitDialogBuilder setButtonText(String text) {
            return setPositiveText(text);
        }

        /**
         * 取消按钮文字，不设置时只有确认按钮
         */
        public RabbitDialogBuilder setNegativeText(String text) {
            this.negativeText = text;
            return this;
        }

        public RabbitDialogBuilder setNegativeButtonText(String text) {
            return setNegativeText(text);
        }

        public RabbitDialogBuilder setCancelText(String text) {
            return setNegativeText(text);
        }

        public RabbitDialogBuilder setCustomView(View view) {
            this.customView = view;
            this.customViewParams = null;
            return this;
        }

        public RabbitDialogBuilder setCustomViewWithLayoutParams(View view, ViewGroup.LayoutParams params) {
            this.customView = view;
            this.customViewParams = params;
            return this;
        }

        public RabbitDialogBuilder setDialogCallback(DialogCallback callback) {
            this.callback = callback;
            return this;
        }

        public RabbitDialogBuilder setCallback(DialogCallback callback) {
            return setDialogCallback(callback);
        }

        public RabbitDialogBuilder setDialogListener(DialogCallback callback) {
            return setDialogCallback(callback);
        }

        public RabbitDialogBuilder setListener(DialogCallback callback) {
            return setDialogCallback(callback);
        }

        public RabbitDialogBuilder setOnButtonClickListener(DialogCallback callback) {
            return setDialogCallback(callback);
        }

        public RabbitDialogBuilder setPositiveListener(DialogCallback callback) {
            return setDialogCallback(callback);
        }

        public RabbitDialogBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public RabbitDialogBuilder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        /**
         * 夜间模式用深色底、浅色字
         */
        public RabbitDialogBuilder setNightStyle(boolean nightStyle) {
            this.nightStyle = nightStyle;
            return this;
        }

        public RabbitDialog create() {
            return build();
        }

        public RabbitDialog build() {
            RabbitDialog dialog = new RabbitDialog(context);
            int background = nightStyle ? Color.rgb(0x2B, 0x2B, 0x2B) : Color.WHITE;
            int textColor = nightStyle ? Color.rgb(0xCC, 0xCC, 0xCC) : Color.rgb(0x33, 0x33, 0x33);
            int padding = dp(16);

            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setBackgroundColor(background);
            root.setPadding(padding, padding, padding, padding / 2);

            if (!TextUtils.isEmpty(title)) {
                TextView titleView = new TextView(context);
                titleView.setText(title);
                titleView.setTextColor(textColor);
                titleView.setTextSize(18);
                titleView.setGravity(Gravity.CENTER);
                titleView.setPadding(0, 0, 0, padding / 2);
                root.addView(titleView);
            }
            if (!TextUtils.isEmpty(message)) {
                TextView messageView = new TextView(context);
                messageView.setText(message);
                messageView.setTextColor(textColor);
                messageView.setTextSize(15);
                messageView.setPadding(0, 0, 0, padding);
                root.addView(messageView);
            }
            if (customView != null) {
                if (customView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) customView.getParent()).removeView(customView);
                }
                if (customViewParams != null) {
                    root.addView(customView, customViewParams);
                } else {
                    root.addView(customView);
                }
                dialog.customView = customView;
            }

            LinearLayout buttons = new LinearLayout(context);
            buttons.setOrientation(LinearLayout.HORIZONTAL);
            ButtonClickListener listener = new ButtonClickListener(dialog, callback);
            if (!TextUtils.isEmpty(negativeText)) {
                buttons.addView(createButton(negativeText, textColor, listener, false),
                        new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            }
            buttons.addView(createButton(positiveText, textColor, listener, true),
                    new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            root.addView(buttons);

            dialog.root = root;
            dialog.setContentView(root);
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                if (style == Style.BOTTOM_IN_WINDOW) {
                    window.setGravity(Gravity.BOTTOM);
                    window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                } else {
                    window.setGravity(Gravity.CENTER);
                }
            }
            return dialog;
        }

        private Button createButton(String text, int textColor, ButtonClickListener listener, boolean positive) {
            Button button = new Button(context);
            button.setText(text);
            button.setTextColor(textColor);
            button.setTag(positive);
            button.setOnClickListener(listener);
            return button;
        }

        private int dp(int value) {
            return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
        }
    }
}
