package cn.callalin.android.saturn.user;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.SaturnContext;
import cn.callalin.android.saturn.event.EventBusHelper;
import cn.callalin.android.saturn.event.LoginEvent;
import cn.callalin.android.saturn.event.LogoutEvent;
import cn.callalin.android.saturn.ui.FollowButtonLarge;

/**
 * 游客模式：查看别人的个人中心时显示，查看自己的个人中心时隐藏
 */
public class UserGuestModeBar extends FrameLayout {
    /**
     * inflate with this view as parent attaches the layout and returns the parent, so root is this
     * bar itself. Hiding root hides the whole bar.
     */
    private View root;

    private FollowButtonLarge followButton;
    private View chatButton;
    String callalinId;

    public UserGuestModeBar(Context context) {
        super(context);
        init();
    }

    public UserGuestModeBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public UserGuestModeBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public String getCallalinId() {
        return callalinId;
    }

    /**
     * init has already bound the follow button with a null id, so the real id is pushed to it here
     * and visibility is recomputed.
     */
    public void setCallalinId(String callalinId) {
        this.callalinId = callalinId;
        followButton.setUserId(callalinId);
        updateVisibility(callalinId);
    }

    public void hideChatButton() {
        chatButton.setVisibility(GONE);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Events are received only while attached. A login or logout that happens while detached
        // is not reflected until setCallalinId runs again.
        EventBusHelper.register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBusHelper.unregister(this);
    }

    public void onEvent(LoginEvent loginEvent) {
        updateVisibility(callalinId);
    }

    public void onEvent(LogoutEvent loginEvent) {
        updateVisibility(callalinId);
    }

    /**
     * Shown when nobody is logged in or the logged-in user is someone else. Hidden only when the
     * ids match, ignoring case. A null callalinId never matches, so the bar shows.
     */
    private void updateVisibility(String callalinId) {
        AuthUser authUser = AccountManager.getInstance().getCurrentUser();
        if (authUser == null || !authUser.getCallalinId().equalsIgnoreCase(callalinId)) {
            root.setVisibility(VISIBLE);
        } else {
            root.setVisibility(GONE);

        }
    }

    private void init() {
        root = LayoutInflater.from(getContext()).inflate(R.layout.saturn__user_guest_mode_bar, this);
        followButton = (FollowButtonLarge) findViewById(R.id.followButton);
        // callalinId is still null during construction. setCallalinId supplies the real value later.
        followButton.setUserId(callalinId);
        chatButton = findViewById(R.id.chat);
        chatButton.setOnClickListener(new StartChatClickListener(this));
        // Depends on the global chat switch. hideChatButton can only hide it further; nothing here
        // shows it again.
        chatButton.setVisibility(SaturnContext.isChatEnabled() ? VISIBLE : GONE);
    }
}
