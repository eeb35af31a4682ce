/*
 * Stand-in for the maker's ad SDK (cn.callalin.android.sdk.advert), which can't be had: an ad service with no
 * ad server of its own. It shows the ads that the ad host (the API replacement's data) holds for an ad space,
 * and none when it holds none; it serves no ads itself.
 */
package cn.callalin.android.sdk.advert.exception;

/**
 * An ad's image can't be loaded.
 */
public class ImageLoadFailException extends RuntimeException {

    private final long advertId;

    public ImageLoadFailException(String message) {
        this(0, message);
    }

    public ImageLoadFailException(long advertId, String message) {
        super(message);
        this.advertId = advertId;
    }

    public long getAdvertId() {
        return advertId;
    }
}
