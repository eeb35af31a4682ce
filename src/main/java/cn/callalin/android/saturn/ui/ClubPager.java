package cn.callalin.android.saturn.ui;

import android.app.Activity;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.SaturnContext;
import cn.callalin.android.saturn.activity.ClubMainActivity;
import cn.callalin.android.saturn.api.data.list.ClubListJsonData;
import cn.callalin.android.saturn.helper.ImageLoaderHelper;

import java.util.List;

/**
 * The clubs at the top of the community's home, in a row that scrolls sideways; a tap opens the
 * club.
 */
public class ClubPager extends HorizontalScrollView {
    private final Activity activity;
    private final LinearLayout row;

    public ClubPager(Activity activity) {
        super(activity);
        this.activity = activity;
        setHorizontalScrollBarEnabled(false);
        setBackgroundResource(R.color.saturn__white);
        row = new LinearLayout(activity);
        row.setOrientation(LinearLayout.HORIZONTAL);
        int padding = MiscUtils.dipToPx(10);
        row.setPadding(padding, padding, padding, padding);
        addView(row);
        load();
    }

    private void load() {
        ActivityTracker.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final List<ClubListJsonData> clubs = SaturnContext.getInstance().getClubList();
                    ActivityTracker.postOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            show(clubs);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void show(List<ClubListJsonData> clubs) {
        row.removeAllViews();
        for (final ClubListJsonData club : clubs) {
            LinearLayout item = new LinearLayout(activity);
            item.setOrientation(LinearLayout.VERTICAL);
            item.setGravity(Gravity.CENTER_HORIZONTAL);
            int padding = MiscUtils.dipToPx(6);
            item.setPadding(padding, 0, padding, 0);
            ImageView icon = new ImageView(activity);
            icon.setScaleType(ImageView.ScaleType.CENTER_CROP);
            icon.setBackgroundResource(R.color.saturn__page_bg);
            ImageLoaderHelper.displayImage(icon, club.getLogoUrl());
            item.addView(icon, new LinearLayout.LayoutParams(MiscUtils.dipToPx(52), MiscUtils.dipToPx(52)));
            TextView name = new TextView(activity);
            name.setText(club.getName());
            name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            name.setTextColor(getResources().getColor(R.color.saturn__content_text));
            name.setSingleLine(true);
            item.addView(name);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClubMainActivity.start(activity, club.getClubId(), club.getName());
                }
            });
            row.addView(item);
        }
    }
}
