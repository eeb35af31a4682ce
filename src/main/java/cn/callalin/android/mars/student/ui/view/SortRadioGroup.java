/*
 * A sort bar of up to four buttons separated by three dividers, built by inflating a layout and
 * adding it as this LinearLayout's single weighted child. One SortCheckedListener is shared by all
 * four buttons and reports the checked button's position (1–4) to the OnSortItemClickListener.
 * setSortTitle labels the buttons from a list and hides the buttons and dividers after the last
 * title. In the layout editor preview nothing is inflated, and every view field stays null.
 */
package cn.callalin.android.mars.student.ui.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.mars.student.ui.R;

import java.util.List;

public class SortRadioGroup extends LinearLayout {
    /**
     * Package-private so that SortCheckedListener can read it when a check happens; it is null
     * until setOnSortItemClickListener is called.
     */
    OnSortItemClickListener sortItemClickListener;
    /**
     * Buttons in positions one to four, which are reported as sort types 1 to 4.
     */
    DrawableCenterRadioButton firstRadioButton, secondRadioButton, thirdRadioButton, fourthRadioButton;
    private ImageView firstDivider, secondDivider, thirdDivider;

    public SortRadioGroup(Context context) {
        // Every constructor but the four-argument one chains to the three-argument constructor, so
        // initView runs exactly once per instance.
        this(context, null);
    }

    public SortRadioGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SortRadioGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SortRadioGroup(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView() {
        if (!isInEditMode()) {
            // Inflating with a null root ignores the layout root's own layout params; the params
            // built below decide how it fits in this group.
            View view = LayoutInflater.from(getContext()).inflate(R.layout.mars_student__sort_radio_group, null);
            firstRadioButton = (DrawableCenterRadioButton) view.findViewById(R.id.rb_01);
            secondRadioButton = (DrawableCenterRadioButton) view.findViewById(R.id.rb_02);
            thirdRadioButton = (DrawableCenterRadioButton) view.findViewById(R.id.rb_03);
            fourthRadioButton = (DrawableCenterRadioButton) view.findViewById(R.id.rb_04);
            // checkedChangeListener is a field initializer, and these run after super() but before
            // the rest of the constructor, so it is already set when initView runs from the
            // constructor.
            firstRadioButton.setOnCheckedChangeListener(checkedChangeListener);
            secondRadioButton.setOnCheckedChangeListener(checkedChangeListener);
            thirdRadioButton.setOnCheckedChangeListener(checkedChangeListener);
            fourthRadioButton.setOnCheckedChangeListener(checkedChangeListener);

            firstDivider = (ImageView) view.findViewById(R.id.image_vertical_divider_01);
            secondDivider = (ImageView) view.findViewById(R.id.image_vertical_divider_02);
            thirdDivider = (ImageView) view.findViewById(R.id.image_vertical_divider_03);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            );
            // With weight 1, the single inflated child takes all the space this LinearLayout has.
            params.weight = 1;
            addView(view, params);
        }
    }

    /**
     * A single instance serves all four buttons and tells them apart by identity in
     * onCheckedChanged.
     */
    private CompoundButton.OnCheckedChangeListener checkedChangeListener = new SortCheckedListener(this);

    public void setOnSortItemClickListener(OnSortItemClickListener onSortItemClickListener) {
        this.sortItemClickListener = onSortItemClickListener;
    }

    public interface OnSortItemClickListener {
        void onSortItemSelected(int type);
    }

    // Fills up to four titles and hides the buttons and dividers past the last title
    public void setSortTitle(List<String> titleList) {
        // A list that MiscUtils.isEmpty reports as empty leaves every button and divider as it
        // was.
        if (!MiscUtils.isEmpty(titleList)) {
            // More than four titles throws, because there are only four buttons; exactly four
            // fills them all and hides nothing.
            if (titleList.size() > 4) {
                throw new UnsupportedOperationException("排序标题个数超出最大个数限制");
            } else {
                // All four slots are visited whatever the list size. Each slot sets its text if a
                // title exists, and the slot holding the last title hides the divider and button
                // after it. With two titles, slot 0 sets the first text, and slot 1 sets the
                // second text and hides the second divider and the third button. Slot 2 then hides
                // the third divider and the fourth button. Two buttons remain with one divider
                // between them. Nothing here makes a view visible again, so a later call with more
                // titles leaves earlier hidden buttons hidden.
                for (int i = 0; i < 4; i++) {
                    switch (i) {
                        case 0:
                            // No size check is needed here, because the list is known to hold at
                            // least one title.
                            firstRadioButton.setText(titleList.get(i));
                            if (titleList.size() <= i + 1) {
                                firstDivider.setVisibility(View.GONE);
                                secondRadioButton.setVisibility(View.GONE);
                            }
                            break;
                        case 1:
                            if (titleList.size() > i) {
                                secondRadioButton.setText(titleList.get(i));
                            }
                            if (titleList.size() <= i + 1) {
                                secondDivider.setVisibility(View.GONE);
                                thirdRadioButton.setVisibility(View.GONE);
                            }
                            break;
                        case 2:
                            if (titleList.size() > i) {
                                thirdRadioButton.setText(titleList.get(i));
                            }
                            if (titleList.size() <= i + 1) {
                                thirdDivider.setVisibility(View.GONE);
                                fourthRadioButton.setVisibility(View.GONE);
                            }
                            break;
                        // The fourth slot has no divider or button after it, so there is nothing
                        // to hide.
                        case 3:
                            if (titleList.size() > i) {
                                fourthRadioButton.setText(titleList.get(i));
                            }
                            break;
                    }
                }
            }
        }
    }
}
