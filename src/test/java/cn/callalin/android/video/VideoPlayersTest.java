package cn.callalin.android.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import cn.callalin.android.video.launch.VideoLauncher;

import com.tencent.qcload.playersdk.ui.VideoRootFrame;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;

/**
 * The two video screens over local files: Android's player with its controls and playlist, and the
 * Tencent player screen that VideoLauncher opens.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayersTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private ArrayList<VideoEntity> videos() throws Exception {
        ArrayList<VideoEntity> videos = new ArrayList<VideoEntity>();
        videos.add(new VideoEntity(folder.newFile("k2.mp4").getAbsolutePath(), "科目二", VideoEntity.MP4));
        videos.add(new VideoEntity(folder.newFile("k3.mp4").getAbsolutePath(), "科目三", VideoEntity.MP4));
        return videos;
    }

    @Test
    public void normalScreenPlaysALocalFileWithItsControlsAndPlaylist() throws Exception {
        ArrayList<VideoEntity> videos = videos();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NormalVideoActivity.class)
                .putParcelableArrayListExtra("video_info_key", videos);
        NormalVideoActivity activity = Robolectric.buildActivity(NormalVideoActivity.class, intent).setup().get();
        VideoView videoView = (VideoView) activity.findViewById(R.id.libvideo__video_view);
        assertEquals(videos.get(0).url, shadowOf(videoView).getVideoPath());
        assertTrue(videoView.isPlaying());

        activity.findViewById(R.id.libvideo__play_pause).performClick();
        assertFalse(videoView.isPlaying());

        activity.findViewById(R.id.libvideo__playlist_button).performClick();
        ListView playlist = (ListView) activity.findViewById(R.id.libvideo__playlist);
        assertEquals(View.VISIBLE, playlist.getVisibility());
        shadowOf(playlist).populateItems();
        shadowOf(playlist).performItemClick(1);
        assertEquals(videos.get(1).url, shadowOf(videoView).getVideoPath());
        assertEquals("科目三", ((TextView) activity.findViewById(R.id.libvideo__title)).getText().toString());
        assertEquals(View.GONE, playlist.getVisibility());

        // the controls hide 3 s after the last tap
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(View.GONE, activity.findViewById(R.id.libvideo__controls).getVisibility());
    }

    @Test
    public void launcherOpensTheTencentScreen() throws Exception {
        VideoLauncher.launch(RuntimeEnvironment.getApplication(), videos(), 1, false);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TencentVideoActivity.class.getName(), intent.getComponent().getClassName());

        TencentVideoActivity activity = Robolectric.buildActivity(TencentVideoActivity.class, intent).setup().get();
        assertFalse(activity.isFinishing());
        assertTrue(activity.findViewById(R.id.libvideo__player) instanceof VideoRootFrame);
    }
}
