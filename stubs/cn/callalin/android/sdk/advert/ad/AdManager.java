/*
 * Stand-in for the maker's ad SDK (cn.callalin.android.sdk.advert), which can't be had: an ad service with no
 * ad server of its own. It shows the ads that the ad host (the API replacement's data) holds for an ad space,
 * and none when it holds none; it serves no ads itself.
 */
package cn.callalin.android.sdk.advert.ad;

/**
 * Loads ads into ad views. On first use it fetches the ad host's address and starts preloading.
 */
public class AdManager {

    private static AdManager instance;
    private static boolean logEnable;

    private AdManager() {
    }

    public static synchronized AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
            ResourceManager.getInstance().init();
            AdDomainManager.loadDomain();
        }
        return instance;
    }

    /**
     * Whether the SDK shows its test messages.
     */
    public static boolean isLogEnable() {
        return logEnable;
    }

    /**
     * The ad host (as last fetched, else the built-in one).
     */
    public static String getAdServerUrl() {
        return AdDomainManager.getServerUrl();
    }

    /**
     * Loads the ads of the options' ad space into the view; the listener hears the result on the UI
     * thread.
     */
    public void loadAd(AdView adView, AdOptions options, AdListener listener) {
        ResourceManager.getInstance().addToPreload(options.getAdId());
        adView.load(options, listener);
    }
}
