package cn.callalin.android.comment.common;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.callalin.android.core.utils.MiscUtils;

/**
 * A spinner and a text line, centred; the view is built once and given on every getView.
 */
public class DefaultTipProvider implements TipProvider {
    private final LinearLayout root;
    private final ProgressBar progressBar;
    private final TextView tipView;

    public DefaultTipProvider(Context context) {
        root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        int padding = MiscUtils.dipToPx(20);
        root.setPadding(padding, padding, padding, padding);
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        progressBar = new ProgressBar(context);
        progressBar.setVisibility(View.GONE);
        root.addView(progressBar, new LinearLayout.LayoutParams(MiscUtils.dipToPx(32), MiscUtils.dipToPx(32)));

        tipView = new TextView(context);
        tipView.setTextColor(0xff999999);
        tipView.setTextSize(14);
        tipView.setGravity(Gravity.CENTER);
        tipView.setVisibility(View.GONE);
        root.addView(tipView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public View getView(Context context) {
        return root;
    }

    @Override
    public void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void showTip(String tip) {
        tipView.setText(tip);
        tipView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideTip() {
        tipView.setVisibility(View.GONE);
    }
}
