/*
 * On click, opens NewsSearchActivity in label-search mode for the label captured at construction.
 */
package cn.callalin.android.qichetoutiao.lib.edit;

import android.content.Intent;
import android.view.View;

import cn.callalin.android.qichetoutiao.lib.NewsSearchActivity;

class LabelSearchClickListener implements View.OnClickListener {
    final EditArticleActivity activity;
    final String label;

    LabelSearchClickListener(EditArticleActivity activity, String label) {
        this.activity = activity;
        this.label = label;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, NewsSearchActivity.class);
        // Concatenating with an empty string turns a null label into the text "null" rather than a
        // null extra.
        intent.putExtra("label_search", true).putExtra("label_info", "" + label);
        activity.startActivity(intent);
    }
}
