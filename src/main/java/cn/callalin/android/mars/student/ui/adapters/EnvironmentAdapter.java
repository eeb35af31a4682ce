/*
 * Shows a list of environment images. Each row builds a resized image URL and has the shared image
 * loader display it in a single ImageView. The backing list is held by reference: update empties
 * it and appends the new entries, notifying the view after each step.
 */
package cn.callalin.android.mars.student.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.callalin.android.core.utils.AppUtils;
import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.mars.student.api.po.EnvironmentItemEntity;
import cn.callalin.android.mars.student.ui.R;
import cn.callalin.android.mars.student.ui.config.ImageOptions;
import cn.callalin.android.mars.uicore.util.ToastUtils;

import java.util.List;

public class EnvironmentAdapter extends BaseAdapter {

    private LayoutInflater inflater;

    private List<EnvironmentItemEntity> mList;

    public EnvironmentAdapter(Context context, List<EnvironmentItemEntity> list) {
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        mList = list;
    }

    @Override
    public int getCount() {
        // Treats a null list as empty, so the adapter can be attached before any data exists.
        return 0 + (mList == null ? 0 : mList.size());
    }

    @Override
    public Object getItem(int position) {
        // Positions past the end return null instead of throwing. getView casts this result
        // without checking it.
        return position < (mList == null ? 0 : mList.size()) ? mList
                .get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Refills the same list object that was passed to the constructor, so the caller's list is
     * emptied and refilled as well.
     */
    public void update(List<EnvironmentItemEntity> list) {
        if (MiscUtils.isNotEmptyList(mList)) {
            mList.clear();
            notifyDataSetChanged();
        }
        mList.addAll(list);

        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder;
        // Rows are inflated once and then reused through the holder stored in the view tag.
        if (convertView == null) {
            convertView = inflater
                    .inflate(R.layout.mars_student__school_detail_environment,
                            null);

            mHolder = new ViewHolder();
            mHolder.imageView = (ImageView) convertView
                    .findViewById(R.id.iv_image);

            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }

        // Asks the URL builder for a 328 by 240 variant of the entry's URL, then passes that URL
        // to the loader with the default display options.
        String url = (ToastUtils.buildSizedImageUrl(
                ((EnvironmentItemEntity) getItem(position)).getUrl(), 328, 240));

        AppUtils.getImageLoader().displayImage(url, mHolder.imageView,
                ImageOptions.defaultDisplayImageOptions);

        return convertView;
    }

    public static class ViewHolder {
        public ImageView imageView;
    }

}
