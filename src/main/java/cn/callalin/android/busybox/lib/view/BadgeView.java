package cn.callalin.android.busybox.lib.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import cn.callalin.android.busybox.lib.cache.ModuleDatabase;
import cn.callalin.android.busybox.lib.entity.ItemEntity;
import cn.callalin.android.busybox.lib.model.Badge;
import cn.callalin.android.core.utils.MiscUtils;

/**
 * The badge of one item: "热" for a hot item, and, while the item is new (shown after it was last
 * watched), a red point or its count.
 */
public class BadgeView extends TextView {

    private ItemEntity item;

    public BadgeView(Context context) {
        super(context);
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        setGravity(Gravity.CENTER);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#EE3A3A"));
        background.setCornerRadius(MiscUtils.dipToPx(8));
        setBackgroundDrawable(background);
        setVisibility(GONE);
    }

    public void setItem(ItemEntity item) {
        this.item = item;
        show();
    }

    public boolean hasBadge() {
        return getVisibility() == VISIBLE;
    }

    /**
     * Reads the item again from the cache (it may have been watched since) and shows its badge.
     */
    public void refresh() {
        if (item == null) {
            return;
        }
        for (ItemEntity stored : ModuleDatabase.getInstance().getItemsByModule(item.getModuleId())) {
            if (stored.getItemId() == item.getItemId()) {
                item = stored;
                break;
            }
        }
        show();
    }

    private void show() {
        if (item == null) {
            setVisibility(GONE);
            return;
        }
        int type = item.getNotificationType();
        int padding = MiscUtils.dipToPx(4);
        if (type == Badge.BadgeType.HOT.ordinal()) {
            setText("热");
            setPadding(padding, 0, padding, 0);
            setVisibility(VISIBLE);
        } else if (ModuleDatabase.getInstance().shouldNotify(item)) {
            if (type == Badge.BadgeType.VALUE.ordinal()) {
                setText(String.valueOf(item.getBadgeValue()));
                setPadding(padding, 0, padding, 0);
            } else {
                setText("");
                setPadding(padding, padding, padding, padding);
            }
            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
        }
    }
}
