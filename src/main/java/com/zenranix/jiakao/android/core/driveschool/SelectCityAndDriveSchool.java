/*
 * Lets the user pick a driving school for a city and reports the choice. On load it takes the last
 * known location as the city, keeping the preset city fields if there is none. It then loads that
 * city's rows plus an add-school row and builds the letter index bar from the section rows.
 * Picking another city through the city-picker activity reloads the list, index and header, and
 * letter taps jump through a cached section-to-position map. Confirming sends the chosen
 * SchoolData on two broadcasts and returns it as the activity result.
 */
package com.zenranix.jiakao.android.core.driveschool;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseIntArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;
import android.widget.Toast;

import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.core.location.LocationHelper;
import cn.callalin.android.core.location.LocationResult;
import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.selectcity.SelectCityStartupActivity;
import cn.callalin.android.selectcity.ui.LetterIndexBar;
import cn.callalin.android.wuhan.widget.PinnedHeaderListView;

import com.zenranix.jiakao.android.core.JiakaoUtils;
import com.zenranix.jiakao.android.core.R;
import com.zenranix.jiakao.android.core.StatBaseActivity;
import com.zenranix.jiakao.android.core.adapter.SchoolListAdapter;
import com.zenranix.jiakao.android.core.db.AreaDataHelper;
import com.zenranix.jiakao.android.core.data.SchoolData;
import com.zenranix.jiakao.android.core.data.SelectItem;
import com.zenranix.jiakao.android.core.ui.CheckMarkView;
import com.zenranix.jiakao.android.core.ui.dialog.RabbitDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SelectCityAndDriveSchool extends StatBaseActivity implements View.OnClickListener, ViewTreeObserver.OnGlobalLayoutListener, LetterIndexBar.LetterIndexListener, Runnable {
    /**
     * Intent extra with the name of a school chosen earlier. When it is set, confirming with
     * nothing picked just closes the screen instead of showing the tip.
     */
    private static final String EXTRA_LAST_SCHOOL_NAME = "extra_last_school_name";
    /**
     * The three constants are parallel comma-separated lists: the n-th city code pairs with the
     * n-th school id and the n-th school code. They must keep the same length and order.
     */
    private static final String PROVINCIAL_TXJX_CITY_IDS = "340100,360700,410300,510100,420100";
    private static final String PROVINCIAL_TXJX_SCHOOL_IDS = "21142,21141,21117,21102,21055";
    private static final String PROVINCIAL_TXJX_SCHOOL_CODES = "340100123,360700266,410300222,510100337,420100533";

    /**
     * Used when no location is known. doLocate and onActivityResult overwrite these three fields,
     * and applyCityInfo copies them into each SchoolData it stamps.
     */
    private String cityName = "北京市";
    private String cityCode = "110000";
    private String provinceName = "北京市";
    View listHeaderView;
    TextView sectionToast;
    /**
     * The current choice; null means nothing is picked. The header taps and the add-school panel
     * set it, reloadSchools clears it, and confirmSelection reads it.
     */
    SchoolData selectedSchool;

    /*数据*/
    private SparseIntArray sectionToListPositionMap;
    /**
     * Section-letter rows (TYPE_TEXT) and school rows, with the add-school row appended last after
     * every load.
     */
    private List<SelectItem> itemList;
    private Animation sectionDismissAnim;
    private PinnedHeaderListView listView;

    private String lastSchoolName;
    /**
     * Makes onGlobalLayout size the index bar margins only on the first layout pass.
     */
    private boolean needsIndexBarMargin = true;
    /**
     * True while the add-school panel is visible. doButtonLeft uses it to close the panel rather
     * than run the base behaviour.
     */
    private boolean addSchoolDialogShown;

    @Override
    protected int getLayoutId() {
        return R.layout.jiakao__select_driver_school;
    }

    @Override
    protected void onViewLoad(Bundle savedInstanceState, View baseTitleLayout) {
        super.onViewLoad(savedInstanceState, baseTitleLayout);

        // Location runs first so that initData loads schools for the located city code rather than
        // the default.
        doLocate();
        initData();
        initUI();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ActivityTracker.postDelayed(new SchoolRefreshTask(this), 10L);
    }

    private void initData() {
        itemList = AreaDataHelper.loadSchoolItems(cityCode);
        appendAddSchoolItem();

        // Starts empty; getListPositionBySectionIndex fills it lazily as letters are touched.
        sectionToListPositionMap = new SparseIntArray();

        lastSchoolName = getIntent().getStringExtra(EXTRA_LAST_SCHOOL_NAME);
    }

    /**
     * Adds a school-type row for adding a school. It copies the current last row's position value,
     * so it joins the last section, or uses -1 when the list is empty.
     */
    private void appendAddSchoolItem() {
        SelectItem addSchool = new SelectItem(SelectItem.TYPE_SCHOOL);
        if(MiscUtils.isNotEmptyCollection(itemList)) {
            int position = itemList.get(itemList.size() - 1).getPosition();
            addSchool.setPosition(position);
        } else {
            addSchool.setPosition(-1);
        }
        addSchool.setSchool(new SchoolData("添加驾校"));
        itemList.add(addSchool);
    }

    private void initUI() {
        // 初始化标题部分
        setTopTitle("选择驾校");
        findViewById(R.id.select_school_ok_btn).setOnClickListener(this);
        findViewById(R.id.select_city_panel).setOnClickListener(this);
        findViewById(R.id.top_right_panel).setVisibility(View.GONE);
        initListView();
        initLetterIndexBar();
    }

    private void initListView() {
        listView = (PinnedHeaderListView) findViewById(R.id.list_view);
        listView.setDividerHeight(0);
        // The header is added before setAdapter, so ListView wraps SchoolListAdapter in a
        // HeaderViewListAdapter; getSchoolAdapter unwraps it again.
        initHeader();
        listView.setAdapter(new SchoolListAdapter(itemList));
        listView.setOnItemClickListener(new SchoolItemClickListener(this));
    }

    private void initHeader() {
        listHeaderView = View.inflate(this, R.layout.jiakao__jiaxiao_list_header, null);
        listHeaderView.findViewById(R.id.unsign_school_text).setOnClickListener(this);
        listHeaderView.findViewById(R.id.jiakao_school_text).setOnClickListener(this);
        // Added as not selectable, so the header row itself raises no item clicks. Its two text
        // views have their own click handlers that go to onClick.
        listView.addHeaderView(listHeaderView, null, false);
        updateHeaderVisibility();
    }

    /**
     * Shows the add-school panel that sits in the layout, not a real dialog. It hides the error
     * line and restores the 25 dp button margin that invalid input narrows to 14 dp. It routes
     * both buttons and the panel background to onClick, then focuses the name field and asks the
     * input method to show the keyboard.
     */
    final void showAddSchoolDialog() {
        addSchoolDialogShown = true;
        View addSchoolDialogPanel = findViewById(R.id.add_school_dialog);
        addSchoolDialogPanel.findViewById(R.id.error_input_text).setVisibility(View.GONE);
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) addSchoolDialogPanel.findViewById(R.id.buttons_panel).getLayoutParams();
        marginLayoutParams.topMargin = MiscUtils.dipToPx(25);
        addSchoolDialogPanel.findViewById(R.id.button_left).setOnClickListener(this);
        addSchoolDialogPanel.findViewById(R.id.button_right).setOnClickListener(this);
        addSchoolDialogPanel.setOnClickListener(this);
        addSchoolDialogPanel.setVisibility(View.VISIBLE);

        addSchoolDialogPanel.findViewById(R.id.school_text).requestFocus();
        InputMethodManager inputMethodManager = (InputMethodManager) ActivityTracker.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(addSchoolDialogPanel.findViewById(R.id.school_text), InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * The class-school entry and its divider show only for city codes in PROVINCIAL_TXJX_CITY_IDS.
     * This must run again whenever cityCode changes.
     */
    private void updateHeaderVisibility() {
        if(isSpecialCity()) {
            listHeaderView.findViewById(R.id.split_line1).setVisibility(View.VISIBLE);
            listHeaderView.findViewById(R.id.jiakao_school_text).setVisibility(View.VISIBLE);
        } else {
            listHeaderView.findViewById(R.id.split_line1).setVisibility(View.GONE);
            listHeaderView.findViewById(R.id.jiakao_school_text).setVisibility(View.GONE);
        }
    }

    private void initLetterIndexBar() {
        LetterIndexBar indexBar = (LetterIndexBar) findViewById(R.id.letter_index_bar);
        indexBar.setLetterIdxData(buildLetterIndex());
        indexBar.setOnTouchingLetterChangedListener(this);
        // The layout listener sets the bar margins once the list has a measured height; see
        // onGlobalLayout.
        indexBar.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    /**
     * Hides the index bar when the whole list fits: the last adapter row, headers included, is
     * visible and the last child ends above the list's bottom. For example, rows ending at y=400
     * in an 800 px list hide the bar. If the last row is cut off or not reached, the bar stays
     * visible.
     */
    final void updateLetterBarVisibility() {
        if (listView.getLastVisiblePosition() == (listView.getCount() - 1)) {
            View lastChild = listView.getChildAt(listView.getChildCount() - 1);
            if (lastChild != null && lastChild.getBottom() < listView.getHeight()) {
                findViewById(R.id.letter_index_bar).setVisibility(View.GONE);
                return;
            }
        }
        findViewById(R.id.letter_index_bar).setVisibility(View.VISIBLE);
    }

    /**
     * Collects section labels in list order. getListPositionBySectionIndex then matches the index
     * the bar reports against each section row's position value.
     */
    private List<String> buildLetterIndex() {
        List<String> index = new ArrayList<String>();
        for (SelectItem item : itemList) {
            if (item.getType() == SelectItem.TYPE_TEXT) {
                index.add(item.getText().getText());
            }
        }
        return index;
    }

    private void doLocate() {
        showLocatingState();
        LocationResult result = LocationHelper.getLastLocation();
        // If the result is null or has no city name, the default city fields stay and the panel
        // shows the failed state.
        if (result != null && !MiscUtils.isEmpty(result.getCityName())) {
            cityName = result.getCityName();
            cityCode = result.getCityCode();
            provinceName = result.getProvince();
            showLocateResult(cityName);
        } else {
            showLocateResult(null);
        }
    }

    private void showLocatingState() {
        TextView changeCityButton = (TextView) findViewById(R.id.change_city_btn);
        changeCityButton.setTextColor(0xFF999999);
        changeCityButton.setText("定位中");
        findViewById(R.id.locate_success_btn).setVisibility(View.GONE);
    }

    /**
     * A null or empty name means locating failed. The change-city button then asks the user to
     * choose a city instead of offering to switch.
     */
    private void showLocateResult(String cityName) {
        TextView changeCityButton = (TextView) findViewById(R.id.change_city_btn);
        changeCityButton.setTextColor(0xFF18B4ED);
        TextView locateSuccessbtn = (TextView) findViewById(R.id.locate_success_btn);
        locateSuccessbtn.setVisibility(View.VISIBLE);
        if (MiscUtils.isNotEmpty(cityName)) {
            showSelectedCity(cityName);
            locateSuccessbtn.setText("定位成功");
            changeCityButton.setText("切换");
        } else {
            locateSuccessbtn.setText("定位失败");
            changeCityButton.setText("请选择城市");
        }
    }

    private void showSelectedCity(String cityName) {
        ((TextView) findViewById(R.id.location_result)).setText(cityName);
        ((TextView) findViewById(R.id.selected_city_tips_text)).setText("选择" + cityName + "驾校");
    }

    //加载驾校列表
    private void reloadSchools() {
        // Rebuilds the rows for the new cityCode and clears the old choice: the checked row, both
        // header selections and selectedSchool. It then scrolls to the top. The caller refreshes
        // the index bar and the section cache.
        itemList = AreaDataHelper.loadSchoolItems(cityCode);
        this.appendAddSchoolItem();
        SchoolListAdapter adapter = getSchoolAdapter();
        adapter.setCheckedPosition(-1);
        listHeaderView.findViewById(R.id.unsign_school_text).setSelected(false);
        listHeaderView.findViewById(R.id.jiakao_school_text).setSelected(false);
        adapter.setItems(itemList);
        listView.setSelection(0);
        selectedSchool = null;
    }

    /**
     * Any OK result, whatever its requestCode, is taken as a city pick and reads three extras. The
     * section cache is cleared because its positions belong to the old list. The header is updated
     * because the special-city test depends on cityCode. A cancelled result changes nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(resultCode == RESULT_OK) {
            cityCode = data.getStringExtra("RESULT_CITY_CODE");
            cityName = data.getStringExtra("RESULT_CITY_NAME");
            provinceName = data.getStringExtra("RESULT_PROVINCE_NAME");
            reloadSchools();
            showSelectedCity(this.cityName);
            LetterIndexBar letterIndexBar = (LetterIndexBar) findViewById(R.id.letter_index_bar);
            letterIndexBar.setLetterIdxData(buildLetterIndex());
            letterIndexBar.invalidate();
            sectionToListPositionMap.clear();
            updateHeaderVisibility();
        }
    }

    @Override
    public void onTouchingLetterChanged(String letter, int listPosition) {
        // Lazily creates a centred 100 x 100 dp overlay that shows the touched letter. It is added
        // to the content view only once.
        if (sectionToast == null) {
            sectionToast = (TextView) View.inflate(this, R.layout.jiakao__selected_section_toast, null);
            sectionToast.setVisibility(View.GONE);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(MiscUtils.dipToPx(100), MiscUtils.dipToPx(100));
            lp.gravity = Gravity.CENTER;
            this.addContentView(sectionToast, lp);
        }
        // Cancels a pending dismiss, which is this activity's run(), so the overlay stays while
        // the finger keeps moving.
        sectionToast.removeCallbacks(this);
        sectionToast.setText(letter);
        if (sectionToast.getVisibility() == View.GONE) {
            sectionToast.setVisibility(View.VISIBLE);
        }
        listView.setSelection(getListPositionBySectionIndex(listPosition));
    }

    @Override
    public void onTouchingLetterReleased() {
        // Dismissal starts 1 s after release through run(). It relies on the overlay that
        // onTouchingLetterChanged created.
        sectionToast.postDelayed(this, 1000);
    }

    /**
     * Maps a section index to an adapter position that counts header views, and caches each hit.
     * It scans for the section row whose position value equals the index. For example, with one
     * header and the row for section 2 at index 7, it returns 8. A miss returns -1 and is not
     * cached.
     */
    private int getListPositionBySectionIndex(int sectionIndex) {
        int position = sectionToListPositionMap.get(sectionIndex, -1);
        if (position == -1) {
            int headerCount = listView.getHeaderViewsCount();
            for (int i = 0; i < itemList.size(); i++) {
                SelectItem item = (SelectItem) getSchoolAdapter().getItem(i);
                if (item.getType() == SelectItem.TYPE_TEXT && item.getPosition() == sectionIndex) {
                    position = i + headerCount;
                    sectionToListPositionMap.put(sectionIndex, position);
                    break;
                }
            }
        }
        return position;
    }

    @Override
    public void run() {
        sectionToast.startAnimation(getSectionDismissAnim());
    }

    /**
     * Loaded once and reused; its HideAnimationListener is bound to this activity.
     */
    private Animation getSectionDismissAnim() {
        if (sectionDismissAnim == null) {
            sectionDismissAnim = AnimationUtils.loadAnimation(this, R.anim.select_city__section_dismiss_anim);
            sectionDismissAnim.setAnimationListener(new HideAnimationListener(this));
        }
        return sectionDismissAnim;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if(id == R.id.select_school_ok_btn) {   //确定选择驾校按钮
            confirmSelection();
        } else if(id == R.id.select_city_panel) {   //切换城市面板
            // Opens the city picker in city-only mode, without the location or whole-country
            // entries. The pick comes back through onActivityResult.
            Intent intent = new Intent(this, SelectCityStartupActivity.class);
            intent.putExtra("EXTRA_SHOW_LOCATION_PANEL", false);
            intent.putExtra("EXTRA_SHOW_WHOLE_COUNTRY", false);
            intent.putExtra("EXTRA_ONLY_SHOW_CITY", true);
            startActivityForResult(intent, 1);
        } else if(id == R.id.button_left) {  //AddSchoolDialog确定
            addSchoolFromInput();
        } else if(id == R.id.button_right || id == R.id.add_school_dialog) {    //AddSchoolDialog取消
            // Cancel and taps on the panel background both close the panel through doButtonLeft,
            // which also hides the keyboard.
            doButtonLeft();
        } else if(id == R.id.unsign_school_text) {  //未报考驾校
            // Header choices exclude each other and the list rows: the other header is deselected
            // and the adapter's checked row is reset to -1.
            selectedSchool = createUnsignedSchool();
            view.setSelected(true);
            findViewById(R.id.jiakao_school_text).setSelected(false);
            getSchoolAdapter().setCheckedPosition(-1);
        } else if(id == R.id.jiakao_school_text) {  //驾考宝典学车班
            selectedSchool = createClassSchool();
            view.setSelected(true);
            findViewById(R.id.unsign_school_text).setSelected(false);
            getSchoolAdapter().setCheckedPosition(-1);
        }
    }

    //添加自定义驾校
    private void addSchoolFromInput() {
        View addSchoolDialogPanel = findViewById(R.id.add_school_dialog);
        // The name is trimmed first, so input that is only whitespace counts as empty.
        String schoolName = ((EditText) addSchoolDialogPanel.findViewById(R.id.school_text)).getText().toString().trim();
        if (MiscUtils.isEmpty(schoolName)) {
            Toast.makeText(this, "驾校名称不能为空！", Toast.LENGTH_SHORT).show();
        } else if(containsInvalidChars(schoolName)){
            addSchoolDialogPanel.findViewById(R.id.error_input_text).setVisibility(View.VISIBLE);
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) addSchoolDialogPanel.findViewById(R.id.buttons_panel).getLayoutParams();
            marginLayoutParams.topMargin = MiscUtils.dipToPx(14);
        }else {
            // A typed school gets code "0" and id 0, unlike the unsigned entry's -1. The panel
            // then switches to its success view and plays a check-mark animation whose completion
            // listener holds this activity.
            selectedSchool = new SchoolData(schoolName);
            selectedSchool.schoolCode = "0";
            selectedSchool.schoolId = 0;
            applyCityInfo(selectedSchool);
            addSchoolDialogPanel.findViewById(R.id.school_text).setVisibility(View.GONE);
            addSchoolDialogPanel.findViewById(R.id.error_input_text).setVisibility(View.GONE);
            addSchoolDialogPanel.findViewById(R.id.buttons_panel).setVisibility(View.GONE);
            addSchoolDialogPanel.findViewById(R.id.add_success_panel).setVisibility(View.VISIBLE);
            CheckMarkView checkMarkView = (CheckMarkView) addSchoolDialogPanel.findViewById(R.id.check_mark_view);
            checkMarkView.setPaintWith(MiscUtils.dipToPx(3));
            checkMarkView.setKeyPoint(getCheckMarkKeyPoints());
            checkMarkView.reset();
            checkMarkView.startAnimation();
            checkMarkView.setListener(new CheckMarkCompleteListener(this));
        }
    }

    /**
     * Stamps the current city and province fields onto the school, so the result carries the city
     * it was chosen in.
     */
    final void applyCityInfo(SchoolData school) {
        school.cityName = cityName;
        school.cityCode = cityCode;
        school.provinceName = provinceName;
    }

    /**
     * True if the text has any of the listed ASCII or full-width punctuation, or consists only of
     * digits. For example, "abc!" and "123" are rejected while "abc1" passes. The digit pattern
     * also matches an empty string, but empty names are rejected before this runs.
     */
    private boolean containsInvalidChars(String text) {
        Pattern p1 = Pattern.compile("[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]");
        Matcher m1 = p1.matcher(text);

        Pattern p2 = Pattern.compile("^[0-9]*$");
        Matcher m2 = p2.matcher(text);

        return m1.find() || m2.find();
    }

    /**
     * Closes the add-school panel and keyboard while the panel is open; otherwise it falls back to
     * the base behaviour.
     */
    @Override
    public void doButtonLeft() {
        if (addSchoolDialogShown) {
            JiakaoUtils.hideSoftInput(this);
            findViewById(R.id.add_school_dialog).setVisibility(View.GONE);
            addSchoolDialogShown = false;
        } else {
            super.doButtonLeft();
        }
    }

    private void showSelectSchoolTip() {
        RabbitDialog.RabbitDialogBuilder builder = new RabbitDialog.RabbitDialogBuilder(this);
        builder.setStyle(RabbitDialog.RabbitDialogBuilder.Style.CENTER_IN_WINDOW);
        builder.setMessage("请选择驾校！");
        builder.setTitle("温馨提示");
        builder.setConfirmText("知道了");
        builder.create().show();
    }

    /**
     * With nothing picked, it closes if an earlier school name was passed in and otherwise shows a
     * tip. With a pick, it logs one of two events depending on whether the pick is the unsigned
     * entry. It then sends the school on both change broadcasts and returns it with city_changed
     * and school_changed set to true.
     */
    final void confirmSelection() {
        if(this.selectedSchool == null) {
            if(MiscUtils.isEmpty(lastSchoolName)) {
                showSelectSchoolTip();
            } else {
                finish();
            }
        }else {
            if ("未报考驾校".equals(selectedSchool.schoolName)) {
                JiakaoUtils.onEvent("选择未报考驾校");
            } else {
                JiakaoUtils.onEvent("选择了一个驾校");
            }
            Intent broadcastCity = new Intent("com.zenranix.jiakao.android.core.ACTION_CITY_CHANGED");
            broadcastCity.putExtra("school", selectedSchool);
            sendBroadcast(broadcastCity);
            Intent broadcastIntent = new Intent("com.zenranix.jiakao.android.core.ACTION_DRIVE_SCHOOL_CHANGED");
            broadcastIntent.putExtra("school", selectedSchool);
            sendBroadcast(broadcastIntent);
            Intent result = new Intent();
            result.putExtra("school", selectedSchool);
            result.putExtra("city_changed", true);
            result.putExtra("school_changed", true);
            setResult(RESULT_OK, result);
            finish();
        }
    }

    @Override
    public String getStatName() {
        return "选择驾校";
    }

    private boolean isSpecialCity() {
        // Matches cityCode exactly against the split list, so a partial code never matches.
        return Arrays.asList(PROVINCIAL_TXJX_CITY_IDS.split(",")).contains(cityCode);
    }

    /**
     * Takes the city's index in the code list and uses it to pick the matching school id and code.
     * It requires cityCode to be in PROVINCIAL_TXJX_CITY_IDS, which holds while its header entry
     * is visible.
     */
    private SchoolData createClassSchool() {
        SchoolData data = new SchoolData("驾考宝典学车班");
        String[] cityCodes = PROVINCIAL_TXJX_CITY_IDS.split(",");
        String[] schoolIds = PROVINCIAL_TXJX_SCHOOL_IDS.split(",");
        String[] schoolCodes = PROVINCIAL_TXJX_SCHOOL_CODES.split(",");
        int index = Arrays.asList(cityCodes).indexOf(cityCode);
        data.schoolCode = schoolCodes[index];
        data.schoolId = Integer.parseInt(schoolIds[index]);
        applyCityInfo(data);
        return data;
    }

    /**
     * The unsigned entry uses code "-1" and id -1; confirmSelection recognises it by its name.
     */
    private SchoolData createUnsignedSchool() {
        SchoolData data = new SchoolData("未报考驾校");
        data.schoolCode = "-1";
        data.schoolId = -1;
        applyCityInfo(data);
        return data;
    }

    /**
     * Returns the SchoolListAdapter whether or not the ListView wrapped it for header views.
     */
    final SchoolListAdapter getSchoolAdapter() {
        ListAdapter adapter = listView.getAdapter();
        SchoolListAdapter schoolAdapter = null;
        if (adapter instanceof HeaderViewListAdapter) {
            schoolAdapter = (SchoolListAdapter) ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        } else {
            schoolAdapter = (SchoolListAdapter) adapter;
        }
        return schoolAdapter;
    }

    /**
     * Three dp points for the check mark: a short stroke down and to the right, then a longer one
     * up and to the right.
     */
    private int[][] getCheckMarkKeyPoints() {
        //标志对勾的关键点坐标
        return new int[][]{
                {MiscUtils.dipToPx(7), MiscUtils.dipToPx(16)},
                {MiscUtils.dipToPx(13), MiscUtils.dipToPx(22)},
                {MiscUtils.dipToPx(22), MiscUtils.dipToPx(11)}};

    }

    @Override
    public void onGlobalLayout() {
        // Sets the index bar's top margin to 8% and its bottom margin to 3% of the list's measured
        // height, so 1000 px gives 80 and 30. The listener stays registered, but the flag makes
        // later calls do nothing.
        if (needsIndexBarMargin) {
            int h = listView.getMeasuredHeight();
            LetterIndexBar indexBar = (LetterIndexBar) findViewById(R.id.letter_index_bar);
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) indexBar.getLayoutParams();
            layoutParams.topMargin = (int) (h * 0.08);
            layoutParams.bottomMargin = (int) (h * 0.03);
            indexBar.setLayoutParams(layoutParams);
            needsIndexBarMargin = false;
        }
    }

}
