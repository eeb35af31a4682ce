package cn.callalin.android.qichetoutiao.lib.edit;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.api.data.CheckType;
import cn.callalin.android.core.api.async.ApiCallback;
import cn.callalin.android.core.api.async.ApiExecutor;
import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.core.ui.DialogHelper;
import cn.callalin.android.core.utils.AppUtils;
import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.qichetoutiao.lib.BaseTitleActivity;
import cn.callalin.android.qichetoutiao.lib.R;
import cn.callalin.android.qichetoutiao.lib.api.ArticleApi;
import cn.callalin.android.qichetoutiao.lib.api.EditToutiaoArticleApi;
import cn.callalin.android.qichetoutiao.lib.detail.DetailHelper;
import cn.callalin.android.qichetoutiao.lib.entity.ArticleEntity;
import cn.callalin.android.qichetoutiao.lib.entity.ArticleListEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * An editor's page on one article, of one of two types. Type 2, the article's tags (opened by a
 * long press on the article's related tags): data is the tag list, in order; tags can be added
 * (at most 5 characters), moved to the top (tap) and removed, and the whole list is submitted.
 * Type 1, a list row's thumbnails (opened from the row's editor menu): data is the article's
 * images, selectedTags the row's thumbnails (their number stays); tapping an image makes it the
 * first thumbnail, and the thumbnails are submitted. A submit that fails for lack of login is
 * done again once the editor has signed in.
 */
public class EditArticleActivity extends BaseTitleActivity {
    static final String EXTRA_ARTICLE_ID = "edit_article_id";
    static final String EXTRA_TYPE = "edit_type";
    static final String EXTRA_VALUES = "edit_values";

    long articleId;
    int type;
    List<String> data = new ArrayList<>();
    List<String> selectedTags = new ArrayList<>();
    TagAdapter tagAdapter;
    Runnable pendingAction;
    private TextView summaryView;
    private final ArticleLoginReceiver loginReceiver = new ArticleLoginReceiver(this);

    /**
     * Edits the article's tags (mixCode, comma-separated; loaded from the article when empty).
     */
    public static void launch(String mixCode, long articleId) {
        start(articleId, 2, mixCode);
    }

    /**
     * Edits the thumbnails of the list row.
     */
    public static void handleArticleEntity(ArticleListEntity articleListEntity) {
        start(articleListEntity.getArticleId(), 1, articleListEntity.getThumbnails());
    }

    private static void start(long articleId, int type, String values) {
        Context context = ActivityTracker.getCurrentActivity();
        Intent intent = new Intent(context != null ? context : ActivityTracker.getContext(), EditArticleActivity.class);
        intent.putExtra(EXTRA_ARTICLE_ID, articleId);
        intent.putExtra(EXTRA_TYPE, type);
        intent.putExtra(EXTRA_VALUES, values);
        if (context == null) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ActivityTracker.getContext().startActivity(intent);
        } else {
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.toutiao__activity_edit_article);
        ActivityTracker.getLocalBroadcastManager().registerReceiver(loginReceiver,
                new IntentFilter("cn.callalin.android.account.ACTION_SSO_LOGIN_SUCCESS"));
        if (type == 1 || data.isEmpty()) {
            ActivityTracker.postOnUiThread(new LoadArticleRunnable(this));
        }
    }

    @Override
    public void initData() {
        articleId = getIntent().getLongExtra(EXTRA_ARTICLE_ID, 0);
        type = getIntent().getIntExtra(EXTRA_TYPE, 2);
        List<String> values = split(getIntent().getStringExtra(EXTRA_VALUES));
        if (type == 2) {
            data.addAll(values);
        } else {
            selectedTags.addAll(values);
        }
    }

    @Override
    public void initView() {
        setTitleText(type == 2 ? "编辑标签" : "编辑缩略图");
        summaryView = (TextView) findViewById(R.id.toutiao__edit_summary);
        ListView listView = (ListView) findViewById(R.id.toutiao__edit_list);
        tagAdapter = new TagAdapter(this);
        listView.setAdapter(tagAdapter);
        listView.setOnItemClickListener(type == 2 ? new TagMoveToTopListener(this) : new TagItemClickListener(this));
        View actionView = findViewById(R.id.toutiao__edit_action);
        actionView.setVisibility(type == 2 ? View.VISIBLE : View.GONE);
        actionView.setOnClickListener(new ActionClickListener(this));
        findViewById(R.id.toutiao__edit_close).setOnClickListener(new CloseClickListener(this));
        findViewById(R.id.toutiao__edit_submit).setOnClickListener(new SubmitClickListener(this, articleId));
        onDataChanged();
    }

    /**
     * The action button: asks for a new tag.
     */
    final void onActionClick() {
        EditText input = new EditText(this);
        new AlertDialog.Builder(this).setTitle("添加标签").setView(input)
                .setPositiveButton("添加", new TagAddClickListener(this, input))
                .setNegativeButton("取消", new EmptyDialogClickListener(this))
                .create().show();
    }

    final void onDataChanged() {
        summaryView.setText(type == 2 ? "标签(点击置顶): " + data.size() + "个" : "当前缩略图: " + selectedTags.size() + "张");
    }

    final void onSelectedTagsChanged() {
        onDataChanged();
    }

    @Override
    public void releaseResources() {
        ActivityTracker.getLocalBroadcastManager().unregisterReceiver(loginReceiver);
        pendingAction = null;
    }

    @Override
    public String getStatName() {
        return "页面：新闻－编辑文章";
    }

    static List<String> split(String values) {
        List<String> list = new ArrayList<>();
        if (MiscUtils.isNotEmpty(values)) {
            for (String value : values.split(",")) {
                if (value.trim().length() > 0) {
                    list.add(value.trim());
                }
            }
        }
        return list;
    }

    /**
     * Loads the article: the images to choose the thumbnails from (type 1), or its tags when none
     * were given (type 2).
     */
    static class LoadArticleTask extends ApiCallback<EditArticleActivity, ArticleEntity> {
        final long articleId;

        LoadArticleTask(EditArticleActivity activity, long articleId) {
            super(activity);
            this.articleId = articleId;
        }

        @Override
        public ArticleEntity request() throws Exception {
            return new ArticleApi().get(articleId, ActivityTracker.getContext().getString(R.string.toutiao__car_service), null);
        }

        @Override
        public void onApiSuccess(ArticleEntity article) {
            EditArticleActivity activity = get();
            activity.data.clear();
            if (activity.type == 1) {
                String[] images = DetailHelper.parseImages(article.getImages());
                if (images != null) {
                    activity.data.addAll(Arrays.asList(images));
                }
            } else {
                activity.data.addAll(split(article.getTags()));
            }
            activity.tagAdapter.notifyDataSetChanged();
            activity.onDataChanged();
        }

        @Override
        public void onApiFailure(Exception exception) {
            super.onApiFailure(exception);
            DialogHelper.showToast("文章加载失败~");
        }
    }

    /**
     * Submits the tags (type 2) or the thumbnails (type 1), then refreshes the article and closes
     * the page.
     */
    static class UpdateTagsTask extends ApiCallback<EditArticleActivity, Boolean> {
        final long articleId;
        final int type;
        final List<String> values;
        final EditToutiaoArticleApi api = new EditToutiaoArticleApi();

        UpdateTagsTask(EditArticleActivity activity, long articleId, int type, List<String> values) {
            super(activity);
            this.articleId = articleId;
            this.type = type;
            this.values = new ArrayList<>(values);
        }

        @Override
        public Boolean request() throws Exception {
            return type == 2 ? api.updateTags(articleId, values) : api.updateThumbnails(articleId, values);
        }

        @Override
        public void onApiSuccess(Boolean done) {
            DialogHelper.showToast("提交成功!");
            EditHelper.refreshArticle(articleId);
            get().finish();
        }

        @Override
        public void onApiFailure(Exception exception) {
            super.onApiFailure(exception);
            if (api.hasNotLogin) {
                get().pendingAction = new SubmitRunnable(get());
                AccountManager.getInstance().login(get(), CheckType.FALSE, 0, "头条编辑");
            } else {
                DialogHelper.showToast("提交失败~\n" + ApiExecutor.getMessage(exception));
            }
        }
    }

    /**
     * The rows: a tag with its search and remove buttons (type 2), or an image, marked when it is
     * a thumbnail (type 1).
     */
    static class TagAdapter extends BaseAdapter {
        final EditArticleActivity activity;

        TagAdapter(EditArticleActivity activity) {
            this.activity = activity;
        }

        @Override
        public int getCount() {
            return activity.data.size();
        }

        @Override
        public Object getItem(int position) {
            return activity.data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = View.inflate(activity, R.layout.toutiao__item_edit_tag, null);
            String value = activity.data.get(position);
            TextView nameView = (TextView) view.findViewById(R.id.toutiao__edit_tag_name);
            ImageView imageView = (ImageView) view.findViewById(R.id.toutiao__edit_tag_image);
            View searchView = view.findViewById(R.id.toutiao__edit_tag_search);
            View removeView = view.findViewById(R.id.toutiao__edit_tag_remove);
            if (activity.type == 2) {
                nameView.setText(value);
                imageView.setVisibility(View.GONE);
                searchView.setOnClickListener(new LabelSearchClickListener(activity, value));
                removeView.setOnClickListener(new TagRemoveClickListener(this, position));
            } else {
                int index = activity.selectedTags.indexOf(value);
                nameView.setText(index >= 0 ? "缩略图" + (index + 1) : "");
                AppUtils.getImageLoader().displayImage(value, imageView);
                searchView.setVisibility(View.GONE);
                removeView.setVisibility(View.GONE);
            }
            return view;
        }
    }
}
