/*
 * Ties a FailureBroadcastReceiver to a TitlePromptView and registers it with the app-wide
 * broadcast manager for the topic-send and reply-send failure actions. register and unregister use
 * the same receiver instance, so they pair across the owner's lifetime.
 */
package cn.callalin.android.saturn.helper;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;

import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.saturn.ui.TitlePromptView;

public class FailureBroadcastRegistrar {
    private Activity activity;
    /**
     * Created during field initialization with this. It only stores the reference and reads
     * titlePrompt when a broadcast arrives, by which point the constructor has set it.
     */
    private BroadcastReceiver receiver = new FailureBroadcastReceiver(this);
    TitlePromptView titlePrompt;

    public FailureBroadcastRegistrar(Activity activity, TitlePromptView titlePrompt) {
        this.activity = activity;
        this.titlePrompt = titlePrompt;
    }

    public void register() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("cn.callalin.android.saturn.ACTION_SEND_REPLY_FAILURE");
        filter.addAction("cn.callalin.android.saturn.ACTION_SEND_TOPIC_FAILURE");
        // The action strings must match those checked in FailureBroadcastReceiver.onReceive, or
        // matching broadcasts are dropped.
        ActivityTracker.getBroadcastManager().registerReceiver(receiver, filter);
    }

    public void unregister() {
        ActivityTracker.getBroadcastManager().unregisterReceiver(receiver);
    }
}
