package cn.callalin.android.mars.student.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.core.utils.AppUtils;
import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.mars.student.ui.R;
import cn.callalin.android.mars.uicore.util.ToastUtils;
import cn.callalin.android.mars.uicore.view.FiveStarView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * 驾校、教练、训练场、陪练列表共用的一行：图片、名称、评分、说明、价格和距离（没有的项隐藏）
 */
public class ListItemHolder {
    private final View root;
    private final ImageView logoImage;
    private final TextView nameText;
    private final FiveStarView ratingView;
    private final TextView descText;
    private final TextView priceText;
    private final TextView distanceText;

    private ListItemHolder(View view) {
        root = view;
        logoImage = (ImageView) view.findViewById(R.id.iv_logo);
        nameText = (TextView) view.findViewById(R.id.tv_name);
        ratingView = (FiveStarView) view.findViewById(R.id.rating);
        descText = (TextView) view.findViewById(R.id.tv_desc);
        priceText = (TextView) view.findViewById(R.id.tv_price);
        distanceText = (TextView) view.findViewById(R.id.tv_distance);
    }

    /**
     * convertView（mars_student__list_item）的 holder，convertView 为 null 时新建一行
     */
    public static ListItemHolder of(Context context, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.mars_student__list_item, parent, false);
        }
        if (!(convertView.getTag() instanceof ListItemHolder)) {
            convertView.setTag(new ListItemHolder(convertView));
        }
        return (ListItemHolder) convertView.getTag();
    }

    public View bind(String logo, DisplayImageOptions options, String name, float score, String desc, String price,
                     String distance) {
        AppUtils.getImageLoader().displayImage(ToastUtils.getResizedImageUrl(logo, 120, 120), logoImage, options);
        nameText.setText(name);
        ratingView.setRating(score);
        show(descText, desc);
        show(priceText, price);
        show(distanceText, distance);
        return root;
    }

    private static void show(TextView textView, String text) {
        textView.setVisibility(MiscUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        textView.setText(text);
    }
}
