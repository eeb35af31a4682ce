/*
 * Builds the user-center page. setupView titles the navigation bar, adds a settings icon wired to
 * SettingConfigClickListener, looks up the header views and four SettingUiLinearLayout groups,
 * then calls initOther to fill those groups. For each group initOther builds a list of LineData
 * rows, each with a name, an icon, a separator left margin, an optional description and a click
 * listener that holds this fragment as owner. It passes each list to the group in one addLineList
 * call. Two groups then turn on a badge for one row, chosen by its index within that group.
 */
package cn.callalin.android.saturn.contact;

import android.view.View;
import android.widget.ImageView;

import cn.callalin.android.core.annotation.ContentView;
import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.ui.NavigationBarLayout;
import cn.callalin.android.saturn.ui.SettingUiLinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户中心
 */
@ContentView(resName = "saturn__main_frag_user")
public class UserCenterFragment extends LifecycleLogFragment implements View.OnClickListener {

    /**
     * Row groups taken from container1 to container4, in that order, and filled by initOther.
     */
    private SettingUiLinearLayout friendsGroup;
    private SettingUiLinearLayout collectionGroup;
    private SettingUiLinearLayout rewardGroup;
    private SettingUiLinearLayout aboutGroup;

    /**
     * Header views found in setupView, where clicks on settingGoView go to this fragment's
     * onClick.
     */
    private ImageView avatar;
    private ImageView avatarBadge;
    private View settingGoView;

    @Override
    protected void setupView(View view) {
        super.setupView(view);

        NavigationBarLayout navigationBarLayout = (NavigationBarLayout) view.findViewById(R.id.navigation_bar);
        navigationBarLayout.setTitle("我的");

        // The returned ImageView is the settings icon in the right panel, and its drawable is set
        // on the next line.
        ImageView imageView = navigationBarLayout.setDefaultBackImage(navigationBarLayout.getRightPanel(),
                new SettingConfigClickListener(this));
        imageView.setImageResource(R.drawable.saturn__selector_setting_btn);
        // Adds 10dp of right padding to the right panel, converted to pixels, so the icon sits
        // away from the bar's edge.
        navigationBarLayout.getRightPanel().setPadding(0, 0, MiscUtils.dipToPx(10), 0);

        settingGoView = view.findViewById(R.id.setting_main_go_view);
        settingGoView.setOnClickListener(this);
        avatar = (ImageView) view.findViewById(R.id.avatar);
        avatarBadge = (ImageView) view.findViewById(R.id.avatar_v);
        friendsGroup = (SettingUiLinearLayout) view.findViewById(R.id.container1);
        collectionGroup = (SettingUiLinearLayout) view.findViewById(R.id.container2);
        rewardGroup = (SettingUiLinearLayout) view.findViewById(R.id.container3);
        aboutGroup = (SettingUiLinearLayout) view.findViewById(R.id.container4);

        // Must come after the four group fields are assigned, because initOther calls addLineList
        // on each of them.
        initOther();
    }

    private void initOther() {
        // Shared left margin for all nine rows' separator lines, 15dp in pixels plus half the CEO
        // icon's intrinsic width. For example, at a density of 2 with a 48-pixel-wide icon this
        // gives 30 + 24 = 54 pixels.
        int margin = MiscUtils.dipToPx(15) + getResources().getDrawable(R.drawable.saturn__setting_ceo_icon_normal).getIntrinsicWidth() / 2;

        // Each group gets a newly created list instead of a cleared one, so a list already passed
        // to addLineList is never changed afterwards.
        List<SettingUiLinearLayout.LineData> datas = new ArrayList<SettingUiLinearLayout.LineData>();

        SettingUiLinearLayout.LineData data1 = new SettingUiLinearLayout.LineData();
        data1.setName("我的车友");
        data1.setIconResId(R.drawable.saturn__setting_friends_icon_normal);
        data1.setLineLeftMargin(margin);
        data1.setListener(new MyFriendClickListener(this));

        SettingUiLinearLayout.LineData data2 = new SettingUiLinearLayout.LineData();
        data2.setName("邀请好友");
        data2.setIconResId(R.drawable.saturn__setting_invite_icon);
        data2.setLineLeftMargin(margin);
        data2.setDesc("奖励车友币");
        // ARGB value with full alpha and equal red, green and blue of 0xAA, which is an opaque
        // light gray for the description text.
        data2.setDescColor(0xFFAAAAAA);
        data2.setListener(new InviteFriendClickListener(this));

        datas.add(data1);
        datas.add(data2);

        friendsGroup.addLineList(datas);
        // Index 0 is the first row added to this group, the friends row, so the badge call has to
        // follow addLineList.
        friendsGroup.setBadgeVisible(0, true);

        datas = new ArrayList<SettingUiLinearLayout.LineData>();

        data1 = new SettingUiLinearLayout.LineData();
        data1.setName("我的收藏");
        data1.setIconResId(R.drawable.saturn__setting_collection_icon_normal);
        data1.setLineLeftMargin(margin);
        data1.setListener(new MyFavorClickListener(this));

        data2 = new SettingUiLinearLayout.LineData();
        data2.setName("草稿箱");
        data2.setIconResId(R.drawable.saturn__setting_draft_icon_normal);
        data2.setLineLeftMargin(margin);
        data2.setListener(new DraftBoxClickListener(this));

        datas.add(data1);
        datas.add(data2);

        collectionGroup.addLineList(datas);
        // Index 1 points at the second row of this group, the drafts row.
        collectionGroup.setBadgeVisible(1, true);

        datas = new ArrayList<>();

        data1 = new SettingUiLinearLayout.LineData();
        data1.setName("任务奖励");
        data1.setIconResId(R.drawable.saturn__setting_mission_icon_normal);
        data1.setLineLeftMargin(margin);
        data1.setListener(new TaskRewardClickListener(this));

        data2 = new SettingUiLinearLayout.LineData();
        data2.setName("我的车友币");
        data2.setIconResId(R.drawable.saturn__setting_exchange_icon_normal);
        data2.setLineLeftMargin(margin);
        data2.setListener(new MyCoinClickListener(this));

        datas.add(data1);
        datas.add(data2);

        // This group shows no badge.
        rewardGroup.addLineList(datas);

        datas = new ArrayList<>();

        data1 = new SettingUiLinearLayout.LineData();
        data1.setName("关于车友圈");
        data1.setIconResId(R.drawable.saturn__setting_about_icon_normal);
        data1.setLineLeftMargin(margin);
        data1.setListener(new AboutClickListener(this));

        data2 = new SettingUiLinearLayout.LineData();
        data2.setName("客服中心");
        data2.setIconResId(R.drawable.saturn__setting_kefu_center_normal);
        data2.setLineLeftMargin(margin);
        data2.setListener(new CustomerServiceClickListener(this));

        // The about group is the only one with a third row.
        SettingUiLinearLayout.LineData data3 = new SettingUiLinearLayout.LineData();
        data3.setName("对话CEO");
        data3.setIconResId(R.drawable.saturn__setting_ceo_icon_normal);
        data3.setLineLeftMargin(margin);
        data3.setListener(new ChatCeoClickListener(this));

        datas.add(data1);
        datas.add(data2);
        datas.add(data3);

        aboutGroup.addLineList(datas);
    }

    @Override
    public String getStatName() {
        return "主界面-用户中心";
    }

    /**
     * Receives the clicks that setupView registers on settingGoView.
     */
    @Override
    public void onClick(View v) {
    }
}
