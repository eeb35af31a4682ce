package cn.callalin.android.moon.entity;

import cn.callalin.android.moon.entity.resource.AppResource;
import cn.callalin.android.moon.entity.resource.AppResourceType3;
import cn.callalin.android.moon.entity.resource.AppResourceType4;
import cn.callalin.android.moon.entity.resource.AppResourceType5;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * One rule of an app's recommendation: the event that shows it (eventName, with eventValue for its
 * condition), how it shows (showType 3 a dialog, 4 and 5 launch screens), its resource, and how many
 * times it may show (maxShowTimes, 0 for no limit).
 */
public class AppStrategy implements Serializable {

    public static final int SHOW_TYPE_DIALOG = 3;
    public static final int SHOW_TYPE_LAUNCH_BUTTON = 4;
    public static final int SHOW_TYPE_LAUNCH_PAGES = 5;

    private long ruleId;
    private String eventName;
    private int eventValue;
    private int showType;
    private int maxShowTimes;
    private JSONObject resource;

    public long getRuleId() {
        return ruleId;
    }

    public void setRuleId(long ruleId) {
        this.ruleId = ruleId;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public int getEventValue() {
        return eventValue;
    }

    public void setEventValue(int eventValue) {
        this.eventValue = eventValue;
    }

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public int getMaxShowTimes() {
        return maxShowTimes;
    }

    public void setMaxShowTimes(int maxShowTimes) {
        this.maxShowTimes = maxShowTimes;
    }

    public JSONObject getResource() {
        return resource;
    }

    public void setResource(JSONObject resource) {
        this.resource = resource;
    }

    /**
     * The resource read as the type its showType needs; null for another show type or no resource.
     */
    @JSONField(serialize = false)
    public AppResource getAppResource() {
        if (resource == null) {
            return null;
        }
        switch (showType) {
            case SHOW_TYPE_DIALOG:
                return resource.toJavaObject(AppResourceType3.class);
            case SHOW_TYPE_LAUNCH_BUTTON:
                return resource.toJavaObject(AppResourceType4.class);
            case SHOW_TYPE_LAUNCH_PAGES:
                return resource.toJavaObject(AppResourceType5.class);
            default:
                return null;
        }
    }
}
