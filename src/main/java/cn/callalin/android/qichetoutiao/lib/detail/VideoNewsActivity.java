/*
 * Shows a video page by putting one fragment into an empty container: a topic fragment when a
 * topic id is given, otherwise an article fragment built from id, type and category. A topic id
 * takes precedence, and without one a missing or non-positive article id ends the activity at
 * once. Rotation drives full screen: onConfigurationChanged sets or clears the window's
 * full-screen flags and tells the fragment. onFullScreenChanged, the video view's callback,
 * requests the matching orientation. Every touch is also passed to a gesture detector before
 * normal dispatch.
 */
package cn.callalin.android.qichetoutiao.lib.detail;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.WindowManager;

import cn.callalin.android.core.config.BaseActivity;
import cn.callalin.android.core.ui.DialogHelper;
import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.qichetoutiao.lib.R;
import cn.callalin.android.qichetoutiao.lib.news.VideoTopicFragment;
import cn.callalin.android.video.widgets.CallalinVideoView;

public class VideoNewsActivity extends BaseActivity implements CallalinVideoView.FullScreenListener {

    private VideoNewsFragment contentFragment;
    private GestureDetector gestureDetector;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        long articleId = getIntent().getLongExtra("__key_article_id", -1);
        // The type is read under the "__key_article_count" key, the same key startArticle writes,
        // so the two must change together.
        int articleType = getIntent().getIntExtra("__key_article_count", 0);
        String categoryId = getIntent().getStringExtra("qc_extra_category_id");
        String topicId = getIntent().getStringExtra("__key_topic_id");
        if (MiscUtils.isEmpty(topicId)) {
            // The early return comes before setContentView, so an invalid id never builds the
            // layout or the fragment.
            if (articleId <= 0) {
                DialogHelper.showToast("文章id错误");
                finish();
                return;
            }
            contentFragment = VideoArticleFragment.newInstance(articleId, articleType, categoryId);
        } else {
            contentFragment = VideoTopicFragment.newInstance(topicId);
        }
        gestureDetector = new GestureDetector(this, new VideoGestureListener(this));
        setContentView(R.layout.toutiao__activity_empty_to_add_fragment);
        setStatusBarColor(getResources().getColor(R.color.toutiao__video_status_bar_bg));
        getSupportFragmentManager().beginTransaction().replace(R.id.toutiao__blank_content_to_add_fragment, contentFragment).commit();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (gestureDetector != null && ev != null) {
            // The detector only observes the touch: its result is ignored and the event is always
            // dispatched normally.
            gestureDetector.onTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
            // An undefined orientation is treated like landscape, so full-screen flags are set
            // whenever the orientation is not portrait.
            case Configuration.ORIENTATION_UNDEFINED:
                WindowManager.LayoutParams attrs = getWindow().getAttributes();
                attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
                getWindow().setAttributes(attrs);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                contentFragment.onFullScreenChanged(true);
                break;
            case Configuration.ORIENTATION_PORTRAIT:
                WindowManager.LayoutParams attr = getWindow().getAttributes();
                // Clearing the bit with &~ removes only full-screen and keeps the window's other
                // flags.
                attr.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().setAttributes(attr);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                contentFragment.onFullScreenChanged(false);
                break;
            default:
                break;
        }
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets this be called from a non-activity context such as an
     * application context.
     */
    public static void startArticle(Context context,
                                    long articleId,
                                    int articleType,
                                    String categoryId) {
        Intent intent = new Intent(context, VideoNewsActivity.class);
        intent.putExtra("__key_article_id", articleId);
        intent.putExtra("__key_article_count", articleType);
        intent.putExtra("qc_extra_category_id", categoryId);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Sends no article id, which is fine because onCreate takes the topic branch whenever the
     * topic id is non-empty.
     */
    public static void startTopic(Context context, String topicId) {
        Intent intent = new Intent(context, VideoNewsActivity.class);
        intent.putExtra("__key_topic_id", topicId);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public String getStatName() {
        return "视频新闻页面";
    }

    @Override
    public void onFullScreenChanged(boolean landScape) {
        if (landScape) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }
}
