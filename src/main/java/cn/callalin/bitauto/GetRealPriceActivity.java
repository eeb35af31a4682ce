package cn.callalin.bitauto;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.async.ApiExecutor;
import cn.callalin.bitauto.api.context.BitAutoActivityBaseApiContext;
import cn.callalin.bitauto.area.BitAutoAreaManager;
import cn.callalin.bitauto.base.BaseCustomActionBarFragmentActivity;
import cn.callalin.bitauto.data.CarEntity;
import cn.callalin.bitauto.data.CityEntity;
import cn.callalin.bitauto.data.SerialEntity;
import cn.callalin.bitauto.jupiter.event.AskPriceEvent;
import cn.callalin.bitauto.jupiter.event.CommitUserInfoEvent;
import cn.callalin.bitauto.order.OrderEntrance;
import cn.callalin.bitauto.order.OrderSubmitManager;
import cn.callalin.bitauto.order.OrderType;
import cn.callalin.bitauto.sharepref.UserInfoPrefs;
import cn.callalin.bitauto.utils.StatisticsUtil;
import cn.callalin.bitauto.utils.Utils;
import cn.callalin.bitauto.view.ConfirmDialog;

import java.util.regex.Pattern;

/**
 * 询底价：给车系（和车型、经销商）留下姓名和手机号，提交订单，经销商回电报价。
 * Intent：serial（SerialEntity，或 serialId）、car（CarEntity，或 carId，可没有）、dealerId、
 * orderType（OrderType 的 id）、orderEntrance、title、commit（提交按钮的字）。
 * 提交成功后弹出确认框，点“确定”关闭页面。姓名和手机号记下来，下次自动填上。
 */
public class GetRealPriceActivity extends BaseCustomActionBarFragmentActivity {

    static final Pattern MOBILE = Pattern.compile("1\\d{10}");

    SerialEntity serialEntity;
    CarEntity carEntity;
    int serialId;
    int carId;
    int dealerId;
    OrderType orderType;
    OrderEntrance orderEntrance;
    CityEntity cityEntity;

    EditText etName;
    EditText etMobile;
    View btnCommit;
    UserInfoPrefs userInfoPrefs;

    @Override
    public String getStatName() {
        return "询底价";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bitauto__activity_get_real_price);
        initActionBar();
        userInfoPrefs = new UserInfoPrefs(this);
        readExtras();

        String title = getIntent().getStringExtra("title");
        setTitle(TextUtils.isEmpty(title) ? orderType.getTitle() : title);
        TextView tvCarName = (TextView) findViewById(R.id.tvCarName);
        if (serialEntity != null) {
            tvCarName.setText(carEntity == null ? serialEntity.getCsShowName()
                    : serialEntity.getCsShowName() + " " + carEntity.getCarYear() + "款 " + carEntity.getCarName());
        }
        cityEntity = BitAutoAreaManager.getInstance().getCurrentCity();
        ((TextView) findViewById(R.id.tvLocation)).setText(cityEntity.getName());

        etName = (EditText) findViewById(R.id.etName);
        etMobile = (EditText) findViewById(R.id.etMobile);
        etName.setText(userInfoPrefs.bitAutoUserName().get());
        etMobile.setText(userInfoPrefs.bitAutoMobile().get());

        TextView commitView = (TextView) findViewById(R.id.btnCommit);
        String commit = getIntent().getStringExtra("commit");
        if (!TextUtils.isEmpty(commit)) {
            commitView.setText(commit);
        }
        btnCommit = commitView;
        btnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commit();
            }
        });
    }

    /**
     * 实体没有时用 id；订单类型缺省为询底价
     */
    void readExtras() {
        serialEntity = (SerialEntity) getIntent().getSerializableExtra("serial");
        carEntity = (CarEntity) getIntent().getSerializableExtra("car");
        serialId = serialEntity != null ? serialEntity.getCsID() : getIntent().getIntExtra("serialId", 0);
        carId = carEntity != null ? carEntity.getCarID() : getIntent().getIntExtra("carId", 0);
        dealerId = getIntent().getIntExtra("dealerId", 0);
        orderType = OrderType.fromId(getIntent().getIntExtra("orderType", OrderType.GET_PRICE.getId()));
        orderEntrance = (OrderEntrance) getIntent().getSerializableExtra("orderEntrance");
    }

    /**
     * 姓名不能为空，手机号须为 1 开头的 11 位数字；不合格时提示，不提交
     */
    final void commit() {
        final String name = etName.getText().toString().trim();
        final String mobile = etMobile.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            Toast.makeText(this, "请填写您的姓名", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!MOBILE.matcher(mobile).matches()) {
            Toast.makeText(this, "请填写正确的手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        userInfoPrefs.edit().bitAutoUserName().put(name).bitAutoMobile().put(mobile).apply();
        btnCommit.setEnabled(false);
        StatisticsUtil.onEvent(this, Utils.buildEventName(orderType.getTitle() + "-提交"));
        ApiExecutor.execute(new BitAutoActivityBaseApiContext<GetRealPriceActivity, ApiResponse>(this) {
            @Override
            public ApiResponse request() throws Exception {
                return OrderSubmitManager.submitOrder(orderType, orderEntrance, serialId, carId, dealerId,
                        cityEntity.getId(), name, mobile);
            }

            @Override
            public void onApiSuccess(ApiResponse response) {
                BitautoInitializer.getJupiterManager().dispatchEvent(new AskPriceEvent(serialId));
                BitautoInitializer.getJupiterManager().dispatchEvent(new CommitUserInfoEvent());
                new ConfirmDialog(GetRealPriceActivity.this, "提交成功", "经销商会尽快与您联系，请保持手机畅通")
                        .setPositiveButton("确定", new ConfirmDialog.OnClickListener() {
                            @Override
                            public void onClick() {
                                finish();
                            }
                        }).show();
            }

            @Override
            public void onApiFailure(Exception exception) {
                super.onApiFailure(exception);
                btnCommit.setEnabled(true);
                Toast.makeText(GetRealPriceActivity.this, "提交失败，请稍后再试", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
