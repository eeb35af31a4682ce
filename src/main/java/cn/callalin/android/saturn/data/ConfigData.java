package cn.callalin.android.saturn.data;

import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.saturn.SaturnContext;

/**
 * Settings of the community that the server gives (e.g. how often to match the address book).
 */
public class ConfigData {

    /**
     * The address book scan intervals as JSON ({auto:{interval}, manual:{interval},
     * checkResultInterval}, seconds), null when the server gives none or can't be reached.
     */
    public String getScanIntervalConfig() {
        try {
            return new ConfigApi().get("scan_interval");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static class ConfigApi extends BaseApi {
        @Override
        protected String getApiHost() {
            return SaturnContext.getApiHost();
        }

        @Override
        protected String getSignKey() {
            return "YOUR_SIGN_KEY";
        }

        String get(String key) throws Exception {
            return httpGetData("/api/open/config/get.htm?key=" + key, String.class);
        }
    }
}
