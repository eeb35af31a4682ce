/*
 * Uploads a post's local images one by one, then hands the post back for submission via the UI
 * thread. When the images field holds a JSON array of file paths, each path is uploaded in order,
 * with a progress step posted before it. The collected URLs go to UploadDoneTask, and any upload
 * exception goes to UploadFailTask. With no images, the task waits 1.5 seconds and posts
 * SubmitAfterDelayTask instead.
 */
package cn.callalin.android.mars.student.manager.service;

import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.mars.student.manager.to.CommentSendPost;
import cn.callalin.android.mars.uicore.upload.ImageUploader;

import com.alibaba.fastjson.JSONArray;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 上传任务
 */
class ImageUploadTask implements Runnable {
    final CommentSendService service;
    final CommentSendPost post;
    final long id;

    ImageUploadTask(CommentSendService service, CommentSendPost post, long id) {
        this.service = service;
        this.post = post;
        this.id = id;
    }

    @Override
    public void run() {
        if (MiscUtils.isNotEmpty(post.getImages())) {
            final List<String> uploadImages = new ArrayList<>();
            JSONArray images = JSONArray.parseArray(post.getImages());
            final int totalSize = images.size();
            try {
                // For three paths, the progress posts read image 1/3, 2/3 and 3/3, each posted
                // just before that image's upload starts.
                for (int i = 0; i < images.size(); i++) {
                    String path = images.getString(i);

                    final int finalI = i;
                    ActivityTracker.postOnUiThread(new UploadProgressTask(this, finalI, totalSize));

                    // Blocking upload; an exception here aborts the loop, so URLs already
                    // collected are dropped and the whole send is reported as failed.
                    String uploadUrl = ImageUploader.getInstance().upload(new File(path)).getUrl();
                    uploadImages.add(uploadUrl);
                }

                // 修改上传图的地址
                ActivityTracker.postOnUiThread(new UploadDoneTask(this, uploadImages));
            } catch (Exception e) {

                ActivityTracker.postOnUiThread(new UploadFailTask(this, e));
            }
        } else {
            MiscUtils.sleep(1500);
            ActivityTracker.postOnUiThread(new SubmitAfterDelayTask(this));
        }
    }
}
