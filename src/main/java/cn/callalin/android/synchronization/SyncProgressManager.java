package cn.callalin.android.synchronization;

import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.synchronization.data.Action;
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

    /**
     * 记下章节练习做到的位置（不分科目）
     */
    public void saveChapterProgress(String chapterId, int index, CarStyle carStyle) {
        store.insert(chapterId, LastIndexType.CHAPTER.getType(), Action.ADD.getAction(), String.valueOf(index),
                carStyle.getCarStyle(), KemuStyle.KEMU_NULL.getKemuStyle());
    }

    /**
     * 记下强化练习某个 tag 做到的位置
     */
    public void saveTagProgress(String tagId, int index, KemuStyle kemuStyle, CarStyle carStyle) {
        store.insert(tagId, LastIndexType.QIANG_HUA.getType(), Action.ADD.getAction(), String.valueOf(index),
                carStyle.getCarStyle(), kemuStyle.getKemuStyle());
    }
}
