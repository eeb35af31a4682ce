/*
 * Shows one car model's detail screen: a header with the series name, cover picture and starting
 * price, a list of recommended dealers, a footer with competing series and used-car offers, and
 * bottom buttons for price inquiry, group buying and used cars. Data arrives through a chain of
 * asynchronous calls: the model itself (fetched by carId when the intent lacks the entities), then
 * competing series, whose success starts the local dealer load and the same-price used cars, which
 * in turn start the same-series used cars. Dealers for the current city go into the shared
 * dealerEntityList; when three or fewer are found, a marker entry is appended and each usable
 * surrounding city is loaded in its own task, with a CyclicBarrier redrawing the list once every
 * one of them has finished. Picking another city reloads only the dealers, a registered
 * PhoneReceiver can prompt for contact details through onActionEnd, and a Timer keeps shaking the
 * price icon until onDestroy cancels it.
 */
package cn.callalin.bitauto;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.callalin.android.core.activity.HTML5WebView2;
import cn.callalin.android.core.api.async.ApiExecutor;
import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.core.utils.ImageUtils;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.moon.MoonManager;
import cn.callalin.android.moon.event.ClickEvent;
import cn.callalin.android.moon.event.CompareEvent;
import cn.callalin.android.wuhan.utils.PreferenceUtils;
import cn.callalin.bitauto.adapter.DealersAdapter;
import cn.callalin.bitauto.api.BitAutoApiData;
import cn.callalin.bitauto.api.BitAutoApiUrl;
import cn.callalin.bitauto.api.BitautoErshoucheHttpGetApi;
import cn.callalin.bitauto.api.BitautoHttpGetApi;
import cn.callalin.bitauto.api.base.PageModel;
import cn.callalin.bitauto.api.context.BitAutoActivityBaseApiContext;
import cn.callalin.bitauto.area.BitAutoAreaManager;
import cn.callalin.bitauto.base.BaseCustomActionBarFragmentActivity;
import cn.callalin.bitauto.data.CarEntity;
import cn.callalin.bitauto.data.CarSerialTypeEntity;
import cn.callalin.bitauto.data.CityEntity;
import cn.callalin.bitauto.data.CompeteSerialEntityList;
import cn.callalin.bitauto.data.CompeteSerialResultParser;
import cn.callalin.bitauto.data.DealerEntity;
import cn.callalin.bitauto.data.ErshoucheEntity;
import cn.callalin.bitauto.data.ErshoucheListResultParser;
import cn.callalin.bitauto.data.ErshoucheResultEntity;
import cn.callalin.bitauto.data.JSONParserList;
import cn.callalin.bitauto.data.McbdCarEntity;
import cn.callalin.bitauto.data.SerialEntity;
import cn.callalin.bitauto.db.BitAutoDB;
import cn.callalin.bitauto.jupiter.event.LookOverCarSerialEvent;
import cn.callalin.bitauto.jupiter.event.LookOverCarTypeEvent;
import cn.callalin.bitauto.model.SecondEntrance;
import cn.callalin.bitauto.order.OrderEntrance;
import cn.callalin.bitauto.order.OrderSubmitManager;
import cn.callalin.bitauto.order.OrderType;
import cn.callalin.bitauto.phonereceiver.PhoneReceiver;
import cn.callalin.bitauto.sharepref.UserInfoPrefs;
import cn.callalin.bitauto.utils.PictureUtil;
import cn.callalin.bitauto.utils.StatisticsUtil;
import cn.callalin.bitauto.utils.Utils;
import cn.callalin.bitauto.view.CompeteSerialView;
import cn.callalin.bitauto.view.ConfirmDialog;
import cn.callalin.bitauto.view.DialAfterDialog;
import cn.callalin.bitauto.view.ErshoucheDialog;
import cn.callalin.bitauto.view.SameSerialErshoucheView;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.BrokenBarrierException;
import java.util.concurrent.CyclicBarrier;

/**
 * Implements PhoneReceiver.OnAction so the receiver registered in initReceiver can call
 * onActionEnd on this instance.
 */
public class CarTypeActivity extends BaseCustomActionBarFragmentActivity implements PhoneReceiver.OnAction {

	// UI
	LinearLayout llMsgLoading;
	/**
	 * Together with llMsgLoading, these panels are always passed as a trio to the Utils state
	 * helpers, which switch between the loading, network-error and cleared states.
	 */
	LinearLayout llMsgNoData;
	LinearLayout llMsgNetError;

	/**
	 * Overlay shown at most once per install, only when bargain is on; a tap on it, on any bottom
	 * button or on a dealer row hides it.
	 */
	RelativeLayout rlBargainGuide;
	/**
	 * Hidden together with dealersList while loading and shown again by showLoadedContent.
	 */
	private View llBottom;
	/**
	 * All three buttons share onClickListener, which tells them apart by view id.
	 */
	private View btnErShouChe, btnZuTuan, btnXunDiJia;
	/**
	 * Shows the current city name; a tap opens ChangeCityActivity with request code 0, whose
	 * result onActivityResult handles.
	 */
	private TextView btnLocation;
	ListView dealersList;
	private LinearLayout llMessage;

	// Header UI
	private View headerView;
	/**
	 * Tapping the cover opens the picture gallery; the listener is attached only when the series
	 * has at least one image.
	 */
	private FrameLayout flCoverImage;
	private RelativeLayout rlImageInfo;
	private TextView tvSerialName;
	private ImageView ivSerialImg;
	private TextView tvCarName;
	private TextView tvPriceName;
	private TextView tvPrice;
	private TextView tvImageInfo;
	private TextView tvXunDiJia;
	/**
	 * Its visibility is decided only in loadForMappingIdUI, after the mapping request succeeds.
	 */
	private LinearLayout llShowMoreCanpei;

	// Footer UI
	private View footerView;
	/**
	 * Hidden when the competing-series list is null or empty.
	 */
	private LinearLayout llCompeteSerial;
	private CompeteSerialView competeSerialView;

	/**
	 * Container for the same-price used-car section; shown only when that request returns a
	 * non-empty list.
	 */
	private LinearLayout llSamePriceErshouche;

	private SameSerialErshoucheView samePriceErshoucheView;

	/**
	 * Container for the same-series (or same-brand) used-car section, filled by
	 * loadSameSerialErshoucheDataUI.
	 */
	private LinearLayout llSameSerialErshouche;

	private SameSerialErshoucheView sameSerialErshoucheView;

	// Data
	SerialEntity serialEntity;
	/**
	 * Stays null until the intent or loadBriefData supplies it; loadBriefDataUI does nothing while
	 * it or serialEntity is null.
	 */
	CarEntity carEntity;
	/**
	 * Read from the intent first and overwritten from the entities once they are known.
	 */
	int carId;
	int serialId;
	/**
	 * Starts as BitAutoAreaManager's current city in loadBriefDataUI and is replaced in
	 * onActivityResult; its id is the city code for every dealer and used-car request.
	 */
	CityEntity cityEntity;
	/**
	 * Null until competing series arrive; netError's retry uses this to decide whether to restart
	 * the whole chain or only reload dealers.
	 */
	List<SerialEntity> serialEntityList;
	/**
	 * Created on the first non-empty dealer list and reused for later updates; set back to null
	 * when a load yields no dealers.
	 */
	DealersAdapter adapter;

	/**
	 * From the "yiche_open_bargain" preference; switches the price button to BargainActivity,
	 * changes its label and allows the one-time guide overlay.
	 */
	boolean bargain = false;

	private boolean isJupiterSerial;
	private boolean bitautoToMcbd;

	/**
	 * Shakes the price icon periodically; cancelled in onDestroy.
	 */
	private Timer timer;

	/**
	 * Replaced on every surrounding-city load; its party count equals the number of usable
	 * surrounding city codes.
	 */
	CyclicBarrier barrier;

	PhoneReceiver phoneReceiver;
	private IntentFilter intentFilter;

	/**
	 * Holds the persisted guide flag plus the user name and mobile checked in onActionEnd.
	 */
	private UserInfoPrefs userInfoPrefs;
	/**
	 * Handles the three bottom buttons, launching a different screen per button id.
	 */
	View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Any bottom button dismisses the bargain guide before acting.
			rlBargainGuide.setVisibility(View.GONE);
			if (v.getId() == R.id.btnXunDiJia) {
				// With bargain on, only the two ids are passed; otherwise the full entities go to
				// GetRealPriceActivity with the GET_PRICE order type.
				if (bargain) {
					Intent intent = new Intent(CarTypeActivity.this, BargainActivity.class);
					intent.putExtra("serialId", serialEntity.getCsID());
					intent.putExtra("carId", carEntity.getCarID());
					intent.putExtra("entrancePage", BargainActivity.EntrancePage.Car);
					startActivity(intent);
				} else {
					StatisticsUtil.onEvent(CarTypeActivity.this, Utils.buildEventName("车型-点击询最低价"));
					Intent intent = new Intent(CarTypeActivity.this, GetRealPriceActivity.class);
					intent.putExtra("serial", serialEntity);
					intent.putExtra("car", carEntity);
					intent.putExtra("orderType", OrderType.GET_PRICE.getId());
					intent.putExtra("title", getString(R.string.bitauto__launcher_compare));
					intent.putExtra("commit", getString(R.string.bitauto__compare_all_area));
					intent.putExtra("orderEntrance", OrderEntrance.CarType_Bottom);
					startActivity(intent);
				}
			} else if (v.getId() == R.id.btnZuTuan) {
				StatisticsUtil.onEvent(CarTypeActivity.this, Utils.buildEventName("车型-点击组团买车"));
				Intent intent = new Intent(CarTypeActivity.this, GroupBuyActivity.class);
				intent.putExtra("serial", serialEntity);
				intent.putExtra("car", carEntity);
				intent.putExtra("orderType", OrderType.GROUP_BUY.getId());
				intent.putExtra("orderEntrance", OrderEntrance.CarType_Bottom);
				startActivity(intent);
			} else if (v.getId() == R.id.btnErShouChe) {
				StatisticsUtil.onEvent(CarTypeActivity.this, "车型-点击二手车");
				ErshoucheDialog dlg = new ErshoucheDialog(CarTypeActivity.this, "车型");
				// The series minimum price picks a bucket label for the dialog; prices appear to
				// be in units of ten thousand, as the used-car requests multiply them by 10000.
				// For example 12.0 fails the checks for 3, 5 and 10, passes price < 15, and gives
				// "10~15".
				float price = serialEntity.getMinPrice();
				String minPrice = null;
				if (price < 3) {
					minPrice = "~3";
				} else if (price < 5) {
					minPrice = "3~5";
				} else if (price < 10) {
					minPrice = "5~10";
				} else if (price < 15) {
					minPrice = "10~15";
				} else if (price < 20) {
					minPrice = "15~20";
				} else if (price < 25) {
					minPrice = "20~25";
				} else if (price >= 25) {
					minPrice = "25~";
				}
				dlg.setMinPrice(minPrice);
				dlg.setSerialId(serialEntity.getCsID());
				dlg.show();
				// Fires the same Moon click event as the used-car sections in the footer.
				MoonManager.getInstance().trigger(CarTypeActivity.this, new ClickEvent("yiche-ershou"));
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bitauto__activity_car_type);
		userInfoPrefs = new UserInfoPrefs(this);
		// These views must be found before afterViews, because loadBriefDataUI and the loading
		// helpers use them straight away.
		llMsgLoading = (LinearLayout) findViewById(R.id.llMsgLoading);
		llMsgNoData = (LinearLayout) findViewById(R.id.llMsgNoData);
		dealersList = (ListView) findViewById(R.id.dealersList);
		llMsgNetError = (LinearLayout) findViewById(R.id.llMsgNetError);
		rlBargainGuide = (RelativeLayout) findViewById(R.id.rlBargainGuide);
		llBottom = findViewById(R.id.llBottom);

		afterViews();
		initReceiver();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Broadcasts this action on every resume, including the first one after onCreate.
		sendBroadcast(new Intent("cn.callalin.bitauto.unregisterPhoneReceiver"));
	}

	private void initReceiver() {
		intentFilter = new IntentFilter();
		intentFilter.addAction("android.intent.action.PHONE_STATE");
		intentFilter.addAction("android.intent.action.NEW_OUTGOING_CALL");
		// Maximum priority for the phone-state and outgoing-call actions; the receiver calls back
		// into this activity and is unregistered in onDestroy.
		intentFilter.setPriority(Integer.MAX_VALUE);
		phoneReceiver = new PhoneReceiver();
		phoneReceiver.setOnAction(this);
		this.registerReceiver(phoneReceiver, intentFilter);
	}

	void afterViews() {
		initActionBar();
		// The entities are optional; when either is missing the numeric ids decide what to load.
		serialEntity = (SerialEntity) this.getIntent().getSerializableExtra("serial");
		carEntity = (CarEntity) this.getIntent().getSerializableExtra("car");
		isJupiterSerial = this.getIntent().getBooleanExtra("jupiter_serial", false);
		carId = this.getIntent().getIntExtra("carId", 0);
		serialId = this.getIntent().getIntExtra("serialId", 0);
		tvXunDiJia = (TextView) findViewById(R.id.tvXunDiJia);
		// Default false, so without the stored preference the button keeps its layout label and
		// opens GetRealPriceActivity.
		bargain = PreferenceUtils.getBooleanValue("yiche_open_bargain", false);
		if (bargain) {
			tvXunDiJia.setText(R.string.bitauto__bang_nin_kan_jia);
		}
		// Without both entities the title comes from the "title" extra and the data is fetched;
		// with both, the screen is built at once.
		if (serialEntity == null || carEntity == null) {
			this.setTitle(getIntent().getStringExtra("title"));
			ActivityTracker.execute(new LoadingSafeModeRunnable() {

				@Override
				public void runSafely() {
					// loadBriefData queries by carId alone, so any case with a positive carId goes
					// through it, whatever serialId holds.
					if (serialId > 0 && carId > 0) {
						loadBriefData();
					} else if (serialId > 0) {
						loadBriefDataUI();
					} else if (carId > 0) {
						loadBriefData();
					} else {
						// Neither id is positive: only a warning text is shown and nothing is
						// loaded.
						LoadingWaterDropsTextUtil.warningText(getApplicationContext(), "车型不存在");
					}
				}
			});
		} else {
			// Keeps carId and serialId in step with the entities so later requests and the retry
			// path use the same ids.
			carId = carEntity.getCarID();
			serialId = serialEntity.getCsID();
			this.setTitle(carEntity.getCarYear() + "款 " + carEntity.getCarName());
			loadBriefDataUI();
		}
	}

	final void loadBriefData() {
		// Every loader checks this first so no request starts for a screen that is closing.
		if (isFinishing()) {
			return;
		}
		ApiExecutor.execute(new BitAutoActivityBaseApiContext<CarTypeActivity, CarSerialTypeEntity>(this) {

			@Override
			public CarSerialTypeEntity request() throws Exception {
				return new BitautoHttpGetApi().getCarSerialTypeById(carId, CarSerialTypeEntity.class);
			}

			@Override
			public void onApiSuccess(CarSerialTypeEntity result) {
				// Both entities and both ids come from the one response before the UI is built; a
				// failure instead shows the network-error panel with its retry.
				carEntity = result.getCartype();
				serialEntity = result.getSerial();
				carId = carEntity.getCarID();
				serialId = serialEntity.getCsID();
				loadBriefDataUI();
			}

			@Override
			public void onApiFailure(Exception exception) {
				super.onApiFailure(exception);
				netError();
			}
		});
	}

	final void loadBriefDataUI() {
		// Both entities are required; every line below reads them without further null checks.
		if (carEntity == null || serialEntity == null) {
			return;
		}
		// A car-type view event is always dispatched; the series event only when the intent
		// flagged a Jupiter series.
		BitautoInitializer.getJupiterManager().dispatchEvent(new LookOverCarTypeEvent(carEntity));
		if (isJupiterSerial) {
			BitautoInitializer.getJupiterManager().dispatchEvent(new LookOverCarSerialEvent(serialEntity));
		}
		// Records the visit in the local history with the car's min–max price formatted as one
		// string.
		BitAutoDB.getInstance().addHistoryCar(serialEntity.getBsID(), serialEntity.getCBName(),
				serialEntity.getCsID(), serialEntity.getCsShowName(), carEntity.getCarID(),
				carEntity.getCarName(), serialEntity.getDescription(),
				Utils.formatPrice(carEntity.getMinPrice(), carEntity.getMaxPrice()), serialEntity.getCsPic());
		StatisticsUtil.serialClick(this.serialEntity.getBsID(), this.serialEntity.getCsID());

		btnLocation = (TextView) findViewById(R.id.tvLocation);
		// The city is read once here; later dealer and used-car requests use this field.
		cityEntity = BitAutoAreaManager.getInstance().getCurrentCity();
		btnLocation.setText(cityEntity.getName());
		btnLocation.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(CarTypeActivity.this, ChangeCityActivity.class);
				intent.putExtra("cityEntity", (Serializable) cityEntity);
				intent.putExtra("hasStartUpPage", false);
				CarTypeActivity.this.startActivityForResult(intent, 0);
			}
		});

		// Dealer rows only dismiss the guide here; any other behaviour sits in DealersAdapter.
		dealersList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				CarTypeActivity.this.rlBargainGuide.setVisibility(View.GONE);
			}
		});

		// Inflated without a parent; it is attached to the list as a footer in loadDataUi once
		// dealer data arrives.
		footerView = LayoutInflater.from(this).inflate(R.layout.bitauto__activity_car_type_footer, null);
		llCompeteSerial = (LinearLayout) footerView.findViewById(R.id.llCompeteSerial);
		competeSerialView = (CompeteSerialView) footerView.findViewById(R.id.competeSerialView);

		llSamePriceErshouche = (LinearLayout) footerView.findViewById(R.id.llErshouche_same_price);
		samePriceErshoucheView = (SameSerialErshoucheView) footerView.findViewById(R.id.ershouche_same_price);
		// Both used-car views start hidden and get their titles now; the same-series title may be
		// swapped later depending on the result type.
		samePriceErshoucheView.setVisibility(View.GONE);
		samePriceErshoucheView.setTitle(R.string.bitauto__tong_jia_wei_er_shou_che);

		llSameSerialErshouche = (LinearLayout) footerView.findViewById(R.id.llErshouche_same_serial);
		sameSerialErshoucheView = (SameSerialErshoucheView) footerView.findViewById(R.id.ershouche_same_serial);
		sameSerialErshoucheView.setVisibility(View.GONE);
		sameSerialErshoucheView.setTitle(R.string.bitauto__tong_che_xi_er_shou_che);

		// Header
		headerView = LayoutInflater.from(CarTypeActivity.this).inflate(R.layout.bitauto__activity_car_type_header,
				null);
		// The header is likewise inflated now and attached in loadDataUi; llMessage and
		// llShowMoreCanpei live inside it.
		flCoverImage = (FrameLayout) headerView.findViewById(R.id.flCoverImage);
		rlImageInfo = (RelativeLayout) headerView.findViewById(R.id.rlImageInfo);
		tvSerialName = (TextView) headerView.findViewById(R.id.tvSerialName);
		tvSerialName.setText(serialEntity.getCsShowName());
		ivSerialImg = (ImageView) headerView.findViewById(R.id.ivSerialImg);
		// The cover URL goes through PictureUtil.changeImageUrlSize before being handed to the
		// shared image loader.
		String uri = PictureUtil.changeImageUrlSize(serialEntity.getCoverImage(), 4);
		ImageUtils.getImageLoader().displayImage(uri, ivSerialImg, BitautoInitializer.displayImageOptions);
		tvCarName = (TextView) headerView.findViewById(R.id.tvCarName);
		tvCarName.setText(carEntity.getCarYear() + "款 " + carEntity.getCarName());
		tvPriceName = (TextView) headerView.findViewById(R.id.tvPriceName);
		tvPrice = (TextView) headerView.findViewById(R.id.tvPrice);
		// A missing or zero minimum price shows a no-data label and hides the price;
		// showLocalMinPrice may still set tvPrice's text later.
		if (carEntity.getMinPrice() == null || carEntity.getMinPrice().floatValue() == 0) {
			tvPriceName.setText("暂无数据");
			tvPrice.setVisibility(View.GONE);
		} else {
			tvPrice.setText(Utils.formatPrice(carEntity.getMinPrice()) + "起");
		}
		tvImageInfo = (TextView) headerView.findViewById(R.id.tvImageInfo);
		if (serialEntity.getImageCount() > 0) {
			// The count shown is capped at Constant's IMAGE_LIMIT, so a series with more images
			// shows the limit, not its real count.
			String countInfo = serialEntity.getImageCount() > Constant.instance().IMAGE_LIMIT ? (Constant.instance().IMAGE_LIMIT + "") : (serialEntity.getImageCount() + "");
			tvImageInfo.setText(countInfo + "张");
			flCoverImage.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					StatisticsUtil.onEvent(CarTypeActivity.this, "车型-点击车型图例");
					// The count is checked again at click time; the toast path runs only if it has
					// dropped to zero since the listener was attached.
					if (serialEntity.getImageCount() <= 0) {
						Toast.makeText(CarTypeActivity.this, "该车系暂时未添加图例", Toast.LENGTH_SHORT).show();
					} else {
						StatisticsUtil.onEvent(CarTypeActivity.this, Utils.buildEventName("车型-点击封面图"));
						Intent intent = new Intent(CarTypeActivity.this, PicturesActivity.class);
						intent.putExtra("content", (Serializable) serialEntity);
						startActivity(intent);
					}
				}
			});
		} else {
			rlImageInfo.setVisibility(View.GONE);
		}
		llShowMoreCanpei = (LinearLayout) headerView.findViewById(R.id.llShowMoreCanpei);

		// These are looked up on the activity, not the header, since they sit in the fixed bottom
		// bar.
		btnErShouChe = findViewById(R.id.btnErShouChe);
        btnErShouChe.setOnClickListener(onClickListener);
        btnZuTuan = findViewById(R.id.btnZuTuan);
        btnZuTuan.setOnClickListener(onClickListener);
        btnXunDiJia = findViewById(R.id.btnXunDiJia);
        btnXunDiJia.setOnClickListener(onClickListener);

		String word = this.getIntent().getStringExtra("bottom_xunjia_word");
		// A non-empty override label goes into the button's second child, which assumes
		// btnXunDiJia is a LinearLayout whose child at index 1 is a TextView; any other layout
		// throws ClassCastException.
		if (!TextUtils.isEmpty(word)) {
			((TextView) ((LinearLayout) btnXunDiJia).getChildAt(1)).setText(word);
		}

		llMessage = (LinearLayout) headerView.findViewById(R.id.llMessage);

		// The used-car button follows a stored flag, defaulting to Constant's SHOW_ESC when
		// nothing is stored.
		if (PreferenceUtils.getBooleanValue(Constant.instance().SHOW_ESC_CONFIG_KEY, Constant.instance().SHOW_ESC)) {
			btnErShouChe.setVisibility(View.VISIBLE);
		} else {
			btnErShouChe.setVisibility(View.GONE);
		}
		timer = new Timer();
		// First run after 1000 ms, then every 4000 ms; TimerTask runs on the Timer's own thread,
		// so the animation is posted to the UI thread.
		timer.schedule(new TimerTask() {

			@Override
			public void run() {
				ActivityTracker.postOnUiThread(new Runnable() {

					@Override
					public void run() {
						findViewById(R.id.ivGetPrice).startAnimation(shakeAnimation(5));
					}
				});
			}
		}, 1000, 4000);

		// Enters the loading state and hides list and bottom bar before the two independent
		// requests start; the compete request drives the rest of the chain.
		Utils.loadingState(llMsgLoading, llMsgNetError, llMsgNoData);
		showLoadingContent();
		loadForMappingId();
		loadCompeteSerialData();
	}

	final void loadForMappingId() {
		if (isFinishing()) {
			return;
		}
		// The mapping result only affects the "more configuration" entry; its failure neither
		// shows the error panel nor stops the chain.
		ApiExecutor.execute(new BitAutoActivityBaseApiContext<CarTypeActivity, McbdCarEntity>(this) {

			@Override
			public McbdCarEntity request() throws Exception {
				return new BitautoHttpGetApi().getMcbdCarInfo(0, carId, McbdCarEntity.class);
			}

			@Override
			public void onApiSuccess(McbdCarEntity result) {
				loadForMappingIdUI(result);
			}

			@Override
			public void onApiFailure(Exception exception) {
				super.onApiFailure(exception);
			}
		});
	}

	/**
	 * 查看更多配置【更多配置】
	 * 
	 * @param entity
	 */
	final void loadForMappingIdUI(final McbdCarEntity entity) {
		// A null mapping result leaves llShowMoreCanpei at its layout default.
		if (isFinishing() || entity == null) {
			return;
		}
		// Shown only when the remote flag is on, both mapped ids are positive, and either the
		// external package passes checkAppInstalled with the given version or the Moon compare
		// event is triggerable.
		if (PreferenceUtils.getBooleanValue("bitauto_open_mcbd_param_config", false) && entity.getCallalinCarId() > 0
				&& entity.getCallalinSerialId() > 0
				&& (Utils.checkAppInstalled(this, "com.baojiazhijia.qichebaojia",
						"2.3.2") || MoonManager.getInstance().isTrigger(this, new CompareEvent("moon4", 1, 2)))) {
			llShowMoreCanpei.setVisibility(View.VISIBLE);
		} else {
			llShowMoreCanpei.setVisibility(View.GONE);
		}
		// The listener is attached even when the entry is hidden.
		llShowMoreCanpei.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Installed package: open the parameter page through the ACTIVITY_STARTER action
				// with a deep link built from the mapped ids and the parent app's name. Otherwise,
				// if the Moon event can fire, ask before triggering it.
				try {
					if (Utils.checkAppInstalled(CarTypeActivity.this,
							"com.baojiazhijia.qichebaojia", "2.3.2")) {
						Intent i = new Intent("cn.callalin.android.mcbd.ACTIVITY_STARTER");
						String baseURL = "mc-mcbd://open/type/parameter-configuration?carId="
								+ entity.getCallalinCarId() + "&serialId="
								+ entity.getCallalinSerialId() + "&fromApp="
								+ Constant.instance().PARENT_APP.getName();
						i.putExtra("baseURL", baseURL);
						startActivity(i);
					} else if (MoonManager.getInstance().isTrigger(CarTypeActivity.this,
							new CompareEvent("moon4", 1, 2))) {
						final ConfirmDialog dialog = new ConfirmDialog(CarTypeActivity.this, "", "查看相关配置，需安装买车宝典组件，是否安装？");
						dialog.setNegativeButton("暂不安装", new ConfirmDialog.OnClickListener() {

							@Override
							public void onClick() {
								dialog.dismiss();
							}
						}).setPositiveButton("立即安装", new ConfirmDialog.OnClickListener() {

							@Override
							public void onClick() {
								dialog.dismiss();
								MoonManager.getInstance().trigger(CarTypeActivity.this,
										new CompareEvent("moon4", 1, 2));
							}
						}).show();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	final void loadCompeteSerialData() {
		if (isFinishing()) {
			return;
		}
		ApiExecutor.execute(new BitAutoActivityBaseApiContext<CarTypeActivity, PageModel<SerialEntity>>(this) {

			@Override
			public PageModel<SerialEntity> request() throws Exception {
				// Competing series are looked up by serialId, which must already hold the entity's
				// id.
				return new BitautoHttpGetApi().getAllCompeteSerialList(serialId, new CompeteSerialResultParser());
			}

			@Override
			public void onApiSuccess(final PageModel<SerialEntity> result) {
				// Success continues two ways: the competing-series UI (which starts the local
				// dealer load) and the same-price used-car request.
				loadCompeteSerialDataUI(result.getData());
				loadSamePriceErshoucheData();
			}

			@Override
			public void onApiFailure(Exception exception) {
				super.onApiFailure(exception);
				// Failure shows the error panel; because serialEntityList stays null, a retry
				// reruns this request and the mapping one.
				netError();
			}
		});
	}

	final void loadCompeteSerialDataUI(final List<SerialEntity> serialEntityList) {
		if (isFinishing()) {
			return;
		}
		// Assigned even when null or empty, which tells netError's retry whether the compete chain
		// finished.
		CarTypeActivity.this.serialEntityList = serialEntityList;
		competeSerialView.setOnClickListener(new CompeteSerialView.OnClickListener() {

			@Override
			public void onMoreClick() {
				// "More" hands the whole list to CompeteSerialListActivity wrapped in
				// CompeteSerialEntityList.
				CompeteSerialEntityList cs = new CompeteSerialEntityList();
				cs.setData(serialEntityList);
				Intent intent = new Intent(CarTypeActivity.this, CompeteSerialListActivity.class);
				intent.putExtra("compete_serial", cs);
				startActivity(intent);
			}

			@Override
			public void onItemClick(int pos, SerialEntity serialEntity) {
				StatisticsUtil.onEvent(CarTypeActivity.this, "车型-点击竞争车");
				// Marks the competing-car entrance globally and counts it before opening the
				// tapped series.
				Constant.instance().SECOND_ENTRANCE = SecondEntrance.JZC;
				Constant.instance().SECOND_ENTRANCE_TIMES++;
				Intent intent = new Intent(CarTypeActivity.this, CarSerialActivity.class);
				intent.putExtra("CsID", serialEntity.getCsID());
				intent.putExtra("CsName", serialEntity.getCsShowName());
				startActivity(intent);
			}
		});
		if (serialEntityList == null || serialEntityList.size() == 0) {
			llCompeteSerial.setVisibility(View.GONE);
		} else {
			llCompeteSerial.setVisibility(View.VISIBLE);
			competeSerialView.setData(serialEntityList);
		}

		ActivityTracker.execute(new Runnable() {

			@Override
			public void run() {
				// The dealer load is handed to ActivityTracker.execute because loadData makes its
				// request synchronously and may block on the barrier.
				loadData(cityEntity.getId(), carEntity.getCarID(), false);
			}
		});
	}

	final void loadSamePriceErshoucheData() {
		if (isFinishing()) {
			return;
		}
		ApiExecutor.execute(new BitAutoActivityBaseApiContext<CarTypeActivity, PageModel<ErshoucheEntity>>(this) {

			@Override
			public PageModel<ErshoucheEntity> request() throws Exception {
				// The range is the series min and max price times 10000, truncated to int; a 15.5
				// to 20.25 series sends 155000 and 202500.
				return new BitautoErshoucheHttpGetApi().getSamePriceErshoucheList(cityEntity.getId(),
						(int)(serialEntity.getMinPrice() * 10000), (int)(serialEntity.getMaxPrice() * 10000),
						new ErshoucheListResultParser());
			}

			@Override
			public void onApiSuccess(PageModel<ErshoucheEntity> result) {
				loadSamePriceErshoucheDataUI(result.getData());
				// The same-series request starts only after this one succeeds; on failure that
				// section keeps its hidden view.
				loadSameSerialErshoucheData();
			}

			@Override
			public void onApiFailure(Exception exception) {
				super.onApiFailure(exception);
			}
		});
	}

	final void loadSameSerialErshoucheData() {
		if (isFinishing()) {
			return;
		}
		ApiExecutor.execute(new BitAutoActivityBaseApiContext<CarTypeActivity, ErshoucheResultEntity>(this) {

			@Override
			public ErshoucheResultEntity request() throws Exception {
				// Same-series used cars are looked up by city, series id and brand id.
				return new BitautoErshoucheHttpGetApi().getSameSeriesErshoucheList(cityEntity.getId(),
						serialEntity.getCsID(), serialEntity.getBsID(), ErshoucheResultEntity.class);
			}

			@Override
			public void onApiSuccess(ErshoucheResultEntity result) {
				loadSameSerialErshoucheDataUI(result);
			}

			@Override
			public void onApiFailure(Exception exception) {
				super.onApiFailure(exception);
				// Failure is treated like an empty result and hides the section.
				loadSameSerialErshoucheDataUI(null);
			}
		});
	}

	final void loadSamePriceErshoucheDataUI(final List<ErshoucheEntity> list) {
		if (!isFinishing()) {
			// A null or empty list hides the whole section; otherwise the list and both click
			// handlers are set.
			if (list != null && list.size() > 0) {
                llSamePriceErshouche.setVisibility(View.VISIBLE);
                samePriceErshoucheView.setData(list);
                samePriceErshoucheView.setOnClickListener(new SameSerialErshoucheView.OnClickListener() {

                    @Override
                    public void onMoreClick() {
                        if (serialEntity != null) {
                            // The "more" page URL is the same-price base with the series price
                            // range in the same units as the request; it is logged before opening.
                            LogUtils.i("HTML5", Constant.instance().ER_SHOU_CHE_URL_MORE_SAME_PRICE
                                    + "?matchType=carPrice&view=buy&minPrice="
                                    + (int) (serialEntity.getMinPrice() * 10000) + "&maxPrice="
                                    + (int) (serialEntity.getMaxPrice() * 10000));
                            StatisticsUtil.onEvent(CarTypeActivity.this,
                                    Utils.buildEventName("车型底部-点击更多同价位二手车(二手车)"));
                            Intent i = new Intent(CarTypeActivity.this, HTML5WebView2.class);
                            i.putExtra(
                                    "baseURL",
                                    Constant.instance().ER_SHOU_CHE_URL_MORE_SAME_PRICE
                                            + "?matchType=carPrice&view=buy&minPrice="
                                            + (int) (serialEntity.getMinPrice() * 10000)
                                            + "&maxPrice="
                                            + (int) (serialEntity.getMaxPrice() * 10000));
                            // Each used-car page opens in HTML5WebView2 with the same four
                            // options, and each tap also fires the "yiche-ershou" Moon click
                            // event.
                            i.putExtra("useHashConnectParams", false);
                            i.putExtra("defaultTitle", "二手车");
                            i.putExtra("showProgress", true);
                            i.putExtra("hideRightButton", false);
                            startActivity(i);
                            MoonManager.getInstance().trigger(CarTypeActivity.this,
                                    new ClickEvent("yiche-ershou"));
                        }
                    }

                    @Override
                    public void onItemClick(int pos, ErshoucheEntity entity) {
                        StatisticsUtil.onEvent(CarTypeActivity.this,
                                Utils.buildEventName("车型底部-点击同价位二手车(二手车)"));
                        Intent i = new Intent(CarTypeActivity.this, HTML5WebView2.class);

                        LogUtils.i("HTML5WebView2", entity.getDetailH5Url());
                        i.putExtra("baseURL", entity.getDetailH5Url());
                        i.putExtra("useHashConnectParams", false);
                        i.putExtra("defaultTitle", "二手车");
                        i.putExtra("showProgress", true);
                        i.putExtra("hideRightButton", false);
                        startActivity(i);
                        MoonManager.getInstance().trigger(CarTypeActivity.this,
                                new ClickEvent("yiche-ershou"));
                    }
                });
            } else {
                llSamePriceErshouche.setVisibility(View.GONE);
            }
		}
	}

	final void loadSameSerialErshoucheDataUI(final ErshoucheResultEntity result) {
		if (!isFinishing()) {
			if (result == null) {
				llSameSerialErshouche.setVisibility(View.GONE);
			} else {
				// A "series" type (any case) keeps the same-series title; any other type switches
				// to the same-brand title.
				if ("series".equalsIgnoreCase(result.getType())) {
					sameSerialErshoucheView.setTitle(R.string.bitauto__tong_che_xi_er_shou_che);
				} else {
					sameSerialErshoucheView.setTitle(R.string.bitauto__tong_pin_pai_er_shou_che);
				}
				final List<ErshoucheEntity> list = result.getList();
				if (list != null && list.size() > 0) {
                    llSameSerialErshouche.setVisibility(View.VISIBLE);
                    sameSerialErshoucheView.setData(list);
                    sameSerialErshoucheView.setOnClickListener(new SameSerialErshoucheView.OnClickListener() {

                        @Override
                        public void onMoreClick() {
                            if (serialEntity != null) {
                                // The "more" URL appends the server-supplied query string as it
                                // is, after the fixed matchType and view parameters.
                                LogUtils.i("HTML5", Constant.instance().ER_SHOU_CHE_URL_MORE_SAME_SERIES
                                        + "?matchType=carType&view=buy&" + result.getQuery());
                                StatisticsUtil.onEvent(CarTypeActivity.this,
                                        Utils.buildEventName("车型底部-点击更多同车系二手车(二手车)"));
                                Intent i = new Intent(CarTypeActivity.this, HTML5WebView2.class);
                                i.putExtra(
                                        "baseURL",
                                        Constant.instance().ER_SHOU_CHE_URL_MORE_SAME_SERIES
                                                + "?matchType=carType&view=buy&"
                                                + result.getQuery());
                                i.putExtra("useHashConnectParams", false);
                                i.putExtra("defaultTitle", "二手车");
                                i.putExtra("showProgress", true);
                                i.putExtra("hideRightButton", false);
                                startActivity(i);
                                MoonManager.getInstance().trigger(CarTypeActivity.this,
                                        new ClickEvent("yiche-ershou"));
                            }
                        }

                        @Override
                        public void onItemClick(int pos, ErshoucheEntity item) {
                            StatisticsUtil.onEvent(CarTypeActivity.this,
                                    Utils.buildEventName("车型底部-点击同车系二手车(二手车)"));
                            Intent i = new Intent(CarTypeActivity.this, HTML5WebView2.class);
                            LogUtils.i("HTML5WebView2", item.getDetailH5Url());
                            i.putExtra("baseURL", item.getDetailH5Url());
                            i.putExtra("useHashConnectParams", false);
                            i.putExtra("defaultTitle", "二手车");
                            i.putExtra("showProgress", true);
                            i.putExtra("hideRightButton", false);
                            startActivity(i);
                            MoonManager.getInstance().trigger(CarTypeActivity.this,
                                    new ClickEvent("yiche-ershou"));
                        }
                    });
                } else {
                    llSameSerialErshouche.setVisibility(View.GONE);
                }
			}
		}
	}

	/**
	 * Filled by loadSurroundingCities; its size sets the barrier's party count.
	 */
	List<String> surroundingCityCodeList = new ArrayList<String>();

	private void loadSurroundingCities(final boolean isLoadDataAfterSuccess) {
		// Cleared before the request so codes from an earlier city never enlarge the next barrier.
		surroundingCityCodeList.clear();
		ApiExecutor.execute(new BitAutoActivityBaseApiContext<CarTypeActivity, PageModel<JSONObject>>(this) {

			@Override
			public PageModel<JSONObject> request() throws Exception {
				return new BitautoHttpGetApi().getCity(carEntity.getCarID(), cityEntity.getId(), new JSONParserList());
			}

			@Override
			public void onApiSuccess(PageModel<JSONObject> result) {
				List<JSONObject> cities = result.getData();

                // A null city list is treated as a network error.
                if (cities == null) {
                    MiscUtils.logMessage("抱歉，未获取到车型数据");
                    netError();
                } else {
                    try {
                        for (JSONObject json : cities) {
                            String code = json.getString("cityCode");
                            // Empty codes and "0" are skipped; for the codes "201", "0" and ""
                            // only "201" is kept, giving a barrier of one party.
                            if (!TextUtils.isEmpty(code) && !code.equals("0")) {
                                surroundingCityCodeList.add(code);
                            }
                        }
                        if (surroundingCityCodeList.size() > 0 && isLoadDataAfterSuccess) {
                            // show the list once every surrounding city has been loaded
                            barrier = new CyclicBarrier(surroundingCityCodeList.size(), new Runnable() {
                                @Override
                                public void run() {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            loadDataUi(dealerEntityList);
                                        }
                                    });
                                }
                            });
                            // One task per city; all of them must reach await before the barrier
                            // action fires, so they have to be able to run at the same time.
                            for (final String cityCode : surroundingCityCodeList) {
                                ActivityTracker.execute(new Runnable() {

                                    @Override
                                    public void run() {
                                        loadData(cityCode, carEntity.getCarID(), true);
                                    }
                                });
                            }
                        } else {
                            // No usable city or no follow-up requested: the list is shown as it
                            // is, and loadDataUi drops the marker because nothing was appended.
                            loadDataUi(dealerEntityList);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

			}

			@Override
			public void onApiFailure(Exception exception) {
				super.onApiFailure(exception);
				netError();
			}
		});
	}

	/**
	 * Shows the error panel whose retry restarts at the earliest step that has not yet completed.
	 */
	final void netError() {
		Utils.netErrrorState(llMsgLoading, llMsgNetError, llMsgNoData, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Utils.loadingState(llMsgLoading, llMsgNetError, llMsgNoData);
				showLoadingContent();
				ActivityTracker.execute(new Runnable() {

					@Override
					public void run() {
						// Missing entities refetch the model; a missing competing list reruns
						// mapping and compete; otherwise only the dealers of the current city are
						// reloaded.
						if (carEntity == null || serialEntity == null) {
							loadBriefData();
						} else {
							if (serialEntityList == null) {
								loadForMappingId();
								loadCompeteSerialData();
							} else {
								loadData(cityEntity.getId(), carEntity.getCarID(), false);
							}
						}
					}
				});
			}
		});
	}

	/**
	 * Shared by the local load, every surrounding-city task and the UI; surrounding tasks lock on
	 * it before changing it.
	 */
	List<DealerEntity> dealerEntityList = new ArrayList<DealerEntity>();
	/**
	 * Zero when the city had more than three dealers; otherwise the local count including the
	 * marker entry, so loadDataUi can tell whether any surrounding dealers were added.
	 */
	private int dealerCountOfTheCity;

	void loadData(final String cityCode, final int carId,
			boolean isSurrounding) {

		// Requests up to 1000 recommended dealers for the given city and car.
		BitAutoApiUrl builder = new BitAutoApiUrl("recommend_dealers_carid");
		builder.addParam("cityId", cityCode);
		builder.addParam("carid", carId + "");
		builder.addParam("endRecord", "1000");
		String url = builder.toString();
		try {
		    // Surrounding mode adds one city's dealers to the shared list and waits on the
		    // barrier; local mode rebuilds the list from scratch.
		    if (isSurrounding) {
                List<DealerEntity> fetchedList = new ArrayList<DealerEntity>();
                try {
                    fetchedList = BitAutoApiData.getRecommendDealers(url);
                } catch (IOException e) {
                    // A city whose request fails counts as having no dealers, so this thread
                    // still reaches await.
                    e.printStackTrace();
                }
                final List<DealerEntity> entityList = fetchedList;
                ActivityTracker.execute(new Runnable() {

                    @Override
                    public void run() {
                        // Dealer statistics are posted separately for each city; cityCode must be
                        // numeric or Integer.parseInt throws inside that task.
                        OrderSubmitManager.postStaticsOfDealers(serialEntity.getCsID(), carId, Integer.parseInt(cityCode),
                                entityList);
                    }
                });
                synchronized (dealerEntityList) {
                    if (null == entityList || entityList.size() == 0) {
                        // An empty city clears the hide-blank-view flag of the entry before the
                        // last one; when it is the first city to report, with two local dealers
                        // plus the marker, that is the last local dealer, whose flag was set just
                        // before the marker was added.
                        if (dealerEntityList.size() > 1) {
                            dealerEntityList.get(dealerEntityList.size() - 2).setIsHideBlankView(false);
                        }
                    } else {
                        dealerEntityList.addAll(entityList);
                    }
                }
                // Blocks until every surrounding city task has arrived; the last arrival runs the
                // barrier action.
                barrier.await();
            } else {
                // Clearing first means a city change or retry never mixes dealers from different
                // loads.
                dealerEntityList.clear();
                final List<DealerEntity> entityList = BitAutoApiData.getRecommendDealers(url);
                ActivityTracker.execute(new Runnable() {

                    @Override
                    public void run() {
                        OrderSubmitManager.postStaticsOfDealers(serialEntity.getCsID(), carId, Integer.parseInt(cityCode),
                                entityList);
                    }
                });
                dealerEntityList.addAll(entityList);
                DealerEntity dealerEntity = new DealerEntity();

                // Example: four local dealers give size 4, so dealerCountOfTheCity becomes 0 and
                // loadDataUi keeps every entry.
                if (dealerEntityList.size() > 3) {// 本城市经销商多于3家时不加载周边城市
                    dealerCountOfTheCity = 0;
                    ActivityTracker.postOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            loadDataUi(dealerEntityList);
                        }
                    });
                } else {
                    // A marker entry is appended whose address field holds a tag:
                    // "llNoDealerHeader" when the city has no dealers, "vTopSurround" otherwise,
                    // with the last real dealer flagged to hide its blank view.
                    if (dealerEntityList.size() == 0) {
                        dealerEntity.setAddress("llNoDealerHeader");
                    } else {
                        dealerEntityList.get(dealerEntityList.size() - 1)
                                .setIsHideBlankView(true);
                        dealerEntity.setAddress("vTopSurround");
                    }
                    dealerEntityList.add(dealerEntity);
                    // The count includes the marker; two local dealers give 3.
                    dealerCountOfTheCity = dealerEntityList.size();
                    loadSurroundingCities(true);
                }
            }

        } catch (IOException e) {
            // Only the local branch's request failure reaches here, since the surrounding branch
            // catches its own; the error panel is shown on the UI thread.
            e.printStackTrace();
            MiscUtils.logMessage(e.getMessage());
            ActivityTracker.postOnUiThread(new Runnable() {

                @Override
                public void run() {
                    netError();
                }
            });
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (BrokenBarrierException e) {
            e.printStackTrace();
        }
    }

	void loadDataUi(final List<DealerEntity> entityList) {
		if (isFinishing()) {
			return;
		}

        // When nothing was appended after the marker, the size still equals the count and the
        // marker is removed; with two dealers the count is 3, so index 2 is dropped and two rows
        // remain.
        if (dealerCountOfTheCity == entityList.size()) {
            entityList.remove(dealerCountOfTheCity - 1);
        }

		Utils.clearState(llMsgLoading, llMsgNetError, llMsgNoData);
		showLoadedContent();

		// A non-empty list creates the adapter the first time and only refreshes it afterwards,
		// then recomputes the header price.
		if (entityList != null && entityList.size() != 0) {
			llMessage.setVisibility(View.GONE);
			if (adapter == null) {
				adapter = new DealersAdapter(this);
				adapter.setSerialEntity(serialEntity);
				adapter.setCarEntity(carEntity);
				adapter.setData(entityList);
				// Header and footer are added only when absent, so repeated loads never add them
				// twice.
				if (dealersList.getHeaderViewsCount() == 0) {
					dealersList.addHeaderView(headerView);
				}
				if (dealersList.getFooterViewsCount() == 0) {
					dealersList.addFooterView(footerView);
				}
				dealersList.setAdapter(adapter);
			} else {
				adapter.setData(entityList);
				adapter.notifyDataSetChanged();
			}
			showLocalMinPrice(entityList);
		} else {
			// With no dealers the adapter is dropped, header and footer still get attached, and
			// the empty notice inside the header is shown.
			adapter = null;
			if (dealersList.getHeaderViewsCount() == 0) {
				dealersList.addHeaderView(headerView);
			}
			if (dealersList.getFooterViewsCount() == 0) {
				dealersList.addFooterView(footerView);
			}
			dealersList.setAdapter(adapter);
			llMessage.setVisibility(View.VISIBLE);
		}

		// The guide appears once: the flag is persisted with apply right after it is shown, so
		// later loads skip it.
		if (!userInfoPrefs.isOpenBargainGuide().get() && bargain) {
			rlBargainGuide.setVisibility(View.VISIBLE);
			userInfoPrefs.edit().isOpenBargainGuide().put(true).apply();
			rlBargainGuide.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					rlBargainGuide.setVisibility(View.GONE);
				}
			});
		}
	}

	/**
	 * Shows the lowest dealer price, using the promote price or, failing that, the vendor price. A
	 * zero price counts as unset and is replaced by the next one. A dealer with neither price is
	 * skipped, and if no dealer has a price tvPrice keeps its text. Non-numeric prices throw
	 * NumberFormatException.
	 */
	private void showLocalMinPrice(List<DealerEntity> entityList) {
		float price = 0f;
		float localPrice = 0f;
		for (DealerEntity dealerEntity : entityList) {
			if (TextUtils.isEmpty(dealerEntity.getPromotePrice())) {
				if (TextUtils.isEmpty(dealerEntity.getVendorPrice())) {
					continue;
				}
				price = Float.parseFloat(dealerEntity.getVendorPrice());
			}else {
				price = Float.parseFloat(dealerEntity.getPromotePrice());
			}
			// Example: promote "15.2", then vendor-only "14.8", then promote "16" give 15.2, then
			// 14.8 as it is lower, and 16 leaves it, so tvPrice shows 14.8.
			if (localPrice == 0) {
				localPrice = price;
			} else {
				if (price < localPrice) {
					localPrice = price;
				}
			}
			
		}
		if (localPrice == 0) {
			return;
		}
        tvPrice.setText(Utils.formatPrice(localPrice) + "起");
	}

	/**
	 * Hides list and bottom bar while a load is in progress; showLoadedContent reverses it.
	 */
	void showLoadingContent() {
		llBottom.setVisibility(View.GONE);
		dealersList.setVisibility(View.GONE);
	}

	void showLoadedContent() {
		llBottom.setVisibility(View.VISIBLE);
		dealersList.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 0 is the city picker started from btnLocation.
		if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
			CityEntity newCityEntity = (CityEntity) data.getSerializableExtra("cityEntity");
			// A null result or the same city id changes nothing and returns before
			// super.onActivityResult.
			if (newCityEntity == null || cityEntity.getId().equals(newCityEntity.getId())) {
				return;
			}
			cityEntity = newCityEntity;
			btnLocation.setText(cityEntity.getName());
			Utils.loadingState(llMsgLoading, llMsgNetError, llMsgNoData);
			showLoadingContent();
			ActivityTracker.execute(new LoadingSafeModeRunnable() {

				@Override
				public void runSafely() {
					// Only the dealers are reloaded for the new city; header, competing series and
					// used-car sections keep their data.
					loadData(cityEntity.getId(), carId, false);
				}
			});

			// Announces the city change through an ordered broadcast with no required permission.
			sendOrderedBroadcast(new Intent(Constant.instance().ACTION_LOCATION_CHANGED), null);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the repeating shake task and removes the receiver registered in initReceiver.
		if (timer != null) {
			timer.cancel();
		}
		if (phoneReceiver != null) {

			unregisterReceiver(phoneReceiver);
		}
	}

	public Animation shakeAnimation(int counts) {
		// Moves 0 to 5 on both axes over 1000 ms; CycleInterpolator swings it back and forth
		// counts times, so 5 gives five diagonal shakes in one second.
		Animation translateAnimation = new TranslateAnimation(0, 5, 0, 5);
		translateAnimation.setInterpolator(new CycleInterpolator(counts));
		translateAnimation.setDuration(1000);
		return translateAnimation;
	}

	@Override
	public String getStatName() {
		// Label used for this screen's statistics.
		return "车型";
	}

	@Override
	public void onActionEnd() {
		// When either the stored user name or mobile is empty, a DialAfterDialog is offered; a
		// failure to show it is only printed.
		if (TextUtils.isEmpty(userInfoPrefs.bitAutoUserName().get())
				|| TextUtils.isEmpty(userInfoPrefs.bitAutoMobile().get())) {

			DialAfterDialog dialAfterDialog = new DialAfterDialog(this);
			try {
				dialAfterDialog.show();
			} catch ( Exception e ) {
				e.printStackTrace();
			}
		}
	}

}
