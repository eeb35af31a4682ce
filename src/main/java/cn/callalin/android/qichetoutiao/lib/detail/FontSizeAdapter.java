/*
 * List adapter for the font size dialog: it serves four fixed labels, each label's position being
 * the font size index stored in UserConfig, and colors the stored size differently from the rest.
 */
package cn.callalin.android.qichetoutiao.lib.detail;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.callalin.android.qichetoutiao.lib.R;
import cn.callalin.android.qichetoutiao.lib.UserConfig;

class FontSizeAdapter extends BaseAdapter {
    final NewsDetailsActivity activity;
    /**
     * Order matters: indexes 0 to 3 are the values FontSizeSelectListener writes and getView
     * compares against.
     */
    String[] fontSizeNames = new String[]{"小号字体", "中号字体", "大号字体", "特大号字体"};

    FontSizeAdapter(NewsDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return this.fontSizeNames.length;
    }

    @Override
    public Object getItem(int position) {
        return this.fontSizeNames[position];
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is not reused, so each row's color
        // reflects the setting at the time it is drawn.
        TextView textView = (TextView) this.activity.getLayoutInflater().inflate(R.layout.toutiao__item_setting_font, null);
        // Example: with a stored size of 2, only row 2 gets the main red color; rows 0, 1 and 3
        // get the title text color.
        if (UserConfig.getFontSize() == position) {
            textView.setTextColor(this.activity.getResources().getColor(R.color.toutiao__color_main_red_day));
        } else {
            textView.setTextColor(this.activity.getResources().getColor(R.color.toutiao__text_color_title));
        }
        textView.setText(this.fontSizeNames[position]);
        return textView;
    }
}
