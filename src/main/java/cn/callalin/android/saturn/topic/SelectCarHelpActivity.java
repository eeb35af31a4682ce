/*
 * Collects answers to a fixed set of buy-car questions, then hands them to PublishTopicActivity as
 * the data for a car-help topic. The questions come from the asset "compose_select.txt", parsed
 * once per class load. They can be preselected from a JSON form in the "__default__" extra.
 * Picking an answer goes through a result with request code 98, and currentItem names the question
 * being answered. The screen closes itself when PublishTopicActivity broadcasts that publishing
 * succeeded.
 */
package cn.callalin.android.saturn.topic;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.callalin.android.core.annotation.AfterViews;
import cn.callalin.android.core.annotation.ContentView;
import cn.callalin.android.core.annotation.ViewById;
import cn.callalin.android.core.config.BaseActivity;
import cn.callalin.android.core.utils.DisplayUtils;
import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.api.data.form.SelectCarHelpForm;
import cn.callalin.android.saturn.api.data.topic.ComposeItem;
import cn.callalin.android.saturn.api.data.topic.SelectItem;
import cn.callalin.android.saturn.ui.NavigationBarLayout;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@ContentView(resName = "saturn__activity_select_car_help")
public class SelectCarHelpActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Built once in the static initializer; the list itself is unmodifiable, but its ComposeItem
     * objects are shared, so selections set on them carry over to later instances of this screen.
     */
    public static final List<ComposeItem> composeItems = Collections.unmodifiableList(JSON.parseArray(DisplayUtils.readAssetString("compose_select.txt"), ComposeItem.class));

    @ViewById
    private NavigationBarLayout navigationBar;
    @ViewById
    private ListView preSelectListView;

    /**
     * The question whose answer screen is open; cleared when the request 98 result arrives.
     */
    ComposeItem currentItem;

    private ComposeItemAdapter adapter;
    /**
     * Holds references to the shared composeItems objects, not copies.
     */
    private ArrayList<ComposeItem> items = new ArrayList<ComposeItem>();

    /**
     * getView indexes this array by row position, so it needs one icon per question, four here.
     */
    private int[] iconResIds = {
            R.drawable.saturn__activity_compose_item_icon_time_press,
            R.drawable.saturn__activity_compose_item_icon_money_press,
            R.drawable.saturn__activity_compose_item_icon_work_press,
            R.drawable.saturn__activity_compose_item_icon_birth_press
    };
    private DestroyBroadcastReceiver destroyReceiver;

    @AfterViews
    public void init() {
        // Registered first so the screen can be closed by a publish that happens later;
        // unregistered in onDestroy.
        registerDestroyReceiver();
        initNavigationBar();
        // Defaults are applied before the adapter is created, so the first draw already shows
        // them.
        applyDefaultSelections();
        adapter = new ComposeItemAdapter();
        preSelectListView.setAdapter(adapter);
    }

    private void registerDestroyReceiver() {
        // 注册接收发表后销毁界面的广播
        IntentFilter intentFilter = new IntentFilter("cn.callalin.android.saturn.ACTION_PUBLISH_AND_DESTROYED");
        destroyReceiver = new DestroyBroadcastReceiver();
        LocalBroadcastManager.getInstance(this).registerReceiver(destroyReceiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(destroyReceiver);
    }

    private void initNavigationBar() {
        navigationBar.setDefaultBackImage(navigationBar.getLeftPanel(), new SelectCarHelpCloseListener(this));
        navigationBar.setTitle("买车信息");

        TextView textView = navigationBar.createTextView("下一步", getResources().getColor(R.color.core__title_bar_text_color));
        navigationBar.getRightPanel().addView(textView);

        textView.setOnClickListener(this);
    }

    private void applyDefaultSelections() {
        // 初始化 默认选项
        items.addAll(composeItems);
        String json = getIntent().getStringExtra("__default__");
        if (MiscUtils.isNotEmpty(json)) {
            SelectCarHelpForm selectCarHelpForm = JSON.parseObject(json, SelectCarHelpForm.class);
            if (selectCarHelpForm != null) {
                try {
                    for (ComposeItem item : items) {
                        // Each question is matched case-insensitively by key to one field of the
                        // form, and the form value is turned into an index with getIndexOfValue.
                        if ("bornDecade".equalsIgnoreCase(item.getKey())) {
                            item.setSelectedIndex(item.getIndexOfValue(selectCarHelpForm.getBornDecade()));
                        }
                        if ("budget".equalsIgnoreCase(item.getKey())) {
                            item.setSelectedIndex(item.getIndexOfValue(selectCarHelpForm.getBudget()));
                        }
                        if ("buyTime".equalsIgnoreCase(item.getKey())) {
                            item.setSelectedIndex(item.getIndexOfValue(selectCarHelpForm.getBuyTime()));
                        }
                        if ("career".equalsIgnoreCase(item.getKey())) {
                            item.setSelectedIndex(item.getIndexOfValue(selectCarHelpForm.getCareer()));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Reuses the incoming intent, so its extras such as "__from__" and club data reach
        // PublishTopicActivity unchanged.
        Intent intent = getIntent();
        intent.setClass(this, PublishTopicActivity.class);
        intent.putExtra("__topic_type__", 4096);
        // PublishTopicActivity reads "__items__" for ride-help topics and rejects an empty list.
        intent.putParcelableArrayListExtra("__items__", items);
        startActivity(intent);
    }

    private class ComposeItemAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Rows have no stable ids; every row reports 0.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row view is inflated on every call and then bound to the item at this
            // position.
            ViewGroup itemView = (ViewGroup) LayoutInflater.from(getApplicationContext())
                    .inflate(R.layout.saturn__row_compose_select_list, null);
            bindItemView(itemView, items.get(position), iconResIds[position]);
            return itemView;
        }
    }

    private void bindItemView(ViewGroup parentView, ComposeItem composeItem, int iconId) {
        TextView titleView = (TextView) parentView.findViewById(R.id.compose_tv_title);
        TextView descView = (TextView) parentView.findViewById(R.id.compose_tv_desc);

        descView.setText(composeItem.getDesc());
        titleView.setText(composeItem.getTitle());

        Drawable drawable = getResources().getDrawable(iconId);
        // Bounds are set by hand because setCompoundDrawables draws with the drawable's existing
        // bounds.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        titleView.setCompoundDrawables(drawable, null, null, null);

        // The listener gets the row's item; onActivityResult relies on currentItem being set
        // before the request 98 result comes back.
        parentView.setOnClickListener(new ComposeItemClickListener(this, composeItem));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 98) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                SelectItem selectItem = data.getParcelableExtra(Intent.EXTRA_RETURN_RESULT);
                onItemSelected(selectItem);
            }
            // Cleared whether or not an answer came back, so a stale question is never updated
            // later.
            currentItem = null;
        }
    }

    private void onItemSelected(SelectItem selectItem) {
        if (selectItem != null && currentItem != null) {
            // The new index is found with indexOf, which depends on SelectItem equality; an item
            // that is not found gives -1.
            int newIndex = currentItem.getItems().indexOf(selectItem);
            currentItem.setSelectedIndex(newIndex);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public String getStatName() {
        return "选车求助选择页面";
    }

    /**
     * Inner receiver, so it can finish the enclosing screen when the publish broadcast arrives.
     */
    public class DestroyBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // 接收到发表的消息后，通知销毁界面
            SelectCarHelpActivity.this.finish();
        }
    }

}
