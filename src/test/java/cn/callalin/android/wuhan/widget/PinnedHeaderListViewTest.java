package cn.callalin.android.wuhan.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of a sectioned list and the clicks that come back as (section, position in section).
 */
@RunWith(RobolectricTestRunner.class)
public class PinnedHeaderListViewTest {

    /** Sections of 2 and 3 items. */
    static class TwoSections extends SectionAdapter {
        @Override
        public Object getItem(int section, int position) {
            return section + "." + position;
        }

        @Override
        public long getItemId(int section, int position) {
            return 0;
        }

        @Override
        public int getSectionCount() {
            return 2;
        }

        @Override
        public int getCountForSection(int section) {
            return section == 0 ? 2 : 3;
        }

        @Override
        public View getItemView(int section, int position, View convertView, ViewGroup parent) {
            return new TextView(parent.getContext());
        }

        @Override
        public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
            return new TextView(parent.getContext());
        }
    }

    @Test
    public void clicksAreMappedToSectionAndPositionPastTheOffsetRows() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PinnedHeaderListView list = new PinnedHeaderListView(activity);
        list.addHeaderView(new TextView(activity));
        TwoSections adapter = new TwoSections();
        list.setAdapter(adapter);
        assertEquals(7, adapter.getCount());
        assertEquals("1.2", adapter.getItem(6));

        final List<String> clicks = new ArrayList<String>();
        PinnedHeaderListView.OnItemClickListener listener = new PinnedHeaderListView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int section, int position, long id) {
                clicks.add("item " + section + "." + position);
            }

            @Override
            public void onSectionClick(AdapterView<?> adapterView, View view, int section, long id) {
                clicks.add("section " + section);
            }
        };
        listener.setPositionOffset(1);
        // list rows: the header view, then header 0, 0.0, 0.1, header 1, 1.0, 1.1, 1.2
        for (int row : new int[]{0, 1, 3, 4, 5}) {
            listener.onItemClick(list, null, row, 0);
        }
        assertEquals("[item -1.-1, section 0, item 0.1, section 1, item 1.0]", clicks.toString());
    }
}
