/*
 * Turns the options chosen in compose items into a JSON form string, and parses a stored JSON
 * string back into a CarForm, using fastjson in both directions.
 */
package cn.callalin.android.saturn.topic;

import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.saturn.api.data.form.CarForm;
import cn.callalin.android.saturn.api.data.form.SelectCarHelpForm;
import cn.callalin.android.saturn.api.data.topic.ComposeItem;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;

public class CarHelpFormUtils {

    /**
     * Returns null for a null or empty list. For each item, the value at its selected index goes
     * into the form field whose name matches the item key, ignoring case. Items with other keys
     * add nothing, and if a key appears twice the later item overwrites the earlier one.
     */
    public static String toCarHelpJson(ArrayList<ComposeItem> items) {
        String carForm = null;
        if (!MiscUtils.isEmptyCollection(items)) {
            SelectCarHelpForm form = new SelectCarHelpForm();
            for (ComposeItem item : items) {
                String value = item.getItems().get(item.getSelectedIndex()).getValue();
                if (item.getKey().equalsIgnoreCase("bornDecade")) {
                    form.setBornDecade(value);//出生年代
                }
                if (item.getKey().equalsIgnoreCase("budget")) {
                    form.setBudget(value);//预算
                }
                if (item.getKey().equalsIgnoreCase("buyTime")) {
                    form.setBuyTime(value);//时机
                }
                if (item.getKey().equalsIgnoreCase("career")) {
                    form.setCareer(value);//职业
                }
            }
            carForm = JSON.toJSONString(form);
        }
        return carForm;
    }

    /**
     * An empty string, as judged by MiscUtils, gives null without calling fastjson; any other
     * string is parsed into a CarForm.
     */
    public static CarForm parseCarForm(String extraData) {
        return MiscUtils.isEmpty(extraData) ? null : JSON.parseObject(extraData, CarForm.class);
    }
}
