/*
 * Top-bar item showing the inherited title and an optional subtitle, with a share icon as the
 * right action. The subtitle view is shown only when subTitle is non-empty and hidden otherwise,
 * so a reused view never keeps an old subtitle. The action icon is given the inherited
 * actionClickListener on every call.
 */
package cn.callalin.android.mars.student.ui.titlebar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.mars.student.ui.R;
import cn.callalin.android.mars.uicore.adapter.topbar.ImageBackAction;

/**
 * 展示标题和子标题
 */
public class TopBarSubTitle extends ImageBackAction {
    private String subTitle;

    @Override
    public View getTitleView(View convertView, ViewGroup parent) {

        // Inflates only when there is no view to reuse. Title text and subtitle visibility are set
        // on every call either way.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.mars_student__top_bar_sub_title, parent, false);
        }

        TextView title = (TextView) convertView.findViewById(R.id.tv_title);
        title.setText(this.title);

        TextView subTitleTextView = (TextView) convertView.findViewById(R.id.tv_sub_title);
        if (MiscUtils.isNotEmpty(subTitle)) {
            subTitleTextView.setVisibility(View.VISIBLE);
            subTitleTextView.setText(subTitle);
        } else {
            subTitleTextView.setVisibility(View.GONE);
        }

        return convertView;
    }

    @Override
    public View getActionView(View convertView, ViewGroup parent) {
        Context context = parent.getContext();

        ImageView view;
        if (convertView == null) {
            view = new ImageView(context);
        } else {
            view = (ImageView) convertView;
        }
        // The id, icon and listener are set on every call, so a reused view picks up any change to
        // actionClickListener.
        view.setId(R.id.mars__topbar_action_text_view);
        view.setImageResource(R.drawable.mars_student__ic_right_share);
        view.setOnClickListener(actionClickListener);

        return view;
    }

    /**
     * Does not trigger a redraw. The subtitle appears on the next getTitleView call.
     */
    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }
}
