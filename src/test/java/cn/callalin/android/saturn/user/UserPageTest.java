package cn.callalin.android.saturn.user;

import static cn.callalin.android.saturn.SaturnTestSupport.signIn;
import static cn.callalin.android.saturn.SaturnTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import cn.callalin.android.core.api.fetchmore.ApiListResponse;
import cn.callalin.android.core.api.fetchmore.ListRequestParams;
import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.saturn.activity.AlbumActivity;
import cn.callalin.android.saturn.activity.FragmentContainerActivity;
import cn.callalin.android.saturn.activity.ShowPhotoActivity;
import cn.callalin.android.saturn.api.AlbumListApi;
import cn.callalin.android.saturn.api.data.user.AlbumListJsonData;
import cn.callalin.stubs.apiserver.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A user's page: the album, topics and (on one's own page) replies with their counts; the album
 * section opens the album with all its photos, and the photo viewer pages in the photos that the
 * album had not loaded yet.
 */
@RunWith(RobolectricTestRunner.class)
public class UserPageTest {

    @Before
    public void startServer() throws Exception {
        ApiServer.start(ApiServer.sampleDir(), 0);
        signIn("u1001", "小林");
    }

    @After
    public void stopServer() {
        ApiServer.stop();
    }

    @Test
    public void theUserPageCountsTopicsRepliesAndPhotosAndOpensTheAlbum() throws Exception {
        Bundle args = new Bundle();
        args.putString("__callalin_id__", "u1001");
        Intent intent = new Intent(ActivityTracker.getContext(), FragmentContainerActivity.class);
        intent.putExtra("__fragment__", SaturnUserFragment.class.getName());
        intent.putExtra("__bundle__", args);
        FragmentContainerActivity host = Robolectric.buildActivity(FragmentContainerActivity.class, intent).setup().get();
        Fragment page = host.getSupportFragmentManager().findFragmentById(id(host, "container"));
        UserAlbumFragment album = (UserAlbumFragment) page.getChildFragmentManager().findFragmentByTag("album");
        UserTopicFragment topics = (UserTopicFragment) page.getChildFragmentManager().findFragmentByTag("topic");
        UserCommentFragment replies = (UserCommentFragment) page.getChildFragmentManager().findFragmentByTag("reply");
        waitUntil(() -> "2".equals(count(album.sectionView)) && "3".equals(count(topics.listView))
                && "2".equals(count(replies.sectionView)));

        album.sectionView.performClick();
        Intent albumIntent = shadowOf(host).getNextStartedActivity();
        assertEquals(2, albumIntent.getIntExtra("__album_count__", 0));
        AlbumActivity albumPage = Robolectric.buildActivity(AlbumActivity.class, albumIntent).setup().get();
        GridView grid = (GridView) albumPage.findViewById(id(albumPage, "grid_view"));
        waitUntil(() -> grid.getAdapter().getCount() == 2);
    }

    @Test
    public void thePhotoViewerOpenedOnTheAlbumsFirstPageShowsThePhotosOfTheNextPage() throws Exception {
        // the album's first page holds one of its two photos
        ListRequestParams params = new ListRequestParams();
        params.setPageSize(1);
        ApiListResponse<AlbumListJsonData> firstPage = new AlbumListApi().fetchAlbumList("u1001", params)
                .parseFetchMoreResponse(AlbumListJsonData.class);
        Bundle extra = new Bundle();
        extra.putString("__album_callalin_id__", "u1001");
        extra.putInt("__album_count__", 2);
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ShowPhotoActivity.startWithProvider(0, AlbumPhotoSource.class, extra,
                new ShowPhotoActivity.AlbumDataConverter().convertAlbums(firstPage.getList()), 2, firstPage.getCursor());
        ShowPhotoActivity viewer = Robolectric.buildActivity(ShowPhotoActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();

        ((ViewPager) viewer.findViewById(id(viewer, "viewpager"))).setCurrentItem(1);
        TextView index = (TextView) viewer.findViewById(id(viewer, "tvIndex"));
        View tip = viewer.findViewById(id(viewer, "text_view_tip"));
        waitUntil(() -> "2/2".equals(index.getText().toString()) && tip.getVisibility() == View.VISIBLE);
        assertEquals("查看话题", ((TextView) tip).getText().toString());
    }

    private static int id(Context context, String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }

    private static String count(UserSectionView section) {
        return ((TextView) section.findViewById(id(section.getContext(), "content"))).getText().toString();
    }
}
