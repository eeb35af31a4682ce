package cn.callalin.android.message.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.callalin.android.core.activity.UrlDispatcher;
import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.core.config.BaseActivity;
import cn.callalin.android.core.utils.AppUtils;
import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.message.MessageManager;
import cn.callalin.android.message.MessageModule;
import cn.callalin.android.message.R;
import cn.callalin.android.message.api.ApiManager;
import cn.callalin.android.message.entity.MessageGroupEntity;
import cn.callalin.android.message.store.MessageStore;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息盒子：各消息分组及其未读数。打开时向服务端收取新消息，消息数变化时刷新；
 * 点开一个分组清除它的未读数，打开它的地址(没有时打开它的消息列表)。
 */
public class MessageGroupActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private ListView listView;
    private View emptyView;
    private final GroupAdapter adapter = new GroupAdapter();

    private final BroadcastReceiver countReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            loadGroups();
        }
    };

    @Override
    public String getStatName() {
        return "消息盒子";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message__activity_group);
        listView = (ListView) findViewById(R.id.message_list);
        emptyView = findViewById(R.id.message_empty);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        findViewById(R.id.message_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ActivityTracker.getBroadcastManager().registerReceiver(countReceiver,
                new IntentFilter(MessageIconFragment.ACTION_MESSAGE_COUNT_CHANGED));
        loadGroups();
        ApiManager.getInstance().fetchNow();
    }

    @Override
    protected void onDestroy() {
        ActivityTracker.getBroadcastManager().unregisterReceiver(countReceiver);
        super.onDestroy();
    }

    final void loadGroups() {
        List<MessageGroupEntity> groups = MessageStore.getInstance().getAllGroups();
        adapter.groups = groups == null ? new ArrayList<MessageGroupEntity>() : groups;
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(adapter.groups.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MessageGroupEntity group = adapter.getItem(position);
        if (group.getCount() > 0) {
            MessageManager.getInstance().onAccountChanged(group.getGroupId());
        }
        MessageModule.trackEvent(MiscUtils.isNotEmpty(group.getEventName()) ? group.getEventName() : group.getTitle());
        if (MiscUtils.isNotEmpty(group.getActionUrl())) {
            UrlDispatcher.handle(group.getActionUrl());
        } else {
            MessageItemListActivity.start(this, group.getGroupId());
        }
    }

    private static class GroupAdapter extends BaseAdapter {
        /**
         * 分组没有图标或图标加载不了时显示默认图标
         */
        private static final DisplayImageOptions ICON_OPTIONS = new DisplayImageOptions.Builder()
                .cloneFrom(AppUtils.getDisplayOptions())
                .showImageOnLoading(R.drawable.message__generic_avatar_default)
                .showImageForEmptyUri(R.drawable.message__generic_avatar_default)
                .showImageOnFail(R.drawable.message__generic_avatar_default)
                .build();

        List<MessageGroupEntity> groups = new ArrayList<MessageGroupEntity>();

        @Override
        public int getCount() {
            return groups.size();
        }

        @Override
        public MessageGroupEntity getItem(int position) {
            return groups.get(position);
        }

        @Override
        public long getItemId(int position) {
            return getItem(position).getId();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView != null ? convertView
                    : LayoutInflater.from(parent.getContext()).inflate(R.layout.message__list_item_group, parent, false);
            MessageGroupEntity group = getItem(position);
            AppUtils.getImageLoader().displayImage(group.getIconUrl(), (ImageView) view.findViewById(R.id.message_group_icon),
                    ICON_OPTIONS);
            ((TextView) view.findViewById(R.id.message_group_title)).setText(group.getTitle());
            ((TextView) view.findViewById(R.id.message_group_description)).setText(group.getDescription());
            ((TextView) view.findViewById(R.id.message_group_time)).setText(
                    group.getLastUpdateTime() > 0 ? MiscUtils.formatTimeDiff(group.getLastUpdateTime(), System.currentTimeMillis()) : "");
            TextView countView = (TextView) view.findViewById(R.id.message_group_count);
            countView.setVisibility(group.getCount() > 0 ? View.VISIBLE : View.GONE);
            countView.setText(MessageIconFragment.countText(group.getCount()));
            return view;
        }
    }
}
