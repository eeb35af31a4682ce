/*
 * Fills the four summary rows of a car-help form view from the form's JSON text. The JSON is
 * parsed into a SelectCarHelpForm. Each entry of the shared static
 * SelectCarHelpActivity.composeItems is then matched by key to one row. The option chosen in the
 * form is looked up in that item and written, with the row's icon and the item's title, into the
 * row.
 */
package cn.callalin.android.saturn.topic;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.api.data.form.SelectCarHelpForm;
import cn.callalin.android.saturn.api.data.topic.ComposeItem;
import cn.callalin.android.saturn.api.data.topic.SelectItem;
import cn.callalin.android.saturn.helper.DebugThrower;

import com.alibaba.fastjson.JSON;

public class SelectCarHelpFiller {
    public static boolean fillFormViews(String form, View rootView) {
        // Empty form text returns false before any parsing is attempted.
        if (MiscUtils.isEmpty(form)) {
            return false;
        }
        SelectCarHelpForm selectCarHelpForm = null;
        // A parse failure is printed and reported, which leaves the form null, so the method also
        // returns false.
        try {
            selectCarHelpForm = JSON.parseObject(form, SelectCarHelpForm.class);
        } catch (Exception e) {
            e.printStackTrace();
            DebugThrower.reportUnknownError();
        }
        if (selectCarHelpForm == null) {
            return false;
        }
        for (ComposeItem item : SelectCarHelpActivity.composeItems) {
            // Keys match case-insensitively, so "BUDGET" binds like "budget". Items with any other
            // key are skipped, and true is still returned even if no item matched.
            if ("bornDecade".equalsIgnoreCase(item.getKey())) {
                bindItemView(rootView, R.drawable.saturn__activity_compose_item_icon_birth_press, R.id.age, item.getTitle(), item.getItem(selectCarHelpForm.getBornDecade()));
            }
            if ("budget".equalsIgnoreCase(item.getKey())) {
                bindItemView(rootView, R.drawable.saturn__activity_compose_item_icon_money_press, R.id.money, item.getTitle(), item.getItem(selectCarHelpForm.getBudget()));
            }
            if ("buyTime".equalsIgnoreCase(item.getKey())) {
                bindItemView(rootView, R.drawable.saturn__activity_compose_item_icon_time_press, R.id.time, item.getTitle(), item.getItem(selectCarHelpForm.getBuyTime()));
            }
            if ("career".equalsIgnoreCase(item.getKey())) {
                bindItemView(rootView, R.drawable.saturn__activity_compose_item_icon_work_press, R.id.work, item.getTitle(), item.getItem(selectCarHelpForm.getCareer()));
            }
        }
        return true;
    }

    /**
     * Expects viewId to name a row inside parent that holds iv_icon, tv_title and tv_content. Also
     * expects selectItem to be non-null, since its label is read directly.
     */
    private static void bindItemView(View parent, int imageResId, int viewId, String title, SelectItem selectItem) {
        ViewGroup compose_item = (ViewGroup) parent.findViewById(viewId);
        ((ImageView) compose_item.findViewById(R.id.iv_icon)).setImageResource(imageResId);
        ((TextView) compose_item.findViewById(R.id.tv_title)).setText(title + "");
        ((TextView) compose_item.findViewById(R.id.tv_content)).setText(selectItem.getLabel());
    }
}
