/*
 * Wraps a car-selection library and the app's URL router. openCarSelector and
 * openCarSelectorForSerials collect the ids of the given cars and start the brand picker for a
 * result. parseCarSelectResult reads the chosen item back out of the returned Intent. The request
 * code 2015 links startCarSelectActivity to parseCarSelectResult, so a caller's onActivityResult
 * must pass its arguments through unchanged. getCarDisplayName turns a returned item into display
 * text, and openCarSerial routes to a serial page.
 */
package cn.callalin.android.saturn.helper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.core.config.CallalinApplication;
import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.saturn.api.data.form.CarForm;
import cn.callalin.android.select.car.library.ApSelectCarBrandActivity;
import cn.callalin.android.select.car.library.model.ApReturnedResultItem;
import cn.callalin.android.select.car.library.model.ApSelectCarParametersBuilder;
import cn.callalin.android.select.car.library.model.SelectCarConstants;

import java.util.ArrayList;

public class CarSelectHelper {
    public static void init() {
        SelectCarConstants.initialize();
    }

    /**
     * The in-app serial page is tried first. Only if the URL router reports it could not open that
     * URL does this fall back to the web page, which also carries the serial name.
     */
    public static void openCarSerial(long serialId, String serialName) {
        // The cast throws ClassCastException if the tracked context is not a CallalinApplication.
        final CallalinApplication application = (CallalinApplication) ActivityTracker.getContext();
        String url = String.format("mc-bitauto://car-serial-activity?csid=%s&isMcId=true&fromid=saturn&from=saturn", serialId);
        boolean result = application.getUrlHandler().handleUrl(url);
        if (!result) {
            // serialName is free text placed in a query parameter, so it is URI-encoded. serialId
            // is a long, so %s prints it as plain digits.
            url = String.format("http://partner.carsite.example/simple-mc/carSerial.html?serialId=%s&serialName=%s", serialId, Uri.encode(serialName));
            application.getUrlHandler().handleUrl(url);
        }
    }

    /**
     * A non-empty full name wins. Otherwise brand and serial are joined by a space. For example,
     * brand "A" with serial "B" gives "A B", brand "A" alone gives "A " with a trailing space, and
     * both empty gives "".
     */
    public static String getCarDisplayName(ApReturnedResultItem result) {
        String fullName = result.getFullname();
        String name = (MiscUtils.isEmpty(result.getBrandName())
                ? "" : result.getBrandName() + " ")
                + (MiscUtils.isEmpty(result.getSerialName())
                ? "" : result.getSerialName());
        return (!MiscUtils.isEmpty(fullName) ? fullName : name);
    }

    public static void openCarSelector(Activity activity, ArrayList<CarForm> cars) {
        ArrayList<Integer> selectedIds = new ArrayList<Integer>();
        if (cars != null) {
            for (CarForm carForm : cars) {
                if (carForm != null) {
                    // Null entries are skipped and a null list gives an empty selection. Each id
                    // is narrowed from long to int, so ids above Integer.MAX_VALUE wrap around.
                    selectedIds.add((int) carForm.getCarId());
                }
            }
        }
        startCarSelectActivity(activity, selectedIds);
    }

    public static void openCarSelectorForSerials(Activity activity, ArrayList<CarForm> cars) {
        ArrayList<Integer> selectedIds = new ArrayList<Integer>();
        if (cars != null) {
            for (CarForm carForm : cars) {
                if (carForm != null) {
                    selectedIds.add((int) carForm.getCarId());
                }
            }
        }
        startCarSelectActivity(activity, selectedIds);
    }

    private static void startCarSelectActivity(Activity activity, ArrayList<Integer> selectedIds) {
        // Asks the picker to mark the already selected ids, show a hint on them, and stop at
        // serial depth rather than going deeper.
        Bundle bundle = new ApSelectCarParametersBuilder()
                .setMarkSelected(true)
                .setSelectedIds(selectedIds)
                .setSelectedHint("车系已经选择")
                .setSelectDepth(ApSelectCarParametersBuilder.SelectDepth.SERIAL)
                .build();
        Intent intent = new Intent(activity, ApSelectCarBrandActivity.class);
        intent.putExtras(bundle);
        // 2015 is the same request code that parseCarSelectResult checks, so changing one means
        // changing the other.
        activity.startActivityForResult(intent, 2015);
    }

    public static ApReturnedResultItem parseCarSelectResult(int requestCode, int resultCode, Intent data) {
        ApReturnedResultItem result = null;
        // Returns null unless the request code matches, the result is RESULT_OK and data is
        // non-null. The chosen item is read from the "returnResult" extra.
        if (requestCode == 2015 && resultCode == Activity.RESULT_OK && data != null) {
            result = data.getParcelableExtra("returnResult");
        }
        return result;
    }
}
