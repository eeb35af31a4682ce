package cn.callalin.android.qichetoutiao.lib.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.callalin.android.qichetoutiao.lib.R;
import cn.callalin.android.qichetoutiao.lib.api.AbstractArticleListApi;
import cn.callalin.android.qichetoutiao.lib.entity.AllTopicsEntity;
import cn.callalin.android.qichetoutiao.lib.widget.PinnedHeaderListView;

import java.util.ArrayList;
import java.util.List;

/**
 * The topics of a subject as sections: each topic's name as the section header, then its
 * articles as news rows.
 */
public class TopicsAdapter extends BaseAdapter implements PinnedHeaderListView.PinnedSectionedHeaderAdapter {
    private final List<AllTopicsEntity.Topic> topics;
    private final List<ArticleListAdapter> sectionAdapters = new ArrayList<>();

    public TopicsAdapter(List<AllTopicsEntity.Topic> topics) {
        this.topics = topics == null ? new ArrayList<AllTopicsEntity.Topic>() : topics;
        for (AllTopicsEntity.Topic topic : this.topics) {
            sectionAdapters.add(new ArticleListAdapter(AbstractArticleListApi.convert(topic.itemList, -1000L), true, null));
        }
    }

    public List<AllTopicsEntity.Topic> getItems() {
        return topics;
    }

    public int getCountForSection(int section) {
        return sectionAdapters.get(section).getCount();
    }

    /**
     * The article (RemoteArticleListEntity) at pos of the section.
     */
    public Object getItem(int section, int pos) {
        return topics.get(section).itemList.get(pos);
    }

    @Override
    public int getCount() {
        int count = 0;
        for (ArticleListAdapter adapter : sectionAdapters) {
            count += 1 + adapter.getCount();
        }
        return count;
    }

    @Override
    public int getSectionForPosition(int position) {
        int start = 0;
        for (int section = 0; section < sectionAdapters.size(); section++) {
            int end = start + 1 + sectionAdapters.get(section).getCount();
            if (position < end) {
                return section;
            }
            start = end;
        }
        return sectionAdapters.size() - 1;
    }

    @Override
    public int getPositionInSectionForPosition(int position) {
        int start = 0;
        for (int section = 0; section < sectionAdapters.size(); section++) {
            int end = start + 1 + sectionAdapters.get(section).getCount();
            if (position < end) {
                return position - start - 1;
            }
            start = end;
        }
        return -1;
    }

    @Override
    public boolean isSectionHeader(int position) {
        return getPositionInSectionForPosition(position) == -1;
    }

    @Override
    public Object getItem(int position) {
        int pos = getPositionInSectionForPosition(position);
        return pos < 0 ? topics.get(getSectionForPosition(position)) : getItem(getSectionForPosition(position), pos);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * The section headers are type 0; the rows take the news row types (ArticleListAdapter's 8)
     * after it.
     */
    @Override
    public int getViewTypeCount() {
        return 1 + 8;
    }

    @Override
    public int getItemViewType(int position) {
        int pos = getPositionInSectionForPosition(position);
        return pos < 0 ? 0 : 1 + sectionAdapters.get(getSectionForPosition(position)).getItemViewType(pos);
    }

    @Override
    public boolean isEnabled(int position) {
        return !isSectionHeader(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int section = getSectionForPosition(position);
        int pos = getPositionInSectionForPosition(position);
        if (pos < 0) {
            return getSectionHeaderView(section, convertView, parent);
        }
        return sectionAdapters.get(section).getView(pos, convertView, parent);
    }

    @Override
    public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
        TextView view = convertView instanceof TextView ? (TextView) convertView
                : (TextView) View.inflate(parent.getContext(), R.layout.toutiao__topics_section_header, null);
        view.setText(topics.get(section).topicName);
        return view;
    }
}
