package cn.callalin.android.qichetoutiao.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.os.Parcel;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.qichetoutiao.lib.api.ArticleListApi;
import cn.callalin.android.qichetoutiao.lib.api.CategoryApi;
import cn.callalin.android.qichetoutiao.lib.api.CollectApi;
import cn.callalin.android.qichetoutiao.lib.entity.ArticleListEntity;
import cn.callalin.android.qichetoutiao.lib.entity.CategoryEntity;
import cn.callalin.stubs.apiserver.ApiServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * The rules the lists rest on: a refresh's gap, the cache's paging, the channels' merge, the
 * collect's login.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsRulesTest {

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
    public void aRefreshGivesTheNewerArticlesAndAGapReplacesTheCachedList() throws Exception {
        ArticleListApi api = new ArticleListApi();
        List<ArticleListEntity> first = api.get(-1, 13, -1, true);
        List<ArticleListEntity> more = api.get(first.get(9).getPublishTime(), 13, first.get(9).getArticleId(), false);
        assertEquals(1312, more.get(1).getArticleId());
        // the cache goes on after the last row shown
        List<ArticleListEntity> cached = ArticleManager.getInstance().loadCachedArticlesAfter(13, first.get(9).getId(), 10);
        assertEquals(2, cached.size());
        assertEquals(1311, cached.get(0).getArticleId());
        // a copy handed on in a parcel is the same article in a hashed set
        Parcel parcel = Parcel.obtain();
        cached.get(0).writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        assertTrue(new HashSet<>(cached).contains(ArticleListEntity.CREATOR.createFromParcel(parcel)));

        List<ArticleListEntity> newer = api.get(-1, 13, 1303, true);
        assertEquals(2, newer.size());
        assertFalse(api.isCleanUp());
        api.get(-1, 13, 9999, true);
        assertTrue(api.isCleanUp());
        assertEquals(10, ArticleManager.getInstance().loadCachedArticles(13, 20).size());
    }

    @Test
    public void theServersChannelsKeepTheUsersChoicesAndDropTheGoneOnes() throws Exception {
        List<CategoryEntity> mine = new CategoryApi().getMyNewCategoryList();
        CategoryEntity newCars = mine.get(2);
        ArticleManager.getInstance().updateCategory(newCars.getId(), 0, 0);
        assertEquals(3, new CategoryApi().getMyNewCategoryList().size());

        List<CategoryEntity> server = new ArrayList<>();
        for (CategoryEntity category : ArticleManager.getInstance().getCategoryList(0)) {
            if (category.getCategoryId() != 4) {
                CategoryEntity copy = new CategoryEntity();
                copy.setCategoryId(category.getCategoryId());
                copy.setCategoryName(category.getCategoryName());
                server.add(copy);
            }
        }
        assertEquals(2, ArticleManager.getInstance().mergeCategories(server).size());
        assertTrue(ArticleManager.getInstance().getCategoryList(1).isEmpty());
    }

    @Test
    public void collectingNeedsASignedInUser() throws Exception {
        try {
            new CollectApi().collect(1301, true);
            fail();
        } catch (ApiException e) {
            assertEquals(403, e.getErrorCode());
        }
        assertFalse(ArticleManager.getInstance().isCollected(1301));
    }
}
