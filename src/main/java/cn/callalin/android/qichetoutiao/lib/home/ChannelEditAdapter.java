/*
 * Feeds the user's channel list to the draggable grid. The list object is shared with
 * ChannelManagerFragment, so swaps here reorder the fragment's list directly. getView marks the
 * selected category by id, shows delete icons in edit mode except at fixed positions, and hides
 * the cell at hiddenPosition. The drag grid drives it through setHiddenPosition, swapItems and
 * onDragFinished.
 */
package cn.callalin.android.qichetoutiao.lib.home;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.qichetoutiao.lib.QCConst;
import cn.callalin.android.qichetoutiao.lib.R;
import cn.callalin.android.qichetoutiao.lib.entity.CategoryEntity;
import cn.callalin.android.qichetoutiao.lib.widget.DraggableGridView;

import java.util.Collections;
import java.util.List;

/**
 * 功能描述：我的频道GridView的适配器(编辑状态下,位置可以改变)
 */
public class ChannelEditAdapter extends BaseAdapter implements DraggableGridView.DragGridAdapter {

    private Context context;
    private List<CategoryEntity> categories;
    /**
     * -1 means no cell is hidden.
     */
    private int hiddenPosition = -1;
    /**
     * Set by the first swap and never cleared here. The fragment reads it to decide whether to
     * save the new order.
     */
    private boolean orderChanged;
    private boolean editMode = false;
    private boolean nightMode;
    /**
     * -999 stands until the fragment assigns a real category id.
     */
    public long selectedCategoryId;

    public ChannelEditAdapter(Context context, List<CategoryEntity> categories) {
        this.context = context;
        this.categories = categories;
        selectedCategoryId = -999;
    }

    @Override
    public int getCount() {
        return categories.size();
    }

    @Override
    public Object getItem(int pos) {
        return categories.get(pos);
    }

    @Override
    public long getItemId(int pos) {
        // The position serves as the id, so ids follow positions rather than categories when items
        // move.
        return pos;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup arg2) {
        // A new cell is inflated on every call rather than reusing convertView. As a result, a
        // hidden cell becomes visible again once hiddenPosition moves.
        View view = View.inflate(context, R.layout.toutiao__grid_item_channel, null);
        ImageView deleteButton = (ImageView) view.findViewById(R.id.grid_item_channel_del);
        TextView tv = (TextView) view.findViewById(R.id.grid_item_channel_name);
        CategoryEntity category = categories.get(position);
        tv.setText(category.getCategoryName());
        // Selection is matched by category id rather than position, so it survives reordering.
        tv.setSelected(category.getCategoryId() == selectedCategoryId);

        //如果是编辑模式,除了特殊位置的频道，都显示删除按钮
        if (isEditMode()) {
            if (!isSpecialPosition(position)) {
                deleteButton.setVisibility(View.VISIBLE);
                if (nightMode) {
                    deleteButton.setImageResource(R.drawable.toutiao__ic_del_night);
                } else {
                    deleteButton.setImageResource(R.drawable.toutiao__ic_del);
                }
            } else {
                deleteButton.setVisibility(View.GONE);
            }

        } else {
            deleteButton.setVisibility(View.GONE);
        }

        if (position == hiddenPosition) {
            view.setVisibility(View.INVISIBLE);
        }
        return view;
    }

    /**
     * 判断要删除的Item位置是否是特定频道,(不能删除)
     */
    private boolean isSpecialPosition(int position) {
        boolean isSpecial = false;
        // A null array is treated as having no fixed positions.
        int[] positions = QCConst.FIXED_POSITIONS;
        if (positions != null) {
            for (int i = 0; i < positions.length; i++) {
                if (positions[i] == position) {
                    isSpecial = true;
                    break;
                }
            }
        }
        return isSpecial;
    }


    /**
     * 显示放下的ChannelItem
     */
    @Override
    public void setHiddenPosition(int hiddenPosition) {
        this.hiddenPosition = hiddenPosition;
        notifyDataSetChanged();
    }

    @Override
    public void onDragFinished() {
        // When a drag ends, edit mode stays on and the grid refreshes.
        setEditMode(true);
    }

    public boolean isOrderChanged() {
        return orderChanged;
    }

    @Override
    public void swapItems(int oldPosition, int newPosition) {
        // Set even when oldPosition equals newPosition.
        orderChanged = true;
        CategoryEntity category = categories.get(oldPosition);
        // Moves one item and shifts the ones in between by adjacent swaps. For example, [A,B,C,D]
        // with 0 to 2 becomes [B,A,C,D] and then [B,C,A,D], so A ends at 2.
        if (oldPosition < newPosition) {
            for (int i = oldPosition; i < newPosition; i++) {
                Collections.swap(categories, i, i + 1);
            }
        } else if (oldPosition > newPosition) {
            for (int i = oldPosition; i > newPosition; i--) {
                Collections.swap(categories, i, i - 1);
            }
        }
        // After the loops the moved item already sits at newPosition, so this writes the same
        // element back.
        categories.set(newPosition, category);
    }

    public void setEditMode(boolean enable) {
        this.editMode = enable;
        notifyDataSetChanged();
    }

    public boolean isEditMode() {

        return editMode;
    }

}
