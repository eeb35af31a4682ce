/*
 * Stand-in for the maker's ad SDK (cn.callalin.android.sdk.advert), which can't be had: an ad service with no
 * ad server of its own. It shows the ads that the ad host (the API replacement's data) holds for an ad space,
 * and none when it holds none; it serves no ads itself.
 */
package cn.callalin.android.sdk.advert.bean;

import cn.callalin.android.sdk.advert.db.entity.AdvertEntity;
import cn.callalin.android.sdk.advert.exception.AdJsonParseException;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The ads of one ad space (list), how they show (showType; a startup ad shows once at the app's
 * start) and, for a dialog, its buttons. Built from the stored answer of the ad host, whose "data"
 * holds {id, showType, startup, dialogExtra, list}.
 */
public class Ad implements Serializable {

    public static final int SHOW_TYPE_BANNER = 0;
    public static final int SHOW_TYPE_PI = 1;

    private int id;
    private int showType;
    private boolean startup;
    private AdItemDialogExtra dialogAdExtra;
    private List<AdItem> list = new ArrayList<AdItem>();

    public Ad() {
    }

    public Ad(AdvertEntity entity) throws AdJsonParseException {
        if (entity == null || entity.getAdvertData() == null) {
            throw new AdJsonParseException("no ad data");
        }
        try {
            JSONObject response = JSON.parseObject(entity.getAdvertData());
            JSONObject data = response.getJSONObject("data");
            if (data == null) {
                throw new AdJsonParseException("no data in " + entity.getAdvertData());
            }
            id = data.containsKey("id") ? data.getIntValue("id") : entity.getSpaceId();
            showType = data.getIntValue("showType");
            startup = data.getBooleanValue("startup");
            JSONObject extra = data.getJSONObject("dialogExtra");
            dialogAdExtra = extra == null ? null : extra.toJavaObject(AdItemDialogExtra.class);
            List<AdItem> items = data.containsKey("list")
                    ? JSON.parseArray(data.getJSONArray("list").toJSONString(), AdItem.class) : null;
            list = items == null ? new ArrayList<AdItem>() : new ArrayList<AdItem>(items);
        } catch (AdJsonParseException e) {
            throw e;
        } catch (Exception e) {
            throw new AdJsonParseException("can't read the ad data", e);
        }
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getShowType() {
        return showType;
    }

    public boolean isStartup() {
        return startup;
    }

    public AdItemDialogExtra getDialogAdExtra() {
        return dialogAdExtra;
    }

    public List<AdItem> getList() {
        return list;
    }

    public void addItem(AdItem item) {
        list.add(item);
    }
}
