package cn.callalin.android.qichetoutiao.lib.news;

import static cn.callalin.android.qichetoutiao.lib.NewsTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.core.config.CallalinApplication;
import cn.callalin.android.qichetoutiao.lib.ArticleRouter;
import cn.callalin.android.qichetoutiao.lib.NewsSearchActivity;
import cn.callalin.android.qichetoutiao.lib.NewsTestSupport;
import cn.callalin.android.qichetoutiao.lib.R;
import cn.callalin.android.qichetoutiao.lib.UserConfig;
import cn.callalin.android.qichetoutiao.lib.detail.NewsDetailsActivity;
import cn.callalin.stubs.apiserver.ApiServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TopicsSearchJokesTest {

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
    public void subjectShowsItsTopicsAsSectionsAndASubjectListItsArticles() throws Exception {
        TopicsNewsActivity topics = Robolectric.buildActivity(TopicsNewsActivity.class,
                new Intent().putExtra("topicId", "801")).setup().get();
        final TopicsNewsFragment fragment = (TopicsNewsFragment) topics.getSupportFragmentManager().getFragments().get(0);
        waitUntil(() -> fragment.adapter != null && fragment.tagContainer.getChildCount() == 2);
        assertEquals("新手上路专题", ((TextView) topics.findViewById(R.id.tv_title)).getText().toString());
        // 2 sections, each its name and 2 articles
        assertEquals(6, fragment.adapter.getCount());
        fragment.listView.performItemClick(null, 2, 0);
        assertEquals(1301, shadowOf(topics).getNextStartedActivity().getLongExtra("qc_extra_article_id", 0));

        SubjectNewsActivity subject = Robolectric.buildActivity(SubjectNewsActivity.class, new Intent()
                .putExtra("__top_extra_category_id__", 501L).putExtra("__top_extra_title__", "学车必读")).setup().visible().get();
        final NewsCategoryListFragment list = (NewsCategoryListFragment) subject.getSupportFragmentManager().getFragments().get(0);
        waitUntil(() -> list.canLoad && list.articleList.size() == 2);
        assertEquals("学车必读", ((TextView) subject.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void searchRefusesAnEmptyWordAndFindsArticlesByWordOrTag() throws Exception {
        final NewsSearchActivity search = Robolectric.buildActivity(NewsSearchActivity.class).setup().get();
        final GridView words = (GridView) search.findViewById(R.id.toutiao__search_words);
        waitUntil(() -> words.getAdapter().getCount() == 4);
        search.findViewById(R.id.toutiao__search_button).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("请输入搜索关键词", ShadowToast.getTextOfLatestToast());
        ((EditText) search.findViewById(R.id.toutiao__search_input)).setText("科目二");
        search.findViewById(R.id.toutiao__search_button).performClick();
        final ListView result = (ListView) search.findViewById(R.id.toutiao__search_result);
        waitUntil(() -> result.getAdapter().getCount() == 2 + 1);

        NewsSearchActivity byTag = Robolectric.buildActivity(NewsSearchActivity.class, new Intent()
                .putExtra("label_search", true).putExtra("label_info", "扣分")).setup().get();
        final ListView tagged = (ListView) byTag.findViewById(R.id.toutiao__search_result);
        waitUntil(() -> tagged.getAdapter().getCount() == 1 + 1);
    }

    @Test
    public void aJokeIsTakenFromThePoolAndOpened() throws Exception {
        Activity from = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        cn.callalin.android.qichetoutiao.lib.detail.NewsNavigator.loadAndOpenJoke(from);
        waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent joke = shadowOf(from).getNextStartedActivity();
        assertEquals(NewsDetailsActivity.class.getName(), joke.getComponent().getClassName());
        assertTrue(joke.getBooleanExtra("toutiao__key_is_joke", false));
        long opened = joke.getLongExtra("qc_extra_article_id", 0);
        // the other two stay in the pool
        String left = UserConfig.getValue("__toutiao_joke_article_ids__");
        assertEquals(2, left.split(",").length);
        assertFalse(left.contains(String.valueOf(opened)));
    }

    @Test
    public void theNewsLinksOpenTheirPagesThroughTheRouter() throws Exception {
        CallalinApplication app = (CallalinApplication) ActivityTracker.getContext();
        ArticleRouter.init(app);
        assertTrue(app.getUrlHandler().handleUrl("http://toutiao.nav.callalin.cn/article/detail?id=1301"));
        Intent article = shadowOf(app).getNextStartedActivity();
        assertEquals(NewsDetailsActivity.class.getName(), article.getComponent().getClassName());
        assertEquals(1301L, article.getLongExtra("qc_extra_article_id", 0));

        assertTrue(app.getUrlHandler().handleUrl("http://toutiao.nav.callalin.cn/subject-articles/list?id=501&title=学车必读"));
        Intent subject = shadowOf(app).getNextStartedActivity();
        assertEquals(SubjectNewsActivity.class.getName(), subject.getComponent().getClassName());
        assertEquals(501L, subject.getLongExtra("__top_extra_category_id__", 0));
        // a subject link without a numeric id opens nothing
        assertFalse(app.getUrlHandler().handleUrl("http://toutiao.nav.callalin.cn/subject-articles/list?id=x"));

        Activity current = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        assertTrue(app.getUrlHandler().handleUrl("http://toutiao.nav.callalin.cn/article/joke"));
        waitUntil(() -> shadowOf(current).peekNextStartedActivity() != null);
        assertTrue(shadowOf(current).getNextStartedActivity().getBooleanExtra("toutiao__key_is_joke", false));
    }
}
