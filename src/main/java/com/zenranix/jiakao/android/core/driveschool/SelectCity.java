/*
 * Activity where the user picks a province and then a city, and can go on to choose a driving
 * school. The province list, topped by a header showing the located city, is the main content of a
 * RightSlidingView, and a city list with a shadow strip is its right panel. Launch options arrive
 * as Intent extras. onCityPicked either returns the city directly or starts SelectDriveSchool; in
 * both paths the new codes are compared with those stored under the drive_school preferences,
 * change broadcasts are sent, and the stored codes are updated before finishing.
 */
package com.zenranix.jiakao.android.core.driveschool;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.core.location.LocationHelper;
import cn.callalin.android.core.location.LocationResult;
import cn.callalin.android.core.utils.MiscUtils;

import com.zenranix.jiakao.android.core.JiakaoUtils;
import com.zenranix.jiakao.android.core.R;
import com.zenranix.jiakao.android.core.StatBaseActivity;
import com.zenranix.jiakao.android.core.db.AreaDataHelper;
import com.zenranix.jiakao.android.core.data.AreaData;
import com.zenranix.jiakao.android.core.data.SchoolData;
import com.zenranix.jiakao.android.core.ui.RightSlidingView;
import com.zenranix.jiakao.android.core.ui.dialog.RabbitDialog.RabbitDialogBuilder;

import java.util.ArrayList;
import java.util.List;

public class SelectCity extends StatBaseActivity {
	ListView provinceListView;
	ListView cityListView;
	private TextView locateResultText;
	private TextView autoLocateButton;
	RightSlidingView slidingView;
	private int mainPanel;
	/**
	 * selectedProvince and selectedCity are not assigned in this class; onCityPicked and
	 * openSchoolSelect read them, so they must be set before onCityPicked is called.
	 */
	AreaData selectedProvince;
	AreaData selectedCity;
	List<AreaData> provinces;
	/**
	 * Backing list of the city adapter; ArrayAdapter keeps this same List, so refilling it and
	 * notifying the adapter changes the right panel's rows.
	 */
	List<AreaData> cityList;
	/**
	 * Location shown in the header; it may be null when no cached location exists.
	 */
	LocationResult locatedCity;

	private LinearLayout rightPanel;

	private boolean firstLogin;
	private boolean onlySelectCity = false;
	private boolean showUnApplySchool = true;

	@Override
	protected void onViewLoad(Bundle savedInstanceState, View view) {
		super.onViewLoad(savedInstanceState, view);
		// Data loads first because the province and city adapters built in initUI wrap provinces
		// and cityList.
		this.initData();
		this.initUI();
	}

	private void initData() {
		Intent intent = getIntent();
		mainPanel = intent.getIntExtra("_mainPanel_", 0);
		// The current field values serve as defaults, so firstLogin falls back to false and
		// showUnApplySchool to true when the extras are absent.
		firstLogin = intent.getBooleanExtra("select_city_first_login", firstLogin);
		onlySelectCity = intent.getBooleanExtra("only_select_city", false);
		showUnApplySchool = intent.getBooleanExtra("show_un_apply_school", showUnApplySchool);
		provinces = AreaDataHelper.loadProvinces();
		cityList = new ArrayList<>();
	}

	private void initUI() {
		setTopTitle("选择城市");
		// Order matters: setupProvinceList creates the header's locateResultText that startLocate
		// writes to, and setupSlidingView needs both the province list and rightPanel already
		// built.
		setupProvinceList();
		setupCityPanel();
		setupSlidingView();
		startLocate();
		if (firstLogin) {
			btnBack.setVisibility(View.GONE);
		}
	}

	private void startLocate() {
		boolean autoLocate = this.getIntent().getBooleanExtra("select_city_auto_locate", false);
		if (autoLocate) {
			doLocate();
		}else{
			// Without auto-locate only the cached location is shown, with the fallback text when
			// it is null or has no city name; no confirmation dialog opens.
			LocationResult result = LocationHelper.getCachedLocation();
			String resultText = "定位失败";
			if (result != null && MiscUtils.isNotEmpty(result.getCityName())) {
				resultText = result.getCityName();
			}
			locatedCity = result;
			showLocateResult(resultText);
		}
	}

	private void setupProvinceList() {
		provinceListView = new ListView(this);
		provinceListView.setDividerHeight(0);
		setupHeader();
		provinceListView.setOnItemClickListener(new AreaItemClickListener(this));
		CityAdapter adapter = new CityAdapter(this, provinces);
		adapter.setShowArrow(true);
		provinceListView.setAdapter(adapter);
	}

	private void setupHeader() {
		View header = View.inflate(this, R.layout.jiakao__select_city_header, null);
		locateResultText = ((TextView) header.findViewById(R.id.locate_result_text));
		autoLocateButton = ((TextView) header.findViewById(R.id.auto_locate));
		autoLocateButton.setOnClickListener(new LocateClickListener(this));
		// The header is added before setupProvinceList calls setAdapter, and the false argument
		// makes the header row non-selectable.
		provinceListView.setSelectionAfterHeaderView();
		provinceListView.addHeaderView(header, null, false);
		header.findViewById(R.id.header_main_panel).setOnClickListener(new ConfirmLocateListener(this));
	}

	private void showLocating() {
		locateResultText.setText("正在定位...");
		// Grey text marks the in-progress state; showLocateResult switches back to a dark color.
		locateResultText.setTextColor(0xFF999999);
	}

	final void showLocateResult(String result) {
		locateResultText.setText(result);
		locateResultText.setTextColor(0xFF373737);
	}

	final void doLocate() {
		if (firstLogin) {
			JiakaoUtils.onEvent("首次进入流程-选择城市-重新定位");
		}
		showLocating();
		LocationResult result = LocationHelper.getCachedLocation();
		// A cached location counts only if it has a non-empty city name; otherwise a background
		// lookup runs, else the user is asked to confirm the cached city.
		if (result == null || MiscUtils.isEmpty(result.getCityName())) {
			locateByService();
		} else {
			locatedCity = result;
			confirmLocatedCity(result.getCityName());
		}
	}

	// No usable cached location: run a fresh location request in the background
	private void locateByService() {
		showLocating();
		ActivityTracker.execute(new LocateTask(this));
	}

	/**
	 * The parameter is the city name string, which shadows the locatedCity field of type
	 * LocationResult.
	 */
	final void confirmLocatedCity(String locatedCity) {
		RabbitDialogBuilder builder = new RabbitDialogBuilder(this);
		builder.setMessage("当前定位城市为 " + locatedCity + "，是否确定？");
		builder.setCanceledOnTouchOutside(false);
		builder.setNegativeText("取消");
		builder.setPositiveText("确定");
		builder.setDialogListener(new LocateDialogListener(this, locatedCity));
		builder.build().show();
	}

	private void setupCityPanel() {
		cityListView = new ListView(this);
		cityListView.setDividerHeight(0);
		cityListView.setOnItemClickListener(new CityItemClickListener(this));
		CityAdapter adapter = new CityAdapter(this, cityList);
		cityListView.setAdapter(adapter);
		rightPanel = new LinearLayout(this);
		rightPanel.setBackgroundColor(0xFFFFFFFF);
		// A 4dp shadow strip sits left of the city list, which fills the rest.
		rightPanel.setOrientation(LinearLayout.HORIZONTAL);
		View devider = new View(this);
		devider.setBackgroundResource(R.drawable.jiakao__select_city_shadow);
		rightPanel.addView(devider, new ViewGroup.LayoutParams(MiscUtils.getPxByDip(4), ViewGroup.LayoutParams.MATCH_PARENT));
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		rightPanel.addView(cityListView, params);
	}

	private void setupSlidingView() {
		slidingView = ((RightSlidingView) this.findViewById(R.id.right_sliding_view));
		slidingView.setMainContentView(provinceListView);
		slidingView.setRightSlidingView(rightPanel);
		slidingView.setRightSlidingListener(new SlidingCloseListener(this));
		slidingView.initLayout();
	}

	final void onCityPicked() {
		if (onlySelectCity) {
			// equals is called on the stored string, so a null selectedCity.code gives true
			// instead of throwing; with nothing stored, the empty default makes any non-empty code
			// count as changed.
			boolean cityChanged = !MiscUtils.getPreference("drive_school", "drive_school_last_city_code", "").equals(selectedCity.code);

			if (cityChanged) {
				Intent intentCityChanged = new Intent("com.zenranix.jiakao.android.core.ACTION_CITY_CHANGED");
				intentCityChanged.putExtra("result_area", selectedCity);
				sendBroadcast(intentCityChanged);
			}
			// The code is stored only after the comparison; storing it first would make every pick
			// look unchanged.
			MiscUtils.putPreference("drive_school", "drive_school_last_city_code", selectedCity.code);
			Intent intent = new Intent();
			intent.putExtra("result_area", selectedCity);
			setResult(RESULT_OK, intent);
			finish();
		} else {
			openSchoolSelect();
		}
	}

	private void openSchoolSelect() {
		Intent intent = new Intent(this, SelectDriveSchool.class);
		intent.putExtra("intent_step", 2);
		intent.putExtra("intent_city", selectedCity);
		intent.putExtra("intent_province", selectedProvince);
		intent.putExtra("_mainPanel_", mainPanel);
		intent.putExtra("sfirst_login", firstLogin);
		intent.putExtra("show_un_apply_school", showUnApplySchool);
		// Request code 1 ties the result to the check in onActivityResult.
		startActivityForResult(intent, 1);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.jiakao__select_city;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only results from the school screen started in openSchoolSelect are handled; other
		// results and cancellations leave this activity open.
		if ((requestCode == 1) && (resultCode == RESULT_OK)) {
			SchoolData school = data.getParcelableExtra("school");
			// Both change checks read the stored codes before the puts below overwrite them, with
			// the same empty-default rule as onCityPicked.
			boolean cityChanged = !MiscUtils.getPreference("drive_school", "drive_school_last_city_code", "").equals(school.cityCode);
			if (cityChanged) {
				Intent intentCityChanged = new Intent("com.zenranix.jiakao.android.core.ACTION_CITY_CHANGED");
				intentCityChanged.putExtra("school", school);
				sendBroadcast(intentCityChanged);
			}

			boolean schoolChanged = !MiscUtils.getPreference("drive_school", "drive_school_last_school_code", "").equals(school.schoolCode);
			if (schoolChanged) {
				Intent schoolChangedIntent = new Intent("com.zenranix.jiakao.android.core.ACTION_DRIVE_SCHOOL_CHANGED");
				schoolChangedIntent.putExtra("school", school);
				sendBroadcast(schoolChangedIntent);
			}

			MiscUtils.putPreference("drive_school", "drive_school_last_city_code", school.cityCode);
			MiscUtils.putPreference("drive_school", "drive_school_last_school_code", school.schoolCode);

			// The school screen's own result Intent is returned with the two flags added, so the
			// caller receives the school extra plus city_changed and school_changed.
			data.putExtra("city_changed", cityChanged);
			data.putExtra("school_changed", schoolChanged);
			setResult(RESULT_OK, data);
			finish();
		}
	}

	@Override
	public String getStatName() {
		return "选择城市";
	}

	/**
	 * Caches a row's child views in the row's tag so recycled rows skip the findViewById lookups.
	 */
	private static final class ViewHolder {
		public View header;
		public TextView nameText;
		public ImageView arrowIcon;
		public View dividerLine;
		public TextView letterText;
	}

	class CityAdapter extends ArrayAdapter<AreaData> {
		/**
		 * -1 means no row is highlighted, since adapter positions start at 0.
		 */
		private int selectedIndex = -1;
		private boolean showArrow;
		private boolean compactMode;

		public CityAdapter(Context context, List<AreaData> items) {
			super(context, R.layout.jiakao__select_city_item, items);
		}

		public void setSelectedIndex(int index) {
			selectedIndex = index;
		}

		public void setShowArrow(boolean showArrow) {
			this.showArrow = showArrow;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			if (convertView == null) {
				convertView = View.inflate(SelectCity.this, R.layout.jiakao__select_city_item, null);
				viewHolder = new ViewHolder();
				viewHolder.header = convertView.findViewById(R.id.select_city_list_item_bg_letter);
				viewHolder.letterText = ((TextView) convertView.findViewById(R.id.select_city_list_item_letter));
				viewHolder.dividerLine = convertView.findViewById(R.id.select_city_list_item_bg_line);
				convertView.setTag(viewHolder);
				viewHolder.nameText = ((TextView) convertView.findViewById(R.id.select_city_list_item_text));
				viewHolder.arrowIcon = ((ImageView) convertView.findViewById(R.id.right_arrow));
				// Padding and margin changes are applied only when a row is first inflated, so
				// recycled rows keep what was set then.
				if (compactMode) {
					viewHolder.nameText.setPadding(0, 0, 0, 0);
					LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) viewHolder.dividerLine.getLayoutParams();
					params.setMargins(0, 0, 0, 0);
				}

			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			AreaData area = getItem(position);
			// Row 0 hides its top divider line, and the letter header is hidden on every row.
			viewHolder.dividerLine.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
			viewHolder.header.setVisibility(View.GONE);
			viewHolder.nameText.setText(area.name);
			if (position == selectedIndex) {
				// 0x07000000 is black at alpha 7 of 255, a faint tint for the selected row; other
				// rows get the normal list background, which also resets recycled rows.
				viewHolder.nameText.setBackgroundColor(0x07000000);
			} else {
				viewHolder.nameText.setBackgroundResource(R.drawable.jiakao__bg_common_list_item);
			}
			// Reset first because a recycled row may still show the arrow. The arrow appears only
			// when showArrow is set and the area is not a municipality: the province adapter sets
			// showArrow, so a non-municipality province shows it, while the city adapter never
			// does.
			viewHolder.arrowIcon.setVisibility(View.GONE);
			if (area.isMunicipality) {
				viewHolder.arrowIcon.setVisibility(View.GONE);
			}else if (showArrow) {
				viewHolder.arrowIcon.setVisibility(View.VISIBLE);
			}
			return convertView;
		}
	}
}
