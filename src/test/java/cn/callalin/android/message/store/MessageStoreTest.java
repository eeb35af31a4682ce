package cn.callalin.android.message.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.message.MessageModule;
import cn.callalin.android.message.Wait;
import cn.callalin.android.message.api.data.MessageRootData;
import cn.callalin.android.message.api.data.item.ItemData;
import cn.callalin.android.message.api.data.item.NotSupportedItemData;
import cn.callalin.android.message.api.data.item.WeixinTextData;
import cn.callalin.android.message.entity.MessageItemEntity;

import com.alibaba.fastjson.JSON;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class MessageStoreTest {

    private static MessageRootData root(String groups) {
        return JSON.parseObject("{\"itemList\":[" + groups.replace('\'', '"') + "]}", MessageRootData.class);
    }

    @Test
    public void newGroupsCountAtLeastOneKnownGroupsGrowByNewItemsAndLogoutDropsTheUsersGroups() throws Exception {
        MessageModule.doInit();
        final MessageStore store = MessageStore.getInstance();
        assertEquals(3, store.saveRootData(root("{'groupId':'rules-news','attribute':0},"
                + "{'groupId':'rules-chat','attribute':1,'itemList':["
                + "{'itemId':'a1','postTime':100,'showType':2,'extraData':{'title':'练车','actionName':'回复'}},"
                + "{'itemId':'a2','postTime':200,'showType':99,'extraData':{'x':1}}]}")));
        assertEquals(1, store.findGroup("rules-news").getCount());
        assertEquals(2, store.findGroup("rules-chat").getCount());

        assertEquals(1, store.saveRootData(root("{'groupId':'rules-chat','attribute':1,'itemList':["
                + "{'itemId':'a2','postTime':200,'showType':99},{'itemId':'a3','postTime':300,'showType':2}]}")));
        assertEquals(3, store.findGroup("rules-chat").getCount());

        List<MessageItemEntity> items = store.getItems("rules-chat");
        assertEquals("a3", items.get(0).getItemId());
        ItemData unknown = MessageModule.parseItem(items.get(1));
        assertTrue(unknown instanceof NotSupportedItemData);
        assertEquals(99, unknown.getShowType());
        assertEquals(200, unknown.getPostTime());
        WeixinTextData text = (WeixinTextData) MessageModule.parseItem(items.get(2));
        assertEquals("练车", text.getTitle());
        assertEquals("a1", text.getItemId());

        AccountManager.getInstance().logout();
        Wait.until(new Callable<Boolean>() {
            public Boolean call() {
                return store.findGroup("rules-chat") == null;
            }
        });
        assertTrue(store.getItems("rules-chat").isEmpty());
        assertNotNull(store.findGroup("rules-news"));
        store.deleteGroup(store.findGroup("rules-news").getId());
    }
}
