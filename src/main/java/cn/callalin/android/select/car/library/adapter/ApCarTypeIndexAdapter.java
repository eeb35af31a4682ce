/*
 * Adapts a list of letter groups of car brands to a sectioned list, with each group as one section
 * headed by its letter. How many rows a section has, and whether they get data, depends on the
 * group's list data type: HOT_SERIAL and HOT_BRAND groups report one row, and only BRANDS rows get
 * a name and a logo through the shared image loader. getSectionIdx and getPositionForSection map
 * sections and letters to positions for an index bar. The adapter keeps the list passed to its
 * constructor and indexes it on every call rather than copying it.
 */
package cn.callalin.android.select.car.library.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.AppUtils;
import cn.callalin.android.select.car.library.R;
import cn.callalin.android.select.car.library.model.ApBrandEntity;
import cn.callalin.android.select.car.library.model.ApBrandLetterGroupEntity;
import cn.callalin.android.select.car.library.model.SelectCarConstants;
import cn.callalin.android.wuhan.widget.SectionAdapter;

import java.util.List;

public class ApCarTypeIndexAdapter extends SectionAdapter {
    private Context mContext;
    private List<ApBrandLetterGroupEntity> data = null;
    /**
     * Reused by every getItemView call, so it holds only the holder of the row being bound at that
     * moment.
     */
    private ViewHolder holder;

    public ApCarTypeIndexAdapter(Context context, List<ApBrandLetterGroupEntity> data) {
        this.mContext = context;
        this.data = data;
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        if (observer == null) {
            return;
        }
        super.unregisterDataSetObserver(observer);
    }

    /**
     * Throws IndexOutOfBoundsException if either index is outside the group list or that group's
     * brand list.
     */
    public ApBrandEntity getBrandAt(int groupPosition, int childPosition) {
        return data.get(groupPosition).getLists().get(childPosition);
    }

    public ApBrandLetterGroupEntity getLetterGroupAt(int groupPosition) {
        return data.get(groupPosition);
    }


    @Override
    public Object getItem(int groupPosition, int childPosition) {
        return getBrandAt(groupPosition, childPosition);
    }

    @Override
    public long getItemId(int section, int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public int getSectionCount() {
        return data.size();
    }

    @Override
    public int getCountForSection(int section) {
        ApBrandLetterGroupEntity brandLetterGroupEntity = data.get(section);
        // HOT_SERIAL and HOT_BRAND groups each show one row however many entries their lists hold;
        // any other type shows one row per brand.
        if (brandLetterGroupEntity.getListDataType() == ListDataType.HOT_SERIAL.getId()) {
            return 1;
        } else if (brandLetterGroupEntity.getListDataType() == ListDataType.HOT_BRAND.getId()) {
            return 1;
        } else {
            return brandLetterGroupEntity.getLists().size();
        }
    }

    @Override
    public View getItemView(int section, int position, View convertView, ViewGroup parent) {
        int listDataType = data.get(section).getListDataType();
        View view = convertView;

        // A null convertView means there is no recycled row, so the item layout is inflated and
        // its two views are cached in a holder stored as the tag; otherwise the holder is read
        // back from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(mContext);
            view = inflater.inflate(R.layout.ap__cxk_index_list_item, null);
            holder.tvTitle = (TextView) view.findViewById(R.id.title);
            holder.ivLogo = (ImageView) view.findViewById(R.id.logo);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Only BRANDS groups bind data; rows of other types come back as inflated or recycled,
        // with whatever text and image they last held.
        if (listDataType == ListDataType.BRANDS.getId()) {
            try {
                ApBrandEntity brand = getBrandAt(section, position);
                holder.tvTitle.setText(brand.getName());
                String imgUrl = brand.getImgUrl();
                AppUtils.getImageLoader().displayImage(imgUrl, holder.ivLogo, SelectCarConstants.displayImageOptions);
            } catch (Exception ex) {
                // A failure while binding, such as an index outside the brand list, is printed and
                // the row is still returned.
                ex.printStackTrace();
            }
        }
        return view;
    }

    @Override
    public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
        String text = data.get(section).getFirstLetter();
        LinearLayout layout = null;

        if (convertView == null) {
            LayoutInflater inflator = (LayoutInflater) parent.getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            layout = (LinearLayout) inflator.inflate(
                    R.layout.ap__cxk_index_list_header, null);
        } else {
            layout = (LinearLayout) convertView;
        }

        TextView tvHeader = (TextView) layout.findViewById(R.id.catalog);
        tvHeader.setText(text);
        // A "#" group hides its letter, and a "*" group also hides it after setting the text to
        // the ap__re_men_pin_pai string. Any other letter is shown, which also restores visibility
        // on a recycled header.
        if ("#".equalsIgnoreCase(text)) {
            tvHeader.setVisibility(View.GONE);
        } else if ("*".equalsIgnoreCase(text)) {
            tvHeader.setVisibility(View.GONE);
            tvHeader.setText(mContext.getString(R.string.ap__re_men_pin_pai));
        } else {
            tvHeader.setVisibility(View.VISIBLE);
        }
        return layout;
    }

    /**
     * Returns the flat position of a section's header by counting one header plus its rows for
     * each earlier section; example: counts 3, 1, 5 give section 2 the index (3+1)+(1+1)=6.
     */
    public int getSectionIdx(int section) {
        int sectionIdx = 0;
        for (int i = 0; i < section; i++) {
            sectionIdx += getCountForSection(i) + 1;
        }
        return sectionIdx;
    }

    /**
     * Compares the uppercase first character of each group letter with section read as a character
     * code, so 66 matches "b" or "B". It returns the group index, or -1 if nothing matches; an
     * empty letter string throws here.
     */
    public int getPositionForSection(int section) {
        for (int i = 0; i < data.size(); i++) {
            String sortLetters = data.get(i).getFirstLetter();
            char firstChar = sortLetters.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        return -1;
    }

    static class ViewHolder {
        TextView tvTitle;
        ImageView ivLogo;
    }

    public enum ListDataType {

        /**
         * These ids are compared with each group's integer list data type.
         */
        BRANDS(0),
        BANNER(1),
        HOT_SERIAL(2),
        HOT_BRAND(3);

        private int id;

        ListDataType(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }

        /**
         * Changes the id of the constant for the whole process, which changes how every adapter
         * matches groups of that type.
         */
        public void setId(int id) {
            this.id = id;
        }
    }
}
