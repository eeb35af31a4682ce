package cn.callalin.android.saturn.ui;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.saturn.R;

/**
 * The publish menu under the title bar. Items (the type reported): 0 a topic, 1 a car vote, 2 a
 * ride-help request, 3 an activity.
 */
public class PublishWindow extends PopupWindow {

    public interface ItemClickListener {
        void onItemClicked(int type, View view);
    }

    private static final String[] ITEMS = {"发表话题", "车型投票", "选车求助", "发起活动"};

    private final TextView[] itemViews = new TextView[ITEMS.length];
    private ItemClickListener itemClickListener;

    public PublishWindow(Activity activity) {
        super(activity);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundResource(R.drawable.saturn__list_dialog_bg);
        for (int i = 0; i < ITEMS.length; i++) {
            final int type = i;
            TextView item = new TextView(activity);
            item.setText(ITEMS[i]);
            item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            item.setTextColor(activity.getResources().getColor(R.color.saturn__content_text));
            item.setGravity(Gravity.CENTER_VERTICAL);
            int padding = MiscUtils.dipToPx(12);
            item.setPadding(padding * 2, padding, padding * 2, padding);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClicked(type, v);
                    }
                }
            });
            itemViews[i] = item;
            root.addView(item);
        }
        setContentView(root);
        setWidth(MiscUtils.dipToPx(150));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void setItemVisibility(int type, int visibility) {
        itemViews[type].setVisibility(visibility);
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
