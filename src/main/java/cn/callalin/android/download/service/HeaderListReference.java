/*
 * Subclasses fastjson's TypeReference so the full generic type, a List of
 * DownloadManager.Request.Header, survives erasure and can serve as a deserialization type token.
 */
package cn.callalin.android.download.service;

import cn.callalin.android.download.client.DownloadManager;

import com.alibaba.fastjson.TypeReference;

import java.util.List;

class HeaderListReference extends TypeReference<List<DownloadManager.Request.Header>> {
    final DownloadService service;

    HeaderListReference(DownloadService service) {
        this.service = service;
    }
}
