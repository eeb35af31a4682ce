package cn.callalin.android.saturn.jiakao;

/**
 * The city (code) the driving test app's user chose; the hot topics are asked for that city.
 */
public class SaturnJiakaoConfig {
    public static String cityCode;

    private SaturnJiakaoConfig() {
    }
}
