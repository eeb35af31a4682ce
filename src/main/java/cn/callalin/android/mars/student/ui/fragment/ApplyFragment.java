/*
 * Drives the sign-up home tab: shortcut buttons that open city pages or topic pages, an ad
 * carousel, and a pager of bound coaches fed by CoachPresenter through the BindCoachView
 * callbacks. afterViews wires the receiver, adapter and presenter and starts the first coach load.
 * Broadcasts about login, logout, binding changes, comments and city changes then trigger reloads
 * or city updates. The selected student-coach id lives in currentCoachId, is restored from and
 * saved to CityManager across pause, hide and view teardown, and is re-broadcast locally whenever
 * the selection is reset.
 */
package cn.callalin.android.mars.student.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.core.utils.ApiHelper;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.mars.core.api.result.ApiResult;
import cn.callalin.android.mars.student.api.po.BindCoachEntity;
import cn.callalin.android.mars.student.api.po.CoachStudentBindResult;
import cn.callalin.android.mars.student.api.po.CommentItemData;
import cn.callalin.android.mars.student.manager.CoachPresenter;
import cn.callalin.android.mars.student.manager.helper.CityManager;
import cn.callalin.android.mars.student.manager.helper.EventTracker;
import cn.callalin.android.mars.student.manager.eo.OperateAction;
import cn.callalin.android.mars.student.manager.impl.CoachPresenterImpl;
import cn.callalin.android.mars.student.ui.R;
import cn.callalin.android.mars.student.ui.activity.CityCoachActivity;
import cn.callalin.android.mars.student.ui.activity.CityRankBoardActivity;
import cn.callalin.android.mars.student.ui.activity.CitySchoolActivity;
import cn.callalin.android.mars.student.ui.activity.CitySparringActivity;
import cn.callalin.android.mars.student.ui.adapters.CoachPagerAdapter;
import cn.callalin.android.mars.student.ui.image.ActivityLauncher;
import cn.callalin.android.mars.student.ui.view.ApplyInquiryStatusLayout;
import cn.callalin.android.mars.student.view.BindCoachView;
import cn.callalin.android.mars.uicore.base.MarsBaseFragment;
import cn.callalin.android.mars.uicore.base.MarsPageFragment;
import cn.callalin.android.sdk.advert.ad.AdManager;
import cn.callalin.android.sdk.advert.ad.AdOptions;
import cn.callalin.android.sdk.advert.ad.AdView;
import cn.callalin.android.wuhan.widget.viewpagerindicator.CirclePageIndicator;

import com.zenranix.jiakao.android.core.data.SchoolData;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class ApplyFragment extends MarsBaseFragment implements View.OnClickListener, BindCoachView {
    /**
     * Shown in place of loadingText once the coach list arrives; the two are always toggled as a
     * pair.
     */
    private View bindCoachContent;
    private ViewPager viewPager;
    private CirclePageIndicator indicator;
    private TextView loadingText;
    private ApplyInquiryStatusLayout inquiryStatusLayout;
    private TextView talkAboutLearnCarText;

    /**
     * Page 0 is always the add-coach page; bound coaches follow from index 1 in list order.
     */
    private CoachPagerAdapter pagerAdapter;
    /**
     * Extra listener supplied from outside; it is attached only if set before bindClickListeners
     * runs.
     */
    private ViewPager.OnPageChangeListener pageChangeListener;
    private CoachPresenter presenter;
    /**
     * Set from a bind-changed broadcast and consumed by the next onCoachListLoaded, which resets
     * it to NONE.
     */
    private OperateAction pendingAction = OperateAction.NONE;
    /**
     * Student-coach id (getStudentCoachId) of the selected page; 0 means the add page or no coach.
     */
    long currentCoachId = 0L;
    /**
     * Package-private so AdLoadListener can insert into it and mount it; replaced on each loadAd.
     */
    AdView adView;

    @Override
    public void onPause() {
        super.onPause();
        // Persisting here keeps the selection if the fragment is recreated, since afterViews reads
        // it back from CityManager.
        CityManager.saveCurrentCoachId(currentCoachId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adView != null) {
            adView.destroy();
        }
        // afterViews registers the receiver both with the activity and with LocalBroadcastManager,
        // so both registrations are removed.
        if (receiver != null) {
            getActivity().unregisterReceiver(receiver);
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(receiver);
        }
    }

    private void loadAd(int arg, ViewGroup container) {
        AdOptions.Builder builder = new AdOptions.Builder(arg);
        builder.setAdItemScrollDurationMs(400);
        // The previous AdView is destroyed before being replaced, so only one instance stays
        // alive.
        if (adView != null) {
            adView.destroy();
        }
        adView = new AdView(ActivityTracker.getContext());
        adView.setForeverLoop(true);
        // A new listener per load ties the callbacks to this fragment and to the target container.
        AdManager.getInstance().loadAd(adView, builder.build(), new AdLoadListener(this, container));
    }

    @Override
    public void onClick(View v) {
        // Each branch opens its target and records one tracking event, then returns so no later id
        // is tested.
        if (v.getId() == R.id.btn_city_school_layout) {
            startActivity(new Intent(getActivity(), CitySchoolActivity.class));
            EventTracker.onEvent("报名首页-找驾校");
            return;
        }
        if (v.getId() == R.id.btn_city_coach_layout) {
            startActivity(new Intent(getActivity(), CityCoachActivity.class));
            EventTracker.onEvent("报名首页-找教练");
            return;
        }
        if (v.getId() == R.id.btn_city_sparring_layout) {
            startActivity(new Intent(getActivity(), CitySparringActivity.class));
            EventTracker.onEvent("报名首页-找陪练");
            return;
        }
        if (v.getId() == R.id.btn_school_rank_layout) {
            startActivity(new Intent(getActivity(), CityRankBoardActivity.class));
            EventTracker.onEvent("报名首页-驾校排行榜");
            return;
        }
        if (v.getId() == R.id.btn_exam_self_layout) {
            // Self-study runs the background coach lookup with topic "1" instead of opening a page
            // directly.
            loadCoachAsync("1");
            EventTracker.onEvent("报名首页-自学直考");
            return;
        }
        if (v.getId() == R.id.tv_rule) {
            ActivityLauncher.openTopicDetail(getActivity(), 1214277L);
            EventTracker.onEvent("报名页-报名须知-报考新规");
            return;
        }
        if (v.getId() == R.id.tv_progress) {
            ActivityLauncher.openTopicDetail(getActivity(), 1214280L);
            EventTracker.onEvent("报名页-报名须知-学车流程");
            return;
        }
        if (v.getId() == R.id.tv_charge) {
            ActivityLauncher.openTopicDetail(getActivity(), 1214282L);
            EventTracker.onEvent("报名页-报名须知-学车费用");
            return;
        }
        if (v.getId() == R.id.tv_learn_self) {
            ActivityLauncher.openTopicDetail(getActivity(), 1214286L);
            EventTracker.onEvent("报名页-报名须知-驾照自学");
            return;
        }
        // Both views open the same club page; only the tracking event differs.
        if (v.getId() == R.id.tv_talk_about_learn_car || v.getId() == R.id.btn_zi_xun_layout) {
            ActivityLauncher.openClubMain(getActivity(), 354L);
            if (v.getId() == R.id.tv_talk_about_learn_car) {
                EventTracker.onEvent("报名页-学车咨询");
            } else if (v.getId() == R.id.btn_zi_xun_layout) {
                EventTracker.onEvent("报名页-讨论一下");
            }
            return;
        }
        // This view is clickable only after showNetworkError attaches the listener. Clearing it
        // here stops repeated taps from starting extra reloads while the retry runs.
        if (v.getId() == R.id.tv_bind_coach_loading) {
            loadingText.setVisibility(View.VISIBLE);
            loadingText.setText("加载中...");
            loadingText.setOnClickListener(null);
            bindCoachContent.setVisibility(View.GONE);
            presenter.loadBindCoachList();
            inquiryStatusLayout.refresh();
        }
    }

    protected void loadCoachAsync(final String topic) {
        // showLoading comes from the base fragment; the result arrives later through
        // showCoachResult.
        showLoading();
        ActivityTracker.execute(new CoachLoadTask(this, topic));
    }

    final void showCoachResult(final String result) {
        // Called from CoachLoadTask's background thread, so the work is posted to the UI thread;
        // result may be null after a timeout.
        ActivityTracker.postOnUiThread(new OpenPageTask(this, result));
    }

    @Override
    public void onBindResult(CoachStudentBindResult result) {
    }

    @Override
    public void onLoadStart() {
    }

    @Override
    public void onCoachListLoaded(List<BindCoachEntity> coachList) {
        loadingText.setVisibility(View.GONE);
        bindCoachContent.setVisibility(View.VISIBLE);
        // The add-coach page always comes first, so coach i of the list lands at pager index i +
        // 1.
        List<MarsPageFragment> mars_student_pagesList = new ArrayList<>();
        mars_student_pagesList.add(BindCoachAddFragment.newInstance());
        if (MiscUtils.isNotEmpty(coachList)) {
            for (BindCoachEntity entity : coachList) {
                CoachItem item = CoachItem.newInstance(entity);
                // A fresh random UUID gives each coach page a distinct identity on every reload.
                item.setUuid(UUID.randomUUID().toString());
                item.setStudentCoachId(entity.getId());
                item.setCoachId(entity.getCoachId());
                mars_student_pagesList.add(item);
            }
        }

        // The page list is replaced before any setCurrentItem call, so positions refer to the new
        // pages.
        pagerAdapter.setFragments(mars_student_pagesList);
        pagerAdapter.notifyDataSetChanged();
        updateIndicatorWidth(pagerAdapter);

        // After an add or update, currentCoachId was set from the broadcast, so the pager jumps to
        // that coach. findCoachPosition falls back to 0, the add page, if it is missing.
        if (pendingAction.equals(OperateAction.ADD) || pendingAction.equals(OperateAction.UPDATE)) {
            int position = findCoachPosition(currentCoachId);
            viewPager.setCurrentItem(position);
            broadcastCoachId(currentCoachId);
        } else if (pendingAction.equals(OperateAction.DELETE)) {
            // After a delete, the first remaining coach at index 1 is selected, or the add page
            // when none remain; the new id is broadcast either way.
            if (MiscUtils.isNotEmpty(coachList)) {
                viewPager.setCurrentItem(1);
                currentCoachId = coachList.get(0).getId();
                broadcastCoachId(currentCoachId);
            } else {
                viewPager.setCurrentItem(0);
                currentCoachId = 0;
                broadcastCoachId(currentCoachId);
            }
        } else {
            // Default path. For example, on a first load with no saved id and coaches with ids 7
            // and 9, currentCoachId becomes 7, the pager shows index 1 and 7 is broadcast. A saved
            // id is reselected without a broadcast.
            if (currentCoachId == 0 && MiscUtils.isNotEmpty(coachList)) {
                currentCoachId = coachList.get(0).getId();
                viewPager.setCurrentItem(findCoachPosition(currentCoachId));
                broadcastCoachId(currentCoachId);
            } else {
                viewPager.setCurrentItem(findCoachPosition(currentCoachId));
            }

        }
        // Reset so a later reload from another trigger does not replay the same action.
        pendingAction = OperateAction.NONE;
    }

    /**
     * Linear search by student-coach id. It returns 0, the add page, when the id is 0 or negative,
     * the adapter is unset, or no page matches.
     */
    private int findCoachPosition(final long coachId) {
        int result = 0;
        if (coachId > 0 && pagerAdapter != null) {
            List<MarsPageFragment> list = pagerAdapter.getFragments();
            int size = list.size();
            for (int i = 0; i < size; i++) {
                MarsPageFragment obj = list.get(i);
                if (obj instanceof CoachItem && coachId == ((CoachItem) obj).getStudentCoachId()) {
                    result = i;
                    break;
                }
            }
        }
        return result;
    }


    /**
     * Reverse of findCoachPosition: index 0, a negative or out-of-range index, or a page that is
     * not a CoachItem gives 0.
     */
    final long getCoachIdAt(int position) {
        long coachId = 0L;
        if (position > 0 && pagerAdapter != null && pagerAdapter.getFragments().size() > position) {
            MarsPageFragment obj = pagerAdapter.getFragments().get(position);
            if (obj instanceof CoachItem) {
                coachId = ((CoachItem) obj).getStudentCoachId();
            }
        }
        return coachId;
    }

    /**
     * Matches against getCoachId, not the student-coach id, comparing its decimal string with the
     * given text. A null argument or an empty pager gives false.
     */
    private boolean hasCoachWithId(String coachId) {
        boolean result = false;
        if (pagerAdapter == null || !MiscUtils.isNotEmpty(pagerAdapter.getFragments())) {
            return result;
        }

        List<MarsPageFragment> objs = pagerAdapter.getFragments();
        int size = objs.size();

        for (int i = 0; i < size; i++) {
            MarsPageFragment obj = objs.get(i);
            if (obj instanceof CoachItem) {
                result = String.valueOf(((CoachItem) obj).getCoachId()).equals(coachId);
                // Stops at the first match; without a match, result keeps the last comparison,
                // which is false.
                if (result) break;
            }
        }
        return result;
    }

    @Override
    public void showNetworkError() {
        // Turns the loading text into a retry button, handled by the tv_bind_coach_loading branch
        // of onClick.
        loadingText.setVisibility(View.VISIBLE);
        loadingText.setText("网络错误，点击重试");
        loadingText.setOnClickListener(this);
        bindCoachContent.setVisibility(View.GONE);
    }

    @Override
    public void showEmptyState() {
        loadingText.setVisibility(View.GONE);
        bindCoachContent.setVisibility(View.VISIBLE);
        // The selection is reset and broadcast before the pager is rebuilt with only the add page.
        currentCoachId = 0;
        broadcastCoachId(currentCoachId);
        List<MarsPageFragment> mars_student_pagesList = new ArrayList<>();
        mars_student_pagesList.add(BindCoachAddFragment.newInstance());

        pagerAdapter.setFragments(mars_student_pagesList);
        pagerAdapter.notifyDataSetChanged();
        updateIndicatorWidth(pagerAdapter);
    }

    private void updateIndicatorWidth(CoachPagerAdapter adapter) {
        // The width is 10dp per page, so three pages give 30dp converted to pixels and the dot row
        // fits the page count.
        int count = adapter.getCount();
        int width = MiscUtils.dipToPx(10) * count;
        ViewGroup.LayoutParams params = indicator.getLayoutParams();
        // Layout params can be absent, so new ones are made with the computed width and
        // wrap-content height.
        if (params == null) params = new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        else params.width = width;
        indicator.setLayoutParams(params);
    }

    @Override
    public void onCommentsLoaded(BindCoachEntity entity, ApiResult<CommentItemData> callback) {
    }

    @Override
    public void onCommentsEmpty() {
    }

    @Override
    public void setCommentsEnabled(boolean enabled) {
    }

    @Override
    public void onPraiseStart() {

    }

    @Override
    public void setPraiseEnabled(boolean enabled) {

    }

    @Override
    public void onPraiseEnd() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.mars_student__apply_fragment;
    }

    @Override
    public void initViews() {
        // Must run before bindClickListeners and afterViews, which use these views.
        bindCoachContent = findViewById(R.id.bind_coach_main_content);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        indicator = (CirclePageIndicator) findViewById(R.id.indicator);
        loadingText = (TextView) findViewById(R.id.tv_bind_coach_loading);
        inquiryStatusLayout = (ApplyInquiryStatusLayout) findViewById(R.id.apply_inquiry_status_layout);
        talkAboutLearnCarText = (TextView) findViewById(R.id.tv_talk_about_learn_car);
    }

    @Override
    public void bindClickListeners() {
        findViewById(R.id.btn_city_school_layout).setOnClickListener(this);
        findViewById(R.id.btn_city_coach_layout).setOnClickListener(this);
        findViewById(R.id.btn_city_sparring_layout).setOnClickListener(this);
        findViewById(R.id.btn_school_rank_layout).setOnClickListener(this);
        findViewById(R.id.btn_exam_self_layout).setOnClickListener(this);
        findViewById(R.id.btn_zi_xun_layout).setOnClickListener(this);
        findViewById(R.id.tv_rule).setOnClickListener(this);
        findViewById(R.id.tv_progress).setOnClickListener(this);
        findViewById(R.id.tv_charge).setOnClickListener(this);
        findViewById(R.id.tv_learn_self).setOnClickListener(this);
        talkAboutLearnCarText.setOnClickListener(this);
        // The internal listener is added first, so it sees page changes before any external one.
        viewPager.addOnPageChangeListener(new PageChangeListener(this));
        if (pageChangeListener != null) {
            viewPager.addOnPageChangeListener(pageChangeListener);
        }
    }

    @Override
    public void restoreState(Bundle restoredState) {
    }

    @Override
    public void afterViews() {
        ApiHelper.requestWithListener("authToken", new AuthTokenProvider(this));
        // The presenter is created before the receiver is registered because the receiver's
        // handlers call it.
        presenter = new CoachPresenterImpl(this);
        // Restores the selection saved by onPause, onDestroyView or setUserVisibleHint.
        currentCoachId = CityManager.getCurrentCoachId();
        // Removes any earlier registration so a second afterViews run does not register the
        // receiver twice.
        if (receiver != null) {
            getActivity().unregisterReceiver(receiver);
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(receiver);
        }
        receiver = new StatusReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.zenranix.jiakao.android.core.ACTION_CITY_CHANGED");
        // City changes are received through the activity's registration; the account, binding and
        // comment actions below arrive only through LocalBroadcastManager.
        getActivity().registerReceiver(receiver,filter);

        IntentFilter succFilter = new IntentFilter();
        succFilter.addAction("cn.callalin.android.account.ACTION_LOGINED");
        succFilter.addAction("cn.callalin.android.account.ACTION_LOGOUT");
        succFilter.addAction("cn.callalin.android.mars.student.ACTION_BIND_COACH_CHANGED");
        succFilter.addAction("cn.callalin.android.mars.student.ACTION_COMMENT_SEND_SUCCESS");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(receiver, succFilter);

        // The adapter is set before loadBindCoachList because the list callbacks write into
        // pagerAdapter.
        pagerAdapter = new CoachPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        indicator.setViewPager(viewPager);

        loadAd(96, (ViewGroup) findViewById(R.id.mars_student__apply_ad_panel));
        // The loading text stays up until onCoachListLoaded, showEmptyState or showNetworkError
        // decides what to show.
        loadingText.setVisibility(View.VISIBLE);
        bindCoachContent.setVisibility(View.GONE);
        presenter.loadBindCoachList();
    }

    @Override
    public String getStatName() {
        return "教练tab";
    }

    public void setPageChangeListener(ViewPager.OnPageChangeListener pageChangeListener) {
        this.pageChangeListener = pageChangeListener;
    }

    private void broadcastCoachId(long coachId) {
        // Sent through ActivityTracker's local broadcast manager; an id of 0 signals that no coach
        // is selected.
        Intent intent = new Intent("cn.callalin.android.mars.student.ACTION_CURRENT_STUDENT_COACH_ID_CHANGED");
        intent.putExtra("student_coach_id", coachId);
        ActivityTracker.getLocalBroadcastManager().sendBroadcast(intent);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        try {
            // Acts only when the tab is being hidden while attached and the stored id differs; an
            // unchanged id causes no write or broadcast.
            if (!isVisibleToUser && isAdded() && CityManager.getCurrentCoachId() != currentCoachId) {
                CityManager.saveCurrentCoachId(currentCoachId);
                broadcastCoachId(currentCoachId);
            }
            super.setUserVisibleHint(isVisibleToUser);
        } catch (Exception e) {
            LogUtils.w("jin", null, e);
        }
    }

    @Override
    public void onDestroyView() {
        // Saved before super tears down the view, matching the save in onPause.
        CityManager.saveCurrentCoachId(currentCoachId);
        super.onDestroyView();

    }

    /**
     * Handles the city broadcast from the activity registration and the local account, binding and
     * comment broadcasts registered in afterViews.
     */
    private class StatusReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.zenranix.jiakao.android.core.ACTION_CITY_CHANGED".equals(intent.getAction()) ||
                    "com.zenranix.jiakao.android.core.ACTION_CITY_CHANGED".equals(intent.getAction()) ||
                    "cn.callalin.android.mars.student.ACTION_CITY_CHANGED".equals(intent.getAction())){


                // Only a SchoolData extra updates the city; any other or missing extra leaves the
                // stored city unchanged.
                Parcelable p = intent.getParcelableExtra("school");
                if ((p instanceof SchoolData)) {
                    SchoolData school = (SchoolData) p;
                    CityManager.saveCity(school.cityName, school.cityCode);
                    if (inquiryStatusLayout != null) inquiryStatusLayout.refresh();
                }
            }else if ("cn.callalin.android.mars.student.ACTION_BIND_COACH_CHANGED".equals(intent.getAction())) {
                ApplyFragment.this.loadingText.setVisibility(View.VISIBLE);
                ApplyFragment.this.bindCoachContent.setVisibility(View.GONE);
                // A missing "op" extra becomes NONE and a missing id becomes 0; onCoachListLoaded
                // then picks the page according to that action.
                OperateAction actionIntent = (OperateAction) intent.getSerializableExtra("op");
                pendingAction = (actionIntent == null ? OperateAction.NONE : actionIntent);
                ApplyFragment.this.currentCoachId = intent.getLongExtra("student_coach_id", 0);

                presenter.loadBindCoachList();
            }
            else if("cn.callalin.android.mars.student.ACTION_COMMENT_SEND_SUCCESS".equals(intent.getAction())){
                // The topic extra is compared with each bound coach's coach id, so only comments
                // about a coach shown here cause a reload.
                String tagColud = intent.getStringExtra("topic");
                if(hasCoachWithId(tagColud)){
                    loadingText.setVisibility(View.VISIBLE);
                    bindCoachContent.setVisibility(View.GONE);
                    presenter.loadBindCoachList();
                }
            }
            else if("cn.callalin.android.account.ACTION_LOGINED".equals(intent.getAction())){
                // Login and logout both reload the coach list and refresh the inquiry status, with
                // the loading text shown meanwhile.
                ApplyFragment.this.loadingText.setVisibility(View.VISIBLE);
                ApplyFragment.this.bindCoachContent.setVisibility(View.GONE);
                presenter.loadBindCoachList();
                if (inquiryStatusLayout != null) inquiryStatusLayout.refresh();
            }
            else if("cn.callalin.android.account.ACTION_LOGOUT".equals(intent.getAction())){
                ApplyFragment.this.loadingText.setVisibility(View.VISIBLE);
                ApplyFragment.this.bindCoachContent.setVisibility(View.GONE);
                presenter.loadBindCoachList();
                if (inquiryStatusLayout != null) inquiryStatusLayout.refresh();
            }
        }
    }

    /**
     * Null until afterViews registers it; onDestroy and afterViews check this before
     * unregistering.
     */
    private StatusReceiver receiver;
}
