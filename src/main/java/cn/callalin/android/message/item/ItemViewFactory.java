/*
 * Contract for rendering list rows: createView builds an empty row view, and bind later fills such
 * a view with one item's data.
 */
package cn.callalin.android.message.item;

import android.content.Context;
import android.view.View;

import cn.callalin.android.message.api.data.item.ItemData;

public interface ItemViewFactory {
    View createView(Context context);

    void bind(Context context, View view, ItemData baseData);
}
