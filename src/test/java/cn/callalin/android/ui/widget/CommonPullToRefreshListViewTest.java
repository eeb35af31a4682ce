package cn.callalin.android.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.callalin.android.ui.R;
import cn.callalin.android.ui.adapter.ListDataAdapter;
import cn.callalin.android.ui.widget.pulltorefresh.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The pull-to-refresh list with its loading, footer and error states: the first page loads by
 * itself, a pull down puts new rows on top, the footer loads the next page.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonPullToRefreshListViewTest {

    static class TextAdapter extends ListDataAdapter<String> {
        TextAdapter() {
            super(new ArrayList<String>());
        }

        @Override
        public View getItemView(String item, int position, View convertView, ViewGroup parent) {
            TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
            view.setText(item);
            return view;
        }
    }

    /** A list in an activity whose pages come from the given lists, one per load-more. */
    private static CommonPullToRefreshListView<String> showList(final List<List<String>> pages, final boolean failAfterPages) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final CommonPullToRefreshListView<String> list =
                new CommonPullToRefreshListView<String>(activity, Robolectric.buildAttributeSet().build());
        final int[] loaded = {0};
        list.setListeners(null, new CommonPullToRefreshListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (loaded[0] < pages.size()) {
                    list.finishRefresh(CommonPullToRefreshListView.FinishType.SUCCESS,
                            CommonPullToRefreshListView.RefreshType.LOAD_MORE, pages.get(loaded[0]++));
                } else {
                    list.finishRefresh(failAfterPages ? CommonPullToRefreshListView.FinishType.FAILURE
                                    : CommonPullToRefreshListView.FinishType.SUCCESS,
                            CommonPullToRefreshListView.RefreshType.LOAD_MORE, Collections.<String>emptyList());
                }
            }
        }, new CommonPullToRefreshListView.OnPullDownListener() {
            @Override
            public void onPullDown() {
                list.finishRefresh(CommonPullToRefreshListView.FinishType.SUCCESS,
                        CommonPullToRefreshListView.RefreshType.PULL_DOWN, new ArrayList<String>(Arrays.asList("new")));
            }
        }, new CommonPullToRefreshListView.AdapterProvider<String>() {
            @Override
            public ListDataAdapter<String> createAdapter() {
                return new TextAdapter();
            }
        });
        activity.setContentView(list, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    private static View footer(CommonPullToRefreshListView<String> list) {
        ListView listView = list.getListView();
        ListAdapter adapter = listView.getAdapter();
        return adapter.getView(adapter.getCount() - 1, null, listView);
    }

    private static void pullDown(PullToRefreshListView view) {
        long t = SystemClock.uptimeMillis();
        float[] ys = {50, 90, 300, 600, 700};
        for (int i = 0; i < ys.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, action, 100, ys[i], 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 700, 0));
    }

    @Test
    public void loadsThePageRefreshesOnPullAndLoadsMoreFromTheFooter() {
        List<List<String>> pages = Arrays.<List<String>>asList(
                new ArrayList<String>(Arrays.asList("a1", "a2", "a3")),
                new ArrayList<String>(Arrays.asList("b1", "b2")));
        CommonPullToRefreshListView<String> list = showList(pages, false);
        assertEquals(Arrays.asList("a1", "a2", "a3"), list.adapter.getData());

        pullDown(list.getPullToRefreshListView());
        assertTrue(list.getPullToRefreshListView().isRefreshing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(Arrays.asList("new", "a1", "a2", "a3"), list.adapter.getData());
        assertEquals(false, list.getPullToRefreshListView().isRefreshing());

        footer(list).performClick();
        assertEquals(Arrays.asList("new", "a1", "a2", "a3", "b1", "b2"), list.adapter.getData());
        footer(list).performClick();
        assertEquals("加载完毕，没有更多啦！",
                ((TextView) footer(list).findViewById(R.id.footer_info)).getText().toString());
    }

    @Test
    public void aFailedPageKeepsTheRowsAndAFailedFirstPageShowsTheErrorView() {
        CommonPullToRefreshListView<String> list = showList(
                Arrays.<List<String>>asList(new ArrayList<String>(Arrays.asList("a1"))), true);
        footer(list).performClick();
        assertEquals(Arrays.asList("a1"), list.adapter.getData());
        assertEquals("加载失败，请在网络恢复后点此重试",
                ((TextView) footer(list).findViewById(R.id.footer_info)).getText().toString());

        CommonPullToRefreshListView<String> empty = showList(new ArrayList<List<String>>(), true);
        assertEquals(View.VISIBLE, empty.netErrorView.getVisibility());
        assertEquals(View.GONE, empty.getPullToRefreshListView().getVisibility());
    }

    @Test
    public void theListShowsAgainAfterTheErrorView() {
        // the error view of a failed first page, then a screen that shows its rows itself
        CommonPullToRefreshListView<String> list = showList(new ArrayList<List<String>>(), true);
        list.showListView();
        assertEquals(View.GONE, list.netErrorView.getVisibility());
        assertEquals(View.VISIBLE, list.getPullToRefreshListView().getVisibility());
    }
}
