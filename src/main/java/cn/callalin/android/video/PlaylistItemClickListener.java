/*
 * Plays the tapped playlist entry by showing the progress view, starting the video at that
 * position in the activity's videoList, and then hiding the playlist.
 */
package cn.callalin.android.video;

import android.view.View;
import android.widget.AdapterView;

/**
 * 播放列表的点击监听类
 */
class PlaylistItemClickListener implements AdapterView.OnItemClickListener {

    final NormalVideoActivity activity;

    PlaylistItemClickListener(NormalVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
        activity.progressView.setVisibility(View.VISIBLE);
        // position indexes videoList directly, so the list adapter must keep the same order as
        // videoList.
        activity.playVideo(activity.videoList.get(position));
        activity.playlistView.setVisibility(View.GONE);
    }
}
