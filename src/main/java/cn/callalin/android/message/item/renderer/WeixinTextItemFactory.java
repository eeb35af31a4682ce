/*
 * Renders WeixinTextData rows from a fixed layout that shows a title, elapsed time, description
 * and an action button label. createView inflates the layout and keeps a holder in the view's tag,
 * and bind reads that holder, fills the text and makes the whole row open the item's action URL.
 */
package cn.callalin.android.message.item.renderer;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.message.R;
import cn.callalin.android.message.api.data.item.ItemData;
import cn.callalin.android.message.api.data.item.WeixinTextData;
import cn.callalin.android.message.item.ItemViewFactory;

public class WeixinTextItemFactory implements ItemViewFactory {
    private static class WeixinTextViewHolder {
        TextView timeText;
        TextView title;
        TextView description;
        TextView actionButtonText;
    }

    @Override
    public void bind(Context context, View view, ItemData baseData) {
        // Requires a view from this factory's createView, since only that sets this holder as the
        // tag.
        WeixinTextViewHolder viewHolder = (WeixinTextViewHolder) view.getTag();
        // baseData must be a WeixinTextData, otherwise this cast throws.
        WeixinTextData textData = (WeixinTextData) baseData;

        viewHolder.title.setText(textData.getTitle());
        // The elapsed time is measured against the clock at bind time.
        viewHolder.timeText.setText(MiscUtils.formatTimeDiff(textData.getPostTime(),
                System.currentTimeMillis()));
        viewHolder.description.setText(textData.getDescription());
        viewHolder.actionButtonText.setText(textData.getActionName());
        // A new listener is attached on every bind and replaces the old one, so a reused row opens
        // its current item's URL.
        view.setOnClickListener(new WeixinTextClickListener(this, textData));
    }

    @Override
    public View createView(Context context) {
        // Built on a fixed layout, unlike the image factory, whose layout is passed in.
        View view = View.inflate(context, R.layout.message__list_item_wexin1, null);
        WeixinTextViewHolder viewHolder = new WeixinTextViewHolder();
        viewHolder.timeText = ((TextView) view.findViewById(R.id.time));
        viewHolder.title = ((TextView) view.findViewById(R.id.title));
        viewHolder.description = ((TextView) view.findViewById(R.id.description));
        viewHolder.actionButtonText = ((TextView) view.findViewById(R.id.btn_name));
        view.setTag(viewHolder);
        return view;
    }
}
