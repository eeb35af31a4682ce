package cn.callalin.android.message.api.data.item;

/**
 * 当前版本不支持展示的消息
 */
public class NotSupportedItemData extends ItemData {
}
