/*
 * Lets the user pick up to maxSelectCount entries from a list of SelectItem labels passed in the
 * intent, then returns the picks as an activity result. init reads the items, the limit and the
 * preselected indexes, and updateUI applies the preselection and attaches the adapter. The adapter
 * draws a check mark for each row in selectedItems, and the row click listener receives the
 * wrapper and position to change the selection. selectedItems is the single record of the current
 * choice: selectItem, deselectItem, clearCheck and returnResult all work on it.
 */
package cn.callalin.android.saturn.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Checkable;
import android.widget.ListView;
import android.widget.TextView;

import cn.callalin.android.core.annotation.AfterViews;
import cn.callalin.android.core.annotation.ContentView;
import cn.callalin.android.core.annotation.ViewById;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.api.data.topic.SelectItem;
import cn.callalin.android.saturn.ui.NavigationBarLayout;

import java.util.ArrayList;
import java.util.List;

@ContentView(resName = "saturn__activity_common_select")
public class CommonSelectActivity extends SaturnBaseActivity {
    private List<SelectItem> items;
    /**
     * Kept in selection order. The first element is the one returnResult also writes as a single
     * item.
     */
    private ArrayList<SelectItem> selectedItems = new ArrayList<SelectItem>();

    /**
     * Defaults to 1, which makes the screen single-choice unless the caller sets a limit. A value
     * of 0 blocks every selection.
     */
    int maxSelectCount;
    private int[] defaultSelectedIndexes;

    @ViewById
    private ListView commonSelectListView;
    @ViewById
    private NavigationBarLayout navigationBar;

    private ItemAdapter adapter;

    @AfterViews
    public void init() {
        items = getIntent().getParcelableArrayListExtra("EXTRA_ITEMS");
        maxSelectCount = getIntent().getIntExtra("EXTRA_MAX_SELECT_COUNT", 1);
        // The default selection may come as an int array or as a single int under the same key.
        // With neither, index 0 is preselected. Example: a single int 3 becomes {3}, and no extra
        // becomes {0}.
        defaultSelectedIndexes = getIntent().getIntArrayExtra("EXTRA_DEFAULT_SELECTED_INDEX");
        if (defaultSelectedIndexes == null) {
            int defaultSelectedIndex = getIntent().getIntExtra("EXTRA_DEFAULT_SELECTED_INDEX", -1);
            if (defaultSelectedIndex != -1)
                defaultSelectedIndexes = new int[]{ defaultSelectedIndex };
            else
                defaultSelectedIndexes = new int[] { 0 };
        }
        updateUI();
    }

    private void updateUI() {
        navigationBar.setDefaultBackImage(navigationBar.getLeftPanel(), new CommonSelectFinishClickListener(this));
        String title = getIntent().getStringExtra("EXTRA_TITLE");
        navigationBar.setTitle(title);
        // Must run before the preselection loop, because selectItem reads items.size().
        if (items == null)
            items = new ArrayList<SelectItem>();
        TextView textView = navigationBar.createTextView("保存", getResources().getColor(R.color.core__title_bar_text_color));
        textView.setOnClickListener(new CommonSelectConfirmClickListener(this));
        navigationBar.getRightPanel().addView(textView);
        if (defaultSelectedIndexes != null) {
            for (int index : defaultSelectedIndexes) {
                // Out-of-range or over-limit indexes are dropped silently by selectItem. With an
                // empty list, the default {0} therefore selects nothing.
                selectItem(index);
            }
        }
        adapter = new ItemAdapter();
        commonSelectListView.setAdapter(adapter);
    }

    private class ItemAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            CheckableItemView itemView = new CheckableItemView(CommonSelectActivity.this);
            itemView.setText(items.get(position).getLabel());
            CheckableWrapper wrapper = new CheckableWrapper(itemView);
            wrapper.setChecked(isItemSelected(position));
            bindItemClick(wrapper, position);
            return itemView;
        }
    }

    private void bindItemClick(CheckableWrapper view, int position) {
        view.getView().setOnClickListener(new CommonSelectItemClickListener(this, view, position));
    }

    /**
     * Sets RESULT_OK with the current selection but does not finish the screen. The full list is
     * put under Intent.EXTRA_RETURN_RESULT, and when the selection is not empty the first item is
     * then written under that same key.
     */
    final void returnResult() {
        Intent data = new Intent();
        data.putParcelableArrayListExtra(Intent.EXTRA_RETURN_RESULT, selectedItems);
        if (selectedItems.size() != 0) {
            data.putExtra(Intent.EXTRA_RETURN_RESULT, selectedItems.get(0));
        }
        setResult(RESULT_OK, data);
    }

    final boolean selectItem(int pos) {
        // Short-circuits in order: limit, lower bound, upper bound, then add. Example: with
        // maxSelectCount 2 and two items held, a third call returns false and changes nothing.
        // ArrayList.add always returns true, so a passing add yields true.
        return selectedItems.size() < maxSelectCount && pos >= 0 && pos <= items.size() - 1 && selectedItems.add(items.get(pos));
    }

    final void clearCheck() {
        // Refreshes the list so that every check mark is redrawn as cleared.
        selectedItems.clear();
        adapter.notifyDataSetChanged();
    }

    final void deselectItem(int pos) {
        // Removal and the contains check below go by SelectItem equality, not by position, and
        // remove only the first equal entry.
        selectedItems.remove(items.get(pos));
    }

    final boolean isItemSelected(int pos) {
        return selectedItems.contains(items.get(pos));
    }

    @Override
    public String getStatName() {
        return "通用选项选择";
    }

    /**
     * Delegates every Checkable call to the wrapped object. getView casts it, so the wrapped
     * object has to be a View, as CheckableItemView is.
     */
    static class CheckableWrapper implements Checkable {

        private final Checkable checkable;

        public CheckableWrapper(Checkable checkable) {
            this.checkable = checkable;
        }

        @Override
        public void setChecked(boolean checked) {
            this.checkable.setChecked(checked);
        }

        @Override
        public boolean isChecked() {
            return checkable.isChecked();
        }

        @Override
        public void toggle() {
            checkable.toggle();
        }

        public View getView() {
            return (View) checkable;
        }
    }

    private static class CheckableItemView extends TextView implements Checkable {

        public CheckableItemView(Context context) {
            super(context);
            initUI();
        }

        private void initUI() {
            // Rows get 10dp of vertical and 20dp of horizontal padding, converted to pixels for
            // the current screen density.
            int textPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getContext().getResources().getDisplayMetrics());
            int drawablePadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getContext().getResources().getDisplayMetrics());
            AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
            setPadding(drawablePadding, textPadding, drawablePadding, textPadding);
            setGravity(Gravity.CENTER_VERTICAL);
            setTextColor(getContext().getResources().getColor(R.color.saturn__common_item_text_color));
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.saturn__selector_list_item_white_gray));
            setLayoutParams(layoutParams);
        }

        @Override
        public void setChecked(boolean checked) {
            this.checked = checked;
            if (checked) {
                Drawable d = getResources().getDrawable(R.drawable.saturn__common_select_item_check_icon);
                // setCompoundDrawables draws with the drawable's own bounds, so the check icon is
                // given its intrinsic size first.
                d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                setCompoundDrawables(null, null, d, null);
            } else {
                setCompoundDrawables(null, null, null, null);
            }
        }

        @Override
        public boolean isChecked() {
            return checked;
        }

        @Override
        public void toggle() {
            setChecked(!isChecked());
        }

        private boolean checked;
    }
}
