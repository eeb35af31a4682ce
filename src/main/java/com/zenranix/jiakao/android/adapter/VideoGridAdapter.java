package com.zenranix.jiakao.android.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.callalin.android.core.config.ActivityTracker;

import com.zenranix.jiakao.android.R;
import com.zenranix.jiakao.android.data.VideoDownload;
import com.zenranix.jiakao.android.utils.SubjectUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 科目二、科目三教学视频的格子：标题、时长，下载过的标出下载进度
 */
public class VideoGridAdapter extends BaseAdapter {

    private final SubjectUtils.VideoType videoType;
    private final List<VideoDownload> videos = new ArrayList<VideoDownload>();

    public VideoGridAdapter(SubjectUtils.VideoType videoType, List<VideoDownload> videos) {
        this.videoType = videoType;
        update(videos);
    }

    public SubjectUtils.VideoType getVideoType() {
        return videoType;
    }

    /**
     * 换成新的视频列表并刷新
     */
    public void update(List<VideoDownload> videos) {
        this.videos.clear();
        if (videos != null) {
            this.videos.addAll(videos);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return videos.size();
    }

    @Override
    public VideoDownload getItem(int position) {
        return videos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // the subject pages tell their lists apart by this id
        return R.id.gv_video;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(ActivityTracker.getContext(), R.layout.video_grid_item, null);
        }
        VideoDownload video = videos.get(position);
        ((TextView) convertView.findViewById(R.id.video_title)).setText(video.getTitle());
        String state = video.getDuration() == null ? "" : video.getDuration();
        if (video.getTotalLength() > 0) {
            int percent = (int) (video.getCurrentLength() * 100 / video.getTotalLength());
            state = percent >= 100 ? "已下载" : "已下载" + percent + "%";
        }
        ((TextView) convertView.findViewById(R.id.video_state)).setText(state);
        return convertView;
    }
}
