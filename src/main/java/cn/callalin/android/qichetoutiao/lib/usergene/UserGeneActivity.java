/*
 * Hosts the user car-info questionnaire, stacking question fragments that start with driving age
 * and counting them for back navigation. Answers arrive through GeneItemListener and go to
 * UserConfig. Answers whose key starts with "/" are also dispatched as events to a Jupiter
 * instance, whose handler writes each key and value into its properties. Finishing marks the
 * questionnaire as saved and, when the activity was opened at app start, launches the home
 * activity named in the intent.
 */
package cn.callalin.android.qichetoutiao.lib.usergene;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.jupiter.AbstractEventHandler;
import cn.callalin.android.jupiter.FeatureStorage;
import cn.callalin.android.jupiter.FeatureStore;
import cn.callalin.android.jupiter.JupiterInstance;
import cn.callalin.android.jupiter.JupiterManager;
import cn.callalin.android.jupiter.event.EventRegistry;
import cn.callalin.android.jupiter.event.JupiterEvent;
import cn.callalin.android.qichetoutiao.lib.BaseTitleActivity;
import cn.callalin.android.qichetoutiao.lib.R;
import cn.callalin.android.qichetoutiao.lib.UserConfig;

import java.util.HashMap;
import java.util.Map;

public class UserGeneActivity extends BaseTitleActivity implements View.OnClickListener, GeneItemFragment.GeneItemListener {

    private View backButton;

    /**
     * 此次开启是不是单独的
     * 如果是开启程序后跳过来的,则standalone为false
     */
    private boolean standalone;

    /**
     * Number of fragments added; 1 means only the first question is showing.
     */
    private int index;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setUseTitleBar(false);
        setContentView(R.layout.toutiao__activity_user_gene);
        setStatusBarColor(getResources().getColor(R.color.toutiao__gene_status_bar_bg));
        backButton = findViewById(R.id.gene_btn_left);
        backButton.setOnClickListener(this);

        index = 0;
        // Standalone unless the intent carries "key_from_start" as true; a missing extra counts as
        // standalone.
        standalone = !getIntent().getBooleanExtra("key_from_start", false);

        addFragment(new DrivingAgeGeneFragment());
        // saveSelection dispatches through jupiterManager, which is set here.
        initJupiter();
    }

    private void initJupiter() {
        EventRegistry registry = new EventRegistry();
        registry.addEvent("/event/qichetoutiao/user_car_gene_info", "汽车头条用户车辆信息");

        LocalPropertyStore toutiao = new LocalPropertyStore();
        this.jupiterManager = JupiterManager.getInstance().getOrCreate("qichetoutiao_user_gene",
                toutiao,
                registry);

        // The handler gets the same in-memory store that was passed to the Jupiter instance.
        jupiterManager.addHandler(new CarInfoHandler(toutiao));
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {

    }

    @Override
    public void releaseResources() {

    }

    @Override
    public String getStatName() {
        return "用户车相关数据收集";
    }

    @Override
    public void onBackPressed() {
        doBack();
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadGeneConfig();
    }

    private void doBack() {
        // With several questions stacked, back pops one. On the first question it finishes only
        // when standalone, so when opened at app start it does nothing there.
        if (index > 1) {
            getSupportFragmentManager().popBackStack();
            index--;
        } else if (standalone) {
            doFinish();
        }
        updateBackButton();
    }

    private void updateBackButton() {
        // When opened at app start, the back button is hidden on the first question, where doBack
        // would do nothing.
        if (standalone) {
            backButton.setVisibility(View.VISIBLE);
        } else {
            if (index > 1) {
                backButton.setVisibility(View.VISIBLE);
            } else {
                backButton.setVisibility(View.GONE);
            }
        }
    }


    @Override
    public void addFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The first fragment appears without animation; later ones slide in from the right and
        // reverse when popped.
        if (index > 0) {
            transaction.setCustomAnimations(
                    R.anim.toutiao__fragment_slide_in_right, R.anim.toutiao__fragment_fade_out,
                    R.anim.toutiao__fragment_pop_fade_in, R.anim.toutiao__fragment_pop_slide_out_right);
        }
        transaction.add(R.id.gene_layout_content, fragment);
        // Every fragment, including the first, goes on the back stack, which is why doBack keeps
        // the first by checking index > 1.
        transaction.addToBackStack(null);
        transaction.commit();
        index++;
        updateBackButton();
    }

    private void loadGeneConfig() {
        ActivityTracker.execute(new TokenSubmitRunnable(this));
    }

    @Override
    public void doFinish() {
        // When key_from_start is true, key_home_class must hold an activity class, which is
        // started as a new task from the application context.
        if (getIntent().getBooleanExtra("key_from_start", false)) {
            startActivityNewTask(getApplication(), (Class) getIntent().getSerializableExtra("key_home_class"));
        }
        UserConfig.markUserGeneSaved();
        loadGeneConfig();
        finish();
    }

    @Override
    public void saveSelection(String key, String title, String value) {
        // Keys such as "driving_age" have no leading "/", so they only reach UserConfig.
        if (!MiscUtils.isEmpty(key) && key.startsWith("/")) {
            jupiterManager.dispatchEvent(new CarInfoEvent(key, value));
        }
        // UserConfig stores the key together with the display title.
        UserConfig.setUserGene(key, title);
    }

    @Override
    public boolean isItemSelected(String key, String value) {
        // An empty value is never reported as selected.
        if (MiscUtils.isEmpty(value)) {
            return false;
        }
        return value.equals(UserConfig.getValue(key));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.gene_btn_left) {
            doBack();
        } else {
            super.onClick(v);
        }
    }


    private static void startActivityNewTask(Context appContext, Class klass) {
        Intent intent = new Intent(appContext, klass);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        appContext.startActivity(intent);
    }


    /**
     * Jupiter Integration
     */

    public static class LocalPropertyStore implements FeatureStorage {
        private Map<String, Map<String, FeatureStore.FeatureEntry>> storage = new HashMap<>();

        @Override
        public void save(String s, Map<String, FeatureStore.FeatureEntry> map) {
            this.storage.put(s, map);
        }

        @Override
        public Map<String, FeatureStore.FeatureEntry> load(String s) {
            // An unknown name gets a fresh empty map that is not kept, so it is stored only once
            // save is called.
            return this.storage.containsKey(s) ? this.storage.get(s) : new HashMap<String, FeatureStore.FeatureEntry>();
        }
    }

    static class CarInfoEvent extends JupiterEvent {
        protected CarInfoEvent(String key, String value) {
            super("/event/qichetoutiao/user_car_gene_info");
            this.value = value;
            this.key = key;
        }

        final String value;
        final String key;

    }

    /**
     * Copies each car-info event's key and value into the properties store; interested accepts
     * only the car-info event path, so the cast in handleEventWithLocalProperties gets only that
     * event type.
     */
    static class CarInfoHandler extends AbstractEventHandler {
        @Override
        public void handleEventWithLocalProperties(JupiterEvent event, FeatureStore localProperties, FeatureStore properties) {
            handle((CarInfoEvent) event, localProperties, properties);
        }

        public CarInfoHandler(FeatureStorage global) {
            super("DriveHandler", global);
        }

        public void handle(CarInfoEvent event, FeatureStore localProperties, FeatureStore properties) {
            properties.setProperty(event.key, event.value);
        }

        @Override
        public boolean interested(String path) {
            return "/event/qichetoutiao/user_car_gene_info".equals(path);
        }
    }


    /**
     * Set by initJupiter during onCreate.
     */
    private JupiterInstance jupiterManager;

}
