/*
 * Holds one push article (title, subtitle, id and a flag). On first use of the class it loads the
 * kemu2 and kemu3 article lists from the text resource "push_article_data", a JSON object with an
 * array under each of those two keys. LocalPushService picks from these static lists by index. The
 * service also stores pushed articles as JSON, and the no-argument constructor and setters let
 * fastjson rebuild them.
 */
package com.zenranix.jiakao.android.localpush;

import cn.callalin.android.core.utils.DisplayUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ArticleData implements Serializable {

    private String title;
    private String subtitle;
    private long id;
    private boolean isSaturn = true;
    public static List<ArticleData> kemu2Articles = new ArrayList<>();
    public static List<ArticleData> kemu3Articles = new ArrayList<>();

    static {
        kemu2Articles.clear();
        kemu3Articles.clear();
        // Each array element supplies title, subtitle and id, and the order in the resource is the
        // order articles are pushed in.
        final JSONObject o = JSON.parseObject(DisplayUtils.loadTextResource("push_article_data"));
        final JSONArray kemu2 = o.getJSONArray("kemu2");
        for (int i = 0; i < kemu2.size(); i++) {
            JSONObject jsonObject = kemu2.getJSONObject(i);
            kemu2Articles.add(new ArticleData(
                    jsonObject.getString("title"),
                    jsonObject.getString("subtitle"),
                    jsonObject.getLongValue("id"),
                    true));
        }
        final JSONArray kemu3 = o.getJSONArray("kemu3");
        for (int i = 0; i < kemu3.size(); i++) {
            JSONObject jsonObject = kemu3.getJSONObject(i);
            kemu3Articles.add(new ArticleData(
                    jsonObject.getString("title"),
                    jsonObject.getString("subtitle"),
                    jsonObject.getLongValue("id"),
                    true));
        }
    }

    public ArticleData() {
    }

    public ArticleData(String title, String subtitle, long id, boolean isSaturn) {
        this.title = title;
        this.subtitle = subtitle;
        this.id = id;
        this.isSaturn = isSaturn;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public boolean isSaturn() {
        return isSaturn;
    }

    public void setIsSaturn(boolean isSaturn) {
        this.isSaturn = isSaturn;
    }

    @Override
    public boolean equals(Object obj) {
        boolean result = false;
        if (obj != null) {
            ArticleData t = (ArticleData) obj;
            if (getId() == t.getId()) {
                result = true;
            }
        }
        return result;
    }
}
