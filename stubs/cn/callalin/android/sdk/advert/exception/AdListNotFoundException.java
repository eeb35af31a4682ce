/*
 * Stand-in for the maker's ad SDK (cn.callalin.android.sdk.advert), which can't be had: an ad service with no
 * ad server of its own. It shows the ads that the ad host (the API replacement's data) holds for an ad space,
 * and none when it holds none; it serves no ads itself.
 */
package cn.callalin.android.sdk.advert.exception;

/**
 * The ad space has no ads (none stored, none from the ad host, or none left after filtering).
 */
public class AdListNotFoundException extends Exception {

    public AdListNotFoundException() {
        super("no ads for the ad space");
    }
}
