package com.zenranix.jiakao.android;

import static cn.callalin.android.download.DownloadTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.callalin.android.core.utils.DisplayUtils;
import cn.callalin.android.download.DownloadTestSupport;
import cn.callalin.stubs.apiserver.ApiServer;

import com.zenranix.jiakao.android.data.VideoDownload;
import com.zenranix.jiakao.android.stat.VideoDownloadDb;
import com.zenranix.jiakao.android.utils.SubjectUtils;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VideoDownloadTest {

    private Application app;
    private DownloadTestSupport.ServiceRunner runner;

    @BeforeClass
    public static void startServer() throws Exception {
        ApiServer.start(ApiServer.sampleDir(), 0);
    }

    @AfterClass
    public static void stopServer() {
        ApiServer.stop();
    }

    @Before
    public void setUp() throws Exception {
        DownloadTestSupport.reset();
        DownloadTestSupport.setStatic(VideoDownloadDb.class, "instance", null);
        app = RuntimeEnvironment.getApplication();
        runner = new DownloadTestSupport.ServiceRunner(app);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf((ConnectivityManager) app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(wifi);
    }

    @After
    public void tearDown() {
        runner.destroy();
    }

    /** The subject two page as the video manager shows it, its rows merged with the server's urls. */
    private VideoListFragment openSubjectTwo() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        final VideoListFragment fragment = new VideoListFragment();
        Bundle args = new Bundle();
        args.putSerializable("videoType", SubjectUtils.VideoType.SUBJECT_TOW_VIDEO);
        fragment.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        assertTrue(waitFor(runner, () -> !fragment.progressDialog.isShowing()));
        return fragment;
    }

    @Test
    public void videoDownloadsFromTheServer() throws Exception {
        VideoListFragment fragment = openSubjectTwo();
        // the server has urls for two of the nine videos: the list becomes those two rows
        assertEquals(2, fragment.adapter.getCount());
        final VideoDownload first = fragment.adapter.getItem(0);
        assertEquals("kemuer_1", first.getKey());

        View row = fragment.adapter.getView(0, null, fragment.listView);
        row.findViewById(R.id.video_download_btn).performClick();
        assertTrue(waitFor(runner, () -> first.getDownloadStatus() == 32));

        File temp = DisplayUtils.getStorageFile("kemuer_1.temp");
        assertEquals(6000, temp.length());
        VideoDownload saved = VideoDownloadDb.getInstance().getByKey("kemuer_1");
        assertEquals(first.getDownloadId(), saved.getDownloadId());
        assertTrue(saved.getDownloadId() > 0);
        assertEquals("http://jiakao.api.example/videos/kemuer_1.mp4", saved.getDownloadUrl());
    }

    @Test
    public void offWifiTheDownloadAsksFirstAndGoesOnWithItsOkButton() throws Exception {
        VideoListFragment fragment = openSubjectTwo();
        NetworkInfo mobile = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf((ConnectivityManager) app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(mobile);
        final VideoDownload first = fragment.adapter.getItem(0);
        fragment.adapter.getView(0, null, fragment.listView).findViewById(R.id.video_download_btn).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();

        List<TextView> texts = new ArrayList<TextView>();
        texts(ShadowDialog.getLatestDialog().getWindow().getDecorView(), texts);
        assertEquals("你当前在非wifi环境下面，继续下载会耗费流量产生费用请问继续下载吗？", texts.get(0).getText().toString());
        assertEquals("取消", texts.get(1).getText().toString());
        assertEquals("确定", texts.get(2).getText().toString());
        texts.get(2).performClick();
        assertTrue(waitFor(runner, () -> first.getDownloadStatus() == 32));
        assertEquals(6000, DisplayUtils.getStorageFile("kemuer_1.temp").length());
    }

    private static void texts(View view, List<TextView> out) {
        if (view instanceof TextView) {
            out.add((TextView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    @Test
    public void extractedVideoOpensAndPlaysFullScreen() throws Exception {
        File video = new File(SubjectUtils.getVideoDir(SubjectUtils.VideoType.SUBJECT_TOW_VIDEO), "kemuer_1.mp4");
        video.getParentFile().mkdirs();
        new FileOutputStream(video).close();
        VideoListFragment fragment = openSubjectTwo();
        fragment.adapter.getItem(0).setDownloadId(7L);
        // the download monitor tells the list that the video is extracted
        app.sendBroadcast(new Intent("com.zenranix.jiakao.android.ACTION_EXTRACTED_SUCCESS").putExtra("download_id", 7L));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(512, fragment.adapter.getItem(0).getDownloadStatus());

        ListView list = fragment.listView;
        list.performItemClick(null, 0, 0);
        Intent page = shadowOf(fragment.getActivity()).getNextStartedActivity();
        assertEquals(video.getAbsolutePath(), page.getStringExtra("video_path"));
        assertEquals("file:///android_asset/data/subject_2_xiaoche/kemuer_1.html", page.getStringExtra("__intent_url__"));

        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.fromFile(video)),
                new ShadowMediaPlayer.MediaInfo(60000, 0));
        ActivityController<MyWebView> pageController = Robolectric.buildActivity(MyWebView.class, page).setup();
        MyWebView webView = pageController.get();
        assertEquals(View.VISIBLE, webView.videoPlayer.getVisibility());
        createSurface(webView.videoPlayer);
        webView.videoPlayer.start();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        // leaving the page pauses the video; coming back goes on with it
        pageController.pause();
        assertFalse(webView.videoPlayer.isPlaying());
        pageController.resume();
        assertTrue(webView.videoPlayer.isPlaying());
        webView.videoPlayer.onEnterFullScreen();
        Intent fullScreen = shadowOf(webView).getNextStartedActivityForResult().intent;
        assertEquals(Uri.fromFile(video).toString(), fullScreen.getStringExtra("path_uri"));

        ActivityController<VideoActivity> controller = Robolectric.buildActivity(VideoActivity.class, fullScreen).create();
        VideoActivity player = controller.get();
        createSurface(player.videoPlayer);
        controller.start().resume();
        assertTrue(player.videoPlayer.isPlaying());
        // pausing stops the player's progress timer, which would go on posting into later tests
        controller.pause().stop().destroy();
        pageController.pause().stop().destroy();
    }

    private static void createSurface(View videoPlayer) {
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) videoPlayer.findViewById(R.id.sv_video)).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
    }

    @Test
    public void pauseAndResumeAreKeptWhenTheListReopensAndNothingStartsOffline() throws Exception {
        VideoListFragment fragment = openSubjectTwo();
        VideoDownload first = fragment.adapter.getItem(0);
        first.setDownloadStatus(8);
        fragment.adapter.getView(0, null, fragment.listView).findViewById(R.id.video_download_btn).performClick();
        assertEquals(16, first.getDownloadStatus());

        // the server's urls are merged into the saved rows without touching their state
        VideoListFragment reopened = openSubjectTwo();
        VideoDownload saved = reopened.adapter.getItem(0);
        assertEquals(16, saved.getDownloadStatus());
        reopened.adapter.getView(0, null, reopened.listView).findViewById(R.id.video_download_btn).performClick();
        assertEquals(8, saved.getDownloadStatus());
        assertEquals(8, VideoDownloadDb.getInstance().getByKey("kemuer_1").getDownloadStatus());

        shadowOf((ConnectivityManager) app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        VideoDownload second = reopened.adapter.getItem(1);
        reopened.adapter.getView(1, null, reopened.listView).findViewById(R.id.video_download_btn).performClick();
        DownloadTestSupport.waitFor(runner, () -> true);
        assertEquals(0L, (long) second.getDownloadId());
        assertEquals(0, second.getDownloadStatus());
    }
}
