package cn.callalin.android.qichetoutiao.lib.detail;

/**
 * A car series named in an article ({id, name, imgUrl} in the article's carSerials JSON).
 */
public class CarSerials {
    private long id;
    private String name;
    private String imgUrl;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
