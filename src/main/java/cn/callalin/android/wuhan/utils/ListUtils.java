package cn.callalin.android.wuhan.utils;

import java.util.List;

public class ListUtils {
    /**
     * The items joined with commas, the form the callers split again with split(","); e.g. [1, 2]
     * gives "1,2" and an empty or null list gives "".
     */
    public static String join(List<?> list) {
        StringBuilder builder = new StringBuilder();
        if (list != null) {
            for (Object item : list) {
                if (builder.length() > 0) {
                    builder.append(',');
                }
                builder.append(item);
            }
        }
        return builder.toString();
    }
}
