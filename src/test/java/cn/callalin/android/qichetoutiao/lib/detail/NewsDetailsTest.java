package cn.callalin.android.qichetoutiao.lib.detail;

import static cn.callalin.android.qichetoutiao.lib.NewsTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.callalin.android.comment.activity.ReplyCommentLayoutActivity;
import cn.callalin.android.comment.api.data.CommentListJsonData;
import cn.callalin.android.comment.common.CommentHotView;
import cn.callalin.android.comment.common.CommentListView;
import cn.callalin.android.comment.fetchMore.impl.FetchMoreListView;
import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.photo.PhotoActivity;
import cn.callalin.android.qichetoutiao.lib.ArticleManager;
import cn.callalin.android.qichetoutiao.lib.NewsTestSupport;
import cn.callalin.android.qichetoutiao.lib.R;
import cn.callalin.android.qichetoutiao.lib.comment.CommentActivity;
import cn.callalin.android.qichetoutiao.lib.news.ArticleLauncher;
import cn.callalin.stubs.apiserver.ApiServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NewsDetailsTest {

    @BeforeClass
    public static void startServer() throws Exception {
        ApiServer.start(ApiServer.sampleDir(), 0);
    }

    @AfterClass
    public static void stopServer() {
        ApiServer.stop();
    }

    @Before
    public void reset() throws Exception {
        NewsTestSupport.resetModule();
    }

    @Test
    public void articleShowsWithItsRelatedArticlesCarsAndTagsAndIsCollected() throws Exception {
        NewsTestSupport.signIn();
        final NewsDetailsActivity activity = Robolectric.buildActivity(NewsDetailsActivity.class,
                new Intent().putExtra("qc_extra_article_id", 1301L)).setup().get();
        final TextView title = (TextView) activity.findViewById(R.id.news_details_title);
        final LinearLayout related = (LinearLayout) activity.findViewById(R.id.news_details_article_related_content);
        final String page = "file://" + new File(ActivityTracker.getContext().getFilesDir(), "toutiao/pages/1301/index.html");
        waitUntil(() -> "科目二一次通过的五个技巧".equals(title.getText().toString()) && related.getChildCount() == 4
                && page.equals(shadowOf(activity.webView).getLastLoadedUrl()));
        // the page was built with the article's vote
        assertTrue(new String(java.nio.file.Files.readAllBytes(new File(page.substring(7)).toPath()), "UTF-8").contains("MC__EXTRADATA"));
        assertEquals(2, ((LinearLayout) activity.findViewById(R.id.news_details_article_car_content)).getChildCount());
        assertEquals(3, ((android.view.ViewGroup) activity.findViewById(R.id.news_details_tags)).getChildCount());
        assertEquals("1301", ((CommentHotView) activity.findViewById(R.id.news_details_comment)).getCommentConfig().getTopic());

        activity.findViewById(R.id.news_tool_bar_like).performClick();
        waitUntil(() -> ArticleManager.getInstance().isCollected(1301));
        assertEquals(Boolean.TRUE, activity.findViewById(R.id.news_tool_bar_like).getTag());

        activity.findViewById(R.id.news_tool_bar_comment).performClick();
        Intent comments = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommentActivity.class.getName(), comments.getComponent().getClassName());
        assertEquals(1301L, comments.getLongExtra("qc_extra_article_id", 0));
    }

    @Test
    public void pictureArticleOpensItsImagesInThePhotoPages() throws Exception {
        FragmentActivity from = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ArticleLauncher.openArticle(from, "4", 4002, 4, 0, null, 0, 0, -1);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(PhotoActivity.class.getName(), intent.getComponent().getClassName());
        final PhotoActivity photos = Robolectric.buildActivity(PhotoActivity.class, intent).setup().get();
        final ImageNewsDetailsFragment fragment = (ImageNewsDetailsFragment) photos.getSupportFragmentManager().getFragments().get(0);
        waitUntil(() -> fragment.getView().findViewById(R.id.news_tool_bar_share) != null);
        assertEquals(3, ((ViewPager) fragment.getView().findViewById(R.id.pager)).getAdapter().getCount());
        assertEquals("新车图集：小型SUV实拍", ((TextView) fragment.getView().findViewById(R.id.libui__img_title)).getText().toString());
    }

    @Test
    public void videoArticleAndVideoAlbumPlayInTheVideoPlayer() throws Exception {
        VideoNewsActivity.startArticle(ActivityTracker.getContext(), 4001, 2, "4");
        Intent intent = shadowOf(ActivityTracker.getContext()).getNextStartedActivity();
        VideoNewsActivity activity = Robolectric.buildActivity(VideoNewsActivity.class, intent).setup().get();
        final VideoNewsFragment article = (VideoNewsFragment) activity.getSupportFragmentManager().getFragments().get(0);
        waitUntil(() -> article.fragmentListener != null && article.fragmentListener.getView() != null);
        assertEquals("一分钟看懂侧方停车", ((TextView) article.fragmentListener.getView().findViewById(R.id.video_desc_title)).getText().toString());

        VideoNewsActivity.startTopic(ActivityTracker.getContext(), "802");
        intent = shadowOf(ActivityTracker.getContext()).getNextStartedActivity();
        activity = Robolectric.buildActivity(VideoNewsActivity.class, intent).setup().get();
        final VideoNewsFragment album = (VideoNewsFragment) activity.getSupportFragmentManager().getFragments().get(0);
        waitUntil(() -> album.fragmentListener != null && album.fragmentListener.getView() != null);
        Fragment videoList = album.getChildFragmentManager().findFragmentById(R.id.video_news_middle_container);
        assertNotNull(videoList);
    }

    @Test
    public void anArticlesCommentsListWithTheOneJustWrittenAndNoCommentsShowTheEmptyTip() throws Exception {
        NewsTestSupport.signIn();
        final CommentActivity comments = Robolectric.buildActivity(CommentActivity.class,
                new Intent().putExtra("qc_extra_article_id", 1301L)).setup().get();
        waitUntil(() -> commentsOf(comments).size() == 2);
        comments.findViewById(R.id.toutiao__comment_write).performClick();
        ReplyCommentLayoutActivity reply = Robolectric.buildActivity(ReplyCommentLayoutActivity.class,
                shadowOf(comments).getNextStartedActivity()).setup().get();
        ((EditText) reply.findViewById(R.id.reply_content_et)).setText("雨天练车也要注意安全");
        reply.findViewById(R.id.reply_send_btn).performClick();
        waitUntil(() -> commentsOf(comments).size() == 3);

        final CommentActivity again = Robolectric.buildActivity(CommentActivity.class,
                new Intent().putExtra("qc_extra_article_id", 1301L)).setup().get();
        waitUntil(() -> commentsOf(again).size() == 3);
        assertEquals("雨天练车也要注意安全", commentsOf(again).get(0));

        CommentActivity none = Robolectric.buildActivity(CommentActivity.class,
                new Intent().putExtra("qc_extra_article_id", 1302L)).setup().get();
        final TextView tip = (TextView) ((ViewGroup) ((CommentListView) none.findViewById(R.id.toutiao__comment_list))
                .getTipProvider().getView(none)).getChildAt(1);
        waitUntil(() -> "暂无评论".equals(tip.getText().toString()));
    }

    private static List<String> commentsOf(CommentActivity activity) {
        ListView list = (ListView) ((FetchMoreListView) ((ViewGroup) activity.findViewById(R.id.toutiao__comment_list))
                .getChildAt(0)).getRefreshableView();
        ListAdapter adapter = list.getAdapter();
        List<String> contents = new ArrayList<String>();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i) instanceof CommentListJsonData) {
                contents.add(((CommentListJsonData) adapter.getItem(i)).getContent());
            }
        }
        return contents;
    }
}
