/*
 * Caches findViewById results in a SparseArray stored as the root view's tag.
 */
package cn.callalin.android.qichetoutiao.lib.util;

import android.util.SparseArray;
import android.view.View;

public class ViewHolderUtils {
    /**
     * 把View里面的所有findViewById的结果都做缓存，优化性能
     */
    public static <T extends View> T findViewCached(View view, int resourceId) {
        // The tag must be unused or already this cache; any other tag object makes the cast fail.
        SparseArray<View> sparseArray = (SparseArray<View>) view.getTag();
        if (sparseArray == null) {
            sparseArray = new SparseArray<>();
            view.setTag(sparseArray);
        }
        View viewCached = sparseArray.get(resourceId);
        if (viewCached == null) {
            viewCached = view.findViewById(resourceId);
            // A null lookup is stored too, but get then returns null, so it is searched again next
            // time.
            sparseArray.put(resourceId, viewCached);
        }
        return (T) viewCached;
    }

}
