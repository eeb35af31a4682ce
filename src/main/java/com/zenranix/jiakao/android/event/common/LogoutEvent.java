package com.zenranix.jiakao.android.event.common;

/**
 * 用户退出登录
 */
public class LogoutEvent {
}
