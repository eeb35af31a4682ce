/*
 * Process-wide registry of JupiterInstance objects keyed by namespace. The lazily created
 * singleton registers a "_j" request value and a receiver for the push-registered broadcast on
 * first use. Upload requests fan out to every instance, and feature JSON from all instances is
 * merged into one request parameter.
 */
package cn.callalin.android.jupiter;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;

import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.core.net.RequestParam;
import cn.callalin.android.core.utils.ApiHelper;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.jupiter.event.EventRegistry;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantLock;

public class JupiterManager {

    private Map<String, JupiterInstance> instances;

    private BroadcastReceiver broadcastReceiver;
    /**
     * Serializes the two upload fan-outs against each other; getOrCreate and collectFeatures don't
     * take it.
     */
    private ReentrantLock lock;

    @SuppressWarnings("WeakerAccess")
    private JupiterManager() {
        instances = new ConcurrentHashMap<>();
        broadcastReceiver = new PushRegisteredReceiver(this);
        lock = new ReentrantLock();
    }

    public static JupiterManager getInstance() {
        return InstanceHolder.instance;
    }

    private void init() {
        ApiHelper.requestWithListener("_j", new ProtocolVersionProvider(this));

        final IntentFilter intentFilter = new IntentFilter("__action_mi_push_registered");
        ActivityTracker.getBroadcastManager().registerReceiver(broadcastReceiver, intentFilter);
    }

    /**
     * The first call for a namespace wins: later calls return that instance and ignore the storage
     * and registry given.
     */
    public synchronized JupiterInstance getOrCreate(String namespace, FeatureStorage storage, EventRegistry registry) {
        if (instances.containsKey(namespace)) {
            LogUtils.i("jupiter", namespace + "名下已经新建过JupiterManager，直接返回");
            return instances.get(namespace);
        } else {
            JupiterInstance inst = new JupiterInstance(namespace, storage, registry);
            instances.put(namespace, inst);
            return inst;
        }
    }

    @SuppressWarnings("WeakerAccess")
    public void uploadUnuploadedFeatures(String authToken) {
        lock.lock();
        try {
            for (JupiterInstance inst : instances.values()) {
                inst.uploadUnuploadedFeatures(authToken);
            }
        } finally {
            lock.unlock();
        }
    }

    public void uploadAllFeatures(String authToken) {
        lock.lock();
        try {
            for (JupiterInstance inst : instances.values()) {
                inst.uploadAllFeatures(authToken);
            }
        } finally {
            lock.unlock();
        }
    }

    public JSONObject collectFeatures() {
        JSONObject result = new JSONObject();
        for (JupiterInstance inst : instances.values()) {
            // putAll merges flat key maps, so a key present in several instances keeps whichever
            // value is put last, in the map's unspecified order.
            result.putAll(inst.getFeatures().toJson());
        }
        return result;
    }

    public RequestParam getFeatureData() {
        // Wraps the merged features under the "jupiter" parameter name.
        return new RequestParam("jupiter", collectFeatures().toString());
    }

    /**
     * Holder idiom: the instance and its init run once, when getInstance first touches this class.
     */
    private static class InstanceHolder {
        static JupiterManager instance = new JupiterManager();

        static {
            instance.init();
        }
    }
}
