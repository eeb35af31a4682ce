package cn.callalin.android.qichetoutiao.lib.news;

import android.os.Bundle;

import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.qichetoutiao.lib.BaseTitleActivity;
import cn.callalin.android.qichetoutiao.lib.R;

/**
 * The article list of one subject (a news channel of its own), under a title bar. Extras:
 * __top_extra_category_id__ (long), __top_extra_title__, __top_extra_product_name__ (the app
 * opening it).
 */
public class SubjectNewsActivity extends BaseTitleActivity {
    private long categoryId;
    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.toutiao__activity_subject_news);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.toutiao__subject_content, NewsCategoryListFragment.newInstance(categoryId, title))
                    .commit();
        }
    }

    @Override
    public void initData() {
        categoryId = getIntent().getLongExtra("__top_extra_category_id__", 0);
        title = getIntent().getStringExtra("__top_extra_title__");
    }

    @Override
    public void initView() {
        setTitleText(MiscUtils.isEmpty(title) ? "专题" : title);
    }

    @Override
    public void releaseResources() {
    }

    @Override
    public String getStatName() {
        return "页面：新闻－专题列表";
    }
}
