package cn.callalin.android.saturn.adapter.message;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.core.activity.UrlDispatcher;
import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.activity.CommonFetchMoreListActivity;
import cn.callalin.android.saturn.activity.HomeReplyMeMessageListActivity;
import cn.callalin.android.saturn.activity.HomeSystemMessageListActivity;
import cn.callalin.android.saturn.activity.HomeZanMeMessageListActivity;
import cn.callalin.android.saturn.adapter.ContextAdapter;
import cn.callalin.android.saturn.controller.message.MyFavorController;
import cn.callalin.android.saturn.controller.message.PublishedTopicController;
import cn.callalin.android.saturn.data.message.ChatGroupMessageItem;
import cn.callalin.android.saturn.data.message.ChatUserMessageItem;
import cn.callalin.android.saturn.data.message.HomeMessageItem;
import cn.callalin.android.saturn.helper.ImageLoaderHelper;
import cn.callalin.android.saturn.helper.PrivateChatLauncher;
import cn.callalin.android.saturn.helper.TimeFormatter;

/**
 * The message home: one row per kind of message (1 replies to me, 2 zans to me, 3 system messages,
 * 4 my favourites, 5 my topics) and per chat (6 a group, 7 a user), with the unread count; a tap
 * opens the list or the chat.
 */
public class MessageAdapter extends ContextAdapter<HomeMessageItem> {

    public MessageAdapter(Activity activity, ListView listView) {
        super(activity);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                open(getItem(position));
            }
        });
    }

    @Override
    protected View createView(int position, ViewGroup parent) {
        return View.inflate(context, R.layout.saturn__row_home_message, null);
    }

    @Override
    protected void fillView(int position, HomeMessageItem item, View view) {
        ImageLoaderHelper.displayRoundImage((ImageView) view.findViewById(R.id.avatar), item.getAvatar(), MiscUtils.dipToPx(44));
        ((TextView) view.findViewById(R.id.title)).setText(item.getTitle());
        ((TextView) view.findViewById(R.id.content)).setText(MiscUtils.isNotEmpty(item.getContent()) ? item.getContent() : item.getSubTitle());
        ((TextView) view.findViewById(R.id.time)).setText(item.getUpdateTime() > 0 ? TimeFormatter.formatPostTime(item.getUpdateTime()) : "");
        TextView badge = (TextView) view.findViewById(R.id.badge);
        badge.setText(String.valueOf(item.getBadgeCount()));
        badge.setVisibility(item.getBadgeCount() > 0 ? View.VISIBLE : View.GONE);
    }

    private void open(HomeMessageItem item) {
        Context context = this.context;
        switch (item.getMessageType()) {
            case 1:
                context.startActivity(new Intent(context, HomeReplyMeMessageListActivity.class));
                break;
            case 2:
                context.startActivity(new Intent(context, HomeZanMeMessageListActivity.class));
                break;
            case 3:
                context.startActivity(new Intent(context, HomeSystemMessageListActivity.class));
                break;
            case 4:
                CommonFetchMoreListActivity.startFetchMoreList(context, "我的收藏", new MyFavorController());
                break;
            case 5: {
                AuthUser user = AccountManager.getInstance().getCurrentUser();
                if (user != null) {
                    PublishedTopicController.open(context, user.getCallalinId());
                }
                break;
            }
            case 6:
                UrlDispatcher.handle("http://im.chat.example/chat?type=group&id=" + ((ChatGroupMessageItem) item).getGroupId());
                break;
            case 7:
                PrivateChatLauncher.openPrivateChat(((ChatUserMessageItem) item).getUserId());
                break;
            default:
                break;
        }
    }
}
