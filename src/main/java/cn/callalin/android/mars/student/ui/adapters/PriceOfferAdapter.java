/*
 * Displays price offers as rows with a logo, name, star rating, distance, course time, price and
 * note. Rows reuse inflated views through a ViewHolder kept in the tag. A dial area appears only
 * for offers with a phone number and starts a call through PhoneClickListener. A choose button
 * appears only while the shared inquiry status is PRICING or PRICE_END, and it forwards the offer
 * to the listener set with setOnOfferChosenListener.
 */
package cn.callalin.android.mars.student.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.core.utils.AppUtils;
import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.mars.student.api.po.PriceOffer;
import cn.callalin.android.mars.student.manager.eo.InquiryStatus;
import cn.callalin.android.mars.student.manager.InquiryStatusManager;
import cn.callalin.android.mars.student.manager.helper.EventTracker;
import cn.callalin.android.mars.student.ui.R;
import cn.callalin.android.mars.student.ui.config.ImageOptions;
import cn.callalin.android.mars.uicore.util.ToastUtils;
import cn.callalin.android.mars.uicore.view.FiveStarView;
import cn.callalin.android.wuhan.adapter.BaseListAdapter;

public class PriceOfferAdapter extends BaseListAdapter<PriceOffer> {

    private static class ViewHolder {
        private ImageView ivLogo;
        private TextView tvTitle;
        private FiveStarView rating;
        private TextView tvDistance;
        private View vLine;
        private FrameLayout dialLayout;
        private TextView tvGetOnCarTime;
        private TextView tvPrice;
        private TextView tvNote;
        private TextView tvChoose;
    }

    public PriceOfferAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder vh;
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.mars_student__price_offer_list_item, null);
            vh = new ViewHolder();

            vh.ivLogo = (ImageView) convertView.findViewById(R.id.iv_logo);
            vh.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
            vh.rating = (FiveStarView) convertView.findViewById(R.id.rating);
            vh.tvDistance = (TextView) convertView.findViewById(R.id.tv_distance);
            vh.vLine = convertView.findViewById(R.id.v_v_line);
            vh.dialLayout = (FrameLayout) convertView.findViewById(R.id.dial_layout);
            vh.tvGetOnCarTime = (TextView) convertView.findViewById(R.id.tv_get_on_car_time);
            vh.tvPrice = (TextView) convertView.findViewById(R.id.tv_price);
            vh.tvNote = (TextView) convertView.findViewById(R.id.tv_note);
            vh.tvChoose = (TextView) convertView.findViewById(R.id.tv_choose);

            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        final PriceOffer entity = getItem(position);

        // Asks for a 200 by 160 variant of the logo URL, then hands it to the shared loader with
        // the default display options.
        AppUtils.getImageLoader().displayImage(ToastUtils.buildSizedImageUrl(entity.getLogo(), 200, 160), vh.ivLogo, ImageOptions.defaultDisplayImageOptions);
        vh.tvTitle.setText(entity.getName());
        vh.rating.setRating(entity.getScore());
        // Distance formatting is delegated to EventTracker, with an empty second argument.
        vh.tvDistance.setText(EventTracker.formatDistance(entity.getDistance(), ""));

        // INVISIBLE rather than GONE keeps the space that the divider and dial area take in the
        // layout.
        if (MiscUtils.isEmpty(entity.getPhone())) {
            vh.vLine.setVisibility(View.INVISIBLE);
            vh.dialLayout.setVisibility(View.INVISIBLE);
        } else {
            vh.vLine.setVisibility(View.VISIBLE);
            vh.dialLayout.setVisibility(View.VISIBLE);
            // A new listener is bound on each call, so a recycled row dials the offer it now
            // shows.
            vh.dialLayout.setOnClickListener(new PhoneClickListener(this, entity));
        }
        // Concatenating with an empty string turns the numbers into text. Passing a bare int to
        // setText would be read as a string resource id.
        vh.tvGetOnCarTime.setText(entity.getCourseTime() + "");
        vh.tvPrice.setText(entity.getPrice() + "");

        vh.tvNote.setText(entity.getNote());
        // The button is hidden first and shown only for the two statuses, so a recycled row does
        // not keep a stale visible button.
        vh.tvChoose.setVisibility(View.GONE);
        // equals is called on the status the manager returns, so that call must not return null
        // here.
        if(InquiryStatusManager.getInstance().getInquiryStatus().equals(InquiryStatus.PRICING) || InquiryStatusManager.getInstance().getInquiryStatus().equals(InquiryStatus.PRICE_END)) {
            vh.tvChoose.setVisibility(View.VISIBLE);
            vh.tvChoose.setOnClickListener(new ChooseClickListener(this, entity));
        }

        return convertView;
    }

    public static interface OnOfferChosenListener {
        public void onOfferChosen(PriceOffer po);
    }

    /**
     * ChooseClickListener reads this field at click time. While it is null, tapping choose does
     * nothing.
     */
    OnOfferChosenListener offerListener;

    public void setOnOfferChosenListener(OnOfferChosenListener onOfferChosenListener) {
        this.offerListener = onOfferChosenListener;
    }

}
