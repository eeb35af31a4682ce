package cn.callalin.android.saturn.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.saturn.R;

/**
 * What a list shows in place of its items: a loading spinner, or a tip (empty list, failure) with an
 * optional icon; a tap on a tip can retry.
 */
public class LoadingTipsView extends LinearLayout {
    private ProgressBar progressBar;
    private ImageView iconView;
    private TextView textView;
    private boolean centerLoadingVisible = true;

    public LoadingTipsView(Context context) {
        super(context);
        init();
    }

    public LoadingTipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        int padding = MiscUtils.dipToPx(20);
        setPadding(padding, padding, padding, padding);
        progressBar = new ProgressBar(getContext());
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        iconView = new ImageView(getContext());
        addView(iconView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        textView = new TextView(getContext());
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        textView.setTextColor(getResources().getColor(R.color.saturn__tips_text));
        LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textParams.topMargin = MiscUtils.dipToPx(10);
        addView(textView, textParams);
        showLoading();
    }

    /**
     * Whether loading shows the spinner here (off where the list's pull header shows it).
     */
    public void setCenterLoadingVisible(boolean visible) {
        this.centerLoadingVisible = visible;
        if (!visible && progressBar.getVisibility() == VISIBLE) {
            hide();
        }
    }

    public void showLoading() {
        if (!centerLoadingVisible) {
            hide();
            return;
        }
        setVisibility(VISIBLE);
        progressBar.setVisibility(VISIBLE);
        iconView.setVisibility(GONE);
        textView.setVisibility(GONE);
    }

    public void showTips(String tips) {
        showTips(tips, 0);
    }

    /**
     * Shows the tip with the icon (a drawable resource; 0 or less for none).
     */
    public void showTips(String tips, int iconRes) {
        setVisibility(VISIBLE);
        progressBar.setVisibility(GONE);
        if (iconRes > 0) {
            iconView.setImageResource(iconRes);
            iconView.setVisibility(VISIBLE);
        } else {
            iconView.setVisibility(GONE);
        }
        textView.setText(tips);
        textView.setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }

    /**
     * A tap on the view calls the listener; null takes it away.
     */
    public void setOnClickRetryListener(View.OnClickListener listener) {
        setOnClickListener(listener);
        if (listener == null) {
            setClickable(false);
        }
    }
}
