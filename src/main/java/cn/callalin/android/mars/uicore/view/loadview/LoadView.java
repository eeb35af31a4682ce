package cn.callalin.android.mars.uicore.view.loadview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 页面的加载状态：加载中、没有数据、网络错误（点击重试），加载完成后隐藏
 */
public class LoadView extends FrameLayout {
    private final ProgressBar progressBar;
    private final TextView messageText;
    private String noDataMessage = "暂无数据";
    private boolean done = true;
    private OnClickListener retryListener;

    public LoadView(Context context) {
        this(context, null);
    }

    public LoadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER_HORIZONTAL);
        progressBar = new ProgressBar(context);
        messageText = new TextView(context);
        messageText.setTextColor(0xFF999999);
        messageText.setGravity(Gravity.CENTER);
        box.addView(progressBar);
        box.addView(messageText);
        addView(box, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setClickable(true);
        setVisibility(GONE);
    }

    public void setNoDataMainMessage(String message) {
        this.noDataMessage = message;
    }

    /**
     * 网络错误状态下点击整个区域时调用
     */
    public void setOnRetryClickListener(OnClickListener listener) {
        this.retryListener = listener;
    }

    public boolean isDone() {
        return done;
    }

    public void showLoading() {
        show(true, "加载中...", null);
    }

    public void showEmpty() {
        show(false, noDataMessage, null);
    }

    public void hideEmpty() {
        hide();
    }

    public void showError() {
        show(false, "网络错误，点击重试", retryListener);
    }

    public void hide() {
        done = true;
        setOnClickListener(null);
        setVisibility(GONE);
    }

    private void show(boolean loading, String message, OnClickListener clickListener) {
        done = false;
        progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
        messageText.setText(message);
        setOnClickListener(clickListener);
        setClickable(true);
        setVisibility(VISIBLE);
    }
}
