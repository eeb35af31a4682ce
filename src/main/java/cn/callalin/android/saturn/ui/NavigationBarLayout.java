package cn.callalin.android.saturn.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.saturn.R;

/**
 * The title bar of the community pages: a left panel (usually the back button), a centre panel with
 * the title, and a right panel for actions.
 */
public class NavigationBarLayout extends FrameLayout {
    private LinearLayout leftPanel;
    private LinearLayout centerPanel;
    private LinearLayout rightPanel;
    private TextView titleView;

    public NavigationBarLayout(Context context) {
        super(context);
        init();
    }

    public NavigationBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        if (getBackground() == null) {
            setBackgroundResource(R.drawable.saturn__navigation_bar_bg);
        }
        leftPanel = createPanel(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        rightPanel = createPanel(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        centerPanel = createPanel(Gravity.CENTER);
        addView(centerPanel, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        addView(leftPanel, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.LEFT));
        addView(rightPanel, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.RIGHT));
    }

    private LinearLayout createPanel(int gravity) {
        LinearLayout panel = new LinearLayout(getContext());
        panel.setOrientation(LinearLayout.HORIZONTAL);
        panel.setGravity(gravity);
        return panel;
    }

    public ViewGroup getLeftPanel() {
        return leftPanel;
    }

    public ViewGroup getCenterPanel() {
        return centerPanel;
    }

    public ViewGroup getRightPanel() {
        return rightPanel;
    }

    /**
     * Shows the title in the centre panel and returns its view; a text view a page put there itself
     * (see createTextView) is taken as the title.
     */
    public TextView setTitle(String title) {
        if (titleView == null && centerPanel.getChildCount() > 0 && centerPanel.getChildAt(0) instanceof TextView) {
            titleView = (TextView) centerPanel.getChildAt(0);
        }
        if (titleView == null) {
            titleView = createTextView(title, getResources().getColor(R.color.core__title_bar_text_color));
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.saturn__title_text_size));
            centerPanel.addView(titleView);
        } else {
            titleView.setText(title);
        }
        return titleView;
    }

    /**
     * A text view in the bar's style (not added anywhere).
     */
    public TextView createTextView(String text, int color) {
        TextView textView = new TextView(getContext());
        textView.setText(text);
        textView.setTextColor(color);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        textView.setGravity(Gravity.CENTER);
        textView.setSingleLine(true);
        int padding = MiscUtils.dipToPx(10);
        textView.setPadding(padding, 0, padding, 0);
        return textView;
    }

    /**
     * Puts an image button (the back icon until another image is set) into the panel, in place of
     * what it held, and returns it.
     */
    public ImageView setDefaultBackImage(ViewGroup panel, View.OnClickListener listener) {
        ImageView imageView = new ImageView(getContext());
        imageView.setImageResource(R.drawable.saturn__navigation_back_icon);
        imageView.setScaleType(ImageView.ScaleType.CENTER);
        int padding = MiscUtils.dipToPx(12);
        imageView.setPadding(padding, 0, padding, 0);
        imageView.setOnClickListener(listener);
        panel.removeAllViews();
        panel.addView(imageView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        return imageView;
    }

    /**
     * Puts a text button into the panel, in place of what it held, and returns it.
     */
    public TextView setDefaultText(ViewGroup panel, View.OnClickListener listener) {
        TextView textView = createTextView("", getResources().getColor(R.color.core__title_bar_text_color));
        textView.setOnClickListener(listener);
        panel.removeAllViews();
        panel.addView(textView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        return textView;
    }
}
