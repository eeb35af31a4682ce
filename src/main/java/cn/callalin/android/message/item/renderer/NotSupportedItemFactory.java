/*
 * Renders a row from a fixed layout whose only data-bound part is the time elapsed since the item
 * was posted. createView inflates the layout and stores a holder in the view's tag, and bind reads
 * that holder back.
 */
package cn.callalin.android.message.item.renderer;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.message.R;
import cn.callalin.android.message.api.data.item.ItemData;
import cn.callalin.android.message.item.ItemViewFactory;

public class NotSupportedItemFactory implements ItemViewFactory {
    private static class NotSupportedViewHolder {
        TextView timeText;
    }

    @Override
    public void bind(Context context, View view, ItemData baseData) {
        // The cast only succeeds for views built by this factory's createView, because that is
        // where the holder tag is set.
        NotSupportedViewHolder holder = (NotSupportedViewHolder) view.getTag();
        // The elapsed time is measured against the clock when bind runs, so the text stays as it
        // is until the row is bound again.
        holder.timeText.setText(MiscUtils.formatTimeDiff(baseData.getPostTime(),
                System.currentTimeMillis()));
    }

    @Override
    public View createView(Context context) {
        View view = View.inflate(context, R.layout.message__list_item_not_supported,
                null);
        NotSupportedViewHolder holder = new NotSupportedViewHolder();
        holder.timeText = ((TextView) view.findViewById(R.id.time));
        view.setTag(holder);
        return view;
    }
}
