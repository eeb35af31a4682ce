/*
 * Shows club categories as rows of icon, name, club count and description. createView inflates the
 * row layout and keeps its four child views in a holder set as the view's tag. fillView casts the
 * item to category data and binds through that holder, so it only works on views made by
 * createView.
 */
package cn.callalin.android.saturn.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.api.data.list.ClubCategoryListJsonData;
import cn.callalin.android.saturn.helper.ImageLoaderHelper;

public class ClubCategoryAdapter extends ContextAdapter {

    /**
     * Caches the row's child views so binding does not search the layout again.
     */
    private static class ClubCategoryViewHolder {
        TextView nameView;
        TextView countView;
        TextView desc;
        ImageView icon;
    }

    public ClubCategoryAdapter(Context context) {
        super(context);
    }

    @Override
    protected View createView(int position, ViewGroup parent) {
        View view = View.inflate(context, R.layout.saturn__row_club_category, null);
        ClubCategoryViewHolder viewHolder = new ClubCategoryViewHolder();
        // Setting the tag before the lookups works because the tag refers to the same holder that
        // the next lines fill.
        view.setTag(viewHolder);
        viewHolder.nameView = (TextView) view.findViewById(R.id.name);
        viewHolder.icon = (ImageView) view.findViewById(R.id.icon);
        viewHolder.countView = (TextView) view.findViewById(R.id.count);
        viewHolder.desc = (TextView) view.findViewById(R.id.desc);
        return view;
    }

    protected void bindCategoryView(int position, ClubCategoryListJsonData category, View categoryView) {
        ClubCategoryViewHolder viewHolder = (ClubCategoryViewHolder) categoryView.getTag();
        ImageLoaderHelper.displayImage(viewHolder.icon, category.getLogoUrl());
        viewHolder.nameView.setText(category.getName());
        // The count is wrapped in parentheses, so 12 clubs shows as (12).
        viewHolder.countView.setText("(" + category.getClubCount() + ")");
        viewHolder.desc.setText(category.getDesc());
    }

    @Override
    protected void fillView(int position, Object data, View view) {
        bindCategoryView(position, (ClubCategoryListJsonData) data, view);
    }
}
