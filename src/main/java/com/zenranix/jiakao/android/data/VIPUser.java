package com.zenranix.jiakao.android.data;

/**
 * VIP 权益页滚动展示的已开通用户
 */
public class VIPUser {
}
