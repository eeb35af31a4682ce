package cn.callalin.android.album.library.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.NativeGraphics;
import cn.callalin.android.album.library.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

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

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void thumbnailsAreDecodedOnTheLoaderThreadsUnderNativeGraphics() throws Exception {
        NativeGraphics.prepare();
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Trips");
        dir.mkdirs();
        for (String name : new String[]{"a.png", "b.png", "c.png"}) {
            image(dir, name, 1000000L);
        }
        SelectImageActivity activity = Robolectric.buildActivity(SelectImageActivity.class,
                new Intent().putExtra("image_select_count", 9)).setup().get();
        GridView grid = (GridView) activity.findViewById(R.id.album__grid);
        for (int i = 0; i < 250 && grid.getAdapter().getCount() < 4; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        ImageView[] thumbnails = new ImageView[3];
        for (int position = 1; position <= 3; position++) {
            thumbnails[position - 1] = (ImageView) grid.getAdapter().getView(position, null, grid).findViewById(R.id.imageview);
        }
        int shown = 0;
        for (int i = 0; i < 250 && shown < 3; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            shown = 0;
            for (ImageView thumbnail : thumbnails) {
                Drawable drawable = thumbnail.getDrawable();
                shown += drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap().getWidth() == 8 ? 1 : 0;
            }
        }
        // each image's 8 x 8 thumbnail, decoded by the grid's loader threads
        assertEquals(3, shown);
    }
}
