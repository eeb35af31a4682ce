/*
 * Static helpers that start other screens with the extras those screens read and build choice
 * dialogs on a RabbitDialog. A phone number goes straight to CallPhoneManager when there is
 * exactly one. Otherwise the numbers fill a list dialog whose rows place the call and close it.
 * The generic select dialog reuses the same list adapter and closes before forwarding the click.
 * Dialog building sits in try/catch, so a failure prints a stack trace and shows no dialog instead
 * of reaching the caller. openChat gives the IM client a fixed profile before opening a private
 * chat.
 */
package cn.callalin.android.mars.student.ui.image;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.callalin.android.core.activity.UrlDispatcher;
import cn.callalin.android.core.callphone.CallPhoneManager;
import cn.callalin.android.core.callphone.PhoneCallRequest;
import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.im.manager.MuImClient;
import cn.callalin.android.im.model.UserInfo;
import cn.callalin.android.mars.core.config.RemoteConfig;
import cn.callalin.android.mars.student.ui.R;
import cn.callalin.android.mars.student.ui.adapters.PhoneListAdapter;
import cn.callalin.android.mars.student.ui.activity.CommentListActivity;
import cn.callalin.android.mars.student.ui.vo.ExtraCommentData;
import cn.callalin.android.mars.uicore.util.ToastUtils;
import cn.callalin.android.mars.uicore.view.AutoHeightListView;
import cn.callalin.android.qichetoutiao.lib.news.SubjectNewsActivity;
import cn.callalin.android.saturn.activity.ClubMainActivity;
import cn.callalin.android.saturn.topic.detail.TopicDetailActivity;
import cn.callalin.android.selectcity.SelectCityStartupActivity;

import com.zenranix.jiakao.android.core.ui.dialog.RabbitDialog;

import java.util.List;

public class ActivityLauncher {
    public static void openClubMain(Activity activity, long clubId) {
        Intent intent = new Intent(activity, ClubMainActivity.class);
        intent.putExtra("__club_id__", clubId);
        activity.startActivity(intent);
    }

    public static void openTopicDetail(Activity activity, long topicId) {
        Intent intent = new Intent(activity, TopicDetailActivity.class);
        intent.putExtra("__topic_id__", topicId);
        activity.startActivity(intent);
    }

    public static void openSubjectNews(Activity activity, long categoryId, String categoryName) {
        Intent intent = new Intent(activity, SubjectNewsActivity.class);
        intent.putExtra("__top_extra_category_id__", categoryId);
        intent.putExtra("__top_extra_title__", categoryName);
        // The product name and the hidden not-interested option are the same for every caller;
        // only the category id and title vary.
        intent.putExtra("__top_extra_product_name__", "车友营-学员端");
        intent.putExtra("__top_extra_show_uninterest__", false);
        activity.startActivity(intent);
    }

    public static void openCommentList(Activity activity, long id, String title) {
        ExtraCommentData extraCommentData = new ExtraCommentData();
        // Every comment list opened here uses the same place token and allows scoring; the topic
        // id and name come from the caller.
        extraCommentData.setPlaceToken("PLACE_TOKEN_PLACEHOLDER");
        extraCommentData.setTopicId(id);
        extraCommentData.setName(title);
        extraCommentData.setScoreAble(true);
        CommentListActivity.start(activity, extraCommentData);
    }

    public static void callPhone(Context context,
                                  String phoneNo,
                                  String triggerSource,
                                  String cityId,
                                  String triggerSourceKey) {
        // The request bundles the number with the trigger source, city id and source key, built
        // the same way CallPhoneItemClickListener builds one for a row tap.
        PhoneCallRequest request = new PhoneCallRequest(phoneNo, triggerSource, cityId, triggerSourceKey);
        CallPhoneManager manager = CallPhoneManager.getInstance();
        manager.callPhone(request);
    }

    public static void showCallPhoneDialog(
            Context context, List<String> entities, String triggerSource, String cityId, String triggerSourceKey) {
        // A single number is dialled with no dialog; an empty list and a list of two or more both
        // fall through to the dialog branch.
        if (MiscUtils.isNotEmptyCollection(entities) && entities.size() == 1) {
            callPhone(context, entities.get(0), triggerSource, cityId, triggerSourceKey);
        } else {
            try {
                View view = View.inflate(context, R.layout.mars_student__callphone_dialog, null);
                TextView tvTips = (TextView) view.findViewById(R.id.tv_tips);
                tvTips.setText("联系我时，请说是在学车助手上看到的，优惠喔！");
                AutoHeightListView listView = (AutoHeightListView) view.findViewById(R.id.list_view);
                PhoneListAdapter adapter = new PhoneListAdapter(context);
                adapter.setData(entities);
                listView.setAdapter(adapter);

                RabbitDialog.RabbitDialogBuilder builder = new RabbitDialog.RabbitDialogBuilder(context);
                builder.setCustomView(view);
                // The dialog is created before the listeners are attached because both the row
                // listener and the cancel button need it in order to dismiss it.
                final RabbitDialog dialog = builder.create();
                listView.setOnItemClickListener(
                        new CallPhoneItemClickListener(adapter, triggerSource, cityId, triggerSourceKey, dialog));
                view.findViewById(R.id.btn_cancel).setOnClickListener(new DismissClickListener(dialog));
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void showSelectDialog(
            Context context, String title, List<String> entities, AdapterView.OnItemClickListener itemClickListener) {
        // Wrap-content height lets the dialog size itself to its list.
        showSelectDialogWithHeight(context, title, entities, itemClickListener, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public static void showSelectDialogWithHeight(Context context,
                                                  String title,
                                                  List<String> entities,
                                                  AdapterView.OnItemClickListener itemClickListener,
                                                  int height) {
        try {
            LinearLayout view = (LinearLayout) View.inflate(context, R.layout.mars_student__select_dialog, null);
            TextView tvTips = (TextView) view.findViewById(R.id.tv_title);
            tvTips.setText(title);
            ListView listView = (ListView) view.findViewById(R.id.list_view);
            PhoneListAdapter adapter = new PhoneListAdapter(context);
            adapter.setData(entities);
            listView.setAdapter(adapter);

            RabbitDialog.RabbitDialogBuilder builder = new RabbitDialog.RabbitDialogBuilder(context);
            // FrameLayout.LayoutParams.WRAP_CONTENT is the same constant as ViewGroup's, so the
            // default from showSelectDialog takes this branch. Any other height, for example 600,
            // gives the content view full width and a height of 600 pixels.
            if (height == FrameLayout.LayoutParams.WRAP_CONTENT) {
                builder.setCustomView(view);
            } else {
                builder.setCustomViewWithLayoutParams(view, new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.FILL_PARENT, height));
            }
            RabbitDialog dialog = builder.create();
            // Wrapping the caller's listener makes every row tap close the dialog first; with a
            // null listener the tap only closes it.
            listView.setOnItemClickListener(new DismissItemClickListener(dialog, itemClickListener));
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The picker is limited to single cities with the location panel shown. Its answer comes back
     * through onActivityResult with the given request code, and CityAwareActivity handles that
     * result when the code is 1050.
     */
    public static void openCitySelect(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, SelectCityStartupActivity.class);
        intent.putExtra("EXTRA_SHOW_LOCATION_DIALOG", false);
        intent.putExtra("EXTRA_SHOW_WHOLE_COUNTRY", false);
        intent.putExtra("EXTRA_SHOW_WHOLE_PROVINCE", false);
        intent.putExtra("EXTRA_SHOW_LOCATION_PANEL", true);
        intent.putExtra("EXTRA_ONLY_SHOW_CITY", true);
        activity.startActivityForResult(intent, requestCode);
    }

    public static boolean isImEnabled() {
        // The remote flag mars_student_im_enabled decides this, with false passed as the default.
        return RemoteConfig.getBooleanValue("mars_student_im_enabled", false);
    }

    public static void openChat(String authorId, String authorName, String avatar, String intro) {
        if (MiscUtils.isNotEmpty(authorId)) {
            // An empty avatar string becomes a null Uri rather than a parsed empty one.
            UserInfo userInfo = new UserInfo(authorId, authorName, MiscUtils.isEmpty(avatar) ? null : Uri.parse(avatar), intro);
            // The installed provider answers every lookup with this author's UserInfo, whatever id
            // is asked for.
            MuImClient.getInstance().setUserInfoProvider(new UserInfoProviderImpl(userInfo));
            // The chat opens by dispatching a private-chat URL whose id parameter is the author
            // id.
            UrlDispatcher.handle("http://im.nav.app.example/chat?type=private&id=" + authorId);
        } else {
            ToastUtils.showToast("聊不了");
        }
    }

}
