package cn.callalin.bitauto;

import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.core.utils.MiscUtils;

import java.io.File;
import java.io.IOException;

/**
 * Seeds the json cache from bundled assets on a background thread.
 */
final class BitautoInitializer$1 implements Runnable {
    BitautoInitializer$1() {
    }

    @Override
    public void run() {
        try {
            // While "v_1.10" is unset, the brand and hot-brand assets are written unconditionally;
            // once it is set, only when their file is missing. The city asset is written only when
            // its file is missing.
            if (MiscUtils.getPreferenceBoolean("bitauto", "v_1.10", false)) {
                File file = new File(Constant.instance().PATH_JSON_CACHE + File.separator + "bitauto-get-grouped-brand");
                if (!file.exists()) {
                    BitautoInitializer.copyDataBase(ActivityTracker.getContext(), "bitauto-get-grouped-brand", Constant.instance().PATH_JSON_CACHE, "bitauto-get-grouped-brand");
                }
            } else {
                BitautoInitializer.copyDataBase(ActivityTracker.getContext(), "bitauto-get-grouped-brand", Constant.instance().PATH_JSON_CACHE, "bitauto-get-grouped-brand");
            }
            File file = new File(Constant.instance().PATH_JSON_CACHE + File.separator + "bitauto-get-all-city");
            if (!file.exists()) {
                BitautoInitializer.copyDataBase(ActivityTracker.getContext(), "bitauto-get-all-city", Constant.instance().PATH_JSON_CACHE, "bitauto-get-all-city");
            }
            if (MiscUtils.getPreferenceBoolean("bitauto", "v_1.10", false)) {
                File file2 = new File(Constant.instance().PATH_JSON_CACHE + File.separator + "bitauto-get-all-hot-brand");
                if (!file2.exists()) {
                    // One-second check time, so the bundled hot-brand list is due for a check
                    // almost at once.
                    BitautoInitializer.copyDataBase(ActivityTracker.getContext(), "bitauto-get-all-hot-brand", Constant.instance().PATH_JSON_CACHE, "bitauto-get-all-hot-brand", 1);
                }
            } else {
                BitautoInitializer.copyDataBase(ActivityTracker.getContext(), "bitauto-get-all-hot-brand", Constant.instance().PATH_JSON_CACHE, "bitauto-get-all-hot-brand", 1);
            }
            // Reached only if no IOException was thrown above.
            MiscUtils.setPreferenceBoolean("bitauto", "v_1.10", true);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
