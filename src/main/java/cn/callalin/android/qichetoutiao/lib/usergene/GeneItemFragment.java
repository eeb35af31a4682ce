/*
 * Shows one interest category as an icon, a title and a horizontally scrolling row of tappable
 * labels, with the category data supplied by abstract methods that a subclass implements.
 * onActivityCreated binds the views and adopts the host activity as the GeneItemListener when it
 * implements that interface. It then builds the row. A tap goes to TextItemClickListener, which
 * saves the selection and lets the subclass react, then posts a rebuild so each label's selected
 * state is read again from the listener. Without a listener, selection marks, saving, opening
 * child fragments and finishing all do nothing.
 */
package cn.callalin.android.qichetoutiao.lib.usergene;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.config.BaseFragment;
import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.qichetoutiao.lib.R;

// 用户兴趣点，树形结构
public abstract class GeneItemFragment extends BaseFragment {

    private LinearLayout itemContainer;
    private ImageView geneImage;
    private TextView title;
    private GeneItemListener listener;
    private HorizontalScrollView horizontalScrollView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.toutiao__fragment_gene_item, null);
        // 根视图消费点击事件，不做处理
        view.setOnClickListener(new RootClickListener(this));
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Activity activity = getActivity();
        // Left null when the host activity does not implement GeneItemListener; every listener
        // call in this class is guarded for that case.
        if (activity instanceof GeneItemListener) {
            listener = (GeneItemListener) activity;
        }

        geneImage = (ImageView) getView().findViewById(R.id.gene_img);
        title = (TextView) getView().findViewById(R.id.gene_name);
        horizontalScrollView = (HorizontalScrollView) getView().findViewById(R.id.gene_item_horizontal);
        // 设置水平滚动条可平滑滚动
        horizontalScrollView.setSmoothScrollingEnabled(true);
        itemContainer = (LinearLayout) getView().findViewById(R.id.gene_item_container);

        geneImage.setImageResource(getImageResId());
        title.setText(getTitle());

        // Runs last because populateItems needs itemContainer and, for selection marks, the
        // listener assigned above.
        populateItems();
    }

    /**
     * Rebuilds the row from scratch. Calling removeAllViews first means a repeat call, such as the
     * one RefreshItemsTask makes after a tap, replaces the labels instead of appending duplicates.
     * Outer margins are 16 dp and inner ones 8 dp, so neighbours sit 16 dp apart: three labels get
     * 16/8, 8/8 and 8/16.
     */
    final void populateItems() {
        int padding8 = MiscUtils.dipToPx(8);
        int padding16 = MiscUtils.dipToPx(16);

        String[] items = getItemLabels();
        itemContainer.removeAllViews();
        for (int i = 0; i < items.length; i++) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            // A single label takes only this branch, so it gets 16 dp on the left but 8 dp on the
            // right.
            if (i == 0) {
                lp.leftMargin = padding16;
                lp.rightMargin = padding8;
            } else if (i == items.length - 1) {
                lp.leftMargin = padding8;
                lp.rightMargin = padding16;
            } else {
                lp.leftMargin = padding8;
                lp.rightMargin = padding8;
            }
            // The index i is kept in the click listener so onItemSelected can pick the matching
            // entry of getItemValues.
            itemContainer.addView(createItemView(items[i], i), i, lp);
        }
    }

    private View createItemView(String name, int index) {
        LayoutInflater inflater = getActivity().getLayoutInflater();
        TextView textView = (TextView) inflater.inflate(R.layout.toutiao__gene_text_item, itemContainer, false);
        textView.setText(name);
        if (listener != null) {
            // Selection is looked up by the category key and the label text, not by the stored
            // value.
            textView.setSelected(listener.isItemSelected(getKey(), name));
        }
        textView.setOnClickListener(new TextItemClickListener(this, name, index));
        return textView;
    }

    /**
     * Maps the tapped label to its stored value by position, so getItemValues must be at least as
     * long as getItemLabels and in the same order; saveSelection receives the key, the label and
     * the value.
     */
    protected void onItemSelected(String root, String child, int index) {
        if (listener != null) {
            String[] values = getItemValues();
            listener.saveSelection(root, child, values[index]);
        }
    }

    protected abstract String getKey();

    protected abstract String getTitle();

    protected abstract int getImageResId();

    protected abstract String[] getItemLabels();

    protected abstract String[] getItemValues();

    protected abstract void onItemClicked(String name, int index);

    // 下钻跳转
    protected final void openFragment(Fragment fragment) {
        if (listener != null) {
            listener.addFragment(fragment);
        }
    }

    protected final void doFinish() {
        if (listener != null) {
            listener.doFinish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
    }

    interface GeneItemListener {

        boolean isItemSelected(String root, String child);

        void addFragment(Fragment fragment);

        void doFinish();

        void saveSelection(String key, String item, String value);

    }

}
