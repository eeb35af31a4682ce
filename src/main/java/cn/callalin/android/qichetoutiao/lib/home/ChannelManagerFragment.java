/*
 * Drives the channel-management screen. It loads the user's channels (getCategoryList(0)) and the
 * remaining ones (getCategoryList(1)) from ArticleManager and binds them to a draggable grid and a
 * plain grid. In the mine grid, a tap deletes the channel in edit mode, moving it to the other
 * list, and outside edit mode it broadcasts the tapped channel and finishes. A tap in the other
 * grid appends that channel to mine. Adds and deletes are persisted at once with updateCategory;
 * reordering is saved with saveCategories when the sort button leaves edit mode. Both exits send
 * the same "change.category.data" broadcast carrying "clicked_category_id".
 */
package cn.callalin.android.qichetoutiao.lib.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import cn.callalin.android.core.ui.DialogHelper;
import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.qichetoutiao.lib.ArticleManager;
import cn.callalin.android.qichetoutiao.lib.BaseLifecycleActivity;
import cn.callalin.android.qichetoutiao.lib.QCConst;
import cn.callalin.android.qichetoutiao.lib.R;
import cn.callalin.android.qichetoutiao.lib.util.EventUtils;
import cn.callalin.android.qichetoutiao.lib.entity.CategoryEntity;
import cn.callalin.android.qichetoutiao.lib.widget.DraggableGridView;

import java.util.ArrayList;
import java.util.List;

public class ChannelManagerFragment extends BaseLifecycleActivity implements View.OnClickListener {

    /**
     * Passed to the drag grid as its special item positions. The delete checks use
     * QCConst.FIXED_POSITIONS instead.
     */
    private int[] specialPositions = new int[]{0, 1};

    /**
     * 我的频道
     */
    private List<CategoryEntity> mineCategories = new ArrayList<CategoryEntity>();
    /**
     * 未添加的频道
     */
    private List<CategoryEntity> allCategories = new ArrayList<CategoryEntity>();

    /**
     * 排序/删除按钮
     */
    private TextView sortButton;

    /**
     * Shown only while editing.
     */
    private TextView tipsView;


    /**
     * 可拖拽排序的GridView
     */
    private DraggableGridView dragGrid;
    /**
     * 频道选择的GridView
     */
    private GridView allGrid;
    /**
     * 可拖拽排序的GridView对应的适配器
     */
    private ChannelEditAdapter mineAdapter;
    /**
     * 频道选择的GridView对应的适配器
     */
    private HiddenItemGridAdapter allAdapter;

    private View nonAddView;

    /**
     * Time of the last accepted tap in the mine grid, used by RemoveCategoryListener. It starts at
     * 0, so the first tap always passes.
     */
    private long lastClickTime;

    /**
     * The index travels in the arguments bundle, and onActivityCreated reads it.
     */
    public static ChannelManagerFragment newInstance(int selectedIndex) {
        ChannelManagerFragment fragment = new ChannelManagerFragment();
        Bundle args = new Bundle();
        args.putInt("selected_index", selectedIndex);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.toutiao__fragment_channel_manager, null);
        sortButton = (TextView) view.findViewById(R.id.main_channel_edit_btn_sort);
        sortButton.setOnClickListener(this);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mineCategories.addAll(ArticleManager.getInstance().getCategoryList(0));
        // With no channels the screen shows a toast and closes. The adapters stay null, and
        // finishWithResult checks for that case.
        if (MiscUtils.isEmpty(mineCategories)) {
            DialogHelper.showToast("频道列表还没有准备好~");
            getActivity().finish();
        } else {
            allCategories.addAll(ArticleManager.getInstance().getCategoryList(1));
            tipsView = (TextView) getView().findViewById(R.id.channel_edit_tips);
            dragGrid = (DraggableGridView) getView().findViewById(R.id.channel_edit_drag_grid);
            allGrid = (GridView) getView().findViewById(R.id.channel_edit_grid_all);
            nonAddView = getView().findViewById(R.id.channel_edit_non_add);

            // Each adapter wraps the fragment's own list, so list changes here appear after
            // notifyDataSetChanged.
            mineAdapter = new ChannelEditAdapter(getActivity(), mineCategories);
            allAdapter = new HiddenItemGridAdapter(getActivity(), allCategories);

            dragGrid.setAdapter(mineAdapter);
            allGrid.setAdapter(allAdapter);

            dragGrid.setOnItemClickListener(new RemoveCategoryListener());
            allGrid.setOnItemClickListener(new AddCategoryListener());
            dragGrid.setSpecialItemPosition(specialPositions);
            if (getArguments() != null && mineAdapter != null) {
                int selectedIndex = getArguments().getInt("selected_index");
                // The else branch guarantees at least one channel, so an out-of-range index falls
                // back to the first one. For example, index 7 with 5 channels selects the first
                // channel's id.
                if (selectedIndex < 0 || selectedIndex >= mineCategories.size()) {
                    mineAdapter.selectedCategoryId = mineCategories.get(0).getCategoryId();
                } else {
                    mineAdapter.selectedCategoryId = mineCategories.get(selectedIndex).getCategoryId();
                }
            }
        }
    }


    /**
     * Broadcasts the currently selected category id before finishing; if the lists never loaded,
     * it only finishes.
     */
    public void finishWithResult() {
        if (MiscUtils.isEmpty(mineCategories) || mineAdapter == null) {
            getActivity().finish();
        } else {
            Intent intent = new Intent();
            intent.putExtra("clicked_category_id", mineAdapter.selectedCategoryId);
            intent.setAction("cn.callalin.android.qichetoutiao.change.category.data");
            LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
            getActivity().finish();
        }
    }

    /**
     * Turns edit mode off in both the adapter and the grid so that delete icons and dragging stop
     * together.
     */
    public void reset() {
        mineAdapter.setEditMode(false);
        dragGrid.setEditModel(false);
        nonAddView.setVisibility(View.VISIBLE);
    }

    @Override
    public String getStatName() {
        return "频道管理fragment页面";
    }

    @Override
    public void onClick(View v) {
        if (v == sortButton) {
            //编辑状态
            if ("排序/删除".equals(sortButton.getText().toString())) {
                mineAdapter.setEditMode(true);
                dragGrid.setEditModel(true);
                tipsView.setVisibility(View.VISIBLE);
                sortButton.setText("完成");
                nonAddView.setVisibility(View.VISIBLE);
            }
            //完成后
            else {
                for (int i = 0; i < mineCategories.size(); i++) {
                    // Numbers the sort values 1-based in the current order; for example, the third
                    // channel gets 3. Every channel is renumbered in memory, but the values are
                    // persisted only when the order changed.
                    mineCategories.get(i).setSort(i + 1);
                }
                // Adds and deletes are already saved through updateCategory, so only a reorder
                // needs a full save, which lists the mine channels before the others.
                if (mineAdapter.isOrderChanged()) {
                    List<CategoryEntity> cs = new ArrayList<>();
                    cs.addAll(mineCategories);
                    cs.addAll(allCategories);
                    ArticleManager.getInstance().saveCategories(cs);
                }
                tipsView.setVisibility(View.GONE);
                sortButton.setText("排序/删除");
                reset();
                nonAddView.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * 频道列表子项删除事件
     */
    class RemoveCategoryListener implements AdapterView.OnItemClickListener {

        /**
         * A tap within 300 ms of the last accepted tap is ignored. lastClickTime advances only on
         * accepted taps.
         */
        boolean isDoubleClick(long lastClickTime) {
            long time = System.currentTimeMillis() - lastClickTime;
            return time < 300; // 双击事件
        }

        @Override
        public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
            if (!isDoubleClick(lastClickTime)) {
                lastClickTime = System.currentTimeMillis();

                if (mineAdapter.isEditMode()) {
                    // The first and second categories, or whatever QCConst.FIXED_POSITIONS lists,
                    // cannot be deleted; the tap is ignored.
                    if (!isSpecialPosition(position)) {
                        //删除
                        CategoryEntity entity = mineCategories.remove(position);
                        entity.setMine(0);
                        entity.setSort(0);
                        // If the deleted channel was selected, selection moves to a neighbour. For
                        // example, with 5 channels, deleting index 4 leaves size 4 and 4 >= 3, so
                        // the last channel is selected. Deleting index 1 selects the channel now
                        // at index 1, which was formerly at index 2.
                        if (entity.getCategoryId() == mineAdapter.selectedCategoryId) {
                            if (position >= mineCategories.size() - 1) {
                                mineAdapter.selectedCategoryId = mineCategories.get(mineCategories.size() - 1).getCategoryId();
                            } else {
                                mineAdapter.selectedCategoryId = mineCategories.get(position).getCategoryId();
                            }
                        }
                        mineAdapter.notifyDataSetChanged();
                        // The removed channel is appended to the end of the other list with mine 0
                        // and sort 0.
                        allCategories.add(entity);
                        allAdapter.notifyDataSetChanged();
                        EventUtils.onEvent("新闻－频道管理－删除频道");
                        // Persists by the entity's row id from getId, not by its category id.
                        ArticleManager.getInstance().updateCategory(entity.getId(), 0, 0);
                    }
                } else {
                    //直接跳到首页
                    Intent data = new Intent();
                    // Outside edit mode a tap picks that channel, broadcasts it and closes the
                    // screen.
                    data.putExtra("clicked_category_id", mineCategories.get(position).getCategoryId());
                    data.setAction("cn.callalin.android.qichetoutiao.change.category.data");
                    LocalBroadcastManager.getInstance(getContext()).sendBroadcast(data);
                    getActivity().finish();
                }
            }
        }

        /**
         * 判断是否是不可删除的特殊栏目
         */
        private boolean isSpecialPosition(int position) {
            boolean isSpecial = false;
            // This is the same fixed-position test as in ChannelEditAdapter.
            int[] positions = QCConst.FIXED_POSITIONS;
            for (int i = 0; i < positions.length; i++) {
                if (positions[i] == position) {
                    isSpecial = true;
                    break;
                }
            }
            return isSpecial;
        }

    }

    /**
     * 菜单条目添加监听器
     */
    class AddCategoryListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Adding works whether or not edit mode is on.
            CategoryEntity entity = allCategories.remove(position);
            entity.setMine(1);
            // Computed before the add, so it equals the channel's 1-based position at the end. For
            // example, 6 mine channels give 7.
            int newSort = mineCategories.size() + 1;
            allAdapter.notifyDataSetChanged();

            mineCategories.add(entity);
            mineAdapter.notifyDataSetChanged();
            ArticleManager.getInstance().updateCategory(entity.getId(), 1, newSort);
            EventUtils.onEvent("新闻－频道管理－添加频道");
        }
    }


}
