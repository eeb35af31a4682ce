/*
 * The device's images for the album picker. On a device they come from the media store
 * (MediaStore.Images). Where the media store gives no image (the Robolectric host has no media
 * provider: its answer is empty) a stand-in folder of images takes its place: the image files
 * (.jpg, .jpeg, .png, .gif, .webp, .bmp) under the external storage's DCIM and Pictures folders,
 * each folder one album.
 */
package cn.callalin.android.album.library.util;

import android.content.Context;
import android.database.Cursor;
import android.os.Environment;
import android.provider.MediaStore;

import cn.callalin.android.album.library.model.AlbumItem;
import cn.callalin.android.album.library.model.ImageData;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class MediaImages {
    /** The name of the first album, which holds every image. */
    public static final String ALL_IMAGES = "所有图片";

    /**
     * The albums, newest image first in each: all images first, then one per folder in the order of
     * their newest image. Runs a query, so call it off the UI thread.
     */
    public static List<AlbumItem> loadAlbums(Context context) {
        List<String[]> images = queryMediaStore(context);
        if (images == null || images.isEmpty()) {
            images = scanStandInFolders();
        }
        List<ImageData> all = new ArrayList<ImageData>();
        Map<String, List<ImageData>> folders = new LinkedHashMap<String, List<ImageData>>();
        for (String[] image : images) {
            ImageData data = new ImageData(image[0]);
            all.add(data);
            List<ImageData> folder = folders.get(image[1]);
            if (folder == null) {
                folder = new ArrayList<ImageData>();
                folders.put(image[1], folder);
            }
            folder.add(data);
        }
        List<AlbumItem> albums = new ArrayList<AlbumItem>();
        albums.add(new AlbumItem(ALL_IMAGES, all));
        for (Map.Entry<String, List<ImageData>> folder : folders.entrySet()) {
            albums.add(new AlbumItem(folder.getKey(), folder.getValue()));
        }
        return albums;
    }

    /** Path and folder name of each image, newest first; null when the media store doesn't answer. */
    private static List<String[]> queryMediaStore(Context context) {
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME},
                null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        if (cursor == null) {
            return null;
        }
        try {
            List<String[]> images = new ArrayList<String[]>();
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (path != null && new File(path).isFile()) {
                    images.add(new String[]{path, cursor.getString(1)});
                }
            }
            return images;
        } finally {
            cursor.close();
        }
    }

    private static List<String[]> scanStandInFolders() {
        List<File> files = new ArrayList<File>();
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), files);
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), files);
        File[] sorted = files.toArray(new File[files.size()]);
        Arrays.sort(sorted, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                long diff = b.lastModified() - a.lastModified();
                return diff > 0 ? 1 : diff < 0 ? -1 : a.getPath().compareTo(b.getPath());
            }
        });
        List<String[]> images = new ArrayList<String[]>();
        for (File file : sorted) {
            images.add(new String[]{file.getAbsolutePath(), file.getParentFile().getName()});
        }
        return images;
    }

    private static void collect(File dir, List<File> files) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                collect(child, files);
            } else if (isImage(child.getName())) {
                files.add(child);
            }
        }
    }

    private static boolean isImage(String name) {
        String lower = name.toLowerCase(Locale.US);
        return lower.endsWith(".jpg") || lower.endsWith(".jpeg") || lower.endsWith(".png")
                || lower.endsWith(".gif") || lower.endsWith(".webp") || lower.endsWith(".bmp");
    }
}
