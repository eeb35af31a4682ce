package cn.callalin.android.message.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.callalin.android.core.activity.UrlDispatcher;
import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.core.config.BaseFragment;
import cn.callalin.android.message.R;
import cn.callalin.android.message.api.ApiManager;
import cn.callalin.android.message.store.MessageStore;

/**
 * 消息盒子的入口图标，显示未读消息数；在界面上时定时收取新消息，点击打开消息分组
 */
public class MessageIconFragment extends BaseFragment {
    public static final String ACTION_MESSAGE_COUNT_CHANGED = "cn.callalin.android.mercury.MESSAGE_COUNT_CHANGED";
    static final String GROUP_LIST_URL = "http://mercury.nav.callalin.cn/message/group-list";

    private TextView countView;

    private final BroadcastReceiver countReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            updateCount();
        }
    };

    /**
     * 未读数的显示文字，超过 99 显示 99+
     */
    static String countText(int count) {
        return count > 99 ? "99+" : String.valueOf(count);
    }

    @Override
    public String getStatName() {
        return "消息盒子图标";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityTracker.getBroadcastManager().registerReceiver(countReceiver,
                new IntentFilter(ACTION_MESSAGE_COUNT_CHANGED));
        ApiManager.getInstance().onCreate();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.message__fragment_icon, container, false);
        countView = (TextView) view.findViewById(R.id.message_icon_count);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UrlDispatcher.handle(GROUP_LIST_URL);
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        updateCount();
    }

    @Override
    public void onDestroy() {
        ActivityTracker.getBroadcastManager().unregisterReceiver(countReceiver);
        ApiManager.getInstance().onDestroy();
        super.onDestroy();
    }

    final void updateCount() {
        if (countView == null) {
            return;
        }
        int count = MessageStore.getInstance().getUnreadMessageCount();
        countView.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        countView.setText(countText(count));
    }
}
