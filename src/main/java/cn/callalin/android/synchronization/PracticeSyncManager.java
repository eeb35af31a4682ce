package cn.callalin.android.synchronization;

import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.synchronization.data.Action;
import cn.callalin.android.synchronization.style.CarStyle;
import cn.callalin.android.synchronization.style.KemuStyle;
import cn.callalin.android.synchronization.type.LastIndexType;

/**
 * 顺序练习做到的位置（t_action 中 SEQUENCE 的记录），没有记录时为 0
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
        return Math.max(0, store.latestValue(LastIndexType.SEQUENCE.getType(), "", carStyle.getCarStyle(),
                kemuStyle.getKemuStyle()));
    }

    /**
     * 记下顺序练习做到的位置，同步时随其他动作一起上传
     */
    public void savePracticeIndex(int index, KemuStyle kemuStyle, CarStyle carStyle) {
        store.insert("", LastIndexType.SEQUENCE.getType(), Action.ADD.getAction(), String.valueOf(index),
                carStyle.getCarStyle(), kemuStyle.getKemuStyle());
    }
}
