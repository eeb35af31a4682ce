/*
 * Sets up the message module at startup and turns stored entities into display data. doInit maps
 * show types to data classes and view factories in ItemDataRegistry, registers the two navigation
 * URLs, subscribes a LogoutReceiver to the local logout broadcast and finally starts
 * MessageManager. parseItem later looks up that registry by show type, so it depends on doInit
 * having run.
 */
package cn.callalin.android.message;

import android.content.IntentFilter;

import cn.callalin.android.core.activity.UrlDispatcher;
import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.core.utils.StatisticsUtils;
import cn.callalin.android.message.api.data.item.ItemData;
import cn.callalin.android.message.api.data.item.NotSupportedItemData;
import cn.callalin.android.message.api.data.item.SaturnData;
import cn.callalin.android.message.api.data.item.WeixinImageData;
import cn.callalin.android.message.api.data.item.WeixinTextData;
import cn.callalin.android.message.api.data.item.WzMishuData;
import cn.callalin.android.message.context.ItemDataRegistry;
import cn.callalin.android.message.entity.MessageItemEntity;
import cn.callalin.android.message.item.renderer.NotSupportedItemFactory;
import cn.callalin.android.message.item.renderer.SaturnItemFactory;
import cn.callalin.android.message.item.renderer.WeixinImageItemFactory;
import cn.callalin.android.message.item.renderer.WeixinTextItemFactory;
import cn.callalin.android.message.item.renderer.WzMishuItemFactory;

import com.alibaba.fastjson.JSON;

/**
 * 消息模块初始化动作
 */
public class MessageModule {

    /**
     * 初始化消息模块
     */
    public static void doInit() {
        // 注册控件、数据映射关系
        // 当前暂不支持的消息
        ItemDataRegistry.register(-1, new ItemDataRegistry<>(NotSupportedItemData.class, new NotSupportedItemFactory()));
        // Saturn 消息
        ItemDataRegistry.register(1, new ItemDataRegistry<>(SaturnData.class, new SaturnItemFactory()));
        // 微信文字消息
        ItemDataRegistry.register(2, new ItemDataRegistry<>(WeixinTextData.class, new WeixinTextItemFactory()));
        // 微信图片消息
        ItemDataRegistry.register(3, new ItemDataRegistry<>(WeixinImageData.class,
                new WeixinImageItemFactory(R.layout.message__list_item_wexin2)));
        // 微信图片消息（另一布局）
        ItemDataRegistry.register(4, new ItemDataRegistry<>(WeixinImageData.class,
                new WeixinImageItemFactory(R.layout.message__list_item_wexin3)));
        // WzMishu 消息
        ItemDataRegistry.register(5, new ItemDataRegistry<>(WzMishuData.class, new WzMishuItemFactory()));

        // 注册url handler
        UrlDispatcher.register("http://mercury.nav.callalin.cn/message/item-list", new ItemListStarter());
        UrlDispatcher.register("http://mercury.nav.callalin.cn/message/group-list", new GroupListStarter());
        // 注册登出广播
        ActivityTracker.getBroadcastManager().registerReceiver(new LogoutReceiver(), new IntentFilter("cn.callalin.android.account.ACTION_LOGOUT"));
        // MessageManager.init creates and registers a fresh ImMessageReceiver on every call.
        MessageManager.init();
    }

    /**
     * 解析消息内容
     *
     * @param entity 存储 entity
     */
    public static ItemData parseItem(MessageItemEntity entity) {
        ItemData data = null;
        // With no registry for the show type (null), parsing is skipped and the code falls through
        // to NotSupportedItemData.
        ItemDataRegistry registry = ItemDataRegistry.forShowType(entity.getShowType());
        if (registry != null) {
            try {
                // The content JSON is parsed into the registered class; show types 3 and 4 share
                // WeixinImageData and differ only in layout.
                data = (ItemData) JSON.parseObject(entity.getContent(), registry.getDataClass());
            } catch (Exception e) {
                // ignore
                e.printStackTrace();
            }
        }
        // A parse failure, or a null result from parseObject such as for empty content, leaves
        // data null; this fallback ensures the method never returns null.
        if (data == null) {
            data = new NotSupportedItemData();
        }
        // Metadata is copied even onto the fallback, so it keeps the entity's own show type rather
        // than -1.
        data.setShowType(entity.getShowType());
        data.setPostTime(entity.getPostTime());
        data.setItemId(entity.getItemId());
        return data;
    }

    /**
     * 事件跟踪
     *
     * @param eventName 事件名
     */
    public static void trackEvent(String eventName) {
        // Every event is recorded under the fixed "message_box" category, using the tracker's
        // context.
        StatisticsUtils.onEvent(ActivityTracker.getContext(), "message_box", eventName);
    }
}
