/*
 * When run, builds the related car-serial strip on NewsDetailsActivity. It parses the serial JSON
 * through the activity, reveals the heading and dividers, and fills the container with up to three
 * equal-width items. Each item loads its logo and shows its name. A click opens the serial; a long
 * click passes the id list and the item's index to the edit helper. An empty parse result leaves
 * all these views untouched.
 */
package cn.callalin.android.qichetoutiao.lib.detail;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.AppUtils;
import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.qichetoutiao.lib.R;

import java.util.ArrayList;
import java.util.List;

class CarSerialsRenderTask implements Runnable {
    final NewsDetailsActivity activity;
    final String serialIdsJson;

    CarSerialsRenderTask(NewsDetailsActivity activity, String serialIdsJson) {
        this.activity = activity;
        this.serialIdsJson = serialIdsJson;
    }

    @Override
    public void run() {
        List<CarSerials> carSerialsList = activity.parseCarSerials(serialIdsJson);
        if (MiscUtils.isNotEmptyCollection(carSerialsList)) {
            activity.findViewById(R.id.news_details_text_car_serials).setVisibility(View.VISIBLE);
            activity.findViewById(R.id.news_details_split0).setVisibility(View.VISIBLE);
            activity.findViewById(R.id.news_details_split1).setVisibility(View.VISIBLE);
            LinearLayout carContainer = (LinearLayout) activity.findViewById(R.id.news_details_article_car_content);
            // Clearing old items lets the task run again without stacking duplicate entries.
            if (carContainer.getChildCount() > 0) {
                carContainer.removeAllViews();
            }
            carContainer.setVisibility(View.VISIBLE);
            int size = carSerialsList.size() > 3 ? 3 : carSerialsList.size();
            // Screen width minus 16dp padding on each side, split in three. For example, 1080px at
            // 3x density gives (1080 - 96) / 3 = 328px per item.
            int width = (activity.getResources().getDisplayMetrics().widthPixels - MiscUtils.dipToPx(16) * 2) / 3;
            // One list is shared by every long-click listener and grows inside the loop. Once the
            // loop ends it holds all shown ids in display order, matching each listener's index.
            List<Long> carSerialIds = new ArrayList<>();
            for (int i = 0; i < size && i < 3; i++) {
                CarSerials carSerials = carSerialsList.get(i);
                View item = View.inflate(activity, R.layout.toutiao__item_related_car, null);
                ImageView carLogo = (ImageView) item.findViewById(R.id.related_car_logo);
                TextView carName = (TextView) item.findViewById(R.id.related_car_name);
                AppUtils.getImageLoader().displayImage(carSerials.getImgUrl(), carLogo);
                carName.setText(carSerials.getName());
                carSerialIds.add(carSerials.getId());
                item.setOnClickListener(new CarSerialClickListener(this, carSerials));
                item.setTag(R.id.toutiao__tag_item, i);
                item.setOnLongClickListener(new CarSerialLongClickListener(this, carSerialIds, i));
                carName.setTextColor(activity.getResources().getColor(R.color.toutiao__text_color_day_252525));
                carContainer.addView(item, new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }
    }
}
