package cn.callalin.android.saturn.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.fetchmore.ApiListResponse;
import cn.callalin.android.core.api.fetchmore.ListRequestParams;
import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.core.utils.DisplayUtils;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.api.AlbumListApi;
import cn.callalin.android.saturn.api.data.user.AlbumListJsonData;
import cn.callalin.android.saturn.ui.NavigationBarLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A user's album: their images in a grid of three, loaded page by page as the grid is scrolled; a
 * tap opens the image viewer, which can go on paging.
 */
public class AlbumActivity extends SaturnBaseActivity {

    String callalinId;
    int albumCount;
    String cursor;
    boolean hasMore = true;
    final List<AlbumListJsonData> dataList = new ArrayList<AlbumListJsonData>();
    GridView gridView;
    View progress;
    TextView tip;
    int imageWidth;
    Drawable placeholderDrawable;
    int scrollState;
    int visibleItemCount;
    int totalItemCount;
    final LoadMoreHelper loadMoreHelper = new LoadMoreHelper();
    private AlbumAdapter adapter;

    /**
     * Opens the album of the user; count is the number of all their images.
     */
    public static void launch(String callalinId, int count) {
        Activity current = ActivityTracker.getCurrentActivity();
        Context context = current == null ? ActivityTracker.getContext() : current;
        Intent intent = new Intent(context, AlbumActivity.class);
        intent.putExtra("__album_callalin_id__", callalinId);
        intent.putExtra("__album_count__", count);
        if (current == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.saturn__activity_album);
        callalinId = getIntent().getStringExtra("__album_callalin_id__");
        albumCount = getIntent().getIntExtra("__album_count__", 0);
        NavigationBarLayout navigationBar = (NavigationBarLayout) findViewById(R.id.navigation_bar);
        navigationBar.setTitle("相册");
        navigationBar.setDefaultBackImage(navigationBar.getLeftPanel(), new AlbumFinishClickListener(this));
        gridView = (GridView) findViewById(R.id.grid_view);
        progress = findViewById(R.id.loading_view);
        tip = (TextView) findViewById(R.id.empty_tip);
        tip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadMoreHelper.requestFetchMore();
            }
        });
        imageWidth = DisplayUtils.getCurrentDisplayMetrics().widthPixels / 3;
        placeholderDrawable = new ColorDrawable(0xffe9e9e9);
        adapter = new AlbumAdapter(this);
        gridView.setAdapter(adapter);
        gridView.setOnScrollListener(new AlbumScrollListener(this));
        gridView.setOnTouchListener(new AlbumTouchListener(this));
        loadMoreHelper.requestFetchMore();
    }

    @Override
    public String getStatName() {
        return "用户相册";
    }

    /**
     * Loads the next page of the album, one request at a time.
     */
    class LoadMoreHelper {
        private boolean loading;

        void requestFetchMore() {
            if (loading || !hasMore) {
                return;
            }
            loading = true;
            ActivityTracker.postOnUiThread(new HideAlbumTipRunnable(AlbumActivity.this));
            ActivityTracker.postOnUiThread(new ShowAlbumProgressRunnable(AlbumActivity.this));
            ActivityTracker.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        ListRequestParams params = new ListRequestParams();
                        params.setCursor(cursor);
                        ApiResponse response = new AlbumListApi().fetchAlbumList(callalinId, params);
                        final ApiListResponse<AlbumListJsonData> page = response.parseFetchMoreResponse(AlbumListJsonData.class);
                        ActivityTracker.postOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dataList.addAll(page.getList());
                                cursor = page.getCursor();
                                hasMore = page.hasMore();
                                adapter.notifyDataSetChanged();
                                if (dataList.isEmpty()) {
                                    tip.setVisibility(View.VISIBLE);
                                    tip.setText("相册暂无图片");
                                }
                                loading = false;
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                        ActivityTracker.postOnUiThread(new AlbumLoadFailedRunnable(AlbumActivity.this));
                        ActivityTracker.postOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                loading = false;
                            }
                        });
                    } finally {
                        ActivityTracker.postOnUiThread(new HideAlbumProgressRunnable(AlbumActivity.this));
                    }
                }
            });
        }
    }
}
