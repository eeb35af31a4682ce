/*
 * Shows the subject-two or subject-three video list and drives downloads from it. onCreateView
 * builds rows from an asset file, shows a progress dialog and hands InitVideoDataTask to
 * ActivityTracker.execute. loadVideoList then merges the server URLs into VideoDownloadDb and
 * posts UpdateVideoListTask back to the UI thread. Download actions go through
 * checkNetworkThenCallback, which asks about non-wifi networks before calling a
 * NetworkChoiceListener. Each row's state is its VideoDownload status code: the adapter turns it
 * into labels and icons, and pause, resume, the broadcast receiver and the download callbacks
 * change it.
 */
package com.zenranix.jiakao.android;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.core.ui.DialogHelper;
import cn.callalin.android.core.utils.DisplayUtils;
import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.download.client.DownloadManager;
import cn.callalin.android.download.client.DownloadServiceConnection;
import cn.callalin.android.wuhan.adapter.BaseListAdapter;
import cn.callalin.android.wuhan.widget.viewpagerindicator.PagerFragment;

import com.zenranix.jiakao.android.api.DownloadUrlApi;
import com.zenranix.jiakao.android.data.ResData;
import com.zenranix.jiakao.android.data.VideoDownload;
import com.zenranix.jiakao.android.stat.VideoDownloadDb;
import com.zenranix.jiakao.android.utils.AppHelper;
import com.zenranix.jiakao.android.utils.SubjectUtils;

import java.util.ArrayList;
import java.util.List;

public class VideoListFragment extends PagerFragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Row images for subject-two lists, picked by row position in getView and onItemClick, so
     * their order follows the lines of the subject-two asset file.
     */
    public static int[] subject2LogoIds = new int[]{
            R.drawable.jiakao_keer_01dcrk,
            R.drawable.jiakao_keer_05pdddtchqb,
            R.drawable.jiakao_keer_02cftc,
            R.drawable.jiakao_keer_03qxxs,
            R.drawable.jiakao_keer_04zjzw,
            R.drawable.jiakao_keer_06zldt,
            R.drawable.jiakao_keer_07mnjj,
            R.drawable.jiakao_keer_08mnsd,
            R.drawable.jiakao_keer_09mngs
    };

    /**
     * Row images for subject-three lists, picked the same way; the length of this array, 18, also
     * sets the count in the one-tap download label.
     */
    public static int[] subject3LogoIds = new int[]{
            R.drawable.jiakao_kesan_17kswzb,
            R.drawable.jiakao_kesan_18mnyjdg,
            R.drawable.jiakao_kesan_01sczb,
            R.drawable.jiakao_kesan_02qb,
            R.drawable.jiakao_kesan_03zxxs,
            R.drawable.jiakao_kesan_04jjd,
            R.drawable.jiakao_kesan_05bd,
            R.drawable.jiakao_kesan_06tglk,
            R.drawable.jiakao_kesan_07kbtc,
            R.drawable.jiakao_kesan_08zzw,
            R.drawable.jiakao_kesan_09yzw,
            R.drawable.jiakao_kesan_10rxhd,
            R.drawable.jiakao_kesan_11tgxx,
            R.drawable.jiakao_kesan_12gjcz,
            R.drawable.jiakao_kesan_13hc,
            R.drawable.jiakao_kesan_14cc,
            R.drawable.jiakao_kesan_15dt,
            R.drawable.jiakao_kesan_16yjxs
    };

    /**
     * View returned by onCreateView, either supplied by the superclass or inflated here.
     */
    private View contentView;
    /**
     * Subject being shown; read from the videoType argument and used to choose the asset file, the
     * API name, the images and the database rows.
     */
    SubjectUtils.VideoType videoType;
    ListView listView;
    private TextView downloadAllText;
    /**
     * Holds the rows; UpdateVideoListTask swaps in database rows, and the helper classes in this
     * package reach rows through this field.
     */
    VideoListAdapter adapter;

    /**
     * Current extraction-result receiver, kept so it can be unregistered when a new view is built
     * and in onDestroy.
     */
    private DownloadStatusReceiver receiver;

    /**
     * Receives the chosen network type once the network check passes: 1 directly on wifi, 3 after
     * the non-wifi dialog.
     */
    interface NetworkChoiceListener {
        void onNetworkTypeChosen(int network);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The superclass may already supply a view; the layout is inflated only when it returns
        // null.
        contentView = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.video_list_fragment, container, false);
        }
        // Both arguments are read on each view creation; videoType has to be present because it is
        // dereferenced just below.
        videoType = (SubjectUtils.VideoType) getArguments().getSerializable("videoType");
        videoKey = getArguments().getString("key");
        listView = (ListView) contentView.findViewById(R.id.lv_video_list);
        listView.setOnItemClickListener(this);
        downloadAllText = (TextView) contentView.findViewById(R.id.tv_all_download);
        // Only subject three gets a count in the label; other types keep the text from the layout.
        if (videoType.equals(SubjectUtils.VideoType.SUBJECT_THREE_VIDEO)) {
            downloadAllText.setText("一键下载" + subject3LogoIds.length + "个视频");
        }
        contentView.findViewById(R.id.ll_all_download).setOnClickListener(this);
        // Rows start from the asset list alone, with no URLs or statuses, until
        // UpdateVideoListTask swaps in database rows.
        adapter = new VideoListAdapter(getActivity());
        adapter.setData(buildVideoList(videoType));
        listView.setAdapter(adapter);
        if (receiver != null) {
            getActivity().unregisterReceiver(receiver);
        }
        receiver = new DownloadStatusReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.zenranix.jiakao.android.ACTION_EXTRACTED_SUCCESS");
        intentFilter.addAction("com.zenranix.jiakao.android.ACTION_EXTRACTED_FAILED");
        // Registered here; one from an earlier view is unregistered above and the last one in
        // onDestroy. Keep them in pairs.
        getActivity().registerReceiver(receiver, intentFilter);
        // The dialog is created once and reused; it can't be cancelled, so it stays up until
        // UpdateVideoListTask dismisses it.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("请稍候...");
        }
        progressDialog.show();
        // Runs the URL prefetch and the list load through ActivityTracker.execute; loadVideoList
        // sends the result back with postOnUiThread.
        ActivityTracker.execute(new InitVideoDataTask(this));
        return contentView;
    }

    /**
     * Fetches the server's URL list for this subject and writes size, URL and MD5 for each
     * matching row into VideoDownloadDb. A key new to the database inserts the asset row; a known
     * key updates the stored row instead. Rows are matched by key and only the first matching
     * server entry is used. The UI step is posted even when the fetch returns nothing, so the
     * dialog still closes and the network error appears.
     */
    final void loadVideoList() {
        // Subject three asks for kemusan; every other type asks for kemuer.
        final List<ResData> urls = new DownloadUrlApi().getDownloadUrls(videoType.equals(
                SubjectUtils.VideoType.SUBJECT_THREE_VIDEO) ? "kemusan" : "kemuer");
        if (MiscUtils.isNotEmptyCollection(urls)) {
            for (VideoDownload download : adapter.getData()) {
                for (ResData data : urls) {
                    if (download.getKey().equals(data.key)) {
                        VideoDownload fromDB = VideoDownloadDb.getInstance().getByKey(data.key);
                        if (fromDB == null) {
                            download.setType(videoType.name());
                            download.setTotalLength(data.fileSize);
                            download.setDownloadUrl(data.url);
                            download.setMd5(data.md5);
                            VideoDownloadDb.getInstance().insert(download);
                        } else {
                            fromDB.setTotalLength(data.fileSize);
                            fromDB.setDownloadUrl(data.url);
                            fromDB.setMd5(data.md5);
                            // The stored row keeps its own status and id but takes its duration
                            // from the asset line.
                            fromDB.setDuration(download.getDuration());
                            VideoDownloadDb.getInstance().update(fromDB);
                        }
                        break;
                    }
                }
            }
        }
        // Passes the raw server list on; UpdateVideoListTask uses it only to choose between
        // reloading rows and showing the network error.
        ActivityTracker.postOnUiThread(new UpdateVideoListTask(this, urls));
    }

    /**
     * Value of the key argument; when set, UpdateVideoListTask starts and scrolls to the row with
     * this key.
     */
    String videoKey;
    /**
     * Shared with UpdateVideoListTask, which dismisses it.
     */
    ProgressDialog progressDialog;
    /**
     * Bound in onResume and unbound in onPause.
     */
    private DownloadServiceConnection downloadConnection = new DownloadStatusListener(this);

    /**
     * Reads one row per asset line of the form title-key-duration. A line that doesn't split into
     * exactly three parts on '-' is dropped, so a hyphen inside a title or duration loses that
     * line. For example, 'Parking-p01-3:20' gives title Parking, key p01 and duration 3:20.
     */
    public static List<VideoDownload> buildVideoList(SubjectUtils.VideoType type) {
        List<VideoDownload> videoDownloads = new ArrayList<VideoDownload>();
        List<String> list = DisplayUtils.readAssetLines(null, type.equals(SubjectUtils.VideoType.SUBJECT_THREE_VIDEO) ?
                "data/subject_3_xiaoche/subject_3_v.txt" : "data/subject_2_xiaoche/subject_2_v.txt");
        for (String aList : list) {
            String[] temp = aList.split("-");
            if (temp.length == 3) {
                VideoDownload video = new VideoDownload();
                video.setTitle(temp[0]);
                video.setKey(temp[1]);
                video.setDuration(temp[2]);
                videoDownloads.add(video);
            }
        }
        return videoDownloads;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Paired with unbind in onPause, so the connection is held only while the fragment is
        // resumed.
        DownloadManager.getInstance(getActivity()).bind(downloadConnection);
    }

    @Override
    public void onPause() {
        super.onPause();
        DownloadManager.getInstance(getActivity())
                .unbind(downloadConnection);
    }

    /**
     * Routes a download request through the network check. With no connection it shows a toast and
     * calls nothing. On a connection other than wifi it shows a confirm dialog, with a
     * WifiConfirmListener next to the 确定 label and null next to 取消. On wifi it calls the listener
     * at once with 1; a null listener is skipped here and also by WifiConfirmListener.
     */
    private void checkNetworkThenCallback(NetworkChoiceListener listener) {
        if (MiscUtils.isNetworkConnected()) {
            if (!"wifi".equals(MiscUtils.getNetworkType())) {
                AppHelper.showConfirmDialog(getActivity(), "你当前在非wifi环境下面，继续下载会耗费流量产生费用请问继续下载吗？",
                        "确定", "取消", new WifiConfirmListener(this, listener), null);
            } else if (listener != null) {
                listener.onNetworkTypeChosen(1);
            }
        } else {
            DialogHelper.showToastOnMainThread(getActivity(), "当前无网络连接");
        }
    }

    final void downloadItem(final int position) {
        // The row itself is looked up later, inside DownloadStartListener, when the network choice
        // arrives.
        checkNetworkThenCallback(new DownloadStartListener(this, position));
    }

    private void downloadAll() {
        // VideoDownloadStarter receives the chosen network type; the event is logged whether or
        // not a download then starts.
        checkNetworkThenCallback(new VideoDownloadStarter(this));
        AppHelper.onEvent("一键下载：" + videoType.getRealName());
    }

    /**
     * Sums getTotalLength over the given rows; an empty list gives 0.
     */
    final long totalLength(List<VideoDownload> videoDownloads) {
        long total = 0L;
        for (VideoDownload download : videoDownloads) {
            total += download.getTotalLength();
        }
        return total;
    }

    /**
     * Sets the row to 16, drawn with the play icon and the bar, before asking the manager to pause
     * by id, then saves and redraws; the status is set here, not read back from the manager.
     */
    final void pauseItem(int position) {
        VideoDownload video = adapter.getItem(position);
        video.setDownloadStatus(16);
        DownloadManager.getInstance(getActivity()).pause(video.getDownloadId());
        VideoDownloadDb.getInstance().update(video);
        adapter.notifyDataSetChanged();
        AppHelper.onEvent("暂停下载：" + video.getTitle());
    }

    /**
     * Mirror of pauseItem: sets 8, drawn with the stop icon and the bar, resumes by id, then saves
     * and redraws.
     */
    final void resumeItem(int position) {
        VideoDownload video = adapter.getItem(position);
        video.setDownloadStatus(8);
        DownloadManager.getInstance(getActivity()).resume(video.getDownloadId());
        VideoDownloadDb.getInstance().update(video);
        adapter.notifyDataSetChanged();
        AppHelper.onEvent("恢复下载：" + video.getTitle());
    }

    @Override
    public String getStatName() {
        return "科目二/三视频管理";
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_all_download) {
            downloadAll();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (parent.getId() == R.id.lv_video_list) {
            VideoDownload video = adapter.getItem(position);
            // Only rows with status 512, the extracted local state, open the player page; taps on
            // other rows do nothing here.
            if (video.getDownloadStatus() == 512) {
                Intent intent = new Intent(getActivity(), MyWebView.class);
                intent.putExtra("__intent_show_title__", false);
                intent.putExtra("show_progress_", false);
                intent.putExtra("__subject__", videoType.getSubject());
                if (videoType.equals(SubjectUtils.VideoType.SUBJECT_TOW_VIDEO)) {
                    // The image index is the tapped row position, the same index getView uses.
                    intent.putExtra("__video_logo_id__", subject2LogoIds[position]);
                } else if (videoType.equals(SubjectUtils.VideoType.SUBJECT_THREE_VIDEO)) {
                    intent.putExtra("__video_logo_id__", subject3LogoIds[position]);
                }
                intent.putExtra("__intent_title__", video.getTitle());
                intent.putExtra("__video_key__", video.getKey());
                intent.putExtra("withVideo", true);
                // The video file sits in the subject's video folder as key.mp4; the page shown is
                // the asset HTML for the same key.
                final String videoPath = SubjectUtils.getVideoDir(videoType)
                        + "/" + video.getKey() + ".mp4";
                if (MiscUtils.isNotEmpty(videoPath)) {
                    String url = "data/subject_" + videoType.getSubject() + "_xiaoche/" +
                            video.getKey() + ".html";
                    intent.putExtra("video_path", videoPath);
                    intent.putExtra("__intent_url__", "file:///android_asset/" + url);
                } else {
                    intent.putExtra("__intent_url__",
                            "file:///android_asset/data/subject_" + videoType.getSubject() + "_xiaoche/" +
                            video.getKey() + ".html");
                }
                startActivity(intent);
                AppHelper.onEvent("科目二/三视频管理，播放：" + video.getTitle());
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (receiver != null) {
            getActivity().unregisterReceiver(receiver);
        }
    }

    /**
     * Turns extraction broadcasts into row statuses, 512 for success and 1024 for failure. Only
     * the in-memory row and the view change; nothing is written to VideoDownloadDb here.
     */
    private class DownloadStatusReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            long downloadId = intent.getLongExtra("download_id", 0L);
            // Without a download_id extra the value read is 0, so such broadcasts change nothing.
            if (downloadId > 0) {
                int status = 0;
                if ("com.zenranix.jiakao.android.ACTION_EXTRACTED_SUCCESS".equals(intent.getAction())) {
                    status = 512;
                } else if ("com.zenranix.jiakao.android.ACTION_EXTRACTED_FAILED".equals(intent.getAction())) {
                    status = 1024;
                }
                // Stops at the first row with that id.
                for (VideoDownload download : adapter.getData()) {
                    if (downloadId == download.getDownloadId()) {
                        download.setDownloadStatus(status);
                        adapter.notifyDataSetChanged();
                        break;
                    }
                }
            }
        }
    }

    /**
     * Draws each row from its VideoDownload status. The holder field is reused across calls, so
     * updateProgress has to run inside getView after holder has been set for that row.
     */
    class VideoListAdapter extends BaseListAdapter<VideoDownload> {

        final VideoListFragment fragment = VideoListFragment.this;

        public VideoListAdapter(Context context) {
            super(context);
        }

        private ViewHolder holder;

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Recycled rows reuse the holder stored as the view's tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.video_list_item, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Each row is first reset to the not-downloaded look because a recycled view still
            // shows its last row's state; status 0, and any code no branch below matches, keep
            // this look.
            convertView.setBackgroundColor(VideoListFragment.this.getResources().getColor(android.R.color.white));
            holder.downloadButton.setImageResource(R.drawable.jiakao_keer_icon_download_big);
            holder.statusText.setTextColor(Color.parseColor("#999999"));
            holder.statusText.setText("未下载");
            holder.durationText.setVisibility(View.GONE);
            holder.statusText.setBackgroundColor(VideoListFragment.this.getResources().getColor(android.R.color.transparent));
            holder.downloadButton.setVisibility(View.VISIBLE);
            holder.progressContainer.setVisibility(View.GONE);
            final VideoDownload data = getItem(position);
            holder.titleText.setText(data.getTitle());
            if (videoType.equals(SubjectUtils.VideoType.SUBJECT_TOW_VIDEO)) {
                holder.videoImage.setImageResource(subject2LogoIds[position]);
            } else {
                holder.videoImage.setImageResource(subject3LogoIds[position]);
            }
            // Status 1 shows the waiting text with the stop icon.
            if (data.getDownloadStatus() == 1) {
                holder.statusText.setText("等待");
                holder.downloadButton.setImageResource(R.drawable.jiakao_keer_icon_stop_big);
            } else if (data.getDownloadStatus() > 0 && (data.getDownloadStatus()
                    & 6) == data.getDownloadStatus()) {
                StringBuilder hint = new StringBuilder("等待网络重试...");
                // When ActivityTracker.isDebug() is true, the raw code is appended to the hint.
                if (ActivityTracker.isDebug()) {
                    hint.append("，").append(data.getDownloadStatus());
                }
                holder.statusText.setText(hint.toString());
                holder.downloadButton.setVisibility(View.GONE);
            } else if (data.getDownloadStatus() == 8) {
                holder.downloadButton.setImageResource(R.drawable.jiakao_keer_icon_stop_big);
                updateProgress(data);
            } else if (data.getDownloadStatus() == 16) {
                holder.downloadButton.setImageResource(R.drawable.jiakao_keer_icon_play_big);
                updateProgress(data);
            } else if (data.getDownloadStatus() == 32) {
                holder.downloadButton.setVisibility(View.GONE);
                holder.progressContainer.setVisibility(View.GONE);
                holder.statusText.setText("解压中...");
            } else if (data.getDownloadStatus() > 0 && (data.getDownloadStatus()
                    & 0x1c0) == data.getDownloadStatus()) {
                StringBuilder hint = new StringBuilder("下载失败，请重试");
                if (ActivityTracker.isDebug()) {
                    hint.append("，").append(data.getDownloadStatus());
                }
                holder.statusText.setText(hint.toString());
            } else if (data.getDownloadStatus() == 512) {
                convertView.setBackgroundResource(R.drawable.bg_subject_item);
                holder.downloadButton.setVisibility(View.GONE);
                holder.progressContainer.setVisibility(View.GONE);
                holder.statusText.setTextColor(Color.parseColor("#ffffff"));
                holder.statusText.setText("本地");
                holder.statusText.setBackgroundResource(R.drawable.jiakao__rabbit_dialog_beautiful_btn_right);
                holder.durationText.setVisibility(View.VISIBLE);
                holder.durationText.setText(data.getDuration());

            } else if (data.getDownloadStatus() == 1024) {
                holder.statusText.setText("解压失败，请重试");
            }
            // A new listener on each call binds the button to this row's data and position.
            holder.downloadButton.setOnClickListener(new DownloadButtonClickListener(this, data, position));
            return convertView;
        }

        /**
         * Shows current/total sizes and sets the bar's width to the downloaded share of the
         * container. Before layout the container width is 0, so the screen width minus 124 dp
         * stands in. For example, 25 MB of 100 MB on a 600 px container gives a 150 px bar.
         */
        private void updateProgress(final VideoDownload data) {
            holder.statusText.setVisibility(View.VISIBLE);
            holder.progressContainer.setVisibility(View.VISIBLE);
            holder.statusText.setText(formatSize(data.getCurrentLength()) + "/" + formatSize(data.getTotalLength()));
            ViewGroup.LayoutParams layoutParams = holder.progressImage.getLayoutParams();
            int width = holder.progressContainer.getWidth();
            if (width == 0) {
                width = DisplayUtils.getCurrentDisplayMetrics().widthPixels - MiscUtils.dipToPx(124);
            }
            layoutParams.width = (int) (data.getCurrentLength() * 1.0 / data.getTotalLength() * width);
        }

        /**
         * Uses the largest unit the value reaches, with pattern 0.00: 500 gives 500B, and 1536
         * divides to 1.5 and is shown in KB; zero and negatives give 0.
         */
        private String formatSize(long value) {
            if (value <= 0)
                return "0";
            if (value < 1024)
                return value + "B";
            if (value < (1024 * 1024))
                return MiscUtils.formatDouble(value * 1.0 / 1024, "0.00") + "KB";
            // 1024 * 1024 * 1024 still fits in an int, so this comparison doesn't overflow.
            if (value < (1024 * 1024 * 1024))
                return MiscUtils.formatDouble(value * 1.0 / 1024 / 1024, "0.00") + "MB";
            return MiscUtils.formatDouble(value * 1.0 / 1024 / 1024 / 1024, "0.00") + "GB";
        }

        /**
         * Child views of one row, found once and stored as the row's tag so recycled rows skip
         * findViewById.
         */
        public class ViewHolder {
            public final ImageView videoImage;
            public final ImageView downloadButton;
            public final TextView titleText;
            public final TextView statusText;
            public final TextView durationText;
            public final View progressImage;
            public final FrameLayout progressContainer;
            public final RelativeLayout ke2Panel;
            public final View root;

            public ViewHolder(View itemView) {
                videoImage = (ImageView) itemView.findViewById(R.id.img_video);
                downloadButton = (ImageView) itemView.findViewById(R.id.video_download_btn);
                titleText = (TextView) itemView.findViewById(R.id.txt_video_main);
                statusText = (TextView) itemView.findViewById(R.id.txt_video_sub);
                durationText = (TextView) itemView.findViewById(R.id.txt_video_duration);
                progressImage = itemView.findViewById(R.id.video_progress_image);
                progressContainer = (FrameLayout) itemView.findViewById(R.id.video_progress_container);
                ke2Panel = (RelativeLayout) itemView.findViewById(R.id.video_ke2_panel);
                root = itemView;
            }
        }
    }

}
