package cn.callalin.android.synchronization;

import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.synchronization.data.Action;
import cn.callalin.android.synchronization.style.CarStyle;
import cn.callalin.android.synchronization.style.KemuStyle;
import cn.callalin.android.synchronization.type.LastIndexType;

/**
 * 章节练习、强化练习做到的位置（t_action 中 LastIndexType 的记录，本地另存一份），都没有记录时从 0 开始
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
        return progress(LastIndexType.CHAPTER, chapterId, carStyle, KemuStyle.KEMU_NULL);
    }

    public int getTagProgress(String tagId, KemuStyle kemuStyle, CarStyle carStyle) {
        return progress(LastIndexType.QIANG_HUA, tagId, carStyle, kemuStyle);
    }

    private int progress(LastIndexType type, String id, CarStyle carStyle, KemuStyle kemuStyle) {
        int value = store.latestValue(type.getType(), id, carStyle.getCarStyle(), kemuStyle.getKemuStyle());
        if (value < 0) {
            value = PracticeSyncManager.prefs().getInt(prefKey(type, id, carStyle, kemuStyle), 0);
        }
        return Math.max(0, value);
    }

    private static String prefKey(LastIndexType type, String id, CarStyle carStyle, KemuStyle kemuStyle) {
        return type.getType() + "_" + id + "_" + carStyle.getCarStyle() + "_" + kemuStyle.getKemuStyle();
    }

    /**
     * 记下章节练习做到的位置（不分科目）
     */
    public void saveChapterProgress(String chapterId, int index, CarStyle carStyle) {
        PracticeSyncManager.prefs().edit().putInt(prefKey(LastIndexType.CHAPTER, chapterId, carStyle, KemuStyle.KEMU_NULL), index).apply();
        store.insert(chapterId, LastIndexType.CHAPTER.getType(), Action.ADD.getAction(), String.valueOf(index),
                carStyle.getCarStyle(), KemuStyle.KEMU_NULL.getKemuStyle());
    }

    /**
     * 记下强化练习某个 tag 做到的位置
     */
    public void saveTagProgress(String tagId, int index, KemuStyle kemuStyle, CarStyle carStyle) {
        PracticeSyncManager.prefs().edit().putInt(prefKey(LastIndexType.QIANG_HUA, tagId, carStyle, kemuStyle), index).apply();
        store.insert(tagId, LastIndexType.QIANG_HUA.getType(), Action.ADD.getAction(), String.valueOf(index),
                carStyle.getCarStyle(), kemuStyle.getKemuStyle());
    }
}
