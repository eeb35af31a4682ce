package cn.callalin.android.album.library.model;

import java.util.List;

/**
 * One album (a folder of images, or all images): its name, its images, newest first, and the path
 * of the first one, its cover.
 */
public class AlbumItem {
    private final String name;
    private final List<ImageData> images;

    public AlbumItem(String name, List<ImageData> images) {
        this.name = name;
        this.images = images;
    }

    public String getName() {
        return name;
    }

    public int getCount() {
        return images.size();
    }

    /** The cover image's path; null for an empty album. */
    public String getPath() {
        return images.isEmpty() ? null : images.get(0).getPath();
    }

    public List<ImageData> getImages() {
        return images;
    }
}
