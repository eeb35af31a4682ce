package cn.callalin.android.saturn.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.saturn.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A group of setting rows: icon, name, an optional description on the right, a badge, and a divider
 * between rows indented by the row's margin.
 */
public class SettingUiLinearLayout extends LinearLayout {

    /**
     * One row of the group.
     */
    public static class LineData {
        private String name;
        private int iconResId;
        private int lineLeftMargin;
        private String desc;
        private int descColor;
        private View.OnClickListener listener;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getIconResId() {
            return iconResId;
        }

        public void setIconResId(int iconResId) {
            this.iconResId = iconResId;
        }

        public int getLineLeftMargin() {
            return lineLeftMargin;
        }

        public void setLineLeftMargin(int lineLeftMargin) {
            this.lineLeftMargin = lineLeftMargin;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public int getDescColor() {
            return descColor;
        }

        public void setDescColor(int descColor) {
            this.descColor = descColor;
        }

        public View.OnClickListener getListener() {
            return listener;
        }

        public void setListener(View.OnClickListener listener) {
            this.listener = listener;
        }
    }

    private final List<View> badges = new ArrayList<View>();

    public SettingUiLinearLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public SettingUiLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * Adds the rows after those already there.
     */
    public void addLineList(List<LineData> lines) {
        for (LineData line : lines) {
            if (getChildCount() > 0) {
                View divider = new View(getContext());
                divider.setBackgroundResource(R.color.saturn__divider);
                LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
                params.leftMargin = line.getLineLeftMargin();
                addView(divider, params);
            }
            addView(createRow(line));
        }
    }

    private View createRow(LineData line) {
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setBackgroundResource(R.drawable.saturn__selector_list_item_white_gray);
        int padding = MiscUtils.dipToPx(15);
        row.setPadding(padding, padding, padding, padding);
        ImageView icon = new ImageView(getContext());
        icon.setImageResource(line.getIconResId());
        row.addView(icon);
        TextView name = new TextView(getContext());
        name.setText(line.getName());
        name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        name.setTextColor(getResources().getColor(R.color.saturn__content_text));
        name.setPadding(padding, 0, 0, 0);
        row.addView(name);
        ImageView badge = new ImageView(getContext());
        badge.setImageResource(R.drawable.saturn__red_dot);
        badge.setVisibility(GONE);
        row.addView(badge);
        badges.add(badge);
        TextView desc = new TextView(getContext());
        desc.setText(line.getDesc());
        desc.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        desc.setTextColor(line.getDescColor() != 0 ? line.getDescColor() : getResources().getColor(R.color.saturn__secondary_text));
        desc.setGravity(Gravity.RIGHT);
        row.addView(desc, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        row.setOnClickListener(line.getListener());
        return row;
    }

    /**
     * Shows or hides the badge of the row at the index; an index without a row is left alone.
     */
    public void setBadgeVisible(int index, boolean visible) {
        if (index >= 0 && index < badges.size()) {
            badges.get(index).setVisibility(visible ? VISIBLE : GONE);
        }
    }
}
