/*
 * Shows a fixed list of video articles passed in through arguments, with the first card selected
 * at start. A tap selects that card and, when the adapter accepts the selection, passes the
 * article id to a listener. The listener is resolved in onActivityCreated from the activity or the
 * parent fragment. onCreateView must run first, because onActivityCreated fills the list view it
 * created.
 */
package cn.callalin.android.qichetoutiao.lib.news;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.callalin.android.core.config.BaseFragment;
import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.qichetoutiao.lib.R;
import cn.callalin.android.qichetoutiao.lib.adapter.ArticleListAdapter;
import cn.callalin.android.qichetoutiao.lib.entity.ArticleListEntity;

import java.util.ArrayList;
import java.util.List;

public class VideoListFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    private List<ArticleListEntity> data;

    private ListView listView;
    private ArticleListAdapter newsAdapter;

    private OnArticleSelectListener listener;

    public static VideoListFragment newInstance(ArrayList<ArticleListEntity> data) {
        VideoListFragment fragment = new VideoListFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("___key_video_data", data);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroy() {
        // Empties the article list and refreshes the adapter when one exists; any exception thrown
        // here is ignored.
        super.onDestroy();
        try {
            if (MiscUtils.isNotEmptyCollection(data)) {
                data.clear();
                if (newsAdapter != null) {
                    newsAdapter.notifyDataSetChanged();
                }
            }
        } catch (Exception e) {
            // ignore
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The parent fragment is checked second, so it wins when both the activity and the parent
        // implement the interface. A listener given earlier through setListener is replaced
        // whenever either one matches.
        if (getActivity() instanceof OnArticleSelectListener) {
            listener = (OnArticleSelectListener) getActivity();
        }
        if (getParentFragment() != null && getParentFragment() instanceof OnArticleSelectListener) {
            listener = (OnArticleSelectListener) getParentFragment();
        }
        // The article list is read back from the arguments under the same key newInstance stored
        // it with.
        data = getArguments().getParcelableArrayList("___key_video_data");

        newsAdapter = new ArticleListAdapter(data, false, null);
        newsAdapter.setCardSelected(true);
        newsAdapter.setCardFlag(true);

        listView.setAdapter(newsAdapter);

        if (MiscUtils.isNotEmptyCollection(data)) {
            // The first card is selected without calling the listener, so the initial selection
            // sends no onArticleSelected callback.
            newsAdapter.selectCard(data.get(0).getArticleId());
        }
        listView.setOnItemClickListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        listView = (ListView) inflater.inflate(R.layout.toutiao__fragment_video_list, container, false);
        return listView;
    }

    @Override
    public String getStatName() {
        return "视频列表页面";
    }

    public void setListener(OnArticleSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes data directly, which assumes the list has no header rows. The
        // listener hears about the tap only when selectCard returns true.
        if (newsAdapter.selectCard(data.get(position).getArticleId()) && listener != null) {
            listener.onArticleSelected(data.get(position).getArticleId());
        }
    }

    public interface OnArticleSelectListener {
        void onArticleSelected(long articleId);
    }
}
