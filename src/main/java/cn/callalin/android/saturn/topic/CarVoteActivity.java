package cn.callalin.android.saturn.topic;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.activity.SaturnBaseActivity;
import cn.callalin.android.saturn.api.data.form.CarForm;
import cn.callalin.android.saturn.helper.CarSelectHelper;
import cn.callalin.android.saturn.helper.ToastHelper;
import cn.callalin.android.saturn.ui.NavigationBarLayout;
import cn.callalin.android.select.car.library.model.ApReturnedResultItem;

import java.util.ArrayList;

/**
 * The first step of a car vote topic: how many cars to vote on (a tag: 2, 3 or 4), then each car
 * chosen in the car picker. "下一步" takes the chosen cars (at least two) to the publish screen, with
 * the extras this screen was opened with.
 */
public class CarVoteActivity extends SaturnBaseActivity {
    private static final int[] CAR_COUNTS = {2, 3, 4};

    /**
     * How many cars the vote has (the selected tag).
     */
    Integer selectedId = 2;
    private final ApReturnedResultItem[] cars = new ApReturnedResultItem[4];
    private int choosingIndex = -1;
    private LinearLayout tagLayout;
    private LinearLayout optionLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.saturn__activity_car_vote);
        NavigationBarLayout navigationBar = (NavigationBarLayout) findViewById(R.id.navigation_bar);
        navigationBar.setTitle("车型投票");
        navigationBar.setDefaultBackImage(navigationBar.getLeftPanel(), new CarVoteFinishListener(this));
        TextView next = navigationBar.createTextView("下一步", getResources().getColor(R.color.core__title_bar_text_color));
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goPublish();
            }
        });
        navigationBar.getRightPanel().addView(next);
        tagLayout = (LinearLayout) findViewById(R.id.tag_show_layout);
        optionLayout = (LinearLayout) findViewById(R.id.container);
        updateSelection();
    }

    /**
     * Redraws the tags (the selected count marked) and one row per car of that count.
     */
    final void updateSelection() {
        tagLayout.removeAllViews();
        for (int count : CAR_COUNTS) {
            TextView tag = (TextView) View.inflate(this, R.layout.saturn__row_vote_tag, null);
            tag.setText(count + "个车型");
            tag.setSelected(selectedId != null && selectedId == count);
            tag.setOnClickListener(new CarVoteTagClickListener(this, count));
            tagLayout.addView(tag);
        }
        optionLayout.removeAllViews();
        int count = selectedId == null ? 2 : selectedId;
        for (int i = 0; i < count; i++) {
            ViewGroup row = (ViewGroup) View.inflate(this, R.layout.saturn__row_vote_option, null);
            TextView name = (TextView) row.findViewById(R.id.name);
            name.setText(cars[i] == null ? "选择第" + (i + 1) + "个车型" : CarSelectHelper.getCarDisplayName(cars[i]));
            row.setOnClickListener(new CarVoteOptionClickListener(this, i, row));
            optionLayout.addView(row);
        }
    }

    /**
     * With no car, starts choosing the car of that row in the car picker; with a car, puts it in the
     * row being chosen.
     */
    final void selectOption(ApReturnedResultItem car, Integer index) {
        if (car == null) {
            choosingIndex = index;
            ArrayList<CarForm> chosen = new ArrayList<CarForm>();
            for (ApReturnedResultItem item : cars) {
                if (item != null) {
                    CarForm form = new CarForm();
                    form.setCarId(item.getSerialId());
                    chosen.add(form);
                }
            }
            CarSelectHelper.openCarSelectorForSerials(this, chosen);
        } else if (index != null && index >= 0 && index < cars.length) {
            cars[index] = car;
            updateSelection();
        }
    }

    /**
     * Marks the row being chosen.
     */
    final void expandOptions(ViewGroup container) {
        for (int i = 0; i < optionLayout.getChildCount(); i++) {
            optionLayout.getChildAt(i).setSelected(optionLayout.getChildAt(i) == container);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ApReturnedResultItem car = CarSelectHelper.parseCarSelectResult(requestCode, resultCode, data);
        if (car != null) {
            selectOption(car, choosingIndex);
        }
        choosingIndex = -1;
    }

    final void goPublish() {
        ArrayList<ApReturnedResultItem> chosen = new ArrayList<ApReturnedResultItem>();
        int count = selectedId == null ? 2 : selectedId;
        for (int i = 0; i < count; i++) {
            if (cars[i] != null) {
                chosen.add(cars[i]);
            }
        }
        if (chosen.size() < 2) {
            ToastHelper.showToast("请至少选择两个车型");
            return;
        }
        Intent intent = new Intent(getIntent());
        intent.setClass(this, PublishTopicActivity.class);
        intent.putExtra("__topic_type__", 32768);
        intent.putParcelableArrayListExtra("__data_list__", chosen);
        startActivity(intent);
        finish();
    }

    @Override
    public String getStatName() {
        return "车型投票";
    }
}
