/*
 * Stand-in for the maker's push SDK (cn.callalin.android.push), which can't be had: a push service that
 * delivers no pushes. It registers at once on doInit() (telling the app with the local broadcast
 * __action_mi_push_registered), keeps the tags that the app sets and that its TagProvider gives, and keeps
 * the push options; nothing reaches a server, so no push ever arrives.
 */
package cn.callalin.android.push;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.core.utils.LogUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * The push service of the app. Tags and options are kept in the preferences file "push_stub".
 */
public class PushManager {
    /** Sent on the local broadcast manager once the service is registered. */
    public static final String ACTION_REGISTERED = "__action_mi_push_registered";

    private static final String PREFS = "push_stub";
    private static final String KEY_TAGS = "tags";
    private static final String TAG = "push";

    private static PushManager instance;

    private final Set<String> tags = new TreeSet<String>();
    private final PushConfig pushConfig = new PushConfig();
    private TagProvider tagProvider;
    private boolean registered;
    private boolean loaded;

    private PushManager() {
    }

    public static synchronized PushManager getInstance() {
        if (instance == null) {
            instance = new PushManager();
        }
        return instance;
    }

    /**
     * Registers the app on the (local) push service, applies the provider's tags and tells the app.
     */
    public void doInit() {
        synchronized (this) {
            load();
            if (registered) {
                return;
            }
            registered = true;
        }
        LogUtils.i(TAG, "push service registered");
        applyProviderTags();
        ActivityTracker.getBroadcastManager().sendBroadcast(new Intent(ACTION_REGISTERED));
    }

    public synchronized boolean isRegistered() {
        return registered;
    }

    /**
     * Sets the provider whose tags go on the service; when already registered they are applied now.
     */
    public void setTagProvider(TagProvider provider) {
        synchronized (this) {
            tagProvider = provider;
        }
        if (isRegistered()) {
            applyProviderTags();
        }
    }

    public void setTag(String tag) {
        if (tag == null || tag.length() == 0) {
            return;
        }
        synchronized (this) {
            load();
            if (tags.add(tag)) {
                save();
            }
        }
    }

    public void removeTag(String tag) {
        synchronized (this) {
            load();
            if (tags.remove(tag)) {
                save();
            }
        }
    }

    /**
     * The tags now on the service.
     */
    public synchronized Set<String> getTags() {
        load();
        return new TreeSet<String>(tags);
    }

    /**
     * The push channels the app is registered on; the stand-in has none.
     */
    public List<String> getChannelList() {
        return Collections.emptyList();
    }

    public PushConfig getPushConfig() {
        return pushConfig;
    }

    /**
     * Stores the current push options (they would go to the push service).
     */
    public void syncPushConfig() {
        prefs().edit()
                .putBoolean("notify", pushConfig.notifyEnabled)
                .putBoolean("sound", pushConfig.soundEnabled)
                .putBoolean("vibrate", pushConfig.vibrateEnabled)
                .putBoolean("light", pushConfig.lightEnabled)
                .putString("hours", pushConfig.startHour + ":" + pushConfig.startMinute + "-"
                        + pushConfig.endHour + ":" + pushConfig.endMinute)
                .apply();
    }

    private void applyProviderTags() {
        TagProvider provider;
        synchronized (this) {
            provider = tagProvider;
        }
        if (provider == null) {
            return;
        }
        List<String> provided = provider.getPushTags();
        if (provided == null) {
            return;
        }
        for (String tag : new ArrayList<String>(provided)) {
            setTag(tag);
        }
    }

    private void load() {
        if (!loaded) {
            tags.addAll(prefs().getStringSet(KEY_TAGS, Collections.<String>emptySet()));
            loaded = true;
        }
    }

    private void save() {
        prefs().edit().putStringSet(KEY_TAGS, new TreeSet<String>(tags)).apply();
    }

    private static SharedPreferences prefs() {
        return ActivityTracker.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
