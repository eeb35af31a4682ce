package cn.callalin.android.message.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.callalin.android.core.config.BaseActivity;
import cn.callalin.android.message.MessageManager;
import cn.callalin.android.message.MessageModule;
import cn.callalin.android.message.R;
import cn.callalin.android.message.api.data.item.ItemData;
import cn.callalin.android.message.api.data.item.NotSupportedItemData;
import cn.callalin.android.message.context.ItemDataRegistry;
import cn.callalin.android.message.entity.MessageGroupEntity;
import cn.callalin.android.message.entity.MessageItemEntity;
import cn.callalin.android.message.store.MessageStore;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个分组下的消息，最新的在前，各按展示类型显示；打开时该分组记为已读
 */
public class MessageItemListActivity extends BaseActivity {
    public static final String EXTRA_GROUP_ID = "groupId";

    private String groupId;

    public static void start(Activity activity, String groupId) {
        Intent intent = new Intent(activity, MessageItemListActivity.class);
        intent.putExtra(EXTRA_GROUP_ID, groupId);
        activity.startActivity(intent);
    }

    @Override
    public String getStatName() {
        return "消息列表";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message__activity_group);
        groupId = getIntent().getStringExtra(EXTRA_GROUP_ID);
        findViewById(R.id.message_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        MessageGroupEntity group = MessageStore.getInstance().findGroup(groupId);
        if (group != null) {
            ((TextView) findViewById(R.id.message_title)).setText(group.getTitle());
        }

        List<ItemData> items = new ArrayList<ItemData>();
        for (MessageItemEntity entity : MessageStore.getInstance().getItems(groupId)) {
            items.add(MessageModule.parseItem(entity));
        }
        ListView listView = (ListView) findViewById(R.id.message_list);
        listView.setAdapter(new ItemAdapter(items));
        findViewById(R.id.message_empty).setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);

        if (group != null && group.getCount() > 0) {
            MessageManager.getInstance().onAccountChanged(groupId);
        }
    }

    /**
     * 每种展示类型一种行，由该类型注册的控件工厂创建和绑定；解析不了的消息用“不支持”的行
     */
    private static class ItemAdapter extends BaseAdapter {
        private final List<ItemData> items;

        ItemAdapter(List<ItemData> items) {
            this.items = items;
        }

        private static int showTypeOf(ItemData data) {
            return data instanceof NotSupportedItemData ? -1 : data.getShowType();
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public ItemData getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            return Math.max(1, ItemDataRegistry.size());
        }

        @Override
        public int getItemViewType(int position) {
            return ItemDataRegistry.indexOfShowType(showTypeOf(getItem(position)));
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ItemData data = getItem(position);
            ItemDataRegistry registry = ItemDataRegistry.forShowType(showTypeOf(data));
            View view = convertView != null ? convertView : registry.getFactory().createView(parent.getContext());
            registry.getFactory().bind(parent.getContext(), view, data);
            return view;
        }
    }
}
