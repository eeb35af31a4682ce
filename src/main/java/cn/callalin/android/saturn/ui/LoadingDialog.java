package cn.callalin.android.saturn.ui;

import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.saturn.R;

/**
 * A small dialog for a running request: a spinner with a message while it loads, then a tip with a
 * success or failure icon that goes away by itself.
 */
public class LoadingDialog extends Dialog {
    private static final long TIPS_DURATION = 1500L;

    private final ProgressBar progressBar;
    private final ImageView iconView;
    private final TextView messageView;
    private final Runnable dismissTask = new Runnable() {
        @Override
        public void run() {
            dismissSafely();
        }
    };

    public LoadingDialog(Context context) {
        super(context, R.style.Saturn__DialogTipsTheme);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setBackgroundResource(R.drawable.saturn__tips_dialog_bg);
        int padding = MiscUtils.dipToPx(20);
        root.setPadding(padding, padding, padding, padding);
        progressBar = new ProgressBar(context);
        root.addView(progressBar);
        iconView = new ImageView(context);
        root.addView(iconView);
        messageView = new TextView(context);
        messageView.setTextColor(0xffffffff);
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        messageView.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.topMargin = MiscUtils.dipToPx(10);
        root.addView(messageView, params);
        setContentView(root);
        setCancelable(true);
        setCanceledOnTouchOutside(false);
    }

    public void showLoading(String message) {
        messageView.removeCallbacks(dismissTask);
        progressBar.setVisibility(ProgressBar.VISIBLE);
        iconView.setVisibility(ImageView.GONE);
        messageView.setText(message);
        showSafely();
    }

    /**
     * Shows the tip with the icon, then dismisses itself.
     */
    public void showTips(String message, int iconRes) {
        messageView.removeCallbacks(dismissTask);
        progressBar.setVisibility(ProgressBar.GONE);
        iconView.setImageResource(iconRes);
        iconView.setVisibility(ImageView.VISIBLE);
        messageView.setText(message);
        showSafely();
        messageView.postDelayed(dismissTask, TIPS_DURATION);
    }

    public void showFailure(String message) {
        showTips(message, R.drawable.saturn__widget_tips_dialog_fail_icon);
    }

    private void showSafely() {
        if (getContext() instanceof android.app.Activity && ((android.app.Activity) getContext()).isFinishing()) {
            return;
        }
        if (!isShowing()) {
            show();
        }
    }

    private void dismissSafely() {
        if (isShowing()) {
            dismiss();
        }
    }
}
