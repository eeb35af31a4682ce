package cn.callalin.android.mars.student.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.callalin.android.mars.student.api.po.BindCoachEntity;
import cn.callalin.android.mars.student.manager.CoachPresenter;
import cn.callalin.android.mars.student.manager.helper.CityManager;
import cn.callalin.android.mars.student.manager.impl.CoachPresenterImpl;
import cn.callalin.android.mars.student.manager.impl.PriceOfferManagerImpl;
import cn.callalin.android.mars.student.manager.school.SchoolStateManager;
import cn.callalin.android.mars.student.ui.R;
import cn.callalin.android.mars.student.ui.activity.BindCoachActivity;
import cn.callalin.android.mars.student.ui.activity.BindCoachDetailActivity;

import com.zenranix.jiakao.android.core.data.SchoolData;

import java.util.List;

/**
 * 首页的“我的驾校和教练”：所报驾校（自动同步来的标“待确认”）和绑定的教练。点击时没有教练去绑定，
 * 有教练时看第一位教练。登录后、通过报价报名了驾校后刷新
 */
public class BindCoachView extends FrameLayout implements cn.callalin.android.mars.student.view.BindCoachView,
        View.OnClickListener {

    /**
     * 通过报价报名换了驾校时回调
     */
    public interface OnSchoolChangedListener {
        void onSchoolSelected(SchoolData school);
    }

    OnSchoolChangedListener schoolListener;
    CoachPresenter coachManager;
    private Activity activity;
    private final TextView schoolText;
    private final TextView coachText;
    private List<BindCoachEntity> coaches;
    private final BindCoachReceiver receiver = new BindCoachReceiver(this);

    public BindCoachView(Context context) {
        this(context, null);
    }

    public BindCoachView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.mars_student__bind_coach_view, this, true);
        schoolText = (TextView) findViewById(R.id.tv_title);
        coachText = (TextView) findViewById(R.id.tv_desc);
        coachManager = new CoachPresenterImpl(this);
        setOnClickListener(this);
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
        IntentFilter filter = new IntentFilter();
        filter.addAction("cn.callalin.android.account.ACTION_LOGINED");
        filter.addAction(PriceOfferManagerImpl.ACTION_PRICE_CHOOSE_SUCCESS);
        LocalBroadcastManager.getInstance(activity).registerReceiver(receiver, filter);
    }

    public void setOnSchoolChangedListener(OnSchoolChangedListener listener) {
        this.schoolListener = listener;
    }

    public void onResume() {
        refresh();
    }

    public void onDestroy() {
        if (activity != null) {
            LocalBroadcastManager.getInstance(activity).unregisterReceiver(receiver);
        }
    }

    public void refresh() {
        refreshView();
        coachManager.reload();
    }

    /**
     * 按保存的所报驾校更新显示
     */
    public void refreshView() {
        SchoolData school = CityManager.getSchool();
        if (school == null) {
            schoolText.setText("还没有选择驾校");
        } else {
            schoolText.setText(SchoolStateManager.isPending(school.schoolId) ? school.schoolName + "（待确认）" : school.schoolName);
        }
    }

    @Override
    public void onCoachListLoaded(List<BindCoachEntity> list) {
        coaches = list;
        coachText.setText("我的教练：" + list.get(0).getName() + (list.size() > 1 ? " 等" + list.size() + "位" : ""));
    }

    @Override
    public void showEmptyState() {
        coaches = null;
        coachText.setText("绑定教练，接收考试通知");
    }

    @Override
    public void onClick(View v) {
        Activity current = activity != null ? activity : (Activity) getContext();
        if (coaches == null || coaches.isEmpty()) {
            BindCoachActivity.start(current);
        } else {
            BindCoachDetailActivity.start(current, coaches.get(0).getId());
        }
    }
}
