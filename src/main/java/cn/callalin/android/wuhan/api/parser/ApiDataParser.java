package cn.callalin.android.wuhan.api.parser;

/**
 * Turns the reply's "data" (as JSON text) into the object the caller gets. ApiRequest makes a new
 * one per request from its class, so an implementation needs a public no-arg constructor.
 */
public interface ApiDataParser<T> {
    T parseData(String data);
}
