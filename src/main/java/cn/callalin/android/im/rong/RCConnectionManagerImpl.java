/*
 * Drives the Rong IM connection and keeps the connection status stored in the base class up to
 * date. onInit registers a listener that maps each Rong status change through convertStatus.
 * connect fetches a token for the signed-in user in a task handed to MiscUtils.execute, then
 * passes it to RongIMClient.connect, whose callback records the outcome. The status is set to
 * CONNECTING before that task starts, so a repeated connect during the token fetch is skipped.
 */
package cn.callalin.android.im.rong;

import android.content.Context;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.im.manager.ConnectionManager;
import cn.callalin.android.im.manager.LoginCertificate;
import cn.callalin.android.im.manager.MuConnectionStatus;
import cn.callalin.android.im.utils.MiscUtils;

import io.rong.imlib.RongIMClient;

public class RCConnectionManagerImpl extends ConnectionManager {

    /**
     * Takes effect only after onInit registers it; until then, status changes reported by the SDK
     * are not recorded.
     */
    private RongIMClient.ConnectionStatusListener connectionStatusListener = new RongIMClient.ConnectionStatusListener() {
        @Override
        public void onChanged(ConnectionStatus connectionStatus) {
            LogUtils.d("ImManager", "连接状态发生变化：" + connectionStatus);
            setCurrentConnectionStatus(convertStatus(connectionStatus));
        }
    };

    /**
     * Records only the outcome of a connect attempt: success gives CONNECTED, a rejected token
     * gives TOKEN_INCORRECT, and any other error gives DISCONNECTED.
     */
    RongIMClient.ConnectCallback connectCallback = new RongIMClient.ConnectCallback() {
        @Override
        public void onTokenIncorrect() {
            LogUtils.e("ImManager", "Rong Error Code: onTokenIncorrect");
            setCurrentConnectionStatus(MuConnectionStatus.TOKEN_INCORRECT);
        }

        @Override
        public void onSuccess(String userId) {
            LogUtils.e("ImManager", "Rong Return: " + userId);
            setCurrentConnectionStatus(MuConnectionStatus.CONNECTED);
        }

        @Override
        public void onError(RongIMClient.ErrorCode e) {
            LogUtils.e("ImManager", "Rong Error Code: " + e.name() + "(" + e.getValue() + ")");
            setCurrentConnectionStatus(MuConnectionStatus.DISCONNECTED);
        }
    };

    /**
     * Maps each listed Rong status to the value of the same name; any other status becomes
     * DISCONNECTED.
     */
    final MuConnectionStatus convertStatus(RongIMClient.ConnectionStatusListener.ConnectionStatus status) {
        MuConnectionStatus result;
        switch (status) {
            case NETWORK_UNAVAILABLE:
                result = MuConnectionStatus.NETWORK_UNAVAILABLE;
                break;
            case CONNECTED:
                result = MuConnectionStatus.CONNECTED;
                break;
            case CONNECTING:
                result = MuConnectionStatus.CONNECTING;
                break;
            case DISCONNECTED:
                result = MuConnectionStatus.DISCONNECTED;
                break;
            case KICKED_OFFLINE_BY_OTHER_CLIENT:
                result = MuConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT;
                break;
            case TOKEN_INCORRECT:
                result = MuConnectionStatus.TOKEN_INCORRECT;
                break;
            case SERVER_INVALID:
                result = MuConnectionStatus.SERVER_INVALID;
                break;
            default:
                result = MuConnectionStatus.DISCONNECTED;
                break;
        }
        return result;
    }

    /**
     * Asks the SDK for its current status instead of using the value stored by the listener and
     * callbacks.
     */
    @Override
    protected MuConnectionStatus checkConnectionStatus() {
        RongIMClient.ConnectionStatusListener.ConnectionStatus status = RongIMClient.getInstance().getCurrentConnectionStatus();
        return convertStatus(status);
    }

    /**
     * Being synchronized, together with setting CONNECTING before the task starts, means
     * overlapping calls on this instance start at most one attempt. With no signed-in user nothing
     * happens and the status is left unchanged.
     */
    @Override
    public synchronized void connect() {

        AuthUser authUser = AccountManager.getInstance().getCurrentUser();
        if (authUser != null) {
            final LoginCertificate certificate = new LoginCertificate(
                    authUser.getCallalinId(), authUser.getAuthToken());
            if (getCurrentConnectionStatus() != null
                    && (getCurrentConnectionStatus() == MuConnectionStatus.CONNECTING
                    || getCurrentConnectionStatus() == MuConnectionStatus.CONNECTED)) {
                LogUtils.e("ImManager", "已经在连接中，或者已经连接：" + getCurrentConnectionStatus().getValue());
            } else {
                setCurrentConnectionStatus(MuConnectionStatus.CONNECTING);
                MiscUtils.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            String token = RCTokenManager.getInstance().getImToken(certificate);
                            // the token itself is a credential and is not written to the log
                            LogUtils.i("MUIM", "用于连接TOKEN： " + (token == null ? "null" : "***"));
                            RongIMClient.connect(token, connectCallback);
                        } catch (Exception e) {
                            // Any failure while fetching the token or starting the connection
                            // falls back to DISCONNECTED, so a later connect call is not skipped.
                            setCurrentConnectionStatus(MuConnectionStatus.DISCONNECTED);
                        }
                    }
                });
            }
        }
    }


    /**
     * Only tells the SDK to disconnect; this method does not set the stored status itself.
     */
    @Override
    public void disconnect() {
        RongIMClient.getInstance().disconnect();
    }

    @Override
    public void onInit(Context context) {
        RongIMClient.setConnectionStatusListener(connectionStatusListener);
    }

    @Override
    public void onRelease() {
    }
}
