package cn.callalin.android.photo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import cn.callalin.android.libui.R;
import cn.callalin.stubs.apiserver.ApiServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/**
 * The photo viewer over local images: it opens at the given image and pages through them.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoActivityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private String image(String name) throws Exception {
        File file = folder.newFile(name);
        FileOutputStream out = new FileOutputStream(file);
        android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888)
                .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return "file://" + file.getAbsolutePath();
    }

    @Test
    public void showsTheImagesFromTheGivenOneAndSwipesThroughThem() throws Exception {
        ArrayList<ImageEntity> images = new ArrayList<ImageEntity>();
        images.add(new ImageEntity("第一张", "说明一", image("1.png")));
        images.add(new ImageEntity("第二张", null, image("2.png")));
        images.add(new ImageEntity("第三张", "说明三", image("3.png")));
        PhotoActivity.launch(RuntimeEnvironment.getApplication(), 1, images);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();

        PhotoActivity activity = Robolectric.buildActivity(PhotoActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        TextView pageNumber = (TextView) activity.findViewById(R.id.photoViewerPageNumber);
        TextView title = (TextView) activity.findViewById(R.id.libui__img_title);
        assertEquals("2 / 3", pageNumber.getText().toString());
        assertEquals("第二张", title.getText().toString());

        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
        pager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("3 / 3", pageNumber.getText().toString());
        assertEquals("第三张", title.getText().toString());
        assertEquals("说明三", ((TextView) activity.findViewById(R.id.libui__img_desc)).getText().toString());
    }

    @Test
    public void showsAnImageThatTheServerServes() throws Exception {
        ApiServer.start(ApiServer.sampleDir(), 0);
        try {
            ArrayList<ImageEntity> images = new ArrayList<ImageEntity>();
            images.add(new ImageEntity("科目一终于过了", null, "http://saturn.api.example/images/t106a.png"));
            PhotoActivity.launch(RuntimeEnvironment.getApplication(), 0, images);
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            PhotoActivity activity = Robolectric.buildActivity(PhotoActivity.class, intent).setup().get();
            View photo = activity.findViewById(R.id.photo);
            View error = activity.findViewById(R.id.error);
            for (int i = 0; i < 250 && photo.getVisibility() != View.VISIBLE && error.getVisibility() != View.VISIBLE; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // the image, not 图片加载失败
            assertEquals(View.GONE, error.getVisibility());
            assertEquals(View.VISIBLE, photo.getVisibility());
        } finally {
            ApiServer.stop();
        }
    }
}
