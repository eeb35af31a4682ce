package cn.callalin.android.qichetoutiao.lib.edit;

import static cn.callalin.android.qichetoutiao.lib.NewsTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HeaderViewListAdapter;

import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.core.http.CallalinHttpClient;
import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.qichetoutiao.lib.NewsTestSupport;
import cn.callalin.android.qichetoutiao.lib.R;
import cn.callalin.android.qichetoutiao.lib.UserConfig;
import cn.callalin.android.qichetoutiao.lib.adapter.ArticleListAdapter;
import cn.callalin.android.qichetoutiao.lib.news.NewsCategoryListFragment;
import cn.callalin.android.qichetoutiao.lib.usergene.UserGeneActivity;
import cn.callalin.android.qichetoutiao.lib.widget.PKProgressView;
import cn.callalin.android.ui.widget.CommonPullToRefreshListView;
import cn.callalin.stubs.apiserver.ApiServer;

import com.alibaba.fastjson.JSON;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EditVoteGeneTest {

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
    public void editorsTagsAreSubmittedOnceSignedInAndTheArticleIsRecommended() throws Exception {
        FragmentActivity from = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        EditArticleActivity.launch("科目二,技巧", 1301);
        EditArticleActivity edit = Robolectric.buildActivity(EditArticleActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        edit.findViewById(R.id.toutiao__edit_action).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((EditText) shadowOf(dialog).getView()).setText("新手");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("新手", edit.data.get(0));

        // nobody signed in: the submit waits for the login and then goes
        edit.findViewById(R.id.toutiao__edit_submit).performClick();
        waitUntil(() -> edit.pendingAction != null);
        NewsTestSupport.signIn();
        ActivityTracker.getLocalBroadcastManager().sendBroadcast(new Intent("cn.callalin.android.account.ACTION_SSO_LOGIN_SUCCESS"));
        waitUntil(edit::isFinishing);
        assertEquals("新手,科目二,技巧", editRecord().getString("tags"));

        EditRecommendActivity.launch(from, 1301, true);
        EditRecommendActivity recommend = Robolectric.buildActivity(EditRecommendActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        waitUntil(recommend::isFinishing);
        assertEquals("1", editRecord().getString("recommendHot"));
    }

    @Test
    public void aCarPkInTheListTakesOneVote() throws Exception {
        final NewsCategoryListFragment list = NewsCategoryListFragment.newInstance(2, "新车");
        NewsTestSupport.host(list);
        final ArticleListAdapter adapter = (ArticleListAdapter) ((HeaderViewListAdapter) ((CommonPullToRefreshListView)
                list.getView().findViewById(R.id.articleList)).getListView().getAdapter()).getWrappedAdapter();
        waitUntil(() -> adapter.getCount() == 2);
        View row = rowOf(adapter, 2001);
        final PKProgressView progress = (PKProgressView) row.findViewById(R.id.pk_progress);
        row.findViewById(R.id.pk_action_left).performClick();
        waitUntil(() -> UserConfig.getLongValue("pk_id_1") == 101);
        assertTrue(progress.isVoted());
        assertEquals(75f, progress.getProgress(), 0.1f);
        // drawn again, the row loads the counts and then shows the vote, and takes no other
        rowOf(adapter, 2001);
        waitUntil(() -> pkOf(adapter, 2001).lastLoadTime > 0);
        row = rowOf(adapter, 2001);
        assertTrue(((PKProgressView) row.findViewById(R.id.pk_progress)).isVoted());
        row.findViewById(R.id.pk_action_right).performClick();
        assertEquals(101, UserConfig.getLongValue("pk_id_1"));
    }

    @Test
    public void userGeneStepsSaveTheChoices() throws Exception {
        UserGeneActivity genes = Robolectric.buildActivity(UserGeneActivity.class).setup().get();
        choose(genes, 0);
        assertEquals("未开\n过车", UserConfig.getValue("driving_age"));
        choose(genes, 0);
        assertEquals("准备\n购车", UserConfig.getValue("/user/car_info/has_car"));
        choose(genes, 5);
        assertEquals("暂不\n考虑", UserConfig.getValue("plan_of_buying_car"));
        assertTrue(genes.isFinishing());
        assertTrue(MiscUtils.getPreferenceBoolean("__qc_user_config__", "has_save_user_gene", false));
    }

    private static void choose(FragmentActivity activity, int index) {
        shadowOf(android.os.Looper.getMainLooper()).idle();
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        ViewGroup items = (ViewGroup) fragments.get(fragments.size() - 1).getView().findViewById(R.id.gene_item_container);
        items.getChildAt(index).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static View rowOf(ArticleListAdapter adapter, long articleId) {
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getArticleIdAt(i) == articleId) {
                return adapter.getView(i, null, new FrameLayout(ActivityTracker.getContext()));
            }
        }
        throw new AssertionError("no " + articleId);
    }

    private static cn.callalin.android.qichetoutiao.lib.vote.CarPKEntity pkOf(ArticleListAdapter adapter, long articleId) {
        for (cn.callalin.android.qichetoutiao.lib.entity.ArticleListEntity entity : adapter.getData()) {
            if (entity.getArticleId() == articleId) {
                return entity.carPKEntity;
            }
        }
        throw new AssertionError("no " + articleId);
    }

    private static com.alibaba.fastjson.JSONObject editRecord() throws Exception {
        String body = CallalinHttpClient.getDefault().httpGet(
                "http://toutiao.api.example/api/open/edit/article/source-id.htm?articleId=1301&authToken=token-u1001");
        return JSON.parseObject(body).getJSONObject("data");
    }
}
