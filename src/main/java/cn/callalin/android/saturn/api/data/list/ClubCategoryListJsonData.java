package cn.callalin.android.saturn.api.data.list;

import java.io.Serializable;

/**
 * A category of clubs with the number of clubs in it.
 */
public class ClubCategoryListJsonData implements Serializable {
    private long categoryId;
    private String name;
    private String desc;
    private String logoUrl;
    private int clubCount;

    public long getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(long categoryId) {
        this.categoryId = categoryId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public int getClubCount() {
        return clubCount;
    }

    public void setClubCount(int clubCount) {
        this.clubCount = clubCount;
    }

}
