package cn.callalin.android.user.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.user.data.ImageData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ShowPhotoActivityTest {

    @Test
    public void showsTheChosenImageOfTheListAndClosesWithoutOne() {
        ArrayList<ImageData> images = new ArrayList<>();
        for (String url : new String[]{"http://img.example/a.jpg", "http://img.example/b.jpg"}) {
            ImageData.Image image = new ImageData.Image();
            image.setUrl(url);
            ImageData data = new ImageData();
            data.setList(image);
            data.setDetail(image);
            images.add(data);
        }
        Intent intent = new Intent(ActivityTracker.getContext(), ShowPhotoActivity.class);
        intent.putExtra("image_selected", images);
        intent.putExtra("index", 1);
        ShowPhotoActivity activity = Robolectric.buildActivity(ShowPhotoActivity.class, intent).setup().get();

        assertEquals("2/2", ((TextView) activity.findViewById(activity.getResources()
                .getIdentifier("tv_index", "id", activity.getPackageName()))).getText().toString());
        ViewPager pager = (ViewPager) activity.findViewById(activity.getResources()
                .getIdentifier("viewpager", "id", activity.getPackageName()));
        assertEquals(1, pager.getCurrentItem());
        pager.setCurrentItem(0);
        assertEquals("1/2", ((TextView) activity.findViewById(activity.getResources()
                .getIdentifier("tv_index", "id", activity.getPackageName()))).getText().toString());

        ShowPhotoActivity empty = Robolectric.buildActivity(ShowPhotoActivity.class,
                new Intent(ActivityTracker.getContext(), ShowPhotoActivity.class)).setup().get();
        assertTrue(empty.isFinishing());
    }
}
