package cn.callalin.android.user.event;

/**
 * 用户登录时发送的事件
 */
public class LoginEvent { }
