/*
 * Fragment header that shows the user's city and jiaxiao name. Each reload clears both values and
 * starts two background loaders that fill them in, and each loader then posts updateUI. updateUI
 * hides the header when both values are empty; otherwise it chooses between a two-column layout
 * with a divider and a single-line text. Login and logout events, received on the main thread
 * between onActivityCreated and onDestroyView, trigger a reload.
 */
package cn.callalin.android.saturn.usercenter.jiaxiao;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.SaturnContext;
import cn.callalin.android.saturn.event.EventBusHelper;
import cn.callalin.android.saturn.event.LoginEvent;
import cn.callalin.android.saturn.event.LogoutEvent;
import cn.callalin.android.saturn.user.UserBaseFragment;

public class UserCenterJiaxiaoHeader extends UserBaseFragment {
    private View root;
    private TextView locationText;
    private TextView locationSingleText;
    private TextView schoolNameText;
    private TextView schoolNameSingleText;
    private View divider;
    /**
     * Package-visible so that the loaders can write these values; updateUI reads them.
     */
    String jiaxiaoName;
    String city;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        root = inflater.inflate(R.layout.saturn__user_center_heder_view, null);
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initUI();
        EventBusHelper.register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBusHelper.unregister(this);
    }

    private void initUI() {
        locationText = (TextView) root.findViewById(R.id.location_text);
        locationSingleText = (TextView) root.findViewById(R.id.location_text_single);
        schoolNameText = (TextView) root.findViewById(R.id.school_name);
        schoolNameSingleText = (TextView) root.findViewById(R.id.school_name_single);
        divider = root.findViewById(R.id.center_view);
        // Starts hidden; updateUI shows it only after a loader finishes with a value.
        root.setVisibility(View.GONE);

        reload();
    }

    public void onEventMainThread(LoginEvent event) {
        reload();
    }

    public void onEventMainThread(LogoutEvent event) {
        reload();
    }

    @Override
    public String getStatName() {
        return "个人中心-城市和驾校信息";
    }

    /**
     * Without a callalinId no request is made and the header stays hidden. Otherwise two loaders run
     * in parallel, and each calls updateUI when it finishes, so updateUI runs twice per reload.
     */
    public void reload() {
        // Clearing these first keeps one user's old values from showing for another user after
        // login or logout.
        jiaxiaoName = null;
        city = null;
        if (MiscUtils.isEmpty(callalinId)) {
            root.setVisibility(View.GONE);
        } else {
            ActivityTracker.execute(new JiaxiaoInfoLoader(this));
            ActivityTracker.execute(new CityInfoLoader(this));
        }
    }

    /**
     * Reached from both loaders through runnables posted to the UI thread.
     */
    final void updateUI() {
        // Outside the JIA_KAO app the jiaxiao name is dropped, so only the city can show.
        if (SaturnContext.getCurrentApp() != SaturnContext.App.JIA_KAO) {
            jiaxiaoName = null;
        }
        root.setVisibility(View.VISIBLE);
        // When both values are empty the header is hidden; e.g. the first loader to finish may
        // hide it and the second may show it again.
        if (MiscUtils.isEmpty(jiaxiaoName) && MiscUtils.isEmpty(city)) {
            root.setVisibility(View.GONE);
        } else {
            schoolNameText.setText(jiaxiaoName);
            schoolNameSingleText.setText(jiaxiaoName);
            locationText.setText(city);
            locationSingleText.setText(city);
            // Exactly one value is present, so the paired views and the divider are hidden and
            // only the single-line view for that value shows.
            if (MiscUtils.isEmpty(jiaxiaoName) != MiscUtils.isEmpty(city)) {
                schoolNameText.setVisibility(View.GONE);
                locationText.setVisibility(View.GONE);
                divider.setVisibility(View.GONE);
                schoolNameSingleText.setVisibility(MiscUtils.isNotEmpty(jiaxiaoName) ? View.VISIBLE : View.GONE);
                locationSingleText.setVisibility(MiscUtils.isNotEmpty(city) ? View.VISIBLE : View.GONE);
            } else {
                // Both values are present, so the paired views show with the divider between them.
                schoolNameText.setVisibility(View.VISIBLE);
                locationText.setVisibility(View.VISIBLE);
                divider.setVisibility(View.VISIBLE);
                schoolNameSingleText.setVisibility(View.GONE);
                locationSingleText.setVisibility(View.GONE);
            }
        }
    }
}
