/*
 * Click handler for an article tag. It opens NewsSearchActivity in label-search mode with this
 * tag, logging one event before the start and one after it.
 */
package cn.callalin.android.qichetoutiao.lib.detail;

import android.content.Intent;
import android.view.View;

import cn.callalin.android.qichetoutiao.lib.NewsSearchActivity;
import cn.callalin.android.qichetoutiao.lib.util.EventUtils;

class TagClickListener implements View.OnClickListener {
    final NewsDetailsActivity activity;
    final String label;

    TagClickListener(NewsDetailsActivity activity, String label) {
        this.activity = activity;
        this.label = label;
    }

    @Override
    public void onClick(View v) {
        EventUtils.onEvent("文章详情页标签点击");
        Intent intent = new Intent(activity, NewsSearchActivity.class);
        intent.putExtra("label_search", true);
        // Concatenating with an empty string turns a null label into the text "null" instead of
        // passing null.
        intent.putExtra("label_info", "" + label);
        activity.startActivity(intent);
        EventUtils.onEvent("新闻－文章内容（普通新闻）－相关阅读 － 点击关键词");
    }
}
