/*
 * Secondary page that shows the repository's center items as one grid followed by a divider. It
 * has no center image and no status badges. onViewCreated calls initData after onCreateView has
 * set root. centerOnly must be set with setCenterOnly before the view is created.
 */
package cn.callalin.android.busybox.lib.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.callalin.android.busybox.lib.BBConst;
import cn.callalin.android.busybox.lib.R;
import cn.callalin.android.busybox.lib.entity.ItemEntity;

import java.util.List;

public class MoreFragment extends ItemListFragment {

    private LinearLayout root;

    private boolean centerOnly;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Delegating keeps the base class's image options built.
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.box__fragment_more, null);
        root = (LinearLayout) view.findViewById(R.id.more_root);
        return view;
    }

    private void initData() {
        List<ItemEntity> items = itemRepository.getCenterItems(centerOnly);

        addItemSection(BBConst.AdType.AD_CENTER.getType(), items);
    }

    private void addItemSection(int moduleType, List<ItemEntity> items) {
        // hasPeople is false, so no entry is held out, and showStatus is false.
        root.addView(buildItemGrid(items, moduleType, false, false));
        root.addView(createDivider(LinearLayout.HORIZONTAL));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        initData();
    }

    @Override
    public String getStatName() {
        return "更多页面";
    }

    public void setCenterOnly(boolean centerOnly) {
        this.centerOnly = centerOnly;
    }
}
