/*
 * Shows one car series: a header with its picture and basic facts, a list of its car types grouped
 * by section, and a footer with competing series and two used-car lists, plus bottom buttons for
 * price enquiry or bargaining, group buying and used cars. Loading is one chain of network calls.
 * Brief series data comes first, either from the intent or fetched by ID. Then come the grouped
 * car types, then competing series, then same-price used cars, then same-series used cars, and
 * each step starts only after the previous one succeeds. All results land in fields shared by the
 * UI methods, so the header and footer views must be built before the later steps touch them. A
 * shared static counter in Constant tracks nested openings from the competitor list and is unwound
 * in finish.
 */
package cn.callalin.bitauto;

import android.app.ActivityManager;
import android.content.Intent;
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.callalin.android.core.activity.HTML5WebView2;
import cn.callalin.android.core.api.async.ApiExecutor;
import cn.callalin.android.core.config.UiThreadUtils;
import cn.callalin.android.core.utils.ImageUtils;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.moon.MoonManager;
import cn.callalin.android.moon.event.ClickEvent;
import cn.callalin.android.moon.event.CompareEvent;
import cn.callalin.android.wuhan.utils.ConfigUtils;
import cn.callalin.android.wuhan.utils.ListUtils;
import cn.callalin.android.wuhan.widget.PinnedHeaderListView;
import cn.callalin.bitauto.adapter.YearCarAdapter;
import cn.callalin.bitauto.api.BitautoErshoucheHttpGetApi;
import cn.callalin.bitauto.api.BitautoHttpGetApi;
import cn.callalin.bitauto.api.base.PageModel;
import cn.callalin.bitauto.api.context.BitAutoActivityBaseApiContext;
import cn.callalin.bitauto.area.BitAutoAreaManager;
import cn.callalin.bitauto.base.BaseCustomActionBarFragmentActivity;
import cn.callalin.bitauto.data.CarEntity;
import cn.callalin.bitauto.data.CityEntity;
import cn.callalin.bitauto.data.CompeteSerialEntityList;
import cn.callalin.bitauto.data.CompeteSerialResultParser;
import cn.callalin.bitauto.data.ErshoucheEntity;
import cn.callalin.bitauto.data.ErshoucheListResultParser;
import cn.callalin.bitauto.data.ErshoucheResultEntity;
import cn.callalin.bitauto.data.GroupedCarTypeListResultEntity;
import cn.callalin.bitauto.data.McbdCarEntity;
import cn.callalin.bitauto.data.SerialEntity;
import cn.callalin.bitauto.db.BitAutoDB;
import cn.callalin.bitauto.jupiter.event.LookOverCarSerialEvent;
import cn.callalin.bitauto.model.SecondEntrance;
import cn.callalin.bitauto.order.OrderEntrance;
import cn.callalin.bitauto.order.OrderType;
import cn.callalin.bitauto.sharepref.UserInfoPrefs;
import cn.callalin.bitauto.utils.PictureUtil;
import cn.callalin.bitauto.utils.StatisticsUtil;
import cn.callalin.bitauto.utils.Utils;
import cn.callalin.bitauto.view.CompeteSerialView;
import cn.callalin.bitauto.view.ConfirmDialog;
import cn.callalin.bitauto.view.ErshoucheDialog;
import cn.callalin.bitauto.view.SameSerialErshoucheView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 车系
 */
public class CarSerialActivity extends BaseCustomActionBarFragmentActivity {

    /**
     * The three state panels (loading, no data, network error) are switched together by
     * Utils.loadingState, Utils.netErrrorState and Utils.clearState; these always take them in the
     * order loading, error, no data.
     */
    LinearLayout llMsgLoading;
    LinearLayout llMsgNoData;
    LinearLayout llMsgNetError;
    PinnedHeaderListView lvCars;
    RelativeLayout rlBargainGuide;
    /**
     * Bottom button bar; it is hidden while loading or after an error and shown again once the
     * car-type list is bound in loadDataUi.
     */
    View llBottom;
    /**
     * The footer views below are looked up from footerView in loadBriefDataUI, so they stay null
     * until that method has run; every later UI step relies on that having happened first.
     */
    private LinearLayout llCompeteSerial;
    private CompeteSerialView competeSerialView;
    private LinearLayout llSamePriceErshouche;
    private SameSerialErshoucheView samePriceErshoucheView;
    private LinearLayout llSameSerialErshouche;
    private SameSerialErshoucheView sameSerialErshoucheView;
    private LinearLayout llShowMoreCanpei;
    private View btnErShouChe;
    private View btnZuTuan;
    private View btnXunDiJia;
    private TextView tvXunDiJia;
    UserInfoPrefs userInfoPrefs;

    /**
     * Repeating timer that shakes the price icon; it is cancelled in onDestroy and before a new
     * one is made, so at most one is live per activity.
     */
    private Timer timer;
    private RelativeLayout rlImageInfo;
    private TextView tvImageInfo;
    private FrameLayout flCoverImage;
    /**
     * Both views are inflated in loadBriefDataUI and attached to lvCars only once, in loadDataUi,
     * even when a retry runs loadDataUi again.
     */
    private View headerView;
    private View footerView;
    private ImageView ivSerialImg;
    private TextView tvSerialName;
    private TextView tvCountry;
    private TextView tvLevel;
    private TextView tvPl;
    private String serialName;

    /**
     * City taken once at start-up; its ID scopes both used-car requests.
     */
    CityEntity cityEntity;

    /**
     * Passed unchanged to getSerialById together with serialCsID when the series has to be
     * fetched.
     */
    boolean isMcId = false;
    /**
     * Series ID. It first comes from the "CsID" extra (0 when absent), and is overwritten by the
     * entity's CsID when a "serial" extra is given.
     */
    int serialCsID;
    /**
     * Null until it is given in the intent or fetched by loadBriefData. netErrorUi uses it to
     * decide whether a retry restarts from the brief data or from the car-type list.
     */
    SerialEntity serialEntity;

    /**
     * Read from the remote config key "yiche_open_bargain". When true, the price button is
     * relabelled and opens BargainActivity, and the one-time bargain guide may be shown.
     */
    boolean bargain = false;

    /**
     * Fixed name under which this screen is reported to statistics.
     */
    @Override
    public String getStatName() {
        return "车系";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout must be set before the findViewById calls below, or they would all return
        // null.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bitauto__activity_car_serial);
        llMsgLoading = (LinearLayout) findViewById(R.id.llMsgLoading);
        llMsgNoData = (LinearLayout) findViewById(R.id.llMsgNoData);
        lvCars = (PinnedHeaderListView) findViewById(R.id.lvCars);
        llMsgNetError = (LinearLayout) findViewById(R.id.llMsgNetError);
        rlBargainGuide = (RelativeLayout) findViewById(R.id.rlBargainGuide);
        llBottom = findViewById(R.id.llBottom);
        // Series data can only be read from the intent after the views above are bound, because
        // afterViews shows the loading panels and hides llBottom straight away.
        afterViews();
    }

    /**
     * Reads the intent extras "serial", "CsID", "CsName" and "isMcId". A full SerialEntity wins
     * over the ID and name. With it, the page is built at once; without it, loading panels are
     * shown and the brief data is fetched first.
     */
    void afterViews() {
        userInfoPrefs = new UserInfoPrefs(this);
        initActionBar();
        cityEntity = BitAutoAreaManager.getInstance().getCurrentCity();
        serialEntity = (SerialEntity) getIntent().getSerializableExtra("serial");
        serialCsID = getIntent().getIntExtra("CsID", 0);
        serialName = getIntent().getStringExtra("CsName");
        isMcId = getIntent().getBooleanExtra("isMcId", false);

        tvXunDiJia = (TextView) findViewById(R.id.tvXunDiJia);
        // This flag is read once here; the click handler and the guide logic later use the stored
        // value rather than querying the config again.
        bargain = ConfigUtils.getBooleanValue("yiche_open_bargain", false);
        if (bargain) {
            tvXunDiJia.setText(R.string.bitauto__bang_nin_kan_jia);
        }

        if (serialEntity != null) {
            // The entity's ID and display name replace any "CsID" or "CsName" extras, so later
            // requests use the entity's values.
            serialCsID = serialEntity.getCsID();
            serialName = serialEntity.getCsShowName();
            setTitle(serialEntity.getCsShowName());

            loadBriefDataUI(serialEntity);

        } else {
            setTitle(serialName);

            // The bottom bar stays hidden until loadDataUi has a car-type list to act on.
            Utils.loadingState(llMsgLoading, llMsgNetError, llMsgNoData);
            llBottom.setVisibility(View.GONE);
            loadBriefData();
        }
    }

    /**
     * 随机取一个车型
     *
     * @return 车型，列表为空时为null
     */
    final CarEntity getRandomCarEntity() {
        // Returns null when the adapter is missing or its data list is empty. Otherwise it picks a
        // section uniformly and then a row uniformly within that section. Cars in small sections
        // are therefore likelier: with sections of 1 and 9 cars, the lone car is picked half the
        // time and each of the nine only 1/18 of the time. The generator is seeded with the
        // current time on each call.
        CarEntity carEntity = null;
        Random random = new Random(System.currentTimeMillis());

        if (adapter == null || adapter.getData() == null || adapter.getData().size() == 0) {
            return carEntity;
        }

        int section = Math.abs(random.nextInt(adapter.getSectionCount()));
        int number = Math.abs(random.nextInt(adapter.getCountForSection(section)));
        carEntity = adapter.getItem(section, number);

        return carEntity;
    }

    /**
     * @Title: getAllCarEntities
     * @Description: 获取所有车型id
     * @return ArrayList<Integer> 返回类型
     */
    private ArrayList<Integer> getAllCarEntities() {
        // Walks every section and every row in adapter order and collects each car's ID. The
        // adapter must already be set by loadDataUi, since it is not checked for null here.
        ArrayList<Integer> carIds = new ArrayList<Integer>();

        for (int i = 0, sectionLen = adapter.getSectionCount(); i < sectionLen; i++) {
            for (int j = 0, cnt = adapter.getCountForSection(i); j < cnt; j++) {
                carIds.add(adapter.getItem(i, j).getCarID());
            }
        }
        return carIds;
    }

    /**
     * 加载品牌车系基本数据
     */
    void loadBriefData() {
        // First link of the chain when only an ID was passed. It fetches the series by serialCsID
        // and isMcId, stores it in serialEntity, then hands it to loadBriefDataUI. A request error
        // goes to netErrorUi, whose retry calls this method again while serialEntity is still
        // null.
        ApiExecutor.execute(new BitAutoActivityBaseApiContext<CarSerialActivity, SerialEntity>(this) {

            @Override
            public SerialEntity request() throws Exception {
                return new BitautoHttpGetApi().getSerialById(isMcId, serialCsID, SerialEntity.class);
            }

            @Override
            public void onApiSuccess(SerialEntity brandEntity) {
                // A null body means the series was not found. The dialog's only button calls
                // BitautoInitializer.initialize() and then closes the screen, and the dialog is
                // skipped if the activity is already finishing.
                if (brandEntity == null) {
                    if (!CarSerialActivity.this.isFinishing()) {
                        new ConfirmDialog(CarSerialActivity.this, "提示", "该车信息不存在！").setNegativeButton("确定", new ConfirmDialog.OnClickListener() {
                            @Override
                            public void onClick() {
                                BitautoInitializer.initialize();
                                CarSerialActivity.this.finish();
                            }
                        }).show();
                    }
                    return;
                }
                // The field must be set before loadBriefDataUI, because that method reads
                // serialEntity as well as its parameter.
                CarSerialActivity.this.serialEntity = brandEntity;

                loadBriefDataUI(CarSerialActivity.this.serialEntity);
            }

            @Override
            public void onApiFailure(Exception exception) {
                super.onApiFailure(exception);
                netErrorUi();
            }
        });
    }

    /**
     * 加载品牌车系数据
     */
    void loadData() {
        // Second link: fetches the car types grouped for the list, using the ID of serialEntity,
        // which must be non-null by now. On success the list is bound and only then are competing
        // series requested; on failure the error panel is shown.
        if (CarSerialActivity.this.isFinishing()) {
            return;
        }

        ApiExecutor.execute(new BitAutoActivityBaseApiContext<CarSerialActivity, GroupedCarTypeListResultEntity>(this) {

            @Override
            public GroupedCarTypeListResultEntity request() throws Exception {
                return new BitautoHttpGetApi().getGroupedCarTypeList(serialEntity.getCsID(), GroupedCarTypeListResultEntity.class);

            }

            @Override
            public void onApiSuccess(GroupedCarTypeListResultEntity groupedCarTypeListResultEntity) {
                loadDataUi(groupedCarTypeListResultEntity);
                loadCompeteSerialData();

            }

            @Override
            public void onApiFailure(Exception exception) {
                super.onApiFailure(exception);
                netErrorUi();
            }
        });

    }

    /**
     * Stops the repeating shake task; UiThreadUtils still takes a post from a run that was already
     * under way.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * Null until loadDataUi; the item click handler, getRandomCarEntity and getAllCarEntities all
     * read it.
     */
    YearCarAdapter adapter;

    /**
     * Builds a fresh adapter from the grouped list each time it runs and shows the bottom bar. The
     * header and footer are added only when the list has none yet, which keeps a retry from
     * stacking duplicates. It returns early if serialEntity is still null, because the adapter is
     * given that entity.
     */
    void loadDataUi(GroupedCarTypeListResultEntity entity) {
        if (CarSerialActivity.this.isFinishing() || serialEntity == null) {
            return;
        }

        llBottom.setVisibility(View.VISIBLE);

        adapter = new YearCarAdapter(CarSerialActivity.this, entity.getList());
        adapter.setSerialEntity(serialEntity);

        if (lvCars.getHeaderViewsCount() == 0) lvCars.addHeaderView(headerView);
        if (lvCars.getFooterViewsCount() == 0) lvCars.addFooterView(footerView);
        lvCars.setAdapter(adapter);
    }

    /**
     * Shows the error panel and hides the bottom bar. A tap on retry restarts from the mapping
     * lookup and car-type list when the series is known, or from loadBriefData when it is not. A
     * retry does not inflate the header and footer again.
     */
    void netErrorUi() {
        llBottom.setVisibility(View.GONE);

        Utils.netErrrorState(llMsgLoading, llMsgNetError, llMsgNoData, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Utils.loadingState(llMsgLoading, llMsgNetError, llMsgNoData);
                llBottom.setVisibility(View.GONE);

                if (serialEntity != null) {
                    loadForMappingId();
                    loadData();
                } else {
                    loadBriefData();
                }
            }
        });

    }


    /**
     * 查询车系对应的买车宝典车系信息
     */
    final void loadForMappingId() {
        // Asks for the related series record for serialCsID with a second argument of 0. A failure
        // is only passed to the base handler, so "show more configuration" keeps its layout
        // visibility.
        if (CarSerialActivity.this.isFinishing()) {
            return;
        }

        ApiExecutor.execute(new BitAutoActivityBaseApiContext<CarSerialActivity, McbdCarEntity>(this) {

            @Override
            public McbdCarEntity request() throws Exception {
                return new BitautoHttpGetApi().getMcbdCarInfo(serialCsID, 0, McbdCarEntity.class);
            }

            @Override
            public void onApiSuccess(McbdCarEntity mcbdCarEntity) {
                loadForMappingIdUI(mcbdCarEntity);
            }

            @Override
            public void onApiFailure(Exception exception) {
                super.onApiFailure(exception);
            }
        });
    }

    /**
     * 根据买车宝典车系信息显示“查看更多配置”入口
     *
     * @param entity 买车宝典车系信息
     */
    final void loadForMappingIdUI(final McbdCarEntity entity) {
        // The entry becomes visible only when all three hold: the config flag
        // "bitauto_open_mcbd_param_config" is on, the mapped series ID is positive, and either the
        // named package passes Utils.checkAppInstalled with the given version or the MoonManager
        // CompareEvent check is true. The click listener is attached whatever the visibility is.
        if (CarSerialActivity.this.isFinishing() || entity == null) {
            return;
        }

        if (ConfigUtils.getBooleanValue("bitauto_open_mcbd_param_config", false)
                && entity.getCallalinSerialId() > 0
                && (Utils.checkAppInstalled(CarSerialActivity.this, "com.baojiazhijia.qichebaojia", "2.3.2") || MoonManager
                .getInstance().isTrigger(this,
                        new CompareEvent("moon4", 1, 2)))) {
            llShowMoreCanpei.setVisibility(View.VISIBLE);
        } else {
            llShowMoreCanpei.setVisibility(View.GONE);
        }

        llShowMoreCanpei.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    // The same install check runs again at click time, so a package installed
                    // after the page opened is used directly. The deep link carries the mapped
                    // series ID and the parent app's name.
                    if (Utils.checkAppInstalled(CarSerialActivity.this,
                            "com.baojiazhijia.qichebaojia", "2.3.2")) {
                        Intent intent = new Intent(
                                "cn.callalin.android.mcbd.ACTIVITY_STARTER");
                        intent.putExtra(
                                "baseURL",
                                "mc-mcbd://open/serial/parameter-configuration?serialId="
                                        + entity.getCallalinSerialId()
                                        + "&serialName=&fromApp="
                                        + Constant.instance().PARENT_APP
                                        .getName());
                        startActivity(intent);
                    } else if (MoonManager.getInstance().isTrigger(
                            CarSerialActivity.this,
                            new CompareEvent("moon4", 1, 2))) {
                        final ConfirmDialog dialog = new ConfirmDialog(
                                CarSerialActivity.this, "",
                                "查看相关配置，需安装买车宝典组件，是否安装？");
                        dialog.setNegativeButton("暂不安装",
                                new ConfirmDialog.OnClickListener() {
                                    @Override
                                    public void onClick() {
                                        dialog.dismiss();
                                    }
                                })
                                .setPositiveButton("立即安装",
                                        new ConfirmDialog.OnClickListener() {
                                            @Override
                                            public void onClick() {
                                                dialog.dismiss();
                                                MoonManager.getInstance()
                                                        .trigger(CarSerialActivity.this,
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

    /**
     * Load Compete Serial Data
     */
    final void loadCompeteSerialData() {
        // Third link: requests every competing series for serialCsID. On success it shows them and
        // then starts the same-price used-car request; on failure the whole page falls back to the
        // error panel, like a failed car-type load.
        if (CarSerialActivity.this.isFinishing()) {
            return;
        }
        ApiExecutor.execute(new BitAutoActivityBaseApiContext<CarSerialActivity, PageModel<SerialEntity>>(this) {

            @Override
            public PageModel<SerialEntity> request() throws Exception {
                return new BitautoHttpGetApi().getAllCompeteSerialList(serialCsID, new CompeteSerialResultParser());
            }

            @Override
            public void onApiSuccess(PageModel<SerialEntity> pageL) {
                loadCompeteSerialDataUI(pageL.getData());

                loadSamePriceErshoucheData();
            }

            @Override
            public void onApiFailure(Exception exception) {
                super.onApiFailure(exception);
                netErrorUi();
            }
        });
    }

    /**
     * Show Compete Serial Data
     */
    final void loadCompeteSerialDataUI(final List<SerialEntity> list) {
        // This is where the loading panels are finally cleared, so the spinner stays up until
        // competing series succeed. "More" passes the full list wrapped in a
        // CompeteSerialEntityList, and an item opens another instance of this activity by ID and
        // name.
        if (CarSerialActivity.this.isFinishing()) {
            return;
        }

        Utils.clearState(llMsgLoading, llMsgNetError, llMsgNoData);

        competeSerialView.setOnClickListener(new CompeteSerialView.OnClickListener() {

            @Override
            public void onMoreClick() {
                CompeteSerialEntityList allSerials = new CompeteSerialEntityList();
                allSerials.setData(list);
                Intent intent = new Intent(CarSerialActivity.this, CompeteSerialListActivity.class);
                intent.putExtra("compete_serial", allSerials);
                startActivity(intent);
            }

            @Override
            public void onItemClick(int index, SerialEntity entity) {
                StatisticsUtil.onEvent(CarSerialActivity.this, "车系-点击竞争车");
                // Marks the competitor list as the entry point and counts one more nested opening;
                // finish counts it back down.
                Constant.instance().SECOND_ENTRANCE = SecondEntrance.JZC;
                Constant.instance().SECOND_ENTRANCE_TIMES++;
                Intent intent = new Intent(CarSerialActivity.this, CarSerialActivity.class);
                intent.putExtra("CsID", entity.getCsID());
                intent.putExtra("CsName", entity.getCsShowName());
                startActivity(intent);
            }
        });

        // A null or empty list hides the whole competing-series block, but the click listener
        // above is still set.
        if (null != list && list.size() != 0) {
            llCompeteSerial.setVisibility(View.VISIBLE);
            competeSerialView.setData(list);
        } else {
            llCompeteSerial.setVisibility(View.GONE);
        }

        // The guide appears at most once per install: the preference is saved as true at the
        // moment it is shown. It is hidden by a tap on itself or on any bottom button.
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
     * Load Same Price Ershouche Data
     */
    final void loadSamePriceErshoucheData() {
        // Fourth link: used cars in the current city whose price lies within this series' range.
        // Both bounds are scaled by 10000 and cut to int, so a range of 8.5 to 12 becomes 85000
        // and 120000. A failure goes only to the base handler, so the same-series request never
        // starts and that section stays hidden.
        if (CarSerialActivity.this.isFinishing()) {
            return;
        }

        ApiExecutor.execute(new BitAutoActivityBaseApiContext<CarSerialActivity, PageModel<ErshoucheEntity>>(this) {

            @Override
            public PageModel<ErshoucheEntity> request() throws Exception {
                return new BitautoErshoucheHttpGetApi().getSamePriceErshoucheList(cityEntity.getId(),
                        (int) (serialEntity.getMinPrice() * 10000), (int) (serialEntity.getMaxPrice() * 10000), new ErshoucheListResultParser());
            }

            @Override
            public void onApiSuccess(PageModel<ErshoucheEntity> pageModel) {
                loadSamePriceErshoucheDataUI(pageModel.getData());

                loadSameSerialErshoucheData();
            }

            @Override
            public void onApiFailure(Exception exception) {
                super.onApiFailure(exception);
            }
        });
    }

    /**
     * Last link: used cars for the same series, or the same brand, in the current city. A failure
     * passes null to the UI method, which hides the section.
     */
    final void loadSameSerialErshoucheData() {
        if (CarSerialActivity.this.isFinishing()) {
            return;
        }

        ApiExecutor.execute(new BitAutoActivityBaseApiContext<CarSerialActivity, ErshoucheResultEntity>(this) {

            @Override
            public ErshoucheResultEntity request() throws Exception {
                return new BitautoErshoucheHttpGetApi().getSameSeriesErshoucheList(cityEntity.getId(),
                        serialEntity.getCsID(), serialEntity.getBsID(), ErshoucheResultEntity.class);
            }

            @Override
            public void onApiSuccess(ErshoucheResultEntity ershoucheResultEntity) {
                loadSameSerialErshoucheDataUI(ershoucheResultEntity);
            }

            @Override
            public void onApiFailure(Exception exception) {
                super.onApiFailure(exception);
                loadSameSerialErshoucheDataUI(null);
            }
        });
    }

    /**
     * Shows the same-price block only for a non-empty list. Items open their own H5 detail URL in
     * HTML5WebView2; "more" opens the same-price listing URL, with the price bounds scaled by
     * 10000 as in the request.
     */
    final void loadSamePriceErshoucheDataUI(final List<ErshoucheEntity> list) {
        if (CarSerialActivity.this.isFinishing()) {
            return;
        }

        if (list != null && list.size() > 0) {
            llSamePriceErshouche.setVisibility(View.VISIBLE);
            samePriceErshoucheView.setData(list);
            samePriceErshoucheView.setOnClickListener(new SameSerialErshoucheView.OnClickListener() {
                @Override
                public void onItemClick(int index, ErshoucheEntity item) {
                    StatisticsUtil.onEvent(CarSerialActivity.this, Utils.buildEventName("车系底部-点击同价位二手车(二手车)"));

                    Intent intent = new Intent(CarSerialActivity.this, HTML5WebView2.class);
                    LogUtils.i("HTML5WebView2", item.getDetailH5Url());
                    intent.putExtra("baseURL", item.getDetailH5Url());
                    intent.putExtra("useHashConnectParams", false);
                    intent.putExtra("defaultTitle", "二手车");
                    intent.putExtra("showProgress", true);
                    intent.putExtra("hideRightButton", false);
                    CarSerialActivity.this.startActivity(intent);
                    MoonManager.getInstance().trigger(CarSerialActivity.this, new ClickEvent("yiche-ershou"));

                }

                @Override
                public void onMoreClick() {
                    if (CarSerialActivity.this.serialEntity != null) {
                        // The URL is logged first and then built a second time for the intent, in
                        // the same form.
                        LogUtils.i("HTML5", Constant.instance().ER_SHOU_CHE_URL_MORE_SAME_PRICE +
                                "?matchType=carPrice&view=buy&minPrice=" +
                                (int) (CarSerialActivity.this.serialEntity.getMinPrice() * 10000)
                                + "&maxPrice=" +
                                (int) (CarSerialActivity.this.serialEntity.getMaxPrice() * 10000));

                        StatisticsUtil.onEvent(CarSerialActivity.this, Utils.buildEventName("车系底部-点击更多同价位二手车(二手车)"));
                        Intent intent = new Intent(CarSerialActivity.this, HTML5WebView2.class);
                        intent.putExtra("baseURL", Constant.instance().ER_SHOU_CHE_URL_MORE_SAME_PRICE +
                                "?matchType=carPrice&view=buy&minPrice=" +
                                (int) (CarSerialActivity.this.serialEntity.getMinPrice() * 10000)
                                + "&maxPrice=" +
                                (int) (CarSerialActivity.this.serialEntity.getMaxPrice() * 10000));
                        intent.putExtra("useHashConnectParams", false);
                        intent.putExtra("defaultTitle", "二手车");
                        intent.putExtra("showProgress", true);
                        intent.putExtra("hideRightButton", false);
                        CarSerialActivity.this.startActivity(intent);
                        MoonManager.getInstance().trigger(CarSerialActivity.this, new ClickEvent("yiche-ershou"));
                    }
                }
            });
        } else {
            llSamePriceErshouche.setVisibility(View.GONE);
        }
    }

    /**
     * A type of "series", in any letter case, keeps the same-series title; any other value,
     * including null, switches to the same-brand title. An entity whose list is empty still hides
     * the block after its title has been set.
     */
    final void loadSameSerialErshoucheDataUI(final ErshoucheResultEntity entity) {
        if (CarSerialActivity.this.isFinishing()) {
            return;
        }

        if (entity == null) {
            llSameSerialErshouche.setVisibility(View.GONE);
        } else {
            if ("series".equalsIgnoreCase(entity.getType())) {
                sameSerialErshoucheView.setTitle(R.string.bitauto__tong_che_xi_er_shou_che);
            } else {
                sameSerialErshoucheView.setTitle(R.string.bitauto__tong_pin_pai_er_shou_che);
            }

            final List<ErshoucheEntity> list = entity.getList();
            if (list != null && list.size() > 0) {
                llSameSerialErshouche.setVisibility(View.VISIBLE);
                sameSerialErshoucheView.setData(list);
                sameSerialErshoucheView.setOnClickListener(new SameSerialErshoucheView.OnClickListener() {
                    @Override
                    public void onItemClick(int index, ErshoucheEntity item) {
                        StatisticsUtil.onEvent(CarSerialActivity.this, Utils.buildEventName("车系底部-点击同车系二手车(二手车)"));

                        Intent intent = new Intent(CarSerialActivity.this, HTML5WebView2.class);
                        LogUtils.i("HTML5WebView2", item.getDetailH5Url());
                        intent.putExtra("baseURL", item.getDetailH5Url());
                        intent.putExtra("useHashConnectParams", false);
                        intent.putExtra("defaultTitle", "二手车");
                        intent.putExtra("showProgress", true);
                        intent.putExtra("hideRightButton", false);
                        CarSerialActivity.this.startActivity(intent);
                        MoonManager.getInstance().trigger(CarSerialActivity.this, new ClickEvent("yiche-ershou"));
                    }

                    @Override
                    public void onMoreClick() {
                        if (CarSerialActivity.this.serialEntity != null) {
                            // The "more" link appends the server-supplied query string as given,
                            // after the fixed carType parameters.
                            LogUtils.i("HTML5", Constant.instance().ER_SHOU_CHE_URL_MORE_SAME_SERIES +
                                    "?matchType=carType&view=buy&" +
                                    entity.getQuery());

                            StatisticsUtil.onEvent(CarSerialActivity.this, Utils.buildEventName("车系底部-点击更多同车系二手车(二手车)"));
                            Intent intent = new Intent(CarSerialActivity.this, HTML5WebView2.class);
                            intent.putExtra("baseURL", Constant.instance().ER_SHOU_CHE_URL_MORE_SAME_SERIES +
                                    "?matchType=carType&view=buy&" +
                                    entity.getQuery());
                            intent.putExtra("useHashConnectParams", false);
                            intent.putExtra("defaultTitle", "二手车");
                            intent.putExtra("showProgress", true);
                            intent.putExtra("hideRightButton", false);
                            CarSerialActivity.this.startActivity(intent);
                            MoonManager.getInstance().trigger(CarSerialActivity.this, new ClickEvent("yiche-ershou"));
                        }
                    }
                });
            } else {
                llSameSerialErshouche.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Builds the page from brief series data. It reports the view, records history and statistics,
     * inflates the header and footer and binds their fields. It also wires the bottom buttons,
     * drops this series from saved recommendations and starts the shake timer. It ends by showing
     * the loading panels and starting both the mapping lookup and the car-type load.
     */
    void loadBriefDataUI(final SerialEntity entity) {
        if (CarSerialActivity.this.isFinishing() || entity == null) {
            return;
        }

        BitautoInitializer.getJupiterManager().dispatchEvent(new LookOverCarSerialEvent(entity));
        // History is written from the serialEntity field, not from the parameter; both callers set
        // the field to the same object before calling.
        BitAutoDB.getInstance().addHistorySerial(serialEntity.getBsID(), serialEntity.getCBName(), serialEntity.getCsID(), serialEntity.getCsShowName(), serialEntity.getDescription(), Utils.formatPrice(serialEntity.getMinPrice(), serialEntity.getMaxPrice()), serialEntity.getCsPic());
        StatisticsUtil.serialClick(entity.getBsID(), entity.getCsID());

        setTitle(entity.getCsShowName());

        // The offset of 1 is set together with the single header view that loadDataUi adds to
        // lvCars.
        onItemClickListener.setPositionOffset(1);
        lvCars.setOnItemClickListener(onItemClickListener);


        headerView = LayoutInflater.from(this).inflate(R.layout.bitauto__activity_car_serial_header, null);
        footerView = LayoutInflater.from(this).inflate(R.layout.bitauto__activity_car_serial_footer, null);

        llCompeteSerial = (LinearLayout) footerView.findViewById(R.id.llCompeteSerial);
        competeSerialView = (CompeteSerialView) footerView.findViewById(R.id.competeSerialView);
        competeSerialView.setVisibility(View.GONE);

        llSamePriceErshouche = (LinearLayout) footerView.findViewById(R.id.llErshouche_same_price);
        samePriceErshoucheView = (SameSerialErshoucheView) footerView.findViewById(R.id.ershouche_same_price);
        samePriceErshoucheView.setVisibility(View.GONE);
        samePriceErshoucheView.setTitle(R.string.bitauto__tong_jia_wei_er_shou_che);

        llSameSerialErshouche = (LinearLayout) footerView.findViewById(R.id.llErshouche_same_serial);
        sameSerialErshoucheView = (SameSerialErshoucheView) footerView.findViewById(R.id.ershouche_same_serial);
        sameSerialErshoucheView.setVisibility(View.GONE);
        sameSerialErshoucheView.setTitle(R.string.bitauto__tong_che_xi_er_shou_che);

        flCoverImage = (FrameLayout) headerView.findViewById(R.id.flCoverImage);
        rlImageInfo = (RelativeLayout) headerView.findViewById(R.id.rlImageInfo);
        tvSerialName = (TextView) headerView.findViewById(R.id.tvSerialName);
        tvSerialName.setText(entity.getCsShowName());
        ivSerialImg = (ImageView) headerView.findViewById(R.id.ivSerialImg);
        String coverImage = entity.getCoverImage();
        String coverImageSmall = PictureUtil.changeImageUrlSize(coverImage, 4);
        // The resized URL is used only when a cover image exists; otherwise the series picture is
        // shown.
        String imageUrl = coverImage == null ? entity.getCsPic() : coverImageSmall;
        ImageUtils.getImageLoader().displayImage(imageUrl, ivSerialImg, BitautoInitializer.displayImageOptions);
        tvCountry = (TextView) headerView.findViewById(R.id.tvCountry);
        tvCountry.setText("国别：" + entity.getCountry());
        tvLevel = (TextView) headerView.findViewById(R.id.tvLevel);
        tvLevel.setText("级别：" + entity.getLevel());
        tvPl = (TextView) headerView.findViewById(R.id.tvPl);
        tvPl.setText("排量：" + entity.getDisplacement());
        tvImageInfo = (TextView) headerView.findViewById(R.id.tvImageInfo);
        if (entity.getImageCount() > 0) {
            // The count shown is capped at Constant.IMAGE_LIMIT: a count of 30 under the limit
            // reads "30张", and a count above it shows the limit. With no images the whole
            // image-info bar is hidden and the cover gets no click handler.
            tvImageInfo.setText((entity.getImageCount() > Constant.instance().IMAGE_LIMIT ? "" + Constant.instance().IMAGE_LIMIT : "" + entity.getImageCount()) + "张");
            flCoverImage.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    StatisticsUtil.onEvent(CarSerialActivity.this, Utils.buildEventName("车系-点击车型图解"));
                    Intent intent = new Intent(CarSerialActivity.this, CarImageListActivity.class);
                    intent.putExtra("serial", entity);
                    intent.putExtra("orderType", OrderType.GET_PRICE_SERIAL.getId());
                    startActivity(intent);
                }
            });
        } else {
            rlImageInfo.setVisibility(View.GONE);
        }

        llShowMoreCanpei = (LinearLayout) headerView.findViewById(R.id.llShowMoreCanpei);

        btnErShouChe = findViewById(R.id.btnErShouChe);
        btnErShouChe.setOnClickListener(onClickListener);
        btnZuTuan = findViewById(R.id.btnZuTuan);
        btnZuTuan.setOnClickListener(onClickListener);
        btnXunDiJia = findViewById(R.id.btnXunDiJia);
        // With "yiche_serial_bottom_show_get_price" off, the price button is hidden and never
        // given a listener.
        if (ConfigUtils.getBooleanValue("yiche_serial_bottom_show_get_price", true)) {
            btnXunDiJia.setOnClickListener(onClickListener);
        } else {
            btnXunDiJia.setVisibility(View.GONE);
        }

        if (ConfigUtils.getBooleanValue(Constant.instance().SHOW_ESC_CONFIG_KEY, Constant.instance().SHOW_ESC)) {
            btnErShouChe.setVisibility(View.VISIBLE);
        } else {
            btnErShouChe.setVisibility(View.GONE);
        }

        // Saved recommendations are a comma-separated ID string. If it holds this series, for
        // example "12,34,56" with ID 34, the entry is removed and the rest saved back, then an
        // ordered broadcast is sent. remove drops only the first matching entry.
        String recommendSerialIds = userInfoPrefs.bitAutoRecommendSerials().get();
        if (!TextUtils.isEmpty(recommendSerialIds)) {
            List<String> list = new ArrayList<String>(Arrays.asList(recommendSerialIds.split(",")));
            if (list.contains(entity.getCsID() + "")) {
                list.remove(entity.getCsID() + "");
                userInfoPrefs.edit().bitAutoRecommendSerials().put(ListUtils.join(list)).apply();
                sendOrderedBroadcast(new Intent(Constant.instance().ACTION_REMOVE_RECOMMEND_SERIAL), null);
            }
        }

        // Cancels a previous timer so that a repeated call does not leave two shake tasks running.
        if (timer != null) timer.cancel();
        timer = new Timer();
        timer.schedule(new TimerTask() {

            @Override
            public void run() {
                // TimerTask runs off the main thread, so the animation is posted to the UI thread.
                // It first fires after 1000 ms and then every 4000 ms.
                UiThreadUtils.postOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        findViewById(R.id.ivGetPrice).startAnimation(shakeAnimation(5));
                    }
                });
            }
        }, 1000, 4000);

        // Loading panels go back up because the header data is ready but the car-type list is not;
        // loadCompeteSerialDataUI clears them later.
        Utils.loadingState(llMsgLoading, llMsgNetError, llMsgNoData);
        llBottom.setVisibility(View.GONE);

        loadForMappingId();
        loadData();
    }


    /**
     * 车型列表点击
     */
    PinnedHeaderListView.OnItemClickListener onItemClickListener = new PinnedHeaderListView.OnItemClickListener() {
        // Only clicks with a non-negative section open a car type; other sections are ignored. The
        // activity passes on the series, the clicked car and a commit label.
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int section, int position, long id) {

            if (section > -1) {
                StatisticsUtil.onEvent(CarSerialActivity.this, Utils.buildEventName("车系-点击车型"));
                CarEntity carEntity = adapter.getItem(section, position);
                Intent intent = new Intent(CarSerialActivity.this, CarTypeActivity.class);
                intent.putExtra("serial", serialEntity);
                intent.putExtra("car", carEntity);
                intent.putExtra("commit", getString(R.string.bitauto__compare_all_area));
                CarSerialActivity.this.startActivity(intent);
            }
        }

        @Override
        public void onSectionClick(AdapterView<?> parent, View view, int section, long id) {
        }
    };

    /**
     * Shared handler for the three bottom buttons, told apart by view ID. Any tap first hides the
     * bargain guide.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            rlBargainGuide.setVisibility(View.GONE);
            if (v.getId() == R.id.btnXunDiJia) {
                // The bargain flag read at start-up decides between the bargain screen and the
                // lowest-price enquiry screen.
                if (bargain) {
                    Intent intent = new Intent(CarSerialActivity.this, BargainActivity.class);
                    intent.putExtra("serialId", serialEntity.getCsID());
                    intent.putExtra("entrancePage", BargainActivity.EntrancePage.Serial);
                    startActivity(intent);
                } else {
                    StatisticsUtil.onEvent(CarSerialActivity.this, Utils.buildEventName("车系-点击询最低价"));
                    Intent intent = new Intent(CarSerialActivity.this, GetRealPriceSerial2Activity.class);
                    intent.putExtra("serial", serialEntity);
                    intent.putExtra("orderType", OrderType.GET_PRICE_SERIAL.getId());
                    intent.putExtra("title", getString(R.string.bitauto__launcher_compare));
                    intent.putExtra("commit", getString(R.string.bitauto__compare_all_serial));
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("orderEntrance", OrderEntrance.CarSerial_Bottom);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            } else if (v.getId() == R.id.btnZuTuan) {
                StatisticsUtil.onEvent(CarSerialActivity.this, Utils.buildEventName("车系-点击组团买车"));
                Intent intent = new Intent(CarSerialActivity.this, GroupBuyActivity.class);
                intent.putExtra("serial", serialEntity);
                // Group buying needs some car type, so a random one is taken. When the list is
                // empty or not yet loaded, a toast is shown instead of opening the screen.
                CarEntity carEntity = getRandomCarEntity();
                if (carEntity != null) {
                    intent.putExtra("car", carEntity);
                    intent.putExtra("orderType", OrderType.GROUP_BUY.getId());
                    intent.putExtra("orderEntrance", OrderEntrance.CarType_Bottom);
                    startActivity(intent);
                } else {
                    Toast.makeText(CarSerialActivity.this, "不好意思，该车系下无车型", Toast.LENGTH_LONG).show();
                }
            } else if (v.getId() == R.id.btnErShouChe) {
                StatisticsUtil.onEvent(CarSerialActivity.this, "车系-点击二手车");
                final ErshoucheDialog dialog = new ErshoucheDialog(CarSerialActivity.this, "车系");
                String minPrice = null;
                // Maps the lowest price to a used-car price band, with upper bounds exclusive. For
                // example, 12.8 gives "10~15" and exactly 3 gives "3~5". A NaN price fails every
                // comparison and leaves the band null.
                float fMinPrice = serialEntity.getMinPrice();
                if (fMinPrice < 3) {
                    minPrice = "~3";
                } else if (fMinPrice < 5) {
                    minPrice = "3~5";
                } else if (fMinPrice < 10) {
                    minPrice = "5~10";
                } else if (fMinPrice < 15) {
                    minPrice = "10~15";
                } else if (fMinPrice < 20) {
                    minPrice = "15~20";
                } else if (fMinPrice < 25) {
                    minPrice = "20~25";
                } else if (fMinPrice >= 25) {
                    minPrice = "25~";
                }
                dialog.setMinPrice(minPrice);
                dialog.setSerialId(serialEntity.getCsID());
                dialog.show();
                MoonManager.getInstance().trigger(CarSerialActivity.this, new ClickEvent("yiche-ershou"));
            }
        }
    };

    /**
     * Reads the top running task. When this activity is its only one, the app's own launch intent
     * is started, so closing this page does not leave the task empty. A missing launch intent is
     * ignored.
     */
    private void doBack() {
        ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        ActivityManager.RunningTaskInfo runningTaskInfo = am.getRunningTasks(1).get(0);
        LogUtils.i("info", "numActivitys: " + runningTaskInfo.numActivities);
        if (runningTaskInfo.numActivities <= 1) {
            Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
            if (intent != null) {
                startActivity(intent);
            }
        }
    }

    /**
     * The launcher check runs before the normal finish. The nested-entry counter then drops by
     * one, and at zero the entry point is cleared. For example, A opens B from the competitor list
     * and B opens C, giving 2; finishing C leaves 1, and finishing B leaves 0 and clears it.
     */
    @Override
    public void finish() {
        doBack();
        super.finish();
        if (Constant.instance().SECOND_ENTRANCE_TIMES > 0) {
            Constant.instance().SECOND_ENTRANCE_TIMES -= 1;
            if (Constant.instance().SECOND_ENTRANCE_TIMES == 0) {
                Constant.instance().SECOND_ENTRANCE = null;
            }
        }
    }

    /**
     * 抖动动画
     *
     * @param counts 1秒钟内抖动次数
     */
    public Animation shakeAnimation(int counts) {
        // Moves the view up to 5 px right and down and back. CycleInterpolator repeats that
        // movement counts times within the fixed 1000 ms, so counts = 5 gives five shakes in one
        // second.
        Animation translateAnimation = new TranslateAnimation(0, 5, 0, 5);
        translateAnimation.setInterpolator(new CycleInterpolator(counts));
        translateAnimation.setDuration(1000);
        return translateAnimation;
    }

}
