package com.zenranix.jiakao.android.data;

/**
 * 可下载的资源（视频）：键、地址、大小和校验值
 */
public class ResData {
    public String key;
    public String url;
    public long fileSize;
    public String md5;
}
