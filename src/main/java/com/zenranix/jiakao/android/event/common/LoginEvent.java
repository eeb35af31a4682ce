package com.zenranix.jiakao.android.event.common;

/**
 * 用户登录成功
 */
public class LoginEvent {
}
