package cn.callalin.android.album.library.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import cn.callalin.android.album.library.R;
import cn.callalin.android.album.library.adapter.AlbumListAdapter;
import cn.callalin.android.album.library.adapter.ImageGridAdapter;
import cn.callalin.android.album.library.adapter.ImagePagerAdapter;
import cn.callalin.android.album.library.model.AlbumItem;
import cn.callalin.android.album.library.model.ImageData;
import cn.callalin.android.album.library.util.MediaImages;
import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.core.config.BaseActivity;
import cn.callalin.android.core.ui.DialogHelper;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Picks images from the device's albums (see MediaImages). Extras: "image_select_count", how many
 * may be picked (1 when absent), and "image_selected", the paths already picked, shown ticked. The
 * grid's first tile takes a photo with the camera, which is added to the picks. Tapping an image
 * shows it full screen; its corner ticks it. "完成" ends with RESULT_OK and the picked paths, in the
 * order they were picked, as the string list "image_selected"; back ends with RESULT_CANCELED.
 */
public class SelectImageActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, ImageGridAdapter.ImageSelectionListener {

    public static final String EXTRA_SELECT_COUNT = "image_select_count";
    public static final String EXTRA_SELECTED = "image_selected";
    private static final int REQUEST_CAMERA = 1;

    private int maxSelect;
    private TextView titleView;
    private TextView doneView;
    private GridView gridView;
    private ListView albumListView;
    private ViewPager previewPager;
    private ImageGridAdapter gridAdapter;
    private AlbumListAdapter albumAdapter;
    private ImagePagerAdapter pagerAdapter;
    private File cameraFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.album__activity_select_image);
        maxSelect = Math.max(1, getIntent().getIntExtra(EXTRA_SELECT_COUNT, 1));

        findViewById(R.id.album__back).setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.album__title);
        titleView.setOnClickListener(this);
        doneView = (TextView) findViewById(R.id.album__done);
        doneView.setOnClickListener(this);

        gridView = (GridView) findViewById(R.id.album__grid);
        gridAdapter = new ImageGridAdapter(this);
        gridAdapter.setMaxSelect(maxSelect);
        gridAdapter.setMultiSelect(maxSelect > 1);
        gridAdapter.setListener(this);
        ArrayList<String> selected = getIntent().getStringArrayListExtra(EXTRA_SELECTED);
        if (selected != null) {
            List<ImageData> preselected = new ArrayList<ImageData>();
            for (String path : selected) {
                preselected.add(new ImageData(path));
            }
            gridAdapter.setSelected(preselected);
        }
        gridView.setAdapter(gridAdapter);
        gridView.setOnItemClickListener(this);

        albumListView = (ListView) findViewById(R.id.album__album_list);
        albumAdapter = new AlbumListAdapter(this);
        albumListView.setAdapter(albumAdapter);
        albumListView.setOnItemClickListener(this);

        previewPager = (ViewPager) findViewById(R.id.album__preview);
        pagerAdapter = new ImagePagerAdapter(this);

        onSelectionChanged(gridAdapter.getSelectedList().size());
        ActivityTracker.execute(new LoadAlbumsTask(this));
    }

    /** Shows the albums once they are read; the first (all images) opens in the grid. */
    final void showAlbums(List<AlbumItem> albums) {
        albumAdapter.addAlbums(albums);
        if (!albums.isEmpty()) {
            showAlbum(albums.get(0));
        }
    }

    private void showAlbum(AlbumItem album) {
        titleView.setText(album.getName());
        gridAdapter.refreshImages(album.getImages(), false);
        albumListView.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.album__back) {
            onBackPressed();
        } else if (id == R.id.album__title) {
            albumListView.setVisibility(albumListView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        } else if (id == R.id.album__done) {
            finishWithSelection();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (parent == albumListView) {
            showAlbum(albumAdapter.getAlbum(position));
        } else if (position == 0) {
            takePhoto();
        } else {
            showPreview(position - 1);
        }
    }

    /** Shows the grid's images full screen from the given one (the camera tile left out). */
    private void showPreview(int index) {
        List<ImageData> images = new ArrayList<ImageData>(gridAdapter.getImageList());
        images.remove(0);
        pagerAdapter.setList(images);
        previewPager.setAdapter(pagerAdapter);
        previewPager.setCurrentItem(index);
        previewPager.setVisibility(View.VISIBLE);
    }

    private void takePhoto() {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        dir.mkdirs();
        cameraFile = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
        if (intent.resolveActivity(getPackageManager()) == null) {
            DialogHelper.showToast("没有可用的相机");
            return;
        }
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK && cameraFile != null && cameraFile.isFile()) {
            // The new photo is picked at once if there is room for it, and the picks are returned.
            if (gridAdapter.getSelectedList().size() < maxSelect) {
                gridAdapter.getSelectedList().add(new ImageData(cameraFile.getAbsolutePath()));
            }
            finishWithSelection();
        }
    }

    private void finishWithSelection() {
        ArrayList<String> paths = new ArrayList<String>();
        for (ImageData image : gridAdapter.getSelectedList()) {
            paths.add(image.getPath());
        }
        Intent data = new Intent();
        data.putStringArrayListExtra(EXTRA_SELECTED, paths);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onSelectionChanged(int count) {
        doneView.setText("完成(" + count + "/" + maxSelect + ")");
    }

    @Override
    public void onSelectionLimitReached() {
        DialogHelper.showToast("最多只能选择" + maxSelect + "张图片");
    }

    @Override
    public void onBackPressed() {
        if (previewPager.getVisibility() == View.VISIBLE) {
            previewPager.setVisibility(View.GONE);
            previewPager.setAdapter(null);
        } else if (albumListView.getVisibility() == View.VISIBLE) {
            albumListView.setVisibility(View.GONE);
        } else {
            setResult(RESULT_CANCELED);
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        gridAdapter.destroy();
        albumAdapter.destroy();
        pagerAdapter.destroy();
    }

    @Override
    public String getStatName() {
        return "选择图片";
    }

    /** Reads the albums off the UI thread; the activity is held weakly while it runs. */
    static class LoadAlbumsTask implements Runnable {
        final WeakReference<SelectImageActivity> activityRef;

        LoadAlbumsTask(SelectImageActivity activity) {
            activityRef = new WeakReference<SelectImageActivity>(activity);
        }

        @Override
        public void run() {
            SelectImageActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            final List<AlbumItem> albums = MediaImages.loadAlbums(activity);
            ActivityTracker.postOnUiThread(new Runnable() {
                @Override
                public void run() {
                    SelectImageActivity activity = activityRef.get();
                    if (activity != null && !activity.isFinishing()) {
                        activity.showAlbums(albums);
                    }
                }
            });
        }
    }
}
