package cn.callalin.android.moon.entity.resource;

import java.io.Serializable;
import java.util.List;

/**
 * What a recommendation shows (its images), by show type.
 */
public abstract class AppResource implements Serializable {

    /**
     * Every image URL of the resource, to be cached before it shows.
     */
    public abstract List<String> getImageUrls();
}
