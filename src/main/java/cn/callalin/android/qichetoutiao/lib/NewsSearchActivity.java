package cn.callalin.android.qichetoutiao.lib;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import cn.callalin.android.core.api.async.ApiCallback;
import cn.callalin.android.core.api.async.ApiExecutor;
import cn.callalin.android.core.ui.DialogHelper;
import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.qichetoutiao.lib.adapter.ArticleListAdapter;
import cn.callalin.android.qichetoutiao.lib.adapter.WordListAdapter;
import cn.callalin.android.qichetoutiao.lib.api.SearchArticleApi;
import cn.callalin.android.qichetoutiao.lib.entity.ArticleListEntity;
import cn.callalin.android.qichetoutiao.lib.news.ArticleLauncher;

import java.util.ArrayList;
import java.util.List;

/**
 * Searches the news. Opened plain, it offers the hot words and the keyboard; opened with
 * label_search (and label_info, a tag), it shows the articles of that tag at once. An empty
 * keyword is refused.
 */
public class NewsSearchActivity extends BaseTitleActivity implements AdapterView.OnItemClickListener {
    private EditText inputView;
    private GridView wordsView;
    private TextView moreView;
    private final List<String> words = new ArrayList<>();
    private final List<ArticleListEntity> articles = new ArrayList<>();
    private WordListAdapter wordListAdapter;
    private ArticleListAdapter articleListAdapter;
    private boolean labelSearch;
    private String keyword;
    private boolean searching;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.toutiao__activity_news_search);
        if (labelSearch) {
            inputView.setText(keyword);
            search(keyword, false);
        } else {
            ApiExecutor.execute(new HotWordsTask(this));
            getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(new ShowKeyboardListener(this));
        }
    }

    @Override
    public void initData() {
        labelSearch = getIntent().getBooleanExtra("label_search", false);
        keyword = getIntent().getStringExtra("label_info");
    }

    @Override
    public void initView() {
        setTitleText("搜索");
        inputView = (EditText) findViewById(R.id.toutiao__search_input);
        inputView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    onSearchClick();
                    return true;
                }
                return false;
            }
        });
        findViewById(R.id.toutiao__search_button).setOnClickListener(this);
        wordsView = (GridView) findViewById(R.id.toutiao__search_words);
        wordListAdapter = new WordListAdapter(words);
        wordsView.setAdapter(wordListAdapter);
        wordsView.setOnItemClickListener(this);
        ListView resultView = (ListView) findViewById(R.id.toutiao__search_result);
        moreView = (TextView) View.inflate(this, R.layout.toutiao__search_more, null);
        moreView.setOnClickListener(this);
        resultView.addFooterView(moreView);
        articleListAdapter = new ArticleListAdapter(articles, true, null);
        resultView.setAdapter(articleListAdapter);
        resultView.setOnItemClickListener(this);
        moreView.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.toutiao__search_button) {
            onSearchClick();
        } else if (v == moreView) {
            search(keyword, true);
        } else {
            super.onClick(v);
        }
    }

    private void onSearchClick() {
        labelSearch = false;
        search(inputView.getText().toString(), false);
    }

    /**
     * Searches the word (the first page, or the next one with more); an empty word is refused.
     */
    final void search(String word, boolean more) {
        if (MiscUtils.isEmpty(word) || word.trim().length() == 0) {
            DialogHelper.showToast("请输入搜索关键词");
            return;
        }
        if (searching) {
            return;
        }
        keyword = word.trim();
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(inputView.getWindowToken(), 0);
        long lastArticleId = -1;
        if (more && !articles.isEmpty()) {
            lastArticleId = articles.get(articles.size() - 1).getArticleId();
        }
        ApiExecutor.execute(new SearchTask(this, keyword, labelSearch, lastArticleId));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (parent == wordsView) {
            inputView.setText(words.get(position));
            onSearchClick();
        } else if (position < articles.size()) {
            ArticleListEntity article = articles.get(position);
            ArticleLauncher.openArticle(this, null, article.getArticleId(), article.getType(), article.getCommentCount(),
                    articleListAdapter.getContentAt(position), article.getId() == null ? 0 : article.getId(),
                    article.getLabelType(), -1);
        }
    }

    @Override
    public void releaseResources() {
    }

    @Override
    public String getStatName() {
        return "页面：新闻－搜索";
    }

    static class HotWordsTask extends ApiCallback<NewsSearchActivity, List<String>> {
        HotWordsTask(NewsSearchActivity activity) {
            super(activity);
        }

        @Override
        public List<String> request() throws Exception {
            return new SearchArticleApi().getHotWords();
        }

        @Override
        public void onApiSuccess(List<String> data) {
            get().words.clear();
            get().words.addAll(data);
            get().wordListAdapter.notifyDataSetChanged();
        }
    }

    static class SearchTask extends ApiCallback<NewsSearchActivity, List<ArticleListEntity>> {
        final String keyword;
        final boolean byLabel;
        final long lastArticleId;
        final SearchArticleApi api = new SearchArticleApi();

        SearchTask(NewsSearchActivity activity, String keyword, boolean byLabel, long lastArticleId) {
            super(activity);
            this.keyword = keyword;
            this.byLabel = byLabel;
            this.lastArticleId = lastArticleId;
        }

        @Override
        public void onApiStarted() {
            get().searching = true;
        }

        @Override
        public List<ArticleListEntity> request() throws Exception {
            return api.search(keyword, byLabel, lastArticleId);
        }

        @Override
        public void onApiSuccess(List<ArticleListEntity> data) {
            NewsSearchActivity activity = get();
            if (lastArticleId <= 0) {
                activity.articles.clear();
            }
            activity.articles.addAll(data);
            activity.articleListAdapter.notifyDataSetChanged();
            activity.wordsView.setVisibility(View.GONE);
            activity.moreView.setVisibility(api.hasMore() ? View.VISIBLE : View.GONE);
            if (activity.articles.isEmpty()) {
                DialogHelper.showToast("没有找到相关文章");
            }
        }

        @Override
        public void onApiFailure(Exception exception) {
            super.onApiFailure(exception);
            DialogHelper.showToast("搜索失败，" + ApiExecutor.getMessage(exception));
        }

        @Override
        public void onApiFinished() {
            get().searching = false;
        }
    }
}
