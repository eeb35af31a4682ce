package cn.callalin.android.saturn.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.saturn.R;

/**
 * A tab of the community's main screen: its label (the android:text of the layout), coloured when
 * selected, with a badge for unread counts.
 */
public class MainToolbarButton extends FrameLayout {
    private final TextView labelView;
    private final TextView badgeView;

    public MainToolbarButton(Context context) {
        this(context, null);
    }

    public MainToolbarButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        labelView = new TextView(context);
        labelView.setGravity(Gravity.CENTER);
        labelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        if (attrs != null) {
            int textRes = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "text", 0);
            labelView.setText(textRes != 0 ? context.getString(textRes)
                    : attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "text"));
        }
        addView(labelView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        badgeView = new TextView(context);
        badgeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        badgeView.setTextColor(0xffffffff);
        badgeView.setBackgroundResource(R.drawable.saturn__badge_bg);
        int padding = MiscUtils.dipToPx(4);
        badgeView.setPadding(padding, 0, padding, 0);
        badgeView.setVisibility(GONE);
        LayoutParams badgeParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.RIGHT | Gravity.TOP);
        badgeParams.setMargins(0, padding, padding * 3, 0);
        addView(badgeView, badgeParams);
        setClickable(true);
        updateColor();
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        updateColor();
    }

    private void updateColor() {
        labelView.setTextColor(getResources().getColor(isSelected() ? R.color.saturn__common_blue : R.color.saturn__secondary_text));
    }

    public void setBadgeContent(String content) {
        badgeView.setText(content);
    }

    public void setShowBadge(boolean show) {
        badgeView.setVisibility(show ? VISIBLE : GONE);
    }
}
