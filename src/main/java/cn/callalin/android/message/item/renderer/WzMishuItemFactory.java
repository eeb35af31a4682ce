/*
 * Renders WzMishuData rows from a fixed layout with an icon, three lines of text and the elapsed
 * time. createView inflates the layout and stores a holder of child views in its tag, and bind
 * casts the item, fills every field and makes the whole row open the item's action URL.
 */
package cn.callalin.android.message.item.renderer;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.core.utils.AppUtils;
import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.message.R;
import cn.callalin.android.message.api.data.item.ItemData;
import cn.callalin.android.message.api.data.item.WzMishuData;
import cn.callalin.android.message.item.ItemViewFactory;

public class WzMishuItemFactory implements ItemViewFactory{
    /**
     * References to the icon view, the three text lines and the time view, found once per row in
     * createView.
     */
    private static class WzMishuViewHolder {
        ImageView imageView;
        TextView text1View;
        TextView text2View;
        TextView text3View;
        TextView timeText;
    }

    @Override
    public void bind(Context context, View view, ItemData baseData) {
        // baseData must be a WzMishuData, otherwise this cast throws ClassCastException.
        WzMishuData mishuData = (WzMishuData) baseData;
        // The holder exists only on views made by this factory's createView.
        WzMishuViewHolder holder = (WzMishuViewHolder) view.getTag();

        // The icon is loaded with the image loader's default options.
        AppUtils.getImageLoader().displayImage(mishuData.getIconUrl(), holder.imageView);
        // The elapsed time is computed against the clock when bind runs.
        holder.timeText.setText(MiscUtils.formatTimeDiff(mishuData.getPostTime(), System.currentTimeMillis()));
        // The three text fields map one-to-one onto the text1, text2 and text3 views.
        holder.text1View.setText(mishuData.getText1());
        holder.text2View.setText(mishuData.getText2());
        holder.text3View.setText(mishuData.getText3());

        // Each bind attaches a fresh listener that replaces the previous one, so a reused row
        // opens its current item's URL.
        view.setOnClickListener(new WzMishuClickListener(this, mishuData));
    }

    @Override
    public View createView(Context context) {
        View view = View.inflate(context, R.layout.message__list_item_wz_mishu, null);
        WzMishuViewHolder holder = new WzMishuViewHolder();
        // Setting the tag before the fields are assigned works, because the tag refers to the same
        // holder that is filled below.
        view.setTag(holder);
        holder.timeText = ((TextView) view.findViewById(R.id.time));
        holder.imageView = ((ImageView) view.findViewById(R.id.image));
        holder.text1View = ((TextView) view.findViewById(R.id.text1));
        holder.text2View = ((TextView) view.findViewById(R.id.text2));
        holder.text3View = ((TextView) view.findViewById(R.id.text3));
        return view;
    }
}
