package cn.callalin.android.moon.imageloader;

import cn.callalin.android.core.http.CallalinHttpClient;

/**
 * The HTTP client of the recommendation's downloads (images, installers), with its own timeouts.
 */
public class MoonHttpClient extends CallalinHttpClient {
}
