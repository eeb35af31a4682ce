/*
 * Lists exam tips for subject 2 or 3: articles stored in preferences from local push come first,
 * followed by the built-in default articles read from bundled JSON. Tapping a row opens the topic
 * by article id and resets a counter in the same preference store.
 */
package com.zenranix.jiakao.android;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.callalin.android.core.utils.DisplayUtils;
import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.wuhan.adapter.BaseListAdapter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zenranix.jiakao.android.localpush.ArticleData;
import com.zenranix.jiakao.android.utils.AppHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 考试技巧列表
 */
public class ExamSkillActivity extends BrightnessActivity implements AdapterView.OnItemClickListener {
    private ListView listView;
    private SkillAdapter adapter;

    @Override
    protected void onViewLoad(Bundle bundle, View containerView) {
        super.onViewLoad(bundle, containerView);
        setTopTitle("考试技巧");
        // Subject defaults to 2 when the intent carries no "kemu" extra.
        int kemu = getIntent().getIntExtra("kemu", 2);
        listView = (ListView) containerView.findViewById(R.id.list_view);
        listView.setOnItemClickListener(this);
        // Any subject other than 3 reads the subject-2 preference key.
        String localPushArticles = MiscUtils.getPreferenceString("local_push_share", "local_push_push_articles_kemu2", "");
        if (kemu == 3) {
            localPushArticles = MiscUtils.getPreferenceString("local_push_share", "local_push_push_articles_kemu3", "");
        }
        // Starts empty when nothing is stored; the defaults below are appended after the parsed
        // items, so pushed articles always come first.
        List<ArticleData> articleDataList = new ArrayList<>();
        if (MiscUtils.isNotEmpty(localPushArticles)) {
            articleDataList = JSONArray.parseArray(localPushArticles, ArticleData.class);
        }

        String dataConfig = DisplayUtils.readString("exam_skill_default_data");
        // Here only 2 selects "kemu2"; any other value selects "kemu3".
        JSONArray defaultDataJSONArray = JSON.parseObject(dataConfig).getJSONArray(kemu == 2 ? "kemu2" : "kemu3");
        for (int i = 0; i < defaultDataJSONArray.size(); i++) {
            JSONObject jsonObject = defaultDataJSONArray.getJSONObject(i);
            // Each default entry becomes an article from its title, subtitle and id; getLongValue
            // gives 0 when "id" is absent.
            ArticleData articleData = new ArticleData(jsonObject.getString("title"),
                    jsonObject.getString("subtitle"),
                    jsonObject.getLongValue("id"),
                    true);
            articleDataList.add(articleData);
        }

        adapter = new SkillAdapter(this);
        adapter.setData(articleDataList);
        listView.setAdapter(adapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.exam_skill_activity;
    }

    @Override
    public String getStatName() {
        return "考试技巧";
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        if (adapterView.getId() == R.id.list_view) {
            // The row position maps straight to the adapter's item, whose id selects the topic to
            // open.
            AppHelper.openTopicDetail(this, adapter.getItem(i).getId());
            MiscUtils.setPreferenceInt("local_push_share", "local_push_share_x", 0);
        }
    }

    private static class SkillAdapter extends BaseListAdapter<ArticleData> {
        /**
         * One holder field is shared by the adapter and reassigned on every getView call; each
         * row's own holder is kept in its view tag.
         */
        private ViewHolder holder;

        public SkillAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row view gets a holder that caches its child views; a recycled row reuses the
            // holder stored in its tag, so findViewById runs once per row view.
            if (convertView == null) {
                convertView = View.inflate(getContext(), R.layout.item_list_exam_skill, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            ArticleData articleData = getItem(position);
            holder.titleView.setText(articleData.getTitle());
            holder.subtitleView.setText(articleData.getSubtitle());
            return convertView;
        }

        public class ViewHolder {
            public final TextView titleView;
            public final TextView subtitleView;
            public final View root;

            public ViewHolder(View root) {
                this.titleView = (TextView) root.findViewById(R.id.tv_title);
                this.subtitleView = (TextView) root.findViewById(R.id.tv_subtitle);
                this.root = root;
            }
        }
    }
}
