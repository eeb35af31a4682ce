/*
 * Top-bar item that shows the current city as its title, with an arrow, plus an optional text
 * action on the right. The city name is read from CityManager when the item is built and replaced
 * by setCityName, which also asks for a redraw. Taps on the title open the city picker through
 * CitySelectClickListener, and taps on the action go through ItemClickListener to
 * performActionClick. Both view methods reuse convertView: a new view is built and wired only when
 * convertView is null, and a reused view is only filled again.
 */
package cn.callalin.android.mars.student.ui.titlebar;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.mars.student.ui.R;
import cn.callalin.android.mars.student.manager.helper.CityManager;
import cn.callalin.android.mars.uicore.adapter.topbar.ImageBackAction;

public class CitySelectItem extends ImageBackAction {

    protected View.OnClickListener clickListener = null;
    protected String text = "";
    private String cityName;

    public CitySelectItem() {
        this.cityName = CityManager.getCityName();
    }

    @Override
    public View getTitleView(View convertView, ViewGroup parent) {
        Context context = parent.getContext();
        ViewHolder viewHolder;
        // Only a new view is inflated and given its click listener. A reused view already holds
        // its ViewHolder in its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.mars_student__top_bar_select_layout, parent, false);
            viewHolder = new ViewHolder();

            viewHolder.textView = (TextView) convertView.findViewById(R.id.tv_title);
            viewHolder.arrowView = (ImageView) convertView.findViewById(R.id.im_arrow);

            convertView.setOnClickListener(new CitySelectClickListener(this));
            viewHolder.arrowView.setTag(false);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The city name is set on every call, so a reused view shows the latest name.
        viewHolder.textView.setText(cityName);
        return convertView;
    }

    @Override
    public View getActionView(View convertView, ViewGroup parent) {
        Context context = parent.getContext();
        TextView textView;
        if (convertView == null) {
            textView = new TextView(context);
            textView.setOnClickListener(new ItemClickListener(this));
            // Wraps the text horizontally and fills the bar's height.
            textView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            convertView = textView;
        } else {
            textView = (TextView) convertView;
        }

        // Text and style are applied again on every call. The size is 14dp converted to pixels and
        // set in pixel units, so it does not follow the user's font scale.
        textView.setText(text);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, MiscUtils.dipToPx(14));
        textView.setTextColor(context.getResources().getColor(R.color.core__title_bar_text_color));
        textView.setPadding(MiscUtils.dipToPx(15), 0, 0, 0);
        textView.setGravity(Gravity.CENTER);

        return convertView;
    }

    /**
     * Does not trigger a redraw. The new text appears on the next getActionView call.
     */
    public void setText(String text) {
        this.text = text;
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Unlike setText, this triggers notifyDataSetChanged, so getTitleView runs again with the new
     * name.
     */
    public void setCityName(String cityName) {
        this.cityName = cityName;
        notifyDataSetChanged();
    }

    private class ViewHolder {
        private TextView textView = null;
        private ImageView arrowView = null;
    }
}
