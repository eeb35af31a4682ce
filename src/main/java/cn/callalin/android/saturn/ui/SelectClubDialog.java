/*
 * Centred dialog that shows clubs in a grid, each cell with a logo and a name, and reports the
 * tapped club to a listener before closing. showDialog copies the caller's list into the adapter's
 * backing list, sizes the window from the screen width, and does nothing when the owning activity
 * is finishing or destroyed. Grid positions index straight into that copied list.
 */
package cn.callalin.android.saturn.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.core.utils.DisplayUtils;
import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.api.data.list.ClubListJsonData;
import cn.callalin.android.saturn.helper.ImageLoaderHelper;

import java.util.ArrayList;
import java.util.List;

public class SelectClubDialog extends Dialog implements AdapterView.OnItemClickListener {

    private List<ClubListJsonData> clubList = new ArrayList<>();
    private GridView gridView;
    private int width;
    private MyAdapter myAdapter;
    private Activity activity;
    private int contentWidth;
    private OnClubSelectedListener onClubSelectedListener;

    public SelectClubDialog(Context context, int theme) {
        super(context, theme);
        initOther();
    }

    public SelectClubDialog(Activity activity){
        this(activity, R.style.Saturn__DialogTipsTheme);
        // This is set after this(...) has already run initOther, which does not need it. With the
        // two-argument constructor it stays null, and the lifecycle check in showDialog is
        // skipped.
        this.activity = activity;
    }

    private void initOther() {
        View view = View.inflate(getContext(), R.layout.saturn__widget_club_select_dialog, null);
        setContentView(view);

        gridView = (GridView) view.findViewById(R.id.forum_gridview);
        gridView.setAdapter(myAdapter = new MyAdapter());
        gridView.setOnItemClickListener(this);

        view.findViewById(R.id.close_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Example at density 3 on a 1080 px wide screen: width is 1080 - 120 = 960 px and
        // contentWidth is 960 - 210 = 750 px.
        width = DisplayUtils.getCurrentDisplayMetrics().widthPixels - MiscUtils.dipToPx(40);
        contentWidth = width - MiscUtils.dipToPx(70);

        getWindow().setGravity(Gravity.CENTER);
    }

    public void showDialog(List<ClubListJsonData> clubList) {

        // Showing a dialog over an activity that is going away can fail, so the call returns
        // before touching the list. isDestroyed exists only from API 17, which is why the version
        // guard is there.
        if (activity != null && (activity.isFinishing() || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed()))) {
            return;
        }

        this.clubList.clear();
        this.clubList.addAll(clubList);
        myAdapter.notifyDataSetChanged();

        // With more than nine clubs the grid gets a fixed height; using the numbers above, that is
        // 960 + 48 * 3 = 1104 px. With nine or fewer, the height is left as it is.
        if (clubList.size() > 9) {
            ViewGroup.LayoutParams params = gridView.getLayoutParams();
            params.height = width + MiscUtils.dipToPx(16) * 3;
            gridView.setLayoutParams(params);
        }

        getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        show();
    }

    public void setOnClubSelectedListener(OnClubSelectedListener onClubSelectedListener) {
        this.onClubSelectedListener = onClubSelectedListener;
    }


    private class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return clubList.size();
        }

        @Override
        public Object getItem(int position) {
            return clubList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = View.inflate(getContext(), R.layout.saturn__row_forum_select_item, null);
                holder = new ViewHolder();
                convertView.setTag(holder);

                holder.imageView = (ImageView) convertView.findViewById(R.id.forum_icon);
                holder.textView = (TextView) convertView.findViewById(R.id.forum_name);

                ViewGroup.LayoutParams layoutParams = holder.imageView.getLayoutParams();
                // The icon side is set only when a row view is first inflated: contentWidth
                // divided by the column count, minus 12 dp. With 750 px and 3 columns at density
                // 3, that is 250 - 36 = 214 px.
                layoutParams.width = contentWidth/gridView.getNumColumns()- MiscUtils.dipToPx(12);
                layoutParams.height = contentWidth/gridView.getNumColumns()- MiscUtils.dipToPx(12);
                holder.imageView.setLayoutParams(layoutParams);
            }
            holder = (ViewHolder) convertView.getTag();

            ClubListJsonData club = clubList.get(position);
            holder.textView.setText(club.getName());
            ImageLoaderHelper.displayImage(holder.imageView, club.getLogoUrl());

            return convertView;
        }
    }

    private static class ViewHolder {
        ImageView imageView;
        TextView textView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (onClubSelectedListener != null) {
            onClubSelectedListener.onClubSelected(clubList.get(position));
        }
        dismiss();
    }

    public interface OnClubSelectedListener {
        void onClubSelected(ClubListJsonData club);
    }
}
