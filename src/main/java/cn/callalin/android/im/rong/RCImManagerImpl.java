/*
 * Sets up the Rong IM client and supplies Rong-backed chat, roster and connection managers through
 * the base class's factory methods. Incoming messages are converted with RCMessageReConverter and
 * passed to MuImClient.
 */
package cn.callalin.android.im.rong;

import android.content.Context;

import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.im.manager.ChatManager;
import cn.callalin.android.im.manager.ConnectionManager;
import cn.callalin.android.im.manager.ImManager;
import cn.callalin.android.im.manager.MuImClient;
import cn.callalin.android.im.manager.RosterManager;
import cn.callalin.android.im.utils.MiscUtils;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;
import io.rong.notification.PushNotificationMessage;

public class RCImManagerImpl extends ImManager {

    RCMessageReConverter reConverter;

    public RCImManagerImpl() {
    }

    @Override
    public void onInit(Context context) {
        // The SDK is initialised only in the app's main process, whose name equals the package
        // name, or in the io.rong.push process; the converter and listeners are set up in every
        // process.
        if (context.getApplicationInfo().packageName.equals(MiscUtils.getCurProcessName(context))
                || "io.rong.push".equals(MiscUtils.getCurProcessName(context))) {
            RongIMClient.init(context);
        }
        // Created before the listeners are registered, because the receive listener uses it.
        reConverter = new RCMessageReConverter();
        registerListenerBeforeConnect();
    }

    private void registerListenerBeforeConnect() {
        RongIMClient.setOnReceivePushMessageListener(new RongIMClient.OnReceivePushMessageListener() {
            @Override
            public boolean onReceived(PushNotificationMessage message) {
                return false;
            }
        });
        RongIMClient.setOnReceiveMessageListener(new RongIMClient.OnReceiveMessageListener(){
            @Override
            public boolean onReceived(Message message, int left) {
                LogUtils.i("MUIM", "Message received " + message.getTargetId() + " " + message.getSenderUserId());
                MuImClient.getInstance().onReceiveMessage(reConverter.convert(message));
                // Every received message is converted and forwarded, and true is returned for each
                // one.
                return true;
            }
        });
    }

    @Override
    public void onRelease() {

    }

    /**
     * Logging out only disconnects through the connection manager; no other state is cleared here.
     */
    @Override
    public void logout() {
        getConnectionManager().disconnect();
    }

    @Override
    protected ChatManager onCreateChatManager() {
        return new RCMessageManager();
    }

    @Override
    protected RosterManager onCreateRosterManager() {
        return new RCRosterManagerImpl();
    }

    @Override
    protected ConnectionManager onCreateConnectionManager() {
        return new RCConnectionManagerImpl();
    }

}
