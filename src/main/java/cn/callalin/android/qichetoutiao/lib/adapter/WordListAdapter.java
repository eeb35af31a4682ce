/*
 * Shows a list of strings, one TextView per word, built from the search-words item layout.
 */
package cn.callalin.android.qichetoutiao.lib.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.callalin.android.qichetoutiao.lib.R;

import java.util.List;

public class WordListAdapter extends BaseAdapter {
    private List<String> words;

    public WordListAdapter(List<String> words) {
        this.words = words;
    }

    @Override
    public int getCount() {
        return words.size();
    }

    @Override
    public Object getItem(int i) {
        return words.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position serves as id.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A new view is inflated on every call and the passed-in recycled view is discarded, so
        // rows are never reused.
        view = View.inflate(viewGroup.getContext(), R.layout.toutiao__news_search_words_item, null);
        TextView textView = (TextView) view.findViewById(R.id.grid_item_words_name);
        textView.setText(words.get(i));
        return view;
    }
}
