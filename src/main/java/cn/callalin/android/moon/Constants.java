package cn.callalin.android.moon;

/**
 * Constants of the app recommendation (moon) client.
 */
public class Constants {
    /** The moon server. */
    public static final String API_SERVER = "http://moon.api.example";
    /** The protocol version of this client, sent with every request. */
    public static final int MOON_CLIENT_VERSION = 3;
}
