package com.zenranix.jiakao.android.event.common;

/**
 * 用户取消了登录
 */
public class LoginCanceledEvent {
}
