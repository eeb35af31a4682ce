/*
 * Shows a grid of light-operation levels found on local storage, plays each level's voice clip and
 * scrolls a detail list in step with it. Levels are counted from "light" entries under basePath.
 * LightItemClickListener starts a clip, and the fragment's PlayerCallback methods then load
 * lyrics, track progress, take the wake lock and stop playback. selectedIndex and playingIndex are
 * shared with the click listeners and are 1-based, with -1 meaning nothing plays. A screen wake
 * lock is created in onResume and released when playback stops or the fragment is destroyed.
 */
package com.zenranix.jiakao.android;

import android.content.Context;
import android.os.Bundle;
import android.os.PowerManager;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.core.utils.AppUtils;
import cn.callalin.android.core.utils.DisplayUtils;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.wuhan.widget.viewpagerindicator.StatFragment;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zenranix.jiakao.android.adapter.LightListAdapter;
import com.zenranix.jiakao.android.adapter.LightLyricAdapter;
import com.zenranix.jiakao.android.controller.LightVoicePlayer;
import com.zenranix.jiakao.android.data.ChapterInfo;
import com.zenranix.jiakao.android.data.LightLevel;
import com.zenranix.jiakao.android.ui.common.NonScrollGridView;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

public class LightVoiceFragment extends StatFragment implements LightVoicePlayer.PlayerCallback {

    private View contentView;
    private NonScrollGridView lightGrid;
    LightListAdapter lightAdapter;
    AdapterView.OnItemClickListener gridItemClickListener = new LightItemClickListener(this);
    /**
     * Stays null until the first onResume and is acquired only through acquireWakeLock.
     */
    private PowerManager.WakeLock wakeLock;

    /**
     * The 1-based level whose desc.txt and lyric.txt are read; it starts at level 1.
     */
    int selectedIndex = 1;
    /**
     * The 1-based level now playing, or -1 when nothing plays; a tap on this level stops it.
     */
    int playingIndex = -1;
    String basePath;
    private File baseDir;
    LightVoicePlayer player;

    ListView detailList;
    TextView detailToggle;

    /**
     * Holds {id, time in ms} entries parsed from the level's lyric file, in file order;
     * onPlayProgress relies on the times rising from one entry to the next.
     */
    private JSONArray lyricLines = new JSONArray();
    /**
     * The 0-based row last scrolled to; a scroll is posted only when the matched row differs from
     * it.
     */
    private int currentLyricIndex = 0;

    /**
     * Visibility from the previous setUserVisibleHint call, used to detect a change from visible
     * to hidden.
     */
    private boolean oldIsVisibleToUser = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class may already supply a view; the layout is inflated only when it returns
        // null.
        contentView = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.light_fragment, container, false);
        }
        // Levels live under the parent of the cache directory, for example
        // <parent>/files/lightvoice/light/light1.
        basePath = StorageUtils.getCacheDirectory(getActivity()).getParent() + "/files/lightvoice/light";
        baseDir = new File(basePath);
        // initViews looks up every child view from contentView, so contentView must be assigned
        // first.
        initViews();
        return contentView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The player is created after the views, with this fragment as its callback.
        this.player = new LightVoicePlayer(getActivity(), this, true);
        lightAdapter = new LightListAdapter(getActivity());
        List<LightLevel> lightLevels = new ArrayList<>();
        File[] lightZips = baseDir.listFiles(new LightFileFilter(this));
        // listFiles returns null when the folder is missing, and in that case the grid gets no
        // adapter and stays empty.
        if (lightZips != null) {
            // At most eight levels are built (i runs 0 to 7), with ids 1 to n; only the count of
            // matching entries is used, not their names.
            for (int i = 0, length = lightZips.length; i < length && i <= 7; i++) {
                LightLevel lightLevel = new LightLevel();
                lightLevel.id = i + 1;
                lightLevels.add(lightLevel);
            }
            lightAdapter.setData(lightLevels);
            lightGrid.setAdapter(lightAdapter);
        }
    }

    private void initViews() {
        lightGrid = (NonScrollGridView) contentView.findViewById(R.id.gv_light);
        lightGrid.setOnItemClickListener(gridItemClickListener);
        detailList = (ListView) contentView.findViewById(R.id.lv_detailed);
        PauseOnScrollListener listener = new PauseOnScrollListener(AppUtils.getImageLoader(), true, true);
        detailList.setOnScrollListener(listener);
        detailToggle = (TextView) contentView.findViewById(R.id.tv_detailed_op);
        detailToggle.setOnClickListener(new DetailToggleClickListener(this));
    }

    final void loadDetailList() {
        // The toggle is shown on the first load so the user can collapse or expand the list from
        // then on.
        if (detailToggle.getVisibility() == View.GONE) {
            detailToggle.setVisibility(View.VISIBLE);
        }
        List<ChapterInfo> chapterList = new ArrayList<>();
        String descPath = basePath + "/light" + selectedIndex + "/desc.txt";
        List<String> dataLines = readLines(DisplayUtils.readFile(new File(descPath)));
        for (String line : dataLines) {
            // Each line is "title|subtitle|iconUrl|linkUrl" and must hold at least four fields;
            // the limit of 4 keeps any further bars inside linkUrl.
            String[] values = line.split("\\|", 4);
            ChapterInfo chapterInfo = new ChapterInfo();
            chapterInfo.title = values[0];
            chapterInfo.subtitle = values[1];
            chapterInfo.iconUrl = values[2];
            chapterInfo.linkUrl = values[3];
            chapterList.add(chapterInfo);
        }
        // A new adapter is built on each load, so switching level replaces all the rows.
        LightLyricAdapter lightLyricAdapter = new LightLyricAdapter(getActivity(), basePath);
        lightLyricAdapter.setData(chapterList);
        detailList.setAdapter(lightLyricAdapter);
    }

    /**
     * Splits text into lines without their line ends; an exception stops reading and returns the
     * lines gathered so far.
     */
    private List<String> readLines(String raw) {
        List<String> lines = new ArrayList<String>();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new StringReader(raw));
            String line = null;
            while ((line = reader.readLine()) != null) {
                lines.add(line);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            DisplayUtils.close(reader);
        }
        return lines;
    }

    @Override
    public String getStatName() {
        return "灯光操作";
    }

    @Override
    public void onPause() {
        super.onPause();
        stopPlayback();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The player is released first, and the wake lock is released only if still held, because
        // releasing a lock that is not held throws.
        player.destory();
        if (wakeLock != null) {
            if (wakeLock.isHeld()) {
                wakeLock.release();
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Playback is stopped and the player released only when visibility goes from visible to
        // hidden; the first call, or a change from hidden to hidden, leaves the player alone.
        if (this.oldIsVisibleToUser) {
            if (!isVisibleToUser) {
                stopPlayback();
                player.destory();
            }
        }
        this.oldIsVisibleToUser = isVisibleToUser;
    }

    @Override
    public void loadLyrics() {
        String lyricFile = basePath + "/light" + selectedIndex + "/lyric.txt";
        File file = new File(lyricFile);
        List<String> lines = readLines(DisplayUtils.readFile(file));
        // Old entries are cleared so a new level's lyrics fully replace the previous ones.
        lyricLines.clear();
        // each line has the form "mm:ss-id"
        for (String line : lines) {
            String[] lines2 = line.split("-");
            String[] times = lines2[0].split(":");
            final int id = Integer.parseInt(lines2[1]);
            // For example, the line "01:05-3" gives id 3 and time (1 * 60 + 5) * 1000 = 65000 ms;
            // a line that does not match this form makes the parsing or indexing fail.
            final long time = (Integer.parseInt(times[0]) * 60 + Integer.parseInt(times[1])) * 1000;
            JSONObject jlyric = new JSONObject();
            jlyric.put("id", Integer.valueOf(id));
            jlyric.put("time", Long.valueOf(time));
            lyricLines.add(jlyric);
        }
    }

    @Override
    public void stopPlayback() {
        // Every level is reset to status 0 and playingIndex to -1 before the player stops, so the
        // grid shows nothing playing.
        for (int i = 0, len = lightAdapter.getCount(); i < len; ++i) {
            LightLevel level = lightAdapter.getItem(i);
            level.status = 0;
        }
        playingIndex = -1;
        player.stop();
        lightAdapter.notifyDataSetChanged();
        if (wakeLock != null) {
            if (wakeLock.isHeld()) {
                wakeLock.release();
            }
        }
    }

    @Override
    public void onPlayProgress(long progress) {
        // Each entry covers the open interval from its time to the next entry's time, or to 300000
        // ms for the last one, so a progress exactly on a boundary matches none. With entries at
        // 65000 and 70000 ms where the first has id 3, a progress of 66000 selects row 2.
        for (int i = 0; i < lyricLines.size(); i++) {
            JSONObject lrcJson = lyricLines.getJSONObject(i);
            long time = lrcJson.getLong("time");
            long next = 300000L;
            if (i < lyricLines.size() - 1) {
                next = lyricLines.getJSONObject(i + 1).getLong("time");
            }
            if (progress > time && progress < next) {
                int lyricIndex = lrcJson.getInteger("id") - 1;
                // Lyric ids are 1-based and the row is id - 1; the scroll is posted to the UI
                // thread only when that row changes.
                if (currentLyricIndex != lyricIndex) {
                    LogUtils.d("dev", "detailed list position : " + lyricIndex);
                    ActivityTracker.postOnUiThread(new DetailScrollRunnable(this, lyricIndex));
                }
                currentLyricIndex = lyricIndex;
            }
        }
    }

    @Override
    public void acquireWakeLock() {
        // Does nothing before the first onResume, when no lock exists yet.
        if (wakeLock != null) {
            wakeLock.acquire();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        PowerManager powerManager = (PowerManager) getActivity().getSystemService(Context.POWER_SERVICE);
        // Each resume replaces the lock; onPause has already stopped playback and released the
        // previous lock if it was held.
        wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, "Light");
    }
}
