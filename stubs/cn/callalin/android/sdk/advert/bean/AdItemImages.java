/*
 * Stand-in for the maker's ad SDK (cn.callalin.android.sdk.advert), which can't be had: an ad service with no
 * ad server of its own. It shows the ads that the ad host (the API replacement's data) holds for an ad space,
 * and none when it holds none; it serves no ads itself.
 */
package cn.callalin.android.sdk.advert.bean;

/**
 * An image of an ad item with its size in pixels (0 when it couldn't be loaded).
 */
public class AdItemImages {

    private final String image;
    private final int width;
    private final int height;

    public AdItemImages(String image, int width, int height) {
        this.image = image;
        this.width = width;
        this.height = height;
    }

    public String getImage() {
        return image;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    @Override
    public String toString() {
        return image + " (" + width + "x" + height + ")";
    }
}
