package com.zenranix.jiakao.android.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.VideoView;

import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.core.utils.AppUtils;
import cn.callalin.android.core.utils.MiscUtils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenranix.jiakao.android.data.Question;

/**
 * 题目上方的图片或视频。图片解码失败时 ImageRetryListener 按更大的缩小倍数重试；视频播完后隔一会儿重播
 */
public class PracticeHeader extends FrameLayout {

    Question question;
    final DisplayImageOptions displayImageOptions;
    int retryCount;
    final ImageView imageView;
    final VideoView videoView;

    public PracticeHeader(Context context) {
        this(context, null);
    }

    public PracticeHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        displayImageOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(false)
                .cacheOnDisk(false)
                .build();
        imageView = new ImageView(context);
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        videoView = new VideoView(context);
        videoView.setOnCompletionListener(new VideoCompletionListener(this));
        videoView.setOnErrorListener(new VideoErrorListener(this));
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setVisibility(GONE);
    }

    /**
     * 显示这道题的媒体；没有图片或视频的题把整个头部隐藏
     */
    public void setQuestion(Question question) {
        this.question = question;
        retryCount = 0;
        reload();
    }

    public Question getQuestion() {
        return question;
    }

    /**
     * 按题目的媒体类型重新显示
     */
    public void reload() {
        if (question == null) {
            setVisibility(GONE);
            return;
        }
        if (videoView.isPlaying()) {
            videoView.stopPlayback();
        }
        int mediaType = question.getMediaType();
        if (mediaType == Question.MEDIA_TYPE_IMAGE && MiscUtils.isNotEmpty(question.getMediaFilePath())) {
            setVisibility(VISIBLE);
            videoView.setVisibility(GONE);
            imageView.setVisibility(VISIBLE);
            loadImage();
        } else if (mediaType == Question.MEDIA_TYPE_VIDEO) {
            setVisibility(VISIBLE);
            imageView.setVisibility(GONE);
            videoView.setVisibility(VISIBLE);
            ActivityTracker.postOnUiThread(new VideoPrepareTask(this));
        } else {
            imageView.setImageDrawable(null);
            setVisibility(GONE);
        }
    }

    void loadImage() {
        AppUtils.getImageLoader().displayImage("file://" + question.getMediaFilePath(), imageView,
                displayImageOptions, new ImageRetryListener(this));
    }

    void playVideo() {
        if (videoView.getVisibility() == View.VISIBLE) {
            videoView.start();
        }
    }

    /**
     * 页面离开时停掉视频
     */
    public void stop() {
        if (videoView.isPlaying()) {
            videoView.stopPlayback();
        }
    }
}
