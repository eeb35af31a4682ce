package cn.callalin.android.saturn.api.data.topic;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * One question of a ride-help topic (e.g. the budget): its key in the form, title, description, the
 * choices and the one selected (-1 for none).
 */
public class ComposeItem implements Parcelable {
    private String key;
    private String title;
    private String desc;
    private ArrayList<SelectItem> items = new ArrayList<SelectItem>();
    private int selectedIndex = -1;

    public ComposeItem() {
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public ArrayList<SelectItem> getItems() {
        return items;
    }

    public void setItems(ArrayList<SelectItem> items) {
        this.items = items;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    /**
     * The index of the choice with the value, -1 when there is none.
     */
    public int getIndexOfValue(String value) {
        for (int i = 0; i < items.size(); i++) {
            String itemValue = items.get(i).getValue();
            if (itemValue == null ? value == null : itemValue.equals(value)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The choice with the value; when none has it, a choice showing the value itself.
     */
    public SelectItem getItem(String value) {
        int index = getIndexOfValue(value);
        return index >= 0 ? items.get(index) : new SelectItem(value == null ? "" : value, value);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(key);
        dest.writeString(title);
        dest.writeString(desc);
        dest.writeTypedList(items);
        dest.writeInt(selectedIndex);
    }

    public static final Creator<ComposeItem> CREATOR = new Creator<ComposeItem>() {
        @Override
        public ComposeItem createFromParcel(Parcel source) {
            ComposeItem item = new ComposeItem();
            item.key = source.readString();
            item.title = source.readString();
            item.desc = source.readString();
            item.items = source.createTypedArrayList(SelectItem.CREATOR);
            item.selectedIndex = source.readInt();
            return item;
        }

        @Override
        public ComposeItem[] newArray(int size) {
            return new ComposeItem[size];
        }
    };
}
