package cn.callalin.android.saturn.topic;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.activity.SaturnBaseActivity;
import cn.callalin.android.saturn.adapter.ContextAdapter;
import cn.callalin.android.saturn.db.DraftDb;
import cn.callalin.android.saturn.db.data.DraftData;
import cn.callalin.android.saturn.db.entity.DraftEntity;
import cn.callalin.android.saturn.draft.DraftApi;
import cn.callalin.android.saturn.helper.Analytics;
import cn.callalin.android.saturn.helper.TimeFormatter;
import cn.callalin.android.saturn.ui.NavigationBarLayout;

/**
 * The draft box: the topics and replies that were sent but not published yet (sending, or failed
 * with the reason). A tap opens a draft to edit it, the resend button sends it again, a long press
 * offers to delete it. The list follows the publish and delete broadcasts.
 */
public class DraftBoxActivity extends SaturnBaseActivity {

    DraftAdapter draftAdapter;
    private TextView emptyView;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            reload();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.saturn__activity_draft_box);
        NavigationBarLayout navigationBar = (NavigationBarLayout) findViewById(R.id.navigation_bar);
        navigationBar.setTitle("草稿箱");
        navigationBar.setDefaultBackImage(navigationBar.getLeftPanel(), new DraftBoxFinishListener(this));
        emptyView = (TextView) findViewById(R.id.empty_tip);
        ListView listView = (ListView) findViewById(R.id.list_view);
        draftAdapter = new DraftAdapter(this, new DraftActionCallback());
        listView.setAdapter(draftAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PublishLauncher.openDraft(draftAdapter.getItem(position));
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                AlertDialog.Builder builder = Analytics.createDialogBuilder(DraftBoxActivity.this);
                builder.setItems(new String[]{"删除草稿"}, new DraftDeleteDialogListener(DraftBoxActivity.this, position));
                builder.show();
                return true;
            }
        });

        IntentFilter filter = new IntentFilter();
        filter.addAction(DraftApi.ACTION_START_PUBLISH);
        filter.addAction(DraftApi.ACTION_SEND_TOPIC_SUCCESS);
        filter.addAction(DraftApi.ACTION_SEND_TOPIC_FAILURE);
        filter.addAction(DraftApi.ACTION_SEND_REPLY_SUCCESS);
        filter.addAction(DraftApi.ACTION_SEND_REPLY_FAILURE);
        filter.addAction("cn.callalin.android.saturn.ACTION_DRAFT_DELETED");
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, filter);
        registerReceiver(receiver, new IntentFilter("cn.callalin.android.saturn.ACTION_DRAFT_DELETED"));
    }

    @Override
    protected void onResume() {
        super.onResume();
        reload();
        DraftDb.getInstance().setSessionRead();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        unregisterReceiver(receiver);
    }

    final void reload() {
        draftAdapter.getDataList().clear();
        draftAdapter.getDataList().addAll(DraftDb.getInstance().loadAllDraftData());
        draftAdapter.notifyDataSetChanged();
        emptyView.setVisibility(draftAdapter.getCount() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public String getStatName() {
        return "草稿箱";
    }

    /**
     * What a draft row's buttons act on: the box's list.
     */
    class DraftActionCallback {
        void onResendStarted() {
            draftAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The views of a draft row.
     */
    static class DraftViewHolder {
        TextView titleView;
        TextView infoView;
        TextView stateView;
        View resendButton;
        View loadingLayout;
        ImageView loadingImage;
    }

    static class DraftAdapter extends ContextAdapter<DraftData> {
        private final DraftActionCallback callback;

        DraftAdapter(Context context, DraftActionCallback callback) {
            super(context);
            this.callback = callback;
        }

        @Override
        protected View createView(int position, ViewGroup parent) {
            View view = View.inflate(context, R.layout.saturn__row_draft_box, null);
            DraftViewHolder holder = new DraftViewHolder();
            holder.titleView = (TextView) view.findViewById(R.id.title);
            holder.infoView = (TextView) view.findViewById(R.id.content);
            holder.stateView = (TextView) view.findViewById(R.id.draft_state);
            holder.resendButton = view.findViewById(R.id.draft_resend);
            holder.loadingLayout = view.findViewById(R.id.loadingLayout);
            holder.loadingImage = (ImageView) view.findViewById(R.id.draft_loading_image);
            view.setTag(holder);
            return view;
        }

        @Override
        protected void fillView(int position, DraftData data, View view) {
            DraftViewHolder holder = (DraftViewHolder) view.getTag();
            DraftEntity entity = data.getDraftEntity();
            String text = MiscUtils.isNotEmpty(entity.getTitle()) ? entity.getTitle() : entity.getContent();
            if (MiscUtils.isEmpty(text) && MiscUtils.isNotEmptyCollection(data.getImageList())) {
                text = "[图片]";
            }
            holder.titleView.setText((entity.getTopicId() > 0 ? "[回复] " : "[话题] ") + (text == null ? "" : text));
            String where = entity.getTopicId() > 0 ? "" : (entity.getClubName() == null ? "" : entity.getClubName() + "  ");
            holder.infoView.setText(where + TimeFormatter.formatPostTime(entity.getCreateTime()));
            boolean sending = DraftApi.isSending(entity.getId()) || DraftApi.isPending(entity.getId());
            holder.loadingLayout.setVisibility(sending ? View.VISIBLE : View.GONE);
            holder.resendButton.setVisibility(sending ? View.GONE : View.VISIBLE);
            if (sending) {
                holder.stateView.setText("正在发送...");
            } else if (entity.getStatus() == 2) {
                holder.stateView.setText("发送失败" + (MiscUtils.isEmpty(entity.getErrorMessage()) ? "" : "：" + entity.getErrorMessage()));
            } else {
                holder.stateView.setText("未发送");
            }
            holder.resendButton.setOnClickListener(new DraftResendClickListener(callback, holder, data));
        }
    }
}
