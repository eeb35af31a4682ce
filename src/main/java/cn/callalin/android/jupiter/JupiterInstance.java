/*
 * Per-namespace engine that owns one shared FeatureStore, its handlers and a single worker thread.
 * Events and uploads are queued on that one executor, so handler runs, uploads and tag syncs never
 * overlap and run in submission order. After a successful upload it mirrors features to push tags
 * as "key:value" strings, marks entries uploaded, records completion on a task gate and saves.
 */
package cn.callalin.android.jupiter;

import android.app.Application;

import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.core.utils.TaskGateUtils;
import cn.callalin.android.jupiter.event.EventRegistry;
import cn.callalin.android.jupiter.event.JupiterEvent;
import cn.callalin.android.push.PushManager;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class JupiterInstance {
    /**
     * Copy-on-write, so handlers can be added while the worker iterates them.
     */
    final List<EventHandler> handlers;

    final FeatureApi uploader;
    private final ExecutorService executor;
    private final FeatureStorage storage;
    private final EventRegistry registry;

    final FeatureStore features;
    // gate used for uploads of changed features
    final TaskGateUtils.TaskGate persistentStore;
    // gate used for full uploads, created with a period of seven units
    final TaskGateUtils.TaskGate expiringStore;

    JupiterInstance(String namespace, FeatureStorage storage, EventRegistry registry) {
        this.handlers = new CopyOnWriteArrayList<>();
        this.uploader = new FeatureApi();
        this.executor = Executors.newSingleThreadExecutor();
        this.storage = storage;
        this.registry = registry;

        // The prefixed key names both the stored features and the two task gates.
        final String fullKey = String.format("__user_features_%s", namespace);
        features = new FeatureStore(fullKey);
        features.load(storage);

        Application context = ActivityTracker.getContext();
        persistentStore = TaskGateUtils.TaskGate.create(context, fullKey);
        expiringStore = TaskGateUtils.TaskGate.createWithPeriod(context, fullKey, 7L * TaskGateUtils.TaskGate.PERIOD_UNIT);
    }

    /**
     * Writes only if the features changed since the last persist.
     */
    public synchronized void save() {
        features.persist(storage);
    }

    public FeatureStore getFeatures() {
        return features;
    }

    public void addHandler(EventHandler l) {
        handlers.add(l);
    }

    /**
     * Unknown event names throw on the caller's thread; known ones are only queued and handled
     * later on the worker.
     */
    public void dispatchEvent(final JupiterEvent event) {
        if (!registry.isKnownEvent(event.name)) {
            throw new IllegalArgumentException("未知事件：" + event.name);
        }

        executor.execute(new EventDispatchTask(this, event));
    }

    public void uploadUnuploadedFeatures(final String authToken) {

        PushManager push = PushManager.getInstance();
        // Without a registered push client nothing is queued; the push-registered broadcast later
        // triggers an upload of changed features.
        if (!push.isRegistered()) {
            LogUtils.i("jupiter", "推送还未注册成功");
            return;
        } else {
            LogUtils.i("jupiter", "推送注册成功了");
        }

        executor.execute(new UploadChangedTask(this, authToken));
    }

    public void uploadAllFeatures(final String authToken) {
        PushManager push = PushManager.getInstance();
        if (!push.isRegistered()) {
            LogUtils.i("jupiter", "推送还未注册成功");
            return;
        } else {
            LogUtils.i("jupiter", "推送注册成功了");
        }


        // Unlike the changed upload, this task is queued directly rather than run through a gate.
        executor.execute(new UploadAllTask(this, authToken));
    }

    void logFeatures(FeatureStore f) {
        LogUtils.i("jupiter", f.namespace);
        for (FeatureStore.FeatureEntry entry : f.getEntries()) {
            LogUtils.i("jupiter", String.format("%s %s %s", entry.key, Arrays.toString(entry.getValues().toArray()), entry.uploaded));
        }
    }

    final void syncAllTags() {
        syncTags(false);
    }

    final void syncPendingTags() {
        syncTags(true);
    }


    /**
     * pendingOnly skips entries already uploaded; entries not uploadable are always skipped.
     */
    private void syncTags(boolean pendingOnly) {
        PushManager push = PushManager.getInstance();
        Map<String, FeatureStore.FeatureEntry> entries = features.getEntryMap();

        for (String key : entries.keySet()) {
            FeatureStore.FeatureEntry entry = entries.get(key);

            if (pendingOnly && entry.uploaded) {
                continue;
            }
            if (!entry.uploadable) {
                LogUtils.i("jupiter", entry.key + "是不能推送的");
                continue;
            }

            // Example: key "city" with values {b} and pending deletes {a} removes tag "city:a"
            // then sets "city:b"; empty strings are skipped.
            for (String value : entry.getPendingDeletes()) {
                if (!value.isEmpty()) {
                    String tag = String.format("%s:%s", entry.key, value);
                    LogUtils.i("jupiter", "在推送服务上删除标签" + tag);
                    push.removeTag(tag);
                }
            }

            for (String value : entry.getValues()) {
                if (!value.isEmpty()) {
                    String tag = String.format("%s:%s", entry.key, value);
                    LogUtils.i("jupiter", "在推送服务上添加标签" + tag);
                    push.setTag(tag);
                }
            }
        }
    }

    /**
     * Marks every entry still unuploaded, whether or not it is uploadable, so entries left out of
     * the changed upload are flagged too.
     */
    void markUploaded(TaskGateUtils.TaskGate store) {
        // 标记他们为已上传
        Map<String, FeatureStore.FeatureEntry> entries = features.getEntryMap();
        // Iterates a copy, so markUploaded replacing entries in the live map cannot disturb the
        // loop.
        for (String key : entries.keySet()) {
            if (!entries.get(key).uploaded) {
                features.markUploaded(key);
            }
        }

        store.markDone();
        save();
        LogUtils.i("jupiter", "标记上传后...");
        logFeatures(features);
    }
}
