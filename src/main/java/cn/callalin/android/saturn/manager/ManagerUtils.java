/*
 * Builds the moderator menus for topics and comments, plus the reader actions for reporting,
 * deleting and favoring topics, then runs the chosen request and announces its result by local
 * broadcast. Each of the two menu methods creates a ManagerDialogHelper, adds an entry only when
 * the caller's operation bitmask holds that entry's bit, and shows the dialog after every bit has
 * been checked. Simple entries post straight to a manage path with the topic id. Other entries
 * first open a reason list, a tag editor or a club picker, and only then call doManagerApi.
 * Success callbacks update the shared TopicManagerData where needed and send ACTION_TOPIC_CHANGED,
 * ACTION_TOPIC_DELETED or ACTION_COMMENT_DELETED, using the constants below as extra keys.
 */
package cn.callalin.android.saturn.manager;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.core.http.ParamPair;
import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.saturn.LoginHelper;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.SaturnContext;
import cn.callalin.android.saturn.api.ManagerApi;
import cn.callalin.android.saturn.api.TopicApi;
import cn.callalin.android.saturn.api.data.list.ClubListJsonData;
import cn.callalin.android.saturn.api.data.list.ClubTagListJsonData;
import cn.callalin.android.saturn.helper.Analytics;
import cn.callalin.android.saturn.helper.LoadingController;
import cn.callalin.android.saturn.helper.ToastHelper;
import cn.callalin.android.saturn.ui.EditTagDialog;
import cn.callalin.android.saturn.ui.ListDialog;
import cn.callalin.android.saturn.ui.LoadingDialog;
import cn.callalin.android.saturn.ui.SelectClubDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 话题列表和话题详情中的管理按钮处理类
 */
public class ManagerUtils {

    /**
     * One ManagerApi shared by every menu request in this class; it is passed into doManagerApi
     * rather than created for each call.
     */
    static ManagerApi managerApi = new ManagerApi();

    /**
     * Private constructor, because the class only holds static helpers and constants.
     */
    private ManagerUtils() {
    }


    /**
     * Change types sent under EXTRA_TOPIC_CHANGED_TYPE. The positive values are distinct powers of
     * two (1, 2, 4, 8), so each one names a single field, and -1 overlaps none of them.
     */
    public static final int TOPIC_CHANGED_NO = -1;
    public static final int TOPIC_CHANGED_ZHIDING = 1;
    public static final int TOPIC_CHANGED_JINGHUA = 2;
    public static final int TOPIC_CHANGED_LOCKED = 4;
    public static final int TOPIC_CHANGED_TAG = 8;
    /**
     * Actions and extra keys for the local broadcasts sent after topic manage requests succeed;
     * the topic id extra is always put as a long.
     */
    public static final String ACTION_TOPIC_CHANGED = "cn.callalin.android.saturn_ACTION_TOPIC_CHANGED";
    public static final String ACTION_TOPIC_DELETED = "cn.callalin.android.saturn_ACTION_TOPIC_DELETED";
    public static final String EXTRA_TOPIC_CHANGED_TYPE = "__topic_changed_type__";
    public static final String EXTRA_TOPIC_CONTENT = "__topic_content__";
    public static final String EXTRA_TOPIC_ID = "__topic_id__";

    /**
     * Actions for favor changes and comment deletion; EXTRA_COMMENT_ID carries the comment id as a
     * long.
     */
    public static final String ACTION_FAVOR = "cn.callalin.android.saturn.ACTION_FAVOR";
    public static final String ACTION_FAVOR_REMOVE = "cn.callalin.android.saturn.ACTION_FAVOR_REMOVE";
    public static final String ACTION_COMMENT_DELETED = "cn.callalin.android.saturn.ACTION_COMMENT_DELETED";
    public static final String EXTRA_COMMENT_ID = "__comment_id__";


    /**
     * 仅复制版主信息
     */
    public static void copyTopicManagerData(TopicManagerData from, TopicManagerData to) {
        // Copies only these five moderation fields; the target keeps its own topic id, club id and
        // operation bitmask.
        to.setZhiding(from.isZhiding());
        to.setJinghua(from.isJinghua());
        to.setTagName(from.getTagName());
        to.setTagId(from.getTagId());
        to.setLocked(from.isLocked());
    }


    /**
     * 评论，点击弹出"删除回复"和"删除并关小黑屋"菜单
     */
    public static void showCommentManageButtonList(final Activity activity, int operation, final long commentId) {
        // An item is added only if its bit is set in operation. With operation 3 both entries
        // qualify, with 1 only the entry using bit 1, and with 0 neither; showDialog is still
        // called at the end.
        ManagerDialogHelper dialogHelper = new ManagerDialogHelper(activity);
        ManagerUtils.addItemIfNeed(dialogHelper, operation, "删除并关小黑屋", 2, new ListDialog.ItemClickListener() {
            @Override
            public void onItemClicked(int which) {
                // Reason choices for this action. The list is final so that the inner listener can
                // map the clicked index back to its text.
                final List<ListDialog.ItemData> itemList = new ArrayList<>();
                itemList.add(new ListDialog.ItemData("辱骂或人身攻击", R.color.saturn__text_blue));
                itemList.add(new ListDialog.ItemData("发布垃圾广告", R.color.saturn__text_blue));
                itemList.add(new ListDialog.ItemData("冒充他人身份", R.color.saturn__text_blue));
                itemList.add(new ListDialog.ItemData("政治敏感话题", R.color.saturn__text_blue));
                ListDialog dialog = new ListDialog(activity, itemList);
                dialog.setItemClickListener(new ListDialog.ItemClickListener() {
                    @Override
                    public void onItemClicked(int which) {
                        // which indexes itemList directly, so the reasons must stay in the order
                        // given to the dialog; the chosen label text is sent unchanged as the
                        // reason parameter.
                        ListDialog.ItemData itemData = itemList.get(which);
                        final List<ParamPair> params = new ArrayList<>();
                        params.add(new ParamPair("id", String.valueOf(commentId)));
                        params.add(new ParamPair("reason", itemData.getText()));
                        doManagerApi(activity, "删除并关小黑屋", managerApi, "/api/open/manage/comment/delete-and-forbidden.htm", params, new LoadingController.LoadingCallback() {
                            @Override
                            public void onLoadingSuccess() {
                                // On success, listeners get ACTION_COMMENT_DELETED with the
                                // comment id. The failure callback is empty, so a failed request
                                // sends no broadcast.
                                Intent intent = new Intent();
                                intent.setAction(ACTION_COMMENT_DELETED);
                                intent.putExtra(EXTRA_COMMENT_ID, commentId);
                                LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
                            }

                            @Override
                            public void onLoadingFailure() {
                            }
                        });
                    }
                });
                dialog.show();
            }
        });

        ManagerUtils.addItemIfNeed(dialogHelper, operation, "删除回复", 1, new ListDialog.ItemClickListener() {
            @Override
            public void onItemClicked(int which) {
                // Same flow as the entry above, but with a shorter reason list and the plain
                // comment delete path.
                final List<ListDialog.ItemData> itemList = new ArrayList<>();
                itemList.add(new ListDialog.ItemData("内容涉嫌违法", R.color.saturn__text_blue));
                itemList.add(new ListDialog.ItemData("未按照版规发表", R.color.saturn__text_blue));
                itemList.add(new ListDialog.ItemData("与本版无关", R.color.saturn__text_blue));
                ListDialog dialog = new ListDialog(activity, itemList);
                dialog.setItemClickListener(new ListDialog.ItemClickListener() {
                    @Override
                    public void onItemClicked(int which) {
                        ListDialog.ItemData itemData = itemList.get(which);
                        final List<ParamPair> params = new ArrayList<>();
                        params.add(new ParamPair("id", String.valueOf(commentId)));
                        params.add(new ParamPair("reason", itemData.getText()));
                        doManagerApi(activity, "删除回复", managerApi, "/api/open/manage/comment/delete.htm", params, new LoadingController.LoadingCallback() {
                            @Override
                            public void onLoadingSuccess() {
                                Intent intent = new Intent();
                                intent.setAction(ACTION_COMMENT_DELETED);
                                intent.putExtra(EXTRA_COMMENT_ID, commentId);
                                LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
                            }

                            @Override
                            public void onLoadingFailure() {
                            }
                        });
                    }
                });
                dialog.show();
            }
        });

        // Called after both items have been considered, so every entry that qualifies is present.
        dialogHelper.showDialog();
    }

    /**
     * 话题，点击弹出管理菜单，话题列表和话题详情
     */
    public static void showTopicManageButtonList(
            final Activity activity,
            final TopicManagerData data,
            final int viewFrameId) {
        ManagerDialogHelper dialogHelper = new ManagerDialogHelper(activity);
        // Next states are taken from data when the menu is built, and the labels and paths below
        // read the same snapshot. Example: if isZhiding() is false, the entry uses the zhiding.htm
        // path and its success sets zhiding to true; if it is true, the entry uses
        // cancel-zhiding.htm and success sets it to false.
        final boolean nextZhiding = !data.isZhiding();
        final boolean nextJinghua = !data.isJinghua();
        final boolean nextLocked = !data.isLocked();
        addItemIfNeed(dialogHelper, data, data.isZhiding() ? "取消置顶" : "置顶", 1,
                data.isZhiding() ? "/api/open/manage/topic/cancel-zhiding.htm" : "/api/open/manage/topic/zhiding.htm", new LoadingController.LoadingCallback() {
                    @Override
                    public void onLoadingSuccess() {
                        // data is updated before it is put in the intent, so the broadcast carries
                        // the new state. Putting it as an extra requires TopicManagerData to be
                        // Serializable or Parcelable.
                        data.setZhiding(nextZhiding);
                        Intent intent = new Intent();
                        intent.setAction(ACTION_TOPIC_CHANGED);
                        intent.putExtra(EXTRA_TOPIC_CHANGED_TYPE, TOPIC_CHANGED_ZHIDING);
                        intent.putExtra(EXTRA_TOPIC_CONTENT, data);
                        intent.putExtra(EXTRA_TOPIC_ID, data.getTopicId());
                        LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
                    }

                    @Override
                    public void onLoadingFailure() {

                    }
                });
        // The jinghua toggle follows the zhiding pattern, using bit 2 and the add and remove
        // paths.
        addItemIfNeed(dialogHelper, data, data.isJinghua() ? "取消精华" : "加精", 2,
                data.isJinghua() ? "/api/open/manage/topic/remove-jinghua.htm" : "/api/open/manage/topic/add-jinghua.htm", new LoadingController.LoadingCallback() {
                    @Override
                    public void onLoadingSuccess() {
                        data.setJinghua(nextJinghua);

                        Intent intent = new Intent();
                        intent.setAction(ACTION_TOPIC_CHANGED);
                        intent.putExtra(EXTRA_TOPIC_CHANGED_TYPE, TOPIC_CHANGED_JINGHUA);
                        intent.putExtra(EXTRA_TOPIC_CONTENT, data);
                        intent.putExtra(EXTRA_TOPIC_ID, data.getTopicId());
                        // Only this broadcast also carries the caller's viewFrameId, and it uses a
                        // literal key rather than a constant of this class.
                        intent.putExtra("cn.callalin.android.saturn.EXTRA_ACTION_VIEW_FRAME_ID", viewFrameId);
                        LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
                    }

                    @Override
                    public void onLoadingFailure() {
                    }
                });
        // Bit 4 passes no callback, so nothing in this class changes data or broadcasts after this
        // request.
        addItemIfNeed(dialogHelper, data, "推荐为精选", 4, "/api/open/manage/topic/tuijian.htm", null);
        // Bit 8 opens the tag editor instead of posting directly.
        addItemIfNeed(dialogHelper, data, "修改话题标签", 8, new ListDialog.ItemClickListener() {
            @Override
            public void onItemClicked(int which) {
                long clubId = data.getClubId();
                ClubTagListJsonData clubTagListJsonData = null;
                // The current tag is handed to the editor only when both its id and name are set;
                // a tag id of 0 or an empty name gives null.
                if (data.getTagId() > 0 && MiscUtils.isNotEmpty(data.getTagName())) {
                    clubTagListJsonData = new ClubTagListJsonData(data.getTagId(), data.getTagName());
                }
                EditTagDialog editTagDialog = new EditTagDialog(activity, clubId, clubTagListJsonData);
                editTagDialog.setEditTagListener(new EditTagDialog.EditTagListener() {
                    @Override
                    public void newTagSelected(final ClubTagListJsonData newTag) {
                        // The request runs only for a selected tag whose id differs from the
                        // current one. An unselected or null tag, or an unchanged id, stops with a
                        // toast and sends no request.
                        if (newTag == null || !newTag.isSelected()) {
                            ToastHelper.showToast("请选择要修改的标签");
                            return;
                        }
                        if (newTag == null || newTag.getTagId() == data.getTagId()) {
                            ToastHelper.showToast("标签未改变");
                            return;
                        }
                        // Sends the topic id and the new tag id, with no reason parameter.
                        List<ParamPair> params = new ArrayList<>();
                        params.add(new ParamPair("id", String.valueOf(data.getTopicId())));
                        params.add(new ParamPair("tagId", String.valueOf(newTag.getTagId())));

                        doManagerApi(activity, "修改标签", managerApi, "/api/open/manage/topic/update-tag.htm", params, new LoadingController.LoadingCallback() {
                            @Override
                            public void onLoadingSuccess() {
                                // Both tag fields are copied from newTag so that data matches the
                                // request before it is broadcast with TOPIC_CHANGED_TAG.
                                data.setTagId(newTag.getTagId());
                                data.setTagName(newTag.getTagName());
                                Intent intent = new Intent();
                                intent.setAction(ACTION_TOPIC_CHANGED);
                                intent.putExtra(EXTRA_TOPIC_CHANGED_TYPE, TOPIC_CHANGED_TAG);
                                intent.putExtra(EXTRA_TOPIC_CONTENT, data);
                                intent.putExtra(EXTRA_TOPIC_ID, data.getTopicId());
                                LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
                            }

                            @Override
                            public void onLoadingFailure() {
                            }
                        });
                    }
                });
                editTagDialog.show();
            }
        });
        // Bit 16 moves the topic. The club list is loaded first behind a loading dialog, then the
        // user picks a target club.
        addItemIfNeed(dialogHelper, data, "移动话题", 16, new ListDialog.ItemClickListener() {
            @Override
            public void onItemClicked(int which) {
                // Filled by the loading task and read by the success callback that follows it, so
                // it must be final and shared between the two.
                final List<ClubListJsonData> clubs = new ArrayList<>();
                new LoadingController(activity).loadWithCallback(new LoadingController.LoadingTask() {
                    @Override
                    public void doLoading() throws Exception {
                        // The clubs from getClubList are copied into the local list rather than
                        // the returned list being kept.
                        List<ClubListJsonData> clubListJsonDataList = SaturnContext.getInstance().getClubList();
                        clubs.addAll(clubListJsonDataList);
                    }
                }, "正在加载...", null, null, new LoadingController.LoadingCallback() {
                    @Override
                    public void onLoadingSuccess() {
                        SelectClubDialog selectClubDialog = new SelectClubDialog(activity);
                        selectClubDialog.setOnClubSelectedListener(new SelectClubDialog.OnClubSelectedListener() {
                            @Override
                            public void onClubSelected(ClubListJsonData club) {
                                final long clubId = club.getClubId();
                                // Picking the topic's current club stops with a toast and sends no
                                // request.
                                if (clubId == data.getClubId()) {
                                    ToastHelper.showToast("不能移动到同一个车友会");
                                    return;
                                }
                                List<ParamPair> params = new ArrayList<>();
                                params.add(new ParamPair("id", String.valueOf(data.getTopicId())));
                                params.add(new ParamPair("clubId", String.valueOf(clubId)));
                                doManagerApi(activity, "移动话题", managerApi, "/api/open/manage/topic/move-club.htm", params, new LoadingController.LoadingCallback() {
                                    @Override
                                    public void onLoadingSuccess() {
                                        // A moved topic is announced with ACTION_TOPIC_DELETED and
                                        // only its id, not with a change type.
                                        Intent intent = new Intent();
                                        intent.setAction(ACTION_TOPIC_DELETED);
                                        intent.putExtra(EXTRA_TOPIC_ID, data.getTopicId());
                                        LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
                                    }

                                    @Override
                                    public void onLoadingFailure() {
                                    }
                                });
                            }
                        });
                        selectClubDialog.showDialog(clubs);
                    }

                    @Override
                    public void onLoadingFailure() {
                    }
                });
            }
        });
        // The lock toggle uses bit 32 and the same snapshot pattern as zhiding: an unlocked topic
        // gets the lock.htm path and becomes locked on success.
        addItemIfNeed(dialogHelper, data, data.isLocked() ? "解锁话题" : "锁定话题", 32,
                data.isLocked() ? "/api/open/manage/topic/un-lock.htm" : "/api/open/manage/topic/lock.htm", new LoadingController.LoadingCallback() {
                    @Override
                    public void onLoadingSuccess() {
                        data.setLocked(nextLocked);
                        Intent intent = new Intent();
                        intent.setAction(ACTION_TOPIC_CHANGED);
                        intent.putExtra(EXTRA_TOPIC_CHANGED_TYPE, TOPIC_CHANGED_LOCKED);
                        intent.putExtra(EXTRA_TOPIC_CONTENT, data);
                        intent.putExtra(EXTRA_TOPIC_ID, data.getTopicId());
                        LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
                    }

                    @Override
                    public void onLoadingFailure() {
                    }
                });
        // Bit 64 opens the same four reasons as the comment ban entry, but sends the topic id and
        // broadcasts ACTION_TOPIC_DELETED.
        addItemIfNeed(dialogHelper, data, "删除并关小黑屋", 64, new ListDialog.ItemClickListener() {
            @Override
            public void onItemClicked(int which) {
                final List<ListDialog.ItemData> itemList = new ArrayList<>();
                itemList.add(new ListDialog.ItemData("辱骂或人身攻击", R.color.saturn__text_blue));
                itemList.add(new ListDialog.ItemData("发布垃圾广告", R.color.saturn__text_blue));
                itemList.add(new ListDialog.ItemData("冒充他人身份", R.color.saturn__text_blue));
                itemList.add(new ListDialog.ItemData("政治敏感话题", R.color.saturn__text_blue));
                ListDialog dialog = new ListDialog(activity, itemList);
                dialog.setItemClickListener(new ListDialog.ItemClickListener() {
                    @Override
                    public void onItemClicked(int which) {
                        ListDialog.ItemData itemData = itemList.get(which);
                        final List<ParamPair> params = new ArrayList<>();
                        params.add(new ParamPair("id", String.valueOf(data.getTopicId())));
                        params.add(new ParamPair("reason", itemData.getText()));
                        doManagerApi(activity, "删除并关小黑屋", managerApi, "/api/open/manage/topic/delete-and-forbidden.htm", params, new LoadingController.LoadingCallback() {
                            @Override
                            public void onLoadingSuccess() {
                                Intent intent = new Intent();
                                intent.setAction(ACTION_TOPIC_DELETED);
                                intent.putExtra(EXTRA_TOPIC_ID, data.getTopicId());
                                LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
                            }

                            @Override
                            public void onLoadingFailure() {
                            }
                        });
                    }
                });
                dialog.show();
            }
        });

        // Bit 128 is the plain delete, with its own three reasons and the topic delete path;
        // success also sends ACTION_TOPIC_DELETED.
        addItemIfNeed(dialogHelper, data, "删除话题", 128, new ListDialog.ItemClickListener() {
            @Override
            public void onItemClicked(int which) {
                final List<ListDialog.ItemData> itemList = new ArrayList<>();
                itemList.add(new ListDialog.ItemData("内容涉嫌违法", R.color.saturn__text_blue));
                itemList.add(new ListDialog.ItemData("未按照版规发表", R.color.saturn__text_blue));
                itemList.add(new ListDialog.ItemData("与本版无关", R.color.saturn__text_blue));
                ListDialog dialog = new ListDialog(activity, itemList);
                dialog.setItemClickListener(new ListDialog.ItemClickListener() {
                    @Override
                    public void onItemClicked(int which) {
                        ListDialog.ItemData itemData = itemList.get(which);
                        final List<ParamPair> params = new ArrayList<>();
                        params.add(new ParamPair("id", String.valueOf(data.getTopicId())));
                        params.add(new ParamPair("reason", itemData.getText()));
                        doManagerApi(activity, "删除话题", managerApi, "/api/open/manage/topic/delete.htm", params, new LoadingController.LoadingCallback() {
                            @Override
                            public void onLoadingSuccess() {
                                Intent intent = new Intent();
                                intent.setAction(ACTION_TOPIC_DELETED);
                                intent.putExtra(EXTRA_TOPIC_ID, data.getTopicId());
                                LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
                            }

                            @Override
                            public void onLoadingFailure() {
                            }
                        });
                    }
                });
                dialog.show();
            }
        });
        // Called after all eight bits are checked. A bitmask of 255 adds every entry, and 0 adds
        // none.
        dialogHelper.showDialog();
    }

    // 注意：用来添加菜单功能的地方
    private static void addItemIfNeed(ManagerDialogHelper dialogHelper, TopicManagerData data,
                                      String itemText, int intValue, String apiPath,
                                      LoadingController.LoadingCallback loadingCallback) {
        // Overload for direct posts that reads the bitmask and topic id from data and forwards
        // them to the version below.
        addItemIfNeed(dialogHelper, data.getTopicOperation(), data.getTopicId(),
                itemText, intValue, apiPath, loadingCallback);
    }

    private static void addItemIfNeed(ManagerDialogHelper dialogHelper, int operation, long topicId,
                                      String itemText, int intValue, String apiPath,
                                      LoadingController.LoadingCallback loadingCallback) {
        // An item is added only when every bit of intValue is set in operation. Example: for
        // operation 37 (32+4+1) and intValue 4, 37 & 4 = 4, so the item is added; for intValue 2,
        // 37 & 2 = 0, so it is skipped.
        if ((operation & intValue) == intValue) {
            List<ParamPair> params = new ArrayList<>();
            // Direct posts send only the topic id; the reason, tag and move flows build their own
            // params.
            params.add(new ParamPair("id", String.valueOf(topicId)));
            dialogHelper.addItem(itemText, apiPath, params, loadingCallback, true);
        }
    }

    private static void addItemIfNeed(ManagerDialogHelper dialogHelper, TopicManagerData data,
                                      String itemText, int intValue, final ListDialog.ItemClickListener itemClickListener) {
        // Same bit test, but the item runs the given listener instead of a post.
        if ((data.getTopicOperation() & intValue) == intValue) {
            dialogHelper.addItem(itemText, itemClickListener);
        }
    }

    /**
     * Overload that takes a raw bitmask, used by the comment menu, which has no TopicManagerData.
     */
    private static void addItemIfNeed(ManagerDialogHelper dialogHelper, int operation,
                                      String itemText, int intValue,
                                      final ListDialog.ItemClickListener itemClickListener) {
        if ((operation & intValue) == intValue) {
            dialogHelper.addItem(itemText, itemClickListener);
        }
    }

    /**
     * Runs managerApi.post behind a LoadingController. The loading text is a fixed prefix joined
     * to action, and the success text is action followed by a fixed suffix; the failure text is
     * null. callback is passed to loadWithCallback unchanged, so the callers' broadcasts run from
     * there.
     */
    static void doManagerApi(final Activity activity, final String action,
                             final ManagerApi managerApi, final String apiStr,
                             final List<ParamPair> params, final LoadingController.LoadingCallback callback) {
        new LoadingController(activity).loadWithCallback(new LoadingController.LoadingTask() {
            @Override
            public void doLoading() throws Exception {
                // Any exception from post propagates out of doLoading, and LoadingController
                // handles the failure from there.
                managerApi.post(apiStr, params);
            }
        }, "正在请求" + action, action + "成功", null, callback);
    }


    /**
     * 举报话题
     */
    public static void showJubaoDialog(boolean locked, final long topicId) {
        // Returns early when promptLoginIfNeeded is true. After that, a locked topic stops with a
        // toast before any dialog is built.
        if (LoginHelper.promptLoginIfNeeded("话题页面")) {
            return;
        }

        if (locked) {
            ToastHelper.showToast("此话题已被锁定");
            return;
        }

        // These reasons and dataList are kept in the same order, so the clicked index picks the
        // matching text.
        final List<String> jubaoTextList = new ArrayList<>();
        jubaoTextList.add("政治、敏感内容");
        jubaoTextList.add("色情、不雅内容");
        jubaoTextList.add("广告、骚扰信息");
        jubaoTextList.add("人身攻击、不文明用语");

        List<ListDialog.ItemData> dataList = new ArrayList<>();
        for (String s : jubaoTextList) {
            dataList.add(new ListDialog.ItemData(s, R.color.saturn__topic_light_blue));
        }

        // The dialog needs the current activity; if there is none, the method returns without
        // showing anything.
        Activity activity = ActivityTracker.getCurrentActivity();
        if (activity == null) {
            return;
        }
        ListDialog dialog = new ListDialog(activity, dataList);
        dialog.setItemClickListener(new ListDialog.ItemClickListener() {
            @Override
            public void onItemClicked(final int which) {
                // The activity is fetched again on click because the one used to build the dialog
                // may no longer be current; with none, the report is not sent.
                Activity activity = ActivityTracker.getCurrentActivity();
                if (activity == null) {
                    return;
                }

                new LoadingController(activity).load(new LoadingController.LoadingTask() {
                    @Override
                    public void doLoading() throws Exception {
                        // The reason text is read inside doLoading from the same list the labels
                        // came from, and it is sent together with topicId.
                        String text = jubaoTextList.get(which);
                        new TopicApi().report(text, topicId);
                    }
                }, "正在举报", "举报成功", "网络不给力");
            }
        });
        dialog.show();
    }

    /**
     * 点击删除话题
     */
    public static void showDeleteTopicDialog(boolean locked, final long topicId) {

        // A locked topic is refused with a toast before any confirmation appears.
        if (locked) {
            ToastHelper.showToast("此话题已被锁定");
            return;
        }

        Activity activity = ActivityTracker.getCurrentActivity();
        if (activity == null) {
            return;
        }
        // Confirmation dialog: the negative button has no listener, and only the positive button
        // starts the delete.
        Analytics.createDialogBuilder(activity)
                .setTitle("删除话题")
                .setMessage("确定删除这个话题吗？")
                .setNegativeButton("取消", null)
                .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Looked up again at click time, for the same reason as in
                        // showJubaoDialog; with no current activity the delete is skipped.
                        Activity activity = ActivityTracker.getCurrentActivity();
                        if (activity == null) {
                            return;
                        }
                        new LoadingController(activity).loadWithCallback(new LoadingController.LoadingTask() {
                            @Override
                            public void doLoading() throws Exception {
                                new TopicApi().deleteTopic(topicId);
                            }
                        }, "正在请求删除", "删除成功", null, new LoadingController.LoadingCallback() {
                            @Override
                            public void onLoadingSuccess() {
                                // Broadcasts through ActivityTracker's LocalBroadcastManager with
                                // topicId, in the same ACTION_TOPIC_DELETED form the menu uses.
                                Intent intent = new Intent();
                                intent.setAction(ACTION_TOPIC_DELETED);
                                intent.putExtra(EXTRA_TOPIC_ID, topicId);
                                ActivityTracker.getLocalBroadcastManager().sendBroadcast(intent);
                            }

                            @Override
                            public void onLoadingFailure() {

                            }
                        });
                    }
                })
                .show();
    }


    /**
     * Removes a favor on a worker started by ActivityTracker.execute and reports progress through
     * a LoadingDialog. loading, suc and fail may be null, in which case fixed default texts are
     * shown, and activity is used only to create the dialog.
     */
    public static void doRemoveFavor(
            final long topicId,
            final Activity activity,
            final String loading,
            final String suc,
            final String fail) {
        if (LoginHelper.promptLoginIfNeeded("我的收藏")) {
            return;
        }
        // Created on the calling thread; the worker posts its show and tips calls to the UI
        // thread.
        final LoadingDialog dialog = new LoadingDialog(activity);
        ActivityTracker.execute(new Runnable() {
            @Override
            public void run() {
                ActivityTracker.postOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dialog.showLoading(loading == null ? "正在取消收藏" : loading);
                    }
                });
                try {
                    // ACTION_FAVOR_REMOVE is broadcast only when removeFavor returns normally; any
                    // exception skips it and goes to the failure tips.
                    new TopicApi().removeFavor(topicId);
                    Intent intent = new Intent();
                    intent.setAction(ManagerUtils.ACTION_FAVOR_REMOVE);
                    intent.putExtra(ManagerUtils.EXTRA_TOPIC_ID, topicId);
                    ActivityTracker.getLocalBroadcastManager().sendBroadcast(intent);
                    ActivityTracker.postOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dialog.showTips(suc == null ? "取消收藏成功" : suc,
                                    R.drawable.saturn__widget_tips_dialog_success_icon);
                        }
                    });
                } catch (Exception e) {
                    // The failure is printed and shown as tips with the fail icon; nothing is
                    // rethrown.
                    e.printStackTrace();
                    ActivityTracker.postOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dialog.showTips(fail == null ? "取消收藏失败" : fail,
                                    R.drawable.saturn__widget_tips_dialog_fail_icon);
                        }
                    });
                }
            }
        });
    }

    /**
     * The analytics event is recorded before the login check, so it is counted even when a login
     * prompt stops the favor.
     */
    public static void doFavor(final long topicId) {
        Analytics.onEvent("帖子详情-点击收藏");
        if (LoginHelper.promptLoginIfNeeded("帖子详情")) {
            return;
        }
        Activity activity = ActivityTracker.getCurrentActivity();
        if (activity == null) {
            return;
        }
        // The ACTION_FAVOR broadcast is sent inside doLoading after addFavor, so it goes out only
        // if addFavor returns without throwing; the failure text is null.
        new LoadingController(activity).load(new LoadingController.LoadingTask() {
            @Override
            public void doLoading() throws Exception {
                new TopicApi().addFavor(topicId);
                Intent intent = new Intent();
                intent.putExtra(ManagerUtils.EXTRA_TOPIC_ID, topicId);
                intent.setAction(ManagerUtils.ACTION_FAVOR);
                ActivityTracker.getLocalBroadcastManager().sendBroadcast(intent);
            }
        }, "正在收藏", "收藏成功", null);
    }
}
