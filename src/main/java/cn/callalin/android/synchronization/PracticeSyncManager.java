package cn.callalin.android.synchronization;

import android.content.Context;
import android.content.SharedPreferences;

import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.synchronization.data.Action;
import cn.callalin.android.synchronization.style.CarStyle;
import cn.callalin.android.synchronization.style.KemuStyle;
import cn.callalin.android.synchronization.type.LastIndexType;

/**
 * 顺序练习做到的位置（t_action 中 SEQUENCE 的记录，本地另存一份），都没有记录时为 0
 */
public class PracticeSyncManager {

    private static PracticeSyncManager instance;

    private final ActionStore store;

    private PracticeSyncManager() {
        store = new ActionStore(ActivityTracker.getContext());
    }

    public static synchronized PracticeSyncManager getInstance() {
        if (instance == null) {
            instance = new PracticeSyncManager();
        }
        return instance;
    }

    public int getPracticeIndex(KemuStyle kemuStyle, CarStyle carStyle) {
        int value = store.latestValue(LastIndexType.SEQUENCE.getType(), "", carStyle.getCarStyle(),
                kemuStyle.getKemuStyle());
        if (value < 0) {
            value = prefs().getInt(prefKey(kemuStyle, carStyle), 0);
        }
        return Math.max(0, value);
    }

    /** Also keeps SyncProgressManager's copies of the chapter and intensive-practice positions. */
    static SharedPreferences prefs() {
        return ActivityTracker.getContext().getSharedPreferences("practice_index", Context.MODE_PRIVATE);
    }

    private static String prefKey(KemuStyle kemuStyle, CarStyle carStyle) {
        return "sequence_" + carStyle.getCarStyle() + "_" + kemuStyle.getKemuStyle();
    }

    /**
     * 记下顺序练习做到的位置，同步时随其他动作一起上传
     */
    public void savePracticeIndex(int index, KemuStyle kemuStyle, CarStyle carStyle) {
        prefs().edit().putInt(prefKey(kemuStyle, carStyle), index).apply();
        store.insert("", LastIndexType.SEQUENCE.getType(), Action.ADD.getAction(), String.valueOf(index),
                carStyle.getCarStyle(), kemuStyle.getKemuStyle());
    }
}
