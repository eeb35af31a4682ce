package cn.callalin.android.mars.student.api;

import cn.callalin.android.core.utils.LogUtils;

/**
 * 取一个学车话题的网页地址（如“自学直考”）；取不到时为 null
 */
public class CoachApiClient {
    private String topic;

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public String request() {
        try {
            return new MarsApi().getData(MarsApi.path("/api/open/topic/page-url.htm", "topic", topic), String.class);
        } catch (Exception e) {
            LogUtils.w("CoachApiClient", "topic " + topic, e);
            return null;
        }
    }
}
