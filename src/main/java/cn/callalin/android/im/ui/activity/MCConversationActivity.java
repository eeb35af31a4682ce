/*
 * Hosts a ConversationFragment for one chat target and manages the connection banner, title and
 * blacklist menu around it. onCreate reads the target id, conversation type and user type from the
 * extras, builds the URI the fragment loads, and makes sure the user is logged in and connected.
 * It also builds the title bar popup and starts two asynchronous queries: blacklist status, and
 * the target's user info. Connection status changes come in through onStatusChange and drive
 * setConnectionViewLayout. The blacklist menu item adds or removes the target based on the last
 * known isInBlackList, then queries again so the label and flag follow the server.
 */
package cn.callalin.android.im.ui.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.api.data.CheckType;
import cn.callalin.android.core.activity.UrlDispatcher;
import cn.callalin.android.core.config.BaseActivity;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.im.R;
import cn.callalin.android.im.event.OnPermissionEvent;
import cn.callalin.android.im.manager.ConnectionStatusChangeListener;
import cn.callalin.android.im.manager.ImManager;
import cn.callalin.android.im.manager.MuConnectionStatus;
import cn.callalin.android.im.manager.MuImClient;
import cn.callalin.android.im.manager.OperationCallback;
import cn.callalin.android.im.manager.ResultCallback;
import cn.callalin.android.im.model.MuConversationType;
import cn.callalin.android.im.model.UserInfo;
import cn.callalin.android.im.ui.fragment.ConversationFragment;
import cn.callalin.android.im.ui.views.MCTitleBarView;
import cn.callalin.android.im.utils.EventBus;

import java.util.Locale;

/**
 *
 * 显示会话界面
 */
public class MCConversationActivity extends BaseActivity
        implements View.OnClickListener,
        ConnectionStatusChangeListener,
        MCTitleBarView.MCTitleBarCallback {

    /**
     * Request code passed with every permission request started by an OnPermissionEvent.
     */
    private static final int PERMISSION_REQUEST_CODE = 101;

    /**
     * Extra keys read by parserIntent; the target id must be non-empty, and the conversation type
     * must name a MuConversationType constant in any letter case.
     */
    public static final String TARGET_ID = "target_id";
    public static final String CONVERSATION_TYPE = "conversation_type";
    public static final String USER_TYPE = "userType";

    private String targetId;
    private MuConversationType conversationType;
    private String userType;

    private ColorDrawable colorDrawable;
    private PopupWindow popup;

    private ConversationFragment fragment;
    private TextView connectionTextView;
    private View connectionLayout;
    private View connectionLeftView;
    private View connectionRightView;

    TextView addBlackView;
    MCTitleBarView titleBarView;

    /**
     * Last status from checkBlackStatusAndSet; decides whether the menu item adds or removes.
     */
    boolean isInBlackList;
    /**
     * Set asynchronously by fetchChatInfo and null until then, which gotoUserCenter checks.
     */
    UserInfo targetUserInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mcim__activity_conversation);
        // The fragment is declared in the layout, so it exists as soon as setContentView returns.
        fragment =
                (ConversationFragment) getSupportFragmentManager()
                        .findFragmentById(R.id.mcim__fragment_conversation_in);
        connectionTextView = (TextView) findViewById(R.id.tv_connection);
        connectionLayout = findViewById(R.id.rl_connection);

        connectionLeftView = findViewById(R.id.iv_conn_left);
        connectionRightView = findViewById(R.id.iv_conn_right);

        connectionLayout.setOnClickListener(this);

        MuImClient.getInstance().registerConnectionStatusListener(this);
        // Missing extras or an unknown type abort creation with a RuntimeException instead of
        // opening a conversation without a target.
        if (!parserIntent()) {
            throw new RuntimeException("参数不对");
        }
        if (!MuImClient.hasInit()) {
            throw new RuntimeException("MuImClient 没有初始化");
        }
        // The path carries the lower-cased type name and the query carries the target id, with the
        // user type sent as an empty string when the extra is absent.
        Uri uri =
                Uri.parse("http://im.chat.example")
                        .buildUpon()
                        .appendPath("conversation")
                        .appendPath(conversationType.getName().toLowerCase(Locale.getDefault()))
                        .appendQueryParameter("target_id", targetId)
                        .appendQueryParameter("userType", userType == null ? "" : userType)
                        .build();
        fragment.setUri(uri);
        login();
        titleBarView = (MCTitleBarView)findViewById(R.id.title_bar);
        titleBarView.setTitleBarCallback(this);
        // Coach users get no right menu button, so neither blacklist nor user center is reachable
        // for them.
        if (userType != null && userType.equals("coach")) {
            titleBarView.getRightView().setVisibility(View.GONE);
        }

        // The popup must exist before checkBlackStatusAndSet, because its callback writes to
        // addBlackView, which is created here.
        buildRightMenu();

        checkBlackStatusAndSet();
        fetchChatInfo();
    }

    @Override
    public void onStatusChange(MuConnectionStatus muConnectionStatus) {
        LogUtils.i("ImManager", muConnectionStatus.getMessage() + "  activity");
        setConnectionViewLayout(muConnectionStatus);
    }

    /**
     * With no account user, the account login screen is opened; with a user but no live
     * connection, a connect is started. Running from onCreate and onResume retries this each time
     * the screen returns.
     */
    private void login() {
        if (AccountManager.getInstance().getCurrentUser() == null) {
            AccountManager.getInstance().login(this, CheckType.FALSE, 0, "即时通讯");
        } else if (MuImClient.getInstance().getConnectionStatus() != MuConnectionStatus.CONNECTED) {
            MuImClient.getInstance().connect();
        }
    }

    private void setConnectionViewLayout(MuConnectionStatus muConnectionStatus) {
        // A banner for each status: DISCONNECTED or NETWORK_UNAVAILABLE shows both side icons;
        // SERVER_INVALID, TOKEN_INCORRECT and KICKED_OFFLINE_BY_OTHER_CLIENT show the left icon
        // only; CONNECTING shows text alone; CONNECTED hides the banner. Unlisted statuses leave
        // visibility as it was.
        switch (muConnectionStatus) {
            case DISCONNECTED:
            case NETWORK_UNAVAILABLE:
                connectionLayout.setVisibility(View.VISIBLE);
                connectionLeftView.setVisibility(View.VISIBLE);
                connectionRightView.setVisibility(View.VISIBLE);
                break;
            case SERVER_INVALID:
                connectionLayout.setVisibility(View.VISIBLE);
                connectionLeftView.setVisibility(View.VISIBLE);
                connectionRightView.setVisibility(View.GONE);
                break;
            case CONNECTED:
                connectionLayout.setVisibility(View.GONE);
                break;
            case TOKEN_INCORRECT:
            case KICKED_OFFLINE_BY_OTHER_CLIENT:
                connectionLayout.setVisibility(View.VISIBLE);
                connectionLeftView.setVisibility(View.VISIBLE);
                connectionRightView.setVisibility(View.GONE);
                break;
            case CONNECTING:
                connectionLayout.setVisibility(View.VISIBLE);
                connectionLeftView.setVisibility(View.GONE);
                connectionRightView.setVisibility(View.GONE);
                break;
        }
        // The text follows the status message even when the banner is hidden.
        connectionTextView.setText(muConnectionStatus.getMessage());
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // EventBus delivery is tied to window attach and detach, so onEventMainThread receives
        // OnPermissionEvent only while this window is attached.
        EventBus.register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Puts the banner back in step with the current status every time the screen resumes.
        setConnectionViewLayout(MuImClient.getInstance().getConnectionStatus());
        login();
    }

    @Override
    public void onDetachedFromWindow() {
        EventBus.unregister(this);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImManager.getInstance().getConnectionManager().removeConnectionStatusChangeListener(this);
    }

    public void onEventMainThread(OnPermissionEvent permissionEvent) {
        // Requests the permission named in the event, under PERMISSION_REQUEST_CODE.
        if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permissionEvent.PERMISSION)) {
            ActivityCompat.requestPermissions(this, new String[]{permissionEvent.PERMISSION}, PERMISSION_REQUEST_CODE);
        } else {
            ActivityCompat.requestPermissions(this, new String[]{permissionEvent.PERMISSION}, PERMISSION_REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Returns true only when extras exist, the target id is non-empty and the type string maps to
     * an enum constant. A value such as "private" becomes "PRIVATE" before the lookup, and a
     * missing type string fails inside the try and yields false.
     */
    private boolean parserIntent() {
        if (getIntent() != null) {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                targetId = extras.getString(TARGET_ID);
                userType = extras.getString(USER_TYPE);
                try {
                    conversationType =
                            MuConversationType.valueOf(
                                    extras
                                            .getString(CONVERSATION_TYPE)
                                            .toUpperCase(Locale.getDefault()));
                } catch (Exception e) {
                    return false;
                }
                if (!TextUtils.isEmpty(targetId) && conversationType != null) {
                    return true;
                }
            }
        }
        return false;
    }

    private void buildRightMenu() {
        View view = LayoutInflater.from(this).inflate(R.layout.mcim__im_right_menu, null);
        addBlackView = (TextView)view.findViewById(R.id.tv_add_black);
        addBlackView.setOnClickListener(this);
        View userCenter = view.findViewById(R.id.tv_user_center);
        userCenter.setOnClickListener(this);

        // The last argument makes the popup focusable, so a touch outside dismisses it and the
        // dismiss listener restores full brightness.
        popup = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // This first call also creates the shared transparent background drawable before the popup
        // is shown.
        backgroundAlpha(true);
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(true);
            }
        });
    }

    @Override
    public void onMCTitleBarClick(MCTitleBarView.ViewType type) {
        // LEFT restarts the app the same way the back key does. RIGHT first queries blacklist
        // status again when the item was disabled by a failed query, then shows the popup and dims
        // the window.
        switch (type) {
            case LEFT:
                MiscUtils.restartApp(this);
                break;
            case RIGHT:
                if (!addBlackView.isEnabled()) {
                    checkBlackStatusAndSet();
                }
                popup.showAsDropDown(titleBarView.getRightView());
                backgroundAlpha(false);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        MiscUtils.restartApp(this);
    }

    /**
     * Errors are ignored: the title keeps its default and targetUserInfo stays null.
     */
    private void fetchChatInfo() {
        MuImClient.getInstance().getUserInfo(targetId, new ResultCallback<UserInfo>() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                targetUserInfo = userInfo;
                if (userInfo != null && userInfo.getName() != null) {
                    titleBarView.setTitle(userInfo.getName());
                }
            }

            @Override
            public void onError(int errorCode) {

            }
        });
    }

    /**
     * The menu item is enabled only after a successful query, and its label always matches the
     * stored flag.
     */
    final void checkBlackStatusAndSet() {
        MuImClient.getInstance().isInBlackList(targetId, new ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean isBlack) {
                isInBlackList = isBlack;
                addBlackView.setText(isBlack ? R.string.mcim__remove_black_list : R.string.mcim__add_black_list);
                addBlackView.setEnabled(true);
            }

            @Override
            public void onError(int errorCode) {
                // The status is unknown, so no blacklist operation is offered until it is fetched.
                addBlackView.setEnabled(false);
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId()== R.id.tv_add_black) {
            popup.dismiss();
            // The action follows the last known status, and both success and failure query again,
            // so the flag and label stay in step with the server.
            if (isInBlackList) {
                MuImClient.getInstance().removeFromBlackList(targetId, new OperationCallback() {
                    @Override
                    public void onSuccess() {
                        MiscUtils.logMessage("移除黑名单成功");
                        checkBlackStatusAndSet();
                    }

                    @Override
                    public void onError(int errorCode) {
                        MiscUtils.logMessage("移除黑名单失败");
                        checkBlackStatusAndSet();
                    }
                });
            } else {
                MuImClient.getInstance().addToBlackList(targetId, new OperationCallback() {
                    @Override
                    public void onSuccess() {
                        MiscUtils.logMessage("添加黑名单成功");
                        checkBlackStatusAndSet();
                    }

                    @Override
                    public void onError(int errorCode) {
                        MiscUtils.logMessage("添加黑名单失败");
                        checkBlackStatusAndSet();
                    }
                });
            }
        } else if (v.getId() == R.id.tv_user_center) {
            popup.dismiss();
            gotoUserCenter();
        } else if(v.getId()==R.id.rl_connection) {
            //状态为网络不可用或者断开连接可以进入系统设置
            MuConnectionStatus status = MuImClient.getInstance().getConnectionStatus();
            if(status == MuConnectionStatus.NETWORK_UNAVAILABLE || status == MuConnectionStatus.DISCONNECTED) {
                cn.callalin.android.im.utils.MiscUtils.openSystemSettings(this);
            }
        }
    }

    private void gotoUserCenter() {
        // With a user info provider set, the target's own page URI from fetchChatInfo is opened,
        // or a retry message is shown if that info has not arrived. Without a provider, a user
        // detail URL is built from the target id.
        if (MuImClient.getInstance().hasSetUserInfoProvider()) {
            if (targetUserInfo != null && targetUserInfo.getUserPageUri() != null) {
                UrlDispatcher.handle(targetUserInfo.getUserPageUri());
            } else {
                MiscUtils.logMessage("暂时不能打开，请重试");
            }
        } else {
            String url = String.format("http://user.nav.example/user/detail?userId=%s&showMenu=false", targetId);
            UrlDispatcher.handle(url);
        }
    }

    @Override
    public String getStatName() {
        return "聊天界面";
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes every result on to the conversation fragment.
        fragment.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Dims the window to 0.75 alpha while the popup is open and restores 1.0 otherwise; the
     * transparent drawable is created once and reused on each call.
     */
    final void backgroundAlpha(boolean brighten) {
        if (colorDrawable == null) {
            colorDrawable = new ColorDrawable(getResources().getColor(R.color.mcim__transparent));
        }
        popup.setBackgroundDrawable(colorDrawable);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = brighten ? 1.0f : 0.75f;
        getWindow().setAttributes(lp);
    }

}
