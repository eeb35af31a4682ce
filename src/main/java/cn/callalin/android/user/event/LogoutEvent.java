package cn.callalin.android.user.event;

/**
 * 用户退出登录时发送的事件
 */
public class LogoutEvent { }
