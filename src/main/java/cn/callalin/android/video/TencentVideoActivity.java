/*
 * Activity that plays the VideoEntity list from its launching intent through the Tencent player
 * view. onCreate reads the looping flag, builds the title menu, registers itself as the player
 * listener and starts the playlist. Only when a playlist starts does it install the full-screen
 * toggle handler, start statistics and seek back to a saved position. Player state callbacks drive
 * the progress view, errors close the page, and the current time is kept in the instance state for
 * the next onCreate.
 */
package cn.callalin.android.video;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;

import com.tencent.qcload.playersdk.ui.TitleMenu;
import com.tencent.qcload.playersdk.ui.UiChangeInterface;
import com.tencent.qcload.playersdk.ui.VideoRootFrame;
import com.tencent.qcload.playersdk.util.PlayerListener;
import com.tencent.qcload.playersdk.util.VideoInfo;

import cn.callalin.android.core.config.BaseActivity;
import cn.callalin.android.core.ui.DialogHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 腾讯视频播放页面
 */
public class TencentVideoActivity extends BaseActivity implements UiChangeInterface, PlayerListener {

    private VideoRootFrame player;
    private View progress;
    private boolean looping;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.libvideo__activity_main);
        // A missing extra means no looping.
        looping = getIntent().getBooleanExtra("video_key_looping", false);
        player = (VideoRootFrame) findViewById(R.id.libvideo__player);
        progress = findViewById(R.id.libvideo__progressBar);
        setupMenu();
        player.setListener(this);
        boolean playlist = playVideoList();
        if (playlist) {
            player.setToggleFullScreenHandler(this);
            initStats();
            // A non-null bundle means the activity is being recreated, so the time stored by
            // onSaveInstanceState under "current_position" is restored, or 0 if absent.
            if (savedInstanceState != null) {
                //恢复播放位置
                player.seekTo(savedInstanceState.getInt("current_position", 0));
            }
        }
    }

    /**
     * 初始化视频统计SDK
     */
    private void initStats() {
        // Any exception here is printed and swallowed, so playback continues without statistics.
        try {
            player.initStat(getResources().getInteger(R.integer.video__tencent_app_id));
            player.enableStat(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 播放视频
     *
     * @return 是否有视频播放
     */
    private boolean playVideoList() {
        // A null intent also closes the page and falls through to return false.
        if (getIntent() == null) {
            showToast("视频数据为空~");
            finish();
        } else {
            // An empty or missing list closes the page and returns false, so onCreate skips the
            // rest of its setup; otherwise each entity is converted in order with forTencentVideo.
            List<VideoEntity> list = getIntent().getParcelableArrayListExtra("video_info_key");
            if (list == null || list.size() == 0) {
                showToast("视频数据为空~");
                finish();
                return false;
            }
            List<VideoInfo> playlist = new ArrayList<>();
            for (VideoEntity entity : list) {
                playlist.add(entity.forTencentVideo());
            }
            player.play(playlist);
            return true;
        }
        return false;
    }

    private void showToast(String string) {
        DialogHelper.showToastOnMainThread(getApplication(), string);
    }

    private void setupMenu() {
        List<TitleMenu> menulist = new ArrayList<>();
        TitleMenu m = new TitleMenu();
        m.iconId = R.drawable.icon_arrow_left;
        // The single back-arrow item closes the page through FinishAction.
        m.action = new FinishAction(this);
        menulist.add(m);
        player.setMenu(menulist);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (player != null) {
            // Nulling the field after release makes onSaveInstanceState skip saving a position.
            player.release();
            player = null;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (player != null) {
            outState.putInt("current_position", player.getCurrentTime());
        }
    }

    @Override
    public String getStatName() {
        return "腾讯视频播放页面";
    }

    @Override
    public void onError(Exception e) {
        // Any player error shows a retry toast and closes the page.
        showToast("播放失败，请重试~");
        finish();
    }

    @Override
    public void onStateChanged(int state) {
        // States 2 and 3 show the progress view; 1, 4, 5 and 6 hide it; any other value leaves it
        // unchanged.
        switch (state) {
            case 1:
                progress.setVisibility(View.GONE);
                break;
            case 2:
            case 3:
                progress.setVisibility(View.VISIBLE);
                break;
            case 4:
            case 5:
                progress.setVisibility(View.GONE);
                break;
            case 6:
                // With looping on, state 6 seeks back to the start before the progress view is
                // hidden.
                if (looping) {
                    player.seekTo(0);
                }
                progress.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    public void OnChange() {
        // Requests portrait while the player reports full screen, and landscape otherwise.
        if (player.isFullScreen()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }
}
