package cn.callalin.android.album.library.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import cn.callalin.android.album.library.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The album picker over the stand-in media folder (Pictures on the external storage).
 */
@RunWith(RobolectricTestRunner.class)
public class SelectImageActivityTest {

    private static File image(File dir, String name, long modified) throws Exception {
        File file = new File(dir, name);
        FileOutputStream out = new FileOutputStream(file);
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        file.setLastModified(modified);
        return file;
    }

    @Test
    public void picksTwoImagesAndReturnsThem() throws Exception {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Trips");
        dir.mkdirs();
        File newest = image(dir, "c.png", 3000000L);
        File middle = image(dir, "b.png", 2000000L);
        image(dir, "a.png", 1000000L);

        Intent intent = new Intent().putExtra("image_select_count", 9);
        SelectImageActivity activity = Robolectric.buildActivity(SelectImageActivity.class, intent).setup().get();
        GridView grid = (GridView) activity.findViewById(R.id.album__grid);
        for (int i = 0; i < 250 && grid.getAdapter().getCount() < 4; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // the camera tile, then the images newest first
        assertEquals(4, grid.getAdapter().getCount());

        for (int position = 1; position <= 2; position++) {
            View tile = grid.getAdapter().getView(position, null, grid);
            tile.findViewById(R.id.layout_check_box).performClick();
        }
        assertEquals("完成(2/9)", ((TextView) activity.findViewById(R.id.album__done)).getText().toString());
        activity.findViewById(R.id.album__done).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(new ArrayList<String>(Arrays.asList(newest.getAbsolutePath(), middle.getAbsolutePath())),
                shadowOf(activity).getResultIntent().getStringArrayListExtra("image_selected"));
    }
}
