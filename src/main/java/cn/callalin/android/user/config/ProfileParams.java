package cn.callalin.android.user.config;

import android.os.Bundle;

import cn.callalin.android.user.data.UserInfo;

/**
 * What a user centre page shows and how: whose page (the signed-in user's own, or the user of
 * userInfo), where it was opened from, which parts and buttons show, the header background and an
 * optional extra fragment. Travels in the screen's bundle (toBundle / fromBundle).
 */
public class ProfileParams {

    private static final String KEY_CURRENT_USER = "__profile_current_user__";
    private static final String KEY_FROM_URL = "__profile_from_url__";
    private static final String KEY_EDITABLE = "__profile_editable__";
    private static final String KEY_SHOW_MENU = "__profile_show_menu__";
    private static final String KEY_SHOW_BACK = "__profile_show_back__";
    private static final String KEY_SHOW_CHAT = "__profile_show_chat__";
    private static final String KEY_SHOW_GUEST_BAR = "__profile_show_guest_bar__";
    private static final String KEY_SHOW_SATURN_FOR_SELF = "__profile_show_saturn_for_self__";
    private static final String KEY_BACKGROUND_ID = "__profile_background_id__";
    private static final String KEY_OTHER_INFO_CLASS = "__profile_other_info_class__";
    private static final String KEY_OTHER_INFO_ARGUMENTS = "__profile_other_info_arguments__";
    private static final String KEY_USER_INFO = "__profile_user_info__";

    private boolean currentUser = true;
    private boolean fromUrl;
    private boolean editable = true;
    private boolean showMenu = true;
    private boolean showBack = true;
    private boolean showChat = true;
    private boolean showGuestBar = true;
    private boolean showSaturnForSelf = true;
    private int backgroundId;
    private Class<?> otherInfoFragmentClass;
    private Bundle otherInfoArguments;
    private UserInfo userInfo = new UserInfo();

    /**
     * Reads the params from a bundle; a key that is missing keeps its default. Null for a null bundle.
     */
    public static ProfileParams fromBundle(Bundle bundle) {
        if (bundle == null) {
            return null;
        }
        ProfileParams params = new ProfileParams();
        params.currentUser = bundle.getBoolean(KEY_CURRENT_USER, params.currentUser);
        params.fromUrl = bundle.getBoolean(KEY_FROM_URL, params.fromUrl);
        params.editable = bundle.getBoolean(KEY_EDITABLE, params.editable);
        params.showMenu = bundle.getBoolean(KEY_SHOW_MENU, params.showMenu);
        params.showBack = bundle.getBoolean(KEY_SHOW_BACK, params.showBack);
        params.showChat = bundle.getBoolean(KEY_SHOW_CHAT, params.showChat);
        params.showGuestBar = bundle.getBoolean(KEY_SHOW_GUEST_BAR, params.showGuestBar);
        params.showSaturnForSelf = bundle.getBoolean(KEY_SHOW_SATURN_FOR_SELF, params.showSaturnForSelf);
        params.backgroundId = bundle.getInt(KEY_BACKGROUND_ID, params.backgroundId);
        params.otherInfoFragmentClass = (Class<?>) bundle.getSerializable(KEY_OTHER_INFO_CLASS);
        params.otherInfoArguments = bundle.getBundle(KEY_OTHER_INFO_ARGUMENTS);
        UserInfo userInfo = (UserInfo) bundle.getSerializable(KEY_USER_INFO);
        if (userInfo != null) {
            params.userInfo = userInfo;
        }
        return params;
    }

    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putBoolean(KEY_CURRENT_USER, currentUser);
        bundle.putBoolean(KEY_FROM_URL, fromUrl);
        bundle.putBoolean(KEY_EDITABLE, editable);
        bundle.putBoolean(KEY_SHOW_MENU, showMenu);
        bundle.putBoolean(KEY_SHOW_BACK, showBack);
        bundle.putBoolean(KEY_SHOW_CHAT, showChat);
        bundle.putBoolean(KEY_SHOW_GUEST_BAR, showGuestBar);
        bundle.putBoolean(KEY_SHOW_SATURN_FOR_SELF, showSaturnForSelf);
        bundle.putInt(KEY_BACKGROUND_ID, backgroundId);
        bundle.putSerializable(KEY_OTHER_INFO_CLASS, otherInfoFragmentClass);
        bundle.putBundle(KEY_OTHER_INFO_ARGUMENTS, otherInfoArguments);
        bundle.putSerializable(KEY_USER_INFO, userInfo);
        return bundle;
    }

    /**
     * 是否为当前登录用户自己的页面
     */
    public boolean isCurrentUser() {
        return currentUser;
    }

    public void setCurrentUser(boolean currentUser) {
        this.currentUser = currentUser;
    }

    public void setFromUrl(boolean fromUrl) {
        this.fromUrl = fromUrl;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public void setShowMenu(boolean showMenu) {
        this.showMenu = showMenu;
    }

    public boolean isShowBack() {
        return showBack;
    }

    public boolean isShowChat() {
        return showChat;
    }

    public boolean isShowGuestBar() {
        return showGuestBar;
    }

    public boolean isShowSaturnForSelf() {
        return showSaturnForSelf;
    }

    /**
     * 头部背景图的资源id，0为没有
     */
    public int getBackgroundId() {
        return backgroundId;
    }

    public Class<?> getOtherInfoFragmentClass() {
        return otherInfoFragmentClass;
    }

    public Bundle getOtherInfoArguments() {
        return otherInfoArguments;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }
}
