/*
 * Replaces the post's images JSON with the uploaded URLs and then submits the post; an empty URL
 * list leaves the images field as it was.
 */
package cn.callalin.android.mars.student.manager.service;

import cn.callalin.android.core.utils.MiscUtils;

import com.alibaba.fastjson.JSON;

import java.util.List;

class UploadDoneTask implements Runnable {
    final ImageUploadTask task;
    final List urls;

    UploadDoneTask(ImageUploadTask task, List urls) {
        this.task = task;
        this.urls = urls;
    }

    @Override
    public void run() {
        if (MiscUtils.isNotEmptyCollection(urls)) {
            task.post.setImages(JSON.toJSONString(urls));
        }

        task.service.poster.submitComment(task.post);
    }
}
