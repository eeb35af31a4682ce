/*
 * Resolves the base URL of the ad server. loadDomain() asks BASE_DOMAIN for a host in a background
 * task and stores any non-empty answer in shared preferences. getServerUrl() reads a static cache,
 * fills it from preferences when it is empty, falls back to BASE_DOMAIN and normalizes the result.
 * saveDomain() writes only to preferences, so a newly saved domain is not returned while the cache
 * is non-empty.
 */
package cn.callalin.android.sdk.advert.ad;

import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.sdk.advert.utils.AdLogger;

class AdDomainManager {
    public static final String BASE_DOMAIN = "https://ad-host.example";
    private static final String KEY_OF_DOMAIN = "fuckKey";
    private static final String SP_NAME = "__saturn__fuck_the_sp_key__";
    static AdLogger logger = new AdLogger(AdDomainManager.class.getSimpleName());

    static void loadDomain() {
        ActivityTracker.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    logger.info("载入合适域名中...");
                    DomainApi api = new DomainApi();
                    String domain = api.getDomain();
                    logger.info("获得域名：" + domain);
                    if (!MiscUtils.isEmpty(domain)) {
                        saveDomain(domain);
                    }
                } catch (Exception e) {
                    // Any failure, including a network error, is printed and leaves the stored
                    // domain unchanged.
                    e.printStackTrace();
                }
            }
        });
    }

    private static String lastLoadedDomain;

    static String getServerUrl() {
        String domain;
        // An empty cache is reread from preferences on every call, so a domain saved before the
        // first non-empty read is still picked up.
        if (MiscUtils.isEmpty(lastLoadedDomain)) {
            domain = MiscUtils.getPreferenceString(SP_NAME, KEY_OF_DOMAIN, null);
            lastLoadedDomain = domain;
            logger.info("sp取得域名：" + domain);
        } else {
            domain = lastLoadedDomain;
        }
        if (MiscUtils.isEmpty(domain)) {
            domain = BASE_DOMAIN;
        }
        if (domain.endsWith("/")) {
            domain = domain.substring(0, domain.length() - 1);
        }
        if (!domain.startsWith("http://") && !domain.startsWith("https://")) {
            domain = "http://" + domain;
        }
        logger.info("返回域名：" + domain);
        return domain;
    }

    static void saveDomain(String domain) {
        MiscUtils.setPreferenceString(SP_NAME, KEY_OF_DOMAIN, domain);
        logger.info("保存域名：" + domain);
    }

    static class DomainApi extends BaseApi {
        public DomainApi() {
        }

        public String getDomain() throws InternalException, ApiException, HttpException {
            // Reads the string field "data" of the JSON response. The request goes to
            // getApiHost(), which is BASE_DOMAIN regardless of any saved domain.
            return this.httpGet("/api/open/v3/advert-sdk/get-host.htm").getJsonObject().getString("data");
        }

        @Override
        protected String getApiHost() {
            return BASE_DOMAIN;
        }

        @Override
        protected String getSignKey() {
            return "YOUR_SIGN_KEY";
        }
    }


}
