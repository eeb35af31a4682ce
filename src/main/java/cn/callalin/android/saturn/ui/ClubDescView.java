package cn.callalin.android.saturn.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.helper.ImageLoaderHelper;
import cn.callalin.android.saturn.helper.TimeFormatter;

/**
 * The head of a club's page: its icon, name, description, and how many members and topics it has.
 */
public class ClubDescView extends LinearLayout {
    private ImageView iconView;
    private TextView nameView;
    private TextView descView;
    private TextView countView;

    public ClubDescView(Context context) {
        super(context);
        init();
    }

    public ClubDescView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundResource(R.color.saturn__white);
        int padding = MiscUtils.dipToPx(15);
        setPadding(padding, padding, padding, padding);
        iconView = new ImageView(getContext());
        iconView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        iconView.setBackgroundResource(R.color.saturn__page_bg);
        addView(iconView, new LayoutParams(MiscUtils.dipToPx(60), MiscUtils.dipToPx(60)));
        LinearLayout texts = new LinearLayout(getContext());
        texts.setOrientation(VERTICAL);
        texts.setPadding(padding, 0, 0, 0);
        nameView = createText(17, R.color.saturn__content_text);
        texts.addView(nameView);
        countView = createText(12, R.color.saturn__secondary_text);
        texts.addView(countView);
        descView = createText(13, R.color.saturn__secondary_text);
        texts.addView(descView);
        addView(texts, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    private TextView createText(int sp, int colorRes) {
        TextView textView = new TextView(getContext());
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        textView.setTextColor(getResources().getColor(colorRes));
        return textView;
    }

    public void update(String iconUrl, String name, String desc, int memberCount, int topicCount) {
        ImageLoaderHelper.displayImage(iconView, iconUrl);
        nameView.setText(name);
        descView.setText(desc);
        descView.setVisibility(MiscUtils.isEmpty(desc) ? GONE : VISIBLE);
        countView.setText("成员 " + TimeFormatter.formatLargeCount(memberCount) + "  话题 " + TimeFormatter.formatLargeCount(topicCount));
    }
}
