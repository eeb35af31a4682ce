package cn.callalin.android.qichetoutiao.lib.edit;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.api.data.CheckType;
import cn.callalin.android.core.api.async.ApiCallback;
import cn.callalin.android.core.api.async.ApiExecutor;
import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.core.config.BaseActivity;
import cn.callalin.android.core.ui.DialogHelper;
import cn.callalin.android.qichetoutiao.lib.api.EditToutiaoArticleApi;

/**
 * Marks an article as recommended, or takes the mark off, showing a progress dialog meanwhile;
 * the page closes with the dialog. When it fails for lack of login, the editor signs in and it is
 * done again.
 */
public class EditRecommendActivity extends BaseActivity {
    static final String EXTRA_ARTICLE_ID = "recommend_article_id";
    static final String EXTRA_RECOMMEND = "recommend_on";

    Runnable pendingAction;
    private long articleId;
    private boolean recommend;
    private ProgressDialog progressDialog;
    private final RecommendLoginReceiver loginReceiver = new RecommendLoginReceiver(this);

    /**
     * @param recommend true to mark the article as recommended, false to take the mark off
     */
    public static void launch(Activity activity, long articleId, boolean recommend) {
        Intent intent = new Intent(activity, EditRecommendActivity.class);
        intent.putExtra(EXTRA_ARTICLE_ID, articleId);
        intent.putExtra(EXTRA_RECOMMEND, recommend);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        articleId = getIntent().getLongExtra(EXTRA_ARTICLE_ID, 0);
        recommend = getIntent().getBooleanExtra(EXTRA_RECOMMEND, true);
        ActivityTracker.getLocalBroadcastManager().registerReceiver(loginReceiver,
                new IntentFilter("cn.callalin.android.account.ACTION_SSO_LOGIN_SUCCESS"));
        progressDialog = ProgressDialog.show(this, null, recommend ? "正在设为推荐..." : "正在取消推荐...", true, true);
        progressDialog.setOnDismissListener(new EditRecommendDismissListener(this));
        reload();
    }

    /**
     * Sends the change (again).
     */
    final void reload() {
        ApiExecutor.execute(new RecommendTask(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityTracker.getLocalBroadcastManager().unregisterReceiver(loginReceiver);
        pendingAction = null;
    }

    @Override
    public String getStatName() {
        return "页面：新闻－设置推荐";
    }

    static class RecommendTask extends ApiCallback<EditRecommendActivity, Boolean> {
        final EditToutiaoArticleApi api = new EditToutiaoArticleApi();
        final long articleId;
        final boolean recommend;

        RecommendTask(EditRecommendActivity activity) {
            super(activity);
            this.articleId = activity.articleId;
            this.recommend = activity.recommend;
        }

        @Override
        public Boolean request() throws Exception {
            return api.setRecommend(articleId, recommend);
        }

        @Override
        public void onApiSuccess(Boolean done) {
            DialogHelper.showToast(recommend ? "已设为推荐!" : "已取消推荐!");
            get().progressDialog.dismiss();
        }

        @Override
        public void onApiFailure(Exception exception) {
            super.onApiFailure(exception);
            if (api.hasNotLogin) {
                get().pendingAction = new RecommendRefreshRunnable(get());
                AccountManager.getInstance().login(get(), CheckType.FALSE, 0, "头条编辑");
            } else {
                DialogHelper.showToast("操作失败~\n" + ApiExecutor.getMessage(exception));
                get().progressDialog.dismiss();
            }
        }
    }
}
