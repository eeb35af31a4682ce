package cn.callalin.android.album.library.model;

/**
 * One image of the album picker, by its file path. The grid's first tile is the camera, an
 * ImageData whose path is "Camera".
 */
public class ImageData {
    private final String path;

    public ImageData(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
