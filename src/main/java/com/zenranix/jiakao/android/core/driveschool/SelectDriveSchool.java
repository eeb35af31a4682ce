/*
 * Lists the driving schools of one city given in the starting intent and lets the user search
 * them. initData reads the extras, loads the city's schools and can put an unsigned entry with
 * code "-1" at the top. initListView adds an illustration when the city has no schools and passes
 * the rows to SchoolAdapter. Search focus, text changes and item clicks go to listener classes
 * that are given this activity.
 */
package com.zenranix.jiakao.android.core.driveschool;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.callalin.android.core.utils.MiscUtils;

import com.zenranix.jiakao.android.core.R;
import com.zenranix.jiakao.android.core.StatBaseActivity;
import com.zenranix.jiakao.android.core.data.AreaData;
import com.zenranix.jiakao.android.core.data.SchoolData;
import com.zenranix.jiakao.android.core.db.AreaDataHelper;

import java.util.ArrayList;
import java.util.List;

public class SelectDriveSchool extends StatBaseActivity {
    private int step;
    AreaData province;
    private int mainPanelType;
    AreaData city;
    EditText searchText;
    TextView hintText;
    List<SchoolData> schools;
    /**
     * Filled by filterSchools; each non-empty query clears and refills it.
     */
    List<SchoolData> filteredSchools;
    boolean firstLogin;
    SchoolAdapter adapter;
    private ListView listView;
    private View emptyView;
    private View mainPanel;
    private boolean showUnApplySchool = true;

    @Override
    protected void onViewLoad(Bundle savedInstanceState, View baseTitleLayout) {
        super.onViewLoad(savedInstanceState, baseTitleLayout);
        initData();
        initUI();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.jiakao__select_school;
    }

    private void initData() {
        Intent intent = getIntent();
        this.step = intent.getIntExtra("intent_step", 1);
        this.province = (AreaData) intent.getParcelableExtra("intent_province");
        this.mainPanelType = intent.getIntExtra("_mainPanel_", 0);
        this.city = (AreaData) intent.getParcelableExtra("intent_city");
        // Each extra defaults to the field's current value, so missing extras leave firstLogin
        // false and showUnApplySchool true.
        this.firstLogin = intent.getBooleanExtra("sfirst_login", firstLogin);
        this.showUnApplySchool = intent.getBooleanExtra("show_un_apply_school", showUnApplySchool);
        // The intent_city extra must be present: its name sets the title and its code selects the
        // schools.
        setTopTitle(city.name + "选择驾校");
        filteredSchools = new ArrayList<SchoolData>();
        schools = AreaDataHelper.loadSchools(city.code);
        // An empty result is replaced by a new list, so the unsigned entry can still be inserted
        // at index 0.
        if (MiscUtils.isNullOrEmpty(schools)) {
            schools = new ArrayList<SchoolData>();
        }
        if (showUnApplySchool) {
            SchoolData unApplySchool = new SchoolData("未报考驾校");
            unApplySchool.schoolCode = "-1";
            unApplySchool.schoolId = -1;
            schools.add(0, unApplySchool);
        }
        // The adapter starts with its own empty list, and setSchools copies rows into it later.
        adapter = new SchoolAdapter(this, new ArrayList<SchoolData>());

    }

    /**
     * Keeps the schools whose name contains the keyword as an exact, case-sensitive substring. An
     * empty keyword leaves the earlier results as they were. The adapter is not updated here.
     */
    final void filterSchools(String keywords) {
        if (!MiscUtils.isEmpty(keywords)) {
            filteredSchools.clear();
            for (SchoolData schoolData : schools) {
                if (schoolData.schoolName.contains(keywords)) {
                    filteredSchools.add(schoolData);
                }
            }
        }
    }

    private void initUI() {
        // Focus goes to a placeholder view first, so the search box does not start focused.
        findViewById(R.id.focus_view).requestFocus();
        initSearchBox();
        emptyView = findViewById(R.id.empty_view);
        mainPanel = findViewById(R.id.main_panel);
        initListView();
    }

    private void initSearchBox() {
        searchText = (EditText) findViewById(R.id.select_auto_text);
        searchText.setOnFocusChangeListener(new SearchFocusListener(this));
        searchText.addTextChangedListener( new SearchTextWatcher( this));
        hintText = (TextView) findViewById(R.id.hint_text);
    }

    private void initListView() {
        listView = (ListView) findViewById(R.id.my_list);
        listView.setDivider(null);
        listView.setOnItemClickListener(new DriveSchoolItemClickListener(this));
        // When the city has no school, only the prepended "未报考驾校" entry (if shown) remains, so
        // an illustration follows it. The footer is added before setAdapter.
        if (schools.size() == (showUnApplySchool ? 1 : 0)) {
            ImageView footer = new ImageView(this);
            footer.setImageResource(R.drawable.jiaxiao__img_has_no_school2);
            AbsListView.LayoutParams footerParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
            footer.setLayoutParams(footerParams);
            listView.addFooterView(footer, null, false);
        }
        listView.setAdapter(adapter);
        adapter.setSchools(schools);
    }

    @Override
    public String getStatName() {
        return "选择驾校";
    }

    /**
     * Keeps its own row list that setSchools copies into, and switches between the list and the
     * empty view.
     */
    class SchoolAdapter extends ArrayAdapter<SchoolData> {

        private List<SchoolData> schools;
        boolean emptyHintEnabled;

        private SchoolAdapter(Context context, List<SchoolData> schools) {
            super(context, R.layout.jiakao__select_school_item, schools);
            this.schools = schools;
        }

        public void setEmptyHintEnabled(boolean emptyHintEnabled) {
            this.emptyHintEnabled = emptyHintEnabled;
        }

        /**
         * A non-empty list replaces the rows and shows the list on white. An empty one leaves the
         * rows as they are, and switches to the grey empty view only when emptyHintEnabled is set.
         */
        public void setSchools(List<SchoolData> schools) {
            if (MiscUtils.isNotEmptyCollection(schools)) {
                emptyView.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                mainPanel.setBackgroundColor(0xFFFFFFFF);
                this.schools.clear();
                this.schools.addAll(schools);
                notifyDataSetChanged();
            } else {
                if (emptyHintEnabled) {
                    listView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                    mainPanel.setBackgroundColor(0xFFF8F8F8);
                }
            }
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = View.inflate(SelectDriveSchool.this, R.layout.jiakao__select_school_item, null);
            }
            TextView schoolText = (TextView) convertView.findViewById(R.id.school_text);
            schoolText.setText(schools.get(position).schoolName);
            // When the unsigned entry is present, row 0 is greyed unless emptyHintEnabled is set,
            // and the other rows use the normal colour.
            if (showUnApplySchool) {
                if (position == 0 && !this.emptyHintEnabled) {
                    schoolText.setTextColor(0xFF787878);
                } else {
                    schoolText.setTextColor(0xFF373737);
                }
            }

            // The last row hides its divider. Views are recycled, so every other row must set the
            // divider back to visible.
            if (position == schools.size() - 1) {
                convertView.findViewById(R.id.line).setVisibility(View.GONE);
            } else {
                convertView.findViewById(R.id.line).setVisibility(View.VISIBLE);
            }
            return convertView;
        }
    }
}
