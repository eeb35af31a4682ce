package cn.callalin.android.moon.entity;

/**
 * Reads a value of type T from JSON text.
 */
public abstract class JSONParser<T> {

    public abstract T parseData(String json);
}
