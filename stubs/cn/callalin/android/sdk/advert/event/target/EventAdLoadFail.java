/*
 * Stand-in for the maker's ad SDK (cn.callalin.android.sdk.advert), which can't be had: an ad service with no
 * ad server of its own. It shows the ads that the ad host (the API replacement's data) holds for an ad space,
 * and none when it holds none; it serves no ads itself.
 */
package cn.callalin.android.sdk.advert.event.target;

/**
 * The ads of an ad view couldn't be loaded.
 */
public class EventAdLoadFail extends AdEvent {

    private final Exception exception;

    public EventAdLoadFail(int adViewInnerId, Exception exception) {
        super(adViewInnerId);
        this.exception = exception;
    }

    public Exception getException() {
        return exception;
    }
}
