package cn.callalin.android.synchronization;

import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.synchronization.style.CarStyle;
import cn.callalin.android.synchronization.style.KemuStyle;
import cn.callalin.android.synchronization.type.LastIndexType;

/**
 * 章节练习、强化练习做到的位置（t_action 中 LastIndexType 的记录），没有记录时从 0 开始
 */
public class SyncProgressManager {

    private static SyncProgressManager instance;

    private final ActionStore store;

    private SyncProgressManager() {
        store = new ActionStore(ActivityTracker.getContext());
    }

    public static synchronized SyncProgressManager getInstance() {
        if (instance == null) {
            instance = new SyncProgressManager();
        }
        return instance;
    }

    /**
     * 章节记录不分科目
     */
    public int getChapterProgress(String chapterId, CarStyle carStyle) {
        return Math.max(0, store.latestValue(LastIndexType.CHAPTER.getType(), chapterId, carStyle.getCarStyle(),
                KemuStyle.KEMU_NULL.getKemuStyle()));
    }

    public int getTagProgress(String tagId, KemuStyle kemuStyle, CarStyle carStyle) {
        return Math.max(0, store.latestValue(LastIndexType.QIANG_HUA.getType(), tagId, carStyle.getCarStyle(),
                kemuStyle.getKemuStyle()));
    }
}
