/*
 * Shows a video player with an optional title and a collapsible description. The factory methods
 * store the video data and two display flags in the fragment arguments. onCreateView binds the
 * views and sizes the player from the screen width. onActivityCreated rebuilds the video from the
 * arguments and passes it to setVideoData. setVideoData fills the text, hands the urls to the
 * player and writes the data back into the arguments, so a recreated fragment reloads the latest
 * video.
 */
package cn.callalin.android.qichetoutiao.lib.detail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.callalin.android.core.config.BaseFragment;
import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.qichetoutiao.lib.R;
import cn.callalin.android.video.widgets.CallalinVideoView;

import java.util.ArrayList;

public class VideoDetailFragment extends BaseFragment implements View.OnClickListener, CallalinVideoView.OnFullScreenListener {
    /**
     * True while the description is shown. onClick flips it and updateDescToggle applies it.
     */
    private boolean descExpanded;
    private TextView description;
    private TextView expandToggle;
    /**
     * When true, onResume starts playback. onActivityCreated resets it to false.
     */
    private boolean playOnResume;
    /**
     * Copied from the show-spacing argument and used to show or hide the bottom spacing view.
     */
    private boolean showSpacing;
    private TextView title;
    /**
     * The description and title held here are written back into the arguments by setVideoData.
     */
    private String videoDesc;
    private String videoTitle;
    private CallalinVideoView videoView;

    /**
     * Shows the title, the description and the bottom spacing.
     */
    public static VideoDetailFragment createWithInfo(VideoUtils.VideoInfo2 info) {
        return createFragment(info, true, true);
    }

    /**
     * Hides the info section and the bottom spacing.
     */
    public static VideoDetailFragment createWithoutInfo(VideoUtils.VideoInfo2 info) {
        return createFragment(info, false, false);
    }

    /**
     * info must be non-null. onActivityCreated reads these same keys, and setVideoData rewrites
     * them.
     */
    public static VideoDetailFragment createFragment(VideoUtils.VideoInfo2 info, boolean showVideoInfo, boolean showBottomSpacing) {
        VideoDetailFragment fragment = new VideoDetailFragment();
        Bundle data = new Bundle();
        data.putString("__key_video_desc", info.description);
        data.putString("__key_video_title", info.title);
        data.putString("__key_img_url", info.imgUrl);
        data.putParcelableArrayList("__key_video_url", info.videoUrls);
        data.putBoolean("__key_show_info", showVideoInfo);
        data.putBoolean("__key_show_spacing", showBottomSpacing);
        fragment.setArguments(data);
        return fragment;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View root = inflater.inflate(R.layout.toutiao__fragment_video, container, false);
        this.expandToggle = (TextView) root.findViewById(R.id.video_desc_up_or_down);
        this.title = (TextView) root.findViewById(R.id.video_desc_title);
        this.description = (TextView) root.findViewById(R.id.video_desc_content);
        this.videoView = (CallalinVideoView) root.findViewById(R.id.video_view);
        this.videoView.getLayoutParams().width = getResources().getDisplayMetrics().widthPixels;
        // The height keeps a 360:200 ratio to the width. Multiplying before dividing avoids early
        // integer truncation; for example, a 1080 px wide screen gives 1080 * 200 / 360 = 600 px.
        this.videoView.getLayoutParams().height = getResources().getDisplayMetrics().widthPixels * 200 / 360;
        // Setting the params again makes the view apply the changed size.
        this.videoView.setLayoutParams(this.videoView.getLayoutParams());
        this.videoView.setBackViewClickListener(new FinishActivityClickListener(this));
        return root;
    }

    /**
     * Shows or hides the info container and the description together, based on the show-info
     * argument, and returns that flag. getView() must already exist, so this only works after
     * onCreateView.
     */
    private boolean applyInfoVisibility() {
        boolean showVideoInfo = getArguments().getBoolean("__key_show_info");
        int visibility = showVideoInfo ? View.VISIBLE : View.GONE;
        getView().findViewById(R.id.toutiao__video_desc_container).setVisibility(visibility);
        this.description.setVisibility(visibility);
        return showVideoInfo;
    }

    /**
     * Runs after onCreateView, so every view field is already bound.
     */
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.expandToggle.setOnClickListener(this);
        // Each setup starts with the description expanded and with no playback on resume.
        this.descExpanded = true;
        this.playOnResume = false;
        this.showSpacing = getArguments().getBoolean("__key_show_spacing");
        getView().findViewById(R.id.video_bottom_spacing).setVisibility(this.showSpacing ? View.VISIBLE : View.GONE);
        ArrayList urlList = getArguments().getParcelableArrayList("__key_video_url");
        this.videoTitle = getArguments().getString("__key_video_title");
        this.videoDesc = getArguments().getString("__key_video_desc");
        VideoUtils.VideoInfo2 video = new VideoUtils.VideoInfo2();
        video.description = this.videoDesc;
        video.title = this.videoTitle;
        video.videoUrls = urlList;
        video.imgUrl = getArguments().getString("__key_img_url");
        // The video rebuilt from the arguments goes through the same path as any later
        // setVideoData call from the host.
        setVideoData(video);
    }

    /**
     * Requires the views from onCreateView. When info is hidden, the title sent to the player and
     * the title and description saved to the arguments are the ones already held, not those in
     * info.
     */
    public void setVideoData(VideoUtils.VideoInfo2 info) {
        if (applyInfoVisibility()) {
            this.videoTitle = info.title;
            this.videoDesc = info.description;
            this.title.setText(this.videoTitle);
            this.descExpanded = true;
            // An empty description hides both the text and its toggle.
            if (MiscUtils.isEmpty(this.videoDesc)) {
                this.description.setVisibility(View.GONE);
                this.expandToggle.setVisibility(View.GONE);
            } else {
                this.description.setText(this.videoDesc);
                this.description.setVisibility(View.VISIBLE);
                this.expandToggle.setVisibility(View.VISIBLE);
                // descExpanded was just set to true, so this shows the text with the pull-up icon.
                updateDescToggle();
            }
        }
        this.videoView.setVideo(info.videoUrls, info.imgUrl, this.videoTitle);
        // Full-screen events go to the activity only if it implements the listener; otherwise no
        // listener is set here.
        if (getActivity() instanceof CallalinVideoView.OnFullScreenListener) {
            this.videoView.setOnFullScreenListener((CallalinVideoView.OnFullScreenListener) getActivity());
        }
        // Keeping the arguments in step with what is shown means a recreated fragment restores
        // this video, not the one it was created with.
        getArguments().putParcelableArrayList("__key_video_url", info.videoUrls);
        getArguments().putString("__key_video_title", this.videoTitle);
        getArguments().putString("__key_video_desc", this.videoDesc);
        getArguments().putString("__key_img_url", info.imgUrl);
    }

    /**
     * Expanded shows the text with the pull-up icon on the left of the toggle; collapsed hides the
     * text and shows the pull-down icon.
     */
    private void updateDescToggle() {
        if (this.descExpanded) {
            this.description.setVisibility(View.VISIBLE);
            this.expandToggle.setCompoundDrawablesWithIntrinsicBounds(R.drawable.toutiao__video_ic_pullup, 0, 0, 0);
            return;
        }
        this.description.setVisibility(View.GONE);
        this.expandToggle.setCompoundDrawablesWithIntrinsicBounds(R.drawable.toutiao__video_ic_pulldown, 0, 0, 0);
    }

    public void onResume() {
        super.onResume();
        if (this.playOnResume) {
            this.videoView.play();
        }
    }

    public String getStatName() {
        return "视频fragment";
    }

    public void onClick(View v) {
        // The expand toggle is the only view this fragment registers itself on, so no other ids
        // need handling.
        if (v.getId() == R.id.video_desc_up_or_down) {
            this.descExpanded = !this.descExpanded;
            updateDescToggle();
        }
    }

    public void onFullScreenChanged(boolean fullscreen) {
        // In full screen, the player fills its parent.
        if (fullscreen) {
            // The player fills its parent in full screen.
            this.videoView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            this.videoView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
            this.videoView.setLayoutParams(this.videoView.getLayoutParams());
            return;
        }
        // Leaving full screen restores the same width-based size set in onCreateView; for example,
        // a 720 px wide screen gives 720 * 200 / 360 = 400 px.
        this.videoView.getLayoutParams().width = getResources().getDisplayMetrics().widthPixels;
        this.videoView.getLayoutParams().height = getResources().getDisplayMetrics().widthPixels * 200 / 360;
        this.videoView.setLayoutParams(this.videoView.getLayoutParams());
    }

    /**
     * play, showLoading and hideLoading do nothing before onCreateView has bound the player,
     * because videoView is still null then.
     */
    public void play() {
        if (this.videoView != null) {
            this.videoView.play();
        }
    }

    public void showLoading() {
        if (this.videoView != null) {
            this.videoView.showLoading();
        }
    }

    public void hideLoading() {
        if (this.videoView != null) {
            this.videoView.hideLoading();
        }
    }
}
