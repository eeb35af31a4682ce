package com.zenranix.jiakao.android.event.common;

/**
 * 主页面销毁，订阅者取消订阅
 */
public class UnregisterSelfEvent {
}
