/*
 * Dialog-sized screen for choosing male or female. It reads the starting gender from the
 * __gender__ extra and marks the chosen row by showing that row's ImageView as the user taps. On
 * finish it returns the choice as RESULT_OK only if it differs from the starting one.
 */
package cn.callalin.android.user.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.callalin.android.core.annotation.AfterViews;
import cn.callalin.android.core.annotation.Click;
import cn.callalin.android.core.annotation.ContentView;
import cn.callalin.android.core.annotation.ViewById;
import cn.callalin.android.core.config.BaseActivity;
import cn.callalin.android.core.utils.DisplayUtils;
import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.user.R;

/**
 * 修改性别
 */
@ContentView(resName = "user__activity_edit_gender")
public class EditGenderActivity extends BaseActivity {

    @ViewById
    private ImageView genderMale;

    @ViewById
    private ImageView genderFemale;

    private String gender;
    private String selectedGender;

    @Override
    public String getStatName() {
        return "编辑性别";
    }

    @AfterViews
    public void afterViews() {
        gender = getIntent().getStringExtra("__gender__");
        // Anything but a case-insensitive Female, null included, counts as Male; for example,
        // "female" becomes Female and a null extra becomes Male.
        if ("Female".equalsIgnoreCase(gender)) {
            gender = "Female";
            genderFemale.setVisibility(View.VISIBLE);
        } else {
            gender = "Male";
            genderMale.setVisibility(View.VISIBLE);
        }

        // The starting value stays in gender so that finish can tell whether the user changed it.
        selectedGender = gender;

        // The window is the screen width minus 30dp on each side; for example, 1080px at 3x
        // density gives 1080 - 2 * 90 = 900px.
        int w = DisplayUtils.getCurrentDisplayMetrics().widthPixels - 2 * MiscUtils.dipToPx(30);
        getWindow().setLayout(w, FrameLayout.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void finish() {
        // When the choice is unchanged, no result is set and the caller gets the default
        // RESULT_CANCELED.
        if (!gender.equals(selectedGender)) {
            Intent data = new Intent();
            data.putExtra("__gender__", selectedGender);
            setResult(Activity.RESULT_OK, data);
        }
        super.finish();
    }

    /**
     * Each tap shows one row's image and hides the other, and selectedGender follows it until
     * finish.
     */
    @Click(resName = {"line_male", "line_female"})
    public void clicked(View v) {
        int id = v.getId();
        if (id == R.id.line_male) {
            selectedGender = "Male";
            genderMale.setVisibility(View.VISIBLE);
            genderFemale.setVisibility(View.GONE);
        } else if (id == R.id.line_female) {
            selectedGender = "Female";
            genderFemale.setVisibility(View.VISIBLE);
            genderMale.setVisibility(View.GONE);
        }
    }
}
